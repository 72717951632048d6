/*
 * Response bean whose data field is typed as BaseServerRespListData of I.
 */
package com.belvitra.hwcommunity.common.http.bean;

/**
 * @Description: 返回一个list对象
 */

public class BaseServerListResp<I> extends
		BaseServerResp<BaseServerRespListData<I>> {

	private static final long serialVersionUID = -5154352823158635591L;

}
