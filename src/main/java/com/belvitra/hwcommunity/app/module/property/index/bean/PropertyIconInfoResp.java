package com.belvitra.hwcommunity.app.module.property.index.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 物业首页图标接口
 * 
 */
public class PropertyIconInfoResp extends BaseServerResp<PropertyIconInfoDataResp>{
}
