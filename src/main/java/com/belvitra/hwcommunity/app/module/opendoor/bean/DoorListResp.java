/*
 * Binds the generic server list response to Door elements for door list parsing.
 */
package com.belvitra.hwcommunity.app.module.opendoor.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerListResp;

public class DoorListResp extends BaseServerListResp<Door> {

	private static final long serialVersionUID = 2398900891902539702L;

}
