/*
 * A reply-list response that binds BaseServerListResp to NeighborMomentReply. It adds no fields.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

/**
 * 邻里圈评论列表响应
 */
public class NeighborMomentReplyResp extends BaseServerListResp<NeighborMomentReply> {

	private static final long serialVersionUID = 8398046283733536473L;

}
