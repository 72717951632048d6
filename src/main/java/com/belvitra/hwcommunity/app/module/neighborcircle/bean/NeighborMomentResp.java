/*
 * A feed reply whose list items are NeighborMoment. The feed fragment also saves this object as
 * JSON to cache the first page.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

/**
 * 邻里圈动态列表响应
 */
public class NeighborMomentResp extends BaseServerListResp<NeighborMoment> {

	private static final long serialVersionUID = -1873355069531496541L;

}
