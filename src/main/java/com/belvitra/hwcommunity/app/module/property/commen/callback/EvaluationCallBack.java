/*
 * Callback that receives one value and returns a boolean judgment on it.
 */
package com.belvitra.hwcommunity.app.module.property.commen.callback;

public interface EvaluationCallBack<T> {
	
	public boolean evaluation(T t);

}
