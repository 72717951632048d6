/*
 * Serializable wrapper that holds a list of LocalCourierItem entries in RECORDS, read and replaced
 * through one getter and setter.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import java.io.Serializable;
import java.util.List;

public class LocalCourier implements Serializable{

	private List<LocalCourierItem> RECORDS;

	public List<LocalCourierItem> getRECORDS() {
		return RECORDS;
	}

	public void setRECORDS(List<LocalCourierItem> rECORDS) {
		this.RECORDS = rECORDS;
	}
	
	
	
}
