/*
 * Serializable region record, filled through setters, holding an id, a display name and its parent
 * region's id; parent_id can be set but has no getter in this class.
 */
package com.belvitra.hwcommunity.app.module.address.city.bean;

import java.io.Serializable;

/**
 * 省、市、区：REGION 表的一行
 */
public class City implements Serializable {

	private static final long serialVersionUID = 3263640530930471262L;
	private String id;
	private String name;
	private String parent_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

}
