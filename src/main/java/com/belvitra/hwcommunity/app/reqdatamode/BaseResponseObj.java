package com.belvitra.hwcommunity.app.reqdatamode;

import java.io.Serializable;

/**
 * A server reply: status "1" is success, detail the server's message, data the payload as raw JSON
 * text that the caller parses into T.
 */
public class BaseResponseObj<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String detail;
	private String data;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
