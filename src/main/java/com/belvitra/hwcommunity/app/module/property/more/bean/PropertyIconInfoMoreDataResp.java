/*
 * List payload of the more-icons response, with PropertyIconInfo entries read by MoreController
 * through getContent.
 */
package com.belvitra.hwcommunity.app.module.property.more.bean;

import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

public class PropertyIconInfoMoreDataResp extends BaseServerRespListData<PropertyIconInfo> {

	private static final long serialVersionUID = -1697074122656327975L;

}
