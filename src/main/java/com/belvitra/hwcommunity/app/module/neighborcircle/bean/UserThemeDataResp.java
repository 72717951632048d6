/*
 * Server response carrying a list of UserTheme items through BaseServerRespListData.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

public class UserThemeDataResp extends BaseServerRespListData<UserTheme>  {

	private static final long serialVersionUID = 6245881404871916271L;

}
