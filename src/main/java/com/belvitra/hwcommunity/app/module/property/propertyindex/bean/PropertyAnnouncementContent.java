package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

/**
 *	物业公告list
 */
public class PropertyAnnouncementContent extends BaseServerRespListData<PropertyAnnouncementItem> {


}
