/*
 * Server response type whose payload is a KaolaCoin, returned by createKoalaCoinOrder.
 */
package com.belvitra.hwcommunity.app.module.me.wallet.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanKaolaCoin extends BaseServerResp<KaolaCoin> {
}
