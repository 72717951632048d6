/*
 * Server response wrapper whose payload is an Upload carrying the stored file's key.
 */
package com.belvitra.hwcommunity.app.module.property.commen.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanUpload extends BaseServerResp<Upload>{

	private static final long serialVersionUID = -1474731173501775808L;

}
