package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.app.common.bean.BaseServerRespListData;

/**
 *	物业公告list
 */
public class PropertyAnnouncementContent extends BaseServerRespListData<PropertyAnnouncementItem> {


}
