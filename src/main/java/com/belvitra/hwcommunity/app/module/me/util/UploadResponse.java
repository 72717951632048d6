package com.belvitra.hwcommunity.app.module.me.util;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * Reply of the image upload (partner-mobile-app/sys/upload.do): status "1" on success, else the
 * reason in detail; fileKeyUrl is the stored image's key path.
 */
public class UploadResponse extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String status;
	private String detail;
	private String fileKeyUrl;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getFileKeyUrl() {
		return fileKeyUrl;
	}

	public void setFileKeyUrl(String fileKeyUrl) {
		this.fileKeyUrl = fileKeyUrl;
	}
}
