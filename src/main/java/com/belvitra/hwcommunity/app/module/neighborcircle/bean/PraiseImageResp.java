/*
 * A list wrapper of PraiseImage. NeighborMoment holds one in topicPraise for the detail page.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

/**
 * 动态详情中的点赞头像列表
 */
public class PraiseImageResp extends BaseServerRespListData<PraiseImage> {

	private static final long serialVersionUID = -3917470155462640045L;

}
