/*
 * Server response wrapper whose payload is an UploadThumbnail holding the original and compressed
 * image keys.
 */
package com.belvitra.hwcommunity.app.module.property.commen.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanUploadThumbnail extends BaseServerResp<UploadThumbnail>{

	private static final long serialVersionUID = -1474731173501775808L;
}
