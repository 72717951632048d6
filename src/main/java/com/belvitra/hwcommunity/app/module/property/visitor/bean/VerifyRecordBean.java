/*
 * Wraps the list of times a visitor was verified. The setter stores the caller's list reference,
 * so later changes to that list show here.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 访客验证记录: 每次验证的时间
 */
public class VerifyRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<String> list;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
