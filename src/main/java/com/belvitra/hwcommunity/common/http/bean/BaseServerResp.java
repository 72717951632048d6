/*
 * Holds the common envelope of a server reply: a status code, an error detail, a key and a typed
 * data payload. Success means status is exactly "1". The getters return "" for a missing detail or
 * key and "0" for a missing status, while getData may return null.
 */
package com.belvitra.hwcommunity.common.http.bean;

import java.io.Serializable;

/**
 * @Description: 服务器返回对象
 */

public class BaseServerResp<T> implements Serializable {

	private static final long serialVersionUID = 4373619846198586934L;
	private String status;// 状态
	private String detail;// 返回的错误信息
	private String key;
	private T data;

	public BaseServerResp() {
	}

	public BaseServerResp(String status, String detail, String key, T data) {
		this.status = status;
		this.detail = detail;
		this.key = key;
		this.data = data;
	}

	public boolean isSuccess() {
		return status != null && "1".equals(status);
	}

	public String getDetail() {
		return detail == null ? "" : detail;
	}

	public String getKey() {
		return key == null ? "" : key;
	}

	public String getStatus() {
		return status == null ? "0" : status;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
