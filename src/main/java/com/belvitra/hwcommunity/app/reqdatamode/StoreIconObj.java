/*
 * Holds one store icon, made of display text and an icon URL, read lazily from the inherited data
 * string. The first getStoreIcon call with non-empty data maps the whole string onto StoreIcon
 * with fastjson and caches the result. setStoreIcon replaces the cached value.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StoreIconObj extends BaseObj{
	private static final long serialVersionUID = 4933076085199874696L;
	
	private StoreIcon storeIcon;
	
	//store icon
	public static class StoreIcon {
		private String dictCodeText;
		private String iconMongodbUrl;
		
		public String getDictCodeText() {
			return dictCodeText;
		}
		public void setDictCodeText(String dictCodeText) {
			this.dictCodeText = dictCodeText;
		}
		public String getIconMongodbUrl() {
			return iconMongodbUrl;
		}
		public void setIconMongodbUrl(String iconMongodbUrl) {
			this.iconMongodbUrl = iconMongodbUrl;
		}
		
	}

	public StoreIcon getStoreIcon() {
		// The data string is parsed only while nothing is cached, so a value set through
		// setStoreIcon wins over the data.
		if (this.storeIcon == null && !TextUtils.isEmpty(this.data)) {
			this.storeIcon = JSONObject.parseObject(this.data, StoreIcon.class);
		}
		return storeIcon;
	}

	public void setStoreIcon(StoreIcon storeIcon) {
		this.storeIcon = storeIcon;
	}
	
}
