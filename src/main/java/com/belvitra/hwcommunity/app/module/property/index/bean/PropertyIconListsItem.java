/*
 * Wraps a list of PropertyIconInfo entries in a Serializable holder, so one group of icons can be
 * passed around as a single item.
 */
package com.belvitra.hwcommunity.app.module.property.index.bean;

import java.io.Serializable;
import java.util.List;

public class PropertyIconListsItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<PropertyIconInfo> iconInfos;

    public List<PropertyIconInfo> getIconInfos() {
		return iconInfos;
	}

	public void setIconInfos(List<PropertyIconInfo> iconInfos) {
		this.iconInfos = iconInfos;
	}
}
