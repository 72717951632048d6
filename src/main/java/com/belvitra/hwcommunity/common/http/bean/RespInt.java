/*
 * Response bean with an Integer payload, offering null-safe reads: 0 as a number, empty string as
 * text.
 */
package com.belvitra.hwcommunity.common.http.bean;

/**
 * @Description: 返回单个Int的JavaBean
 */

public class RespInt extends BaseServerResp<Integer> {

	private static final long serialVersionUID = 300228182222771008L;

	public int getDataNumber() {
		return getData() == null ? 0 : getData();
	}

	public String getDataStr() {
		return getData() == null ? "" : getData().toString();
	}
}
