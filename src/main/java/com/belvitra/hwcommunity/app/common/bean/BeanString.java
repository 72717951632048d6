/*
 * Server reply whose data payload is a plain string.
 */
package com.belvitra.hwcommunity.app.common.bean;

public class BeanString extends BeanBase<String> {

	private static final long serialVersionUID = 4338876490075142661L;

}
