/*
 * Callback pair that reports a payment's success or failure, without details.
 */
package com.belvitra.hwcommunity.common.pay;

public interface PayCallBack {
	
	public void paySuccess();
	
	public void payError();
	
}
