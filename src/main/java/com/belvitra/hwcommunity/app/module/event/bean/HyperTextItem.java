/*
 * Serializable, getter-only record: no setter or constructor sets the three fields, so they are
 * filled only by deserialization or reflection and may be null.
 */
package com.belvitra.hwcommunity.app.module.event.bean;

import java.io.Serializable;

/**
 * Description: 活动说明中的一段图文：标题、正文、图片(逗号分隔的地址)
 */
public class HyperTextItem implements Serializable {

	private static final long serialVersionUID = 6046620380412002571L;

	private String title;
	private String content;
	private String picture;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPicture() {
		return picture;
	}
}
