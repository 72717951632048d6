/*
 * A list-data wrapper typed to NeighborMomentReply items. It adds nothing of its own to
 * BaseServerRespListData.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

/**
 * 邻里圈评论分页数据
 */
public class NeighborMomentReplyDataResp extends BaseServerRespListData<NeighborMomentReply> {

	private static final long serialVersionUID = 4985372513570437164L;

}
