/*
 * Holds one entry of a folder listing: a name, the stored file key of its icon and a web address
 * to open, all strings with plain accessors. The icon field holds a key, not an image URL, so it
 * has to be turned into a download address before loading.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 品牌下沉(showApplicationOfFolder.do content 的一项): 图标、名字和点开的网页
 */
public class BrandSinKs extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String name; // 品牌名
	private String iconMongodbKey; // 图标文件
	private String iconUrl; // 点开的网页

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconMongodbKey() {
		return iconMongodbKey;
	}

	public void setIconMongodbKey(String iconMongodbKey) {
		this.iconMongodbKey = iconMongodbKey;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
