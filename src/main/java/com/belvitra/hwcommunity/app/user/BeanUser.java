/*
 * Server response type whose payload is a single User.
 */
package com.belvitra.hwcommunity.app.user;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanUser extends BaseServerResp<User> {

}
