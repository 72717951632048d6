/*
 * Response bean whose data payload is a single String.
 */
package com.belvitra.hwcommunity.common.http.bean;

/**
 * @Description: 返回单个String的JavaBean
 */

public class RespString extends BaseServerResp<String> {

	private static final long serialVersionUID = 4338876490075142661L;

}
