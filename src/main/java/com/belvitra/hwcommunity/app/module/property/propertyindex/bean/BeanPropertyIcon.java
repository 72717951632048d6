/*
 * Concrete server response class whose payload is a PropertyIconContent.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanPropertyIcon extends BaseServerResp<PropertyIconContent>{

}
