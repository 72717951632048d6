/*
 * Names the list-response type whose items are Maintainace, adding nothing beyond
 * BaseServerRespListData.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

public class MaintainaceContent extends BaseServerRespListData<Maintainace>{

	private static final long serialVersionUID = 4489754364889541414L;

}
