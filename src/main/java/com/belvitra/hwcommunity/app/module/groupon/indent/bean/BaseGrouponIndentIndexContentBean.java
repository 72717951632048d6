/*
 * List payload holding GrouponIndentIndexItem entries, the same item type that the order list
 * adapter binds.
 */
package com.belvitra.hwcommunity.app.module.groupon.indent.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

/**
 * 我的订单列表
 *
 */
public class BaseGrouponIndentIndexContentBean extends BaseServerRespListData<GrouponIndentIndexItem>{
	private static final long serialVersionUID = -5131783142824404148L;
	
}
