/*
 * Holds the list of shop types as ShopTypeBean entries, each with a dictionary id, display text,
 * an icon key and a checked flag. The list sits in contentData rather than in BaseObj's string
 * data, so it is read through getContentData.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * The shop types (dictionary entries).
 */
public class ShopTypeObj extends BaseObj {

	private static final long serialVersionUID = 1L;

	private ArrayList<ShopTypeBean> contentData;

	public ArrayList<ShopTypeBean> getContentData() {
		return contentData;
	}

	public void setContentData(ArrayList<ShopTypeBean> contentData) {
		this.contentData = contentData;
	}

	/**
	 * One shop type; checked is the choice on screen.
	 */
	public static class ShopTypeBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private String dictId;
		private String dictCodeText;
		private String iconMongodbKey;
		/**
		 * Starts false on each new entry. Nothing here clears other entries when one is set, so
		 * single or multiple choice is up to the caller.
		 */
		private boolean checked;

		public String getDictId() {
			return dictId;
		}

		public void setDictId(String dictId) {
			this.dictId = dictId;
		}

		public String getDictCodeText() {
			return dictCodeText;
		}

		public void setDictCodeText(String dictCodeText) {
			this.dictCodeText = dictCodeText;
		}

		public String getIconMongodbKey() {
			return iconMongodbKey;
		}

		public void setIconMongodbKey(String iconMongodbKey) {
			this.iconMongodbKey = iconMongodbKey;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
