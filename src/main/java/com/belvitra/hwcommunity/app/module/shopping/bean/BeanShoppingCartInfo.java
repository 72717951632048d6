/*
 * Server response wrapper whose payload is an SCMakeInfo holding all the order-preparation
 * sections.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanShoppingCartInfo extends BaseServerResp<SCMakeInfo> {

    private static final long serialVersionUID = 9055240403297994532L;
    
}
