/*
 * Concrete list payload whose items are PropertyIconInfo, used as the body of BeanPropertyIcon.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;

public class PropertyIconContent extends BaseServerRespListData<PropertyIconInfo>{

}
