/*
 * Server response type carrying an UpdateOrder payload through BaseServerResp.
 */
package com.belvitra.hwcommunity.app.module.me.wallet.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanUpdateOrder extends BaseServerResp<UpdateOrder> {
}
