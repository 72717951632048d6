/*
 * A response whose data is one PraiseListItemDataResp page, not a bare list.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 点赞的人列表响应
 */
public class PraiseListItemResp extends BaseServerResp<PraiseListItemDataResp> {

	private static final long serialVersionUID = -2283577960431466218L;

}
