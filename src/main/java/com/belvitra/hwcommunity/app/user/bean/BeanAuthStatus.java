/*
 * Server response type whose data payload is parsed as an AuthStatus.
 */
package com.belvitra.hwcommunity.app.user.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanAuthStatus extends BaseServerResp<AuthStatus> {

}
