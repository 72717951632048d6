/*
 * Holds one door's Bluetooth device identifier and opening key as a read-only serializable value.
 */
package com.belvitra.hwcommunity.app.module.opendoor.bean;

import java.io.Serializable;

/**
 * 门禁: 蓝牙设备号和开门密钥
 */
public class Door implements Serializable {

	private static final long serialVersionUID = 1L;
	private String deviceId;//设备MAC地址
	private String openKey;//开门密钥

	public String getDeviceId() {
		return deviceId;
	}

	public String getOpenKey() {
		return openKey;
	}
}
