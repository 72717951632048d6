package com.belvitra.hwcommunity.app.module.me.indent.bean;

import java.io.Serializable;

/**
 * One entry of the order filter popup: the shown name and the order type id it selects.
 */
public class BeanIndentPopupWindow implements Serializable {

	private String name;
	private String id;

	public BeanIndentPopupWindow(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
