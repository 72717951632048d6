/*
 * Response envelope whose data field holds the icon list payload.
 */
package com.belvitra.hwcommunity.app.module.property.more.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class PropertyIconInfoMoreResp extends BaseServerResp<PropertyIconInfoMoreDataResp>{

}
