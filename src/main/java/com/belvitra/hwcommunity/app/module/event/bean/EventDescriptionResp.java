/*
 * Fixes the generic server response wrapper to EventDescription, giving activity-detail replies
 * one concrete type.
 */
package com.belvitra.hwcommunity.app.module.event.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * Description:活动详情响应类
 */
public class EventDescriptionResp extends BaseServerResp<EventDescription> {

	private static final long serialVersionUID = 8247295123470896328L;

}
