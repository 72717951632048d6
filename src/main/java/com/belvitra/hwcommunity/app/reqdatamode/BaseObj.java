package com.belvitra.hwcommunity.app.reqdatamode;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * The outer form of a server reply: status "1" is success, detail the server's message, data
 * the payload as raw JSON text. Subclasses declare their own typed data.
 */
public class BaseObj extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String status;
	public String detail;
	public String key;
	public String data;

	public boolean isOk() {
		return "1".equals(status);
	}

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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
