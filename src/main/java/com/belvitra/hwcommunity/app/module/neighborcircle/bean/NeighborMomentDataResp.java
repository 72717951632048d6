/*
 * A detail reply whose data is a single NeighborMoment, carried as BaseServerResp's generic
 * payload.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 邻里圈动态详情响应
 */
public class NeighborMomentDataResp extends BaseServerResp<NeighborMoment> {

	private static final long serialVersionUID = 2981462470356416822L;

}
