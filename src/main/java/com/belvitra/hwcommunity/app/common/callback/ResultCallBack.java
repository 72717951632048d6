package com.belvitra.hwcommunity.app.common.callback;

/**
 * Single-method callback that hands back one result of type T.
 */
public interface ResultCallBack<T>{
	void onResult(T data);
}
