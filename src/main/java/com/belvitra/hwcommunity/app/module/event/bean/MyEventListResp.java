/*
 * Fixes the generic server list response to Event, giving event-list replies a concrete type.
 */
package com.belvitra.hwcommunity.app.module.event.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

/**
 * Description:我的活动响应类
 */
public class MyEventListResp extends BaseServerListResp<Event>{

	private static final long serialVersionUID = 363776741631694721L;

}
