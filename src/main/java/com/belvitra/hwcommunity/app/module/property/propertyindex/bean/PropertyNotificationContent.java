package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.app.common.bean.BaseServerRespListData;

/**
 *	物业通知list
 */
public class PropertyNotificationContent extends BaseServerRespListData<PropertyNotificationtItem> {


}
