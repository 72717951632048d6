/*
 * Holds mutable static state: one string key and two flags, both starting false.
 */
package com.belvitra.hwcommunity.app.module.address;

public class AddressHelper {

	public static String shippingKey = "shipping";

	public static boolean isAddressRefresh = false;
	
	public static boolean isAddressNot = false;
	

}
