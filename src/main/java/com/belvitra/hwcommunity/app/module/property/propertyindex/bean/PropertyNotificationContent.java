package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

/**
 *	物业通知list
 */
public class PropertyNotificationContent extends BaseServerRespListData<PropertyNotificationtItem> {


}
