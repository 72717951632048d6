/*
 * A publish reply whose data stays a plain Object, so none of the payload's fields are typed.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 发布邻里见闻响应
 */
public class NeighborMomentPublishResultResp extends BaseServerResp<Object> {

	private static final long serialVersionUID = 7702254118311430180L;

}
