/*
 * Lazily parses the inherited data JSON into a PicDetailData that holds one shopPhotoId and caches
 * it, returning null while data is empty and nothing is cached.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class PicDetailObj extends BaseObj {
	
	private PicDetailData picDetailData = null;

	public PicDetailData getData(){
		if (picDetailData == null && !TextUtils.isEmpty(data)) {
			picDetailData = JSON.parseObject(data,PicDetailData.class);
		}
		return picDetailData;
	}
	
	
	public static class PicDetailData{
		private String shopPhotoId;

		public String getShopPhotoId() {
			return shopPhotoId;
		}

		public void setShopPhotoId(String shopPhotoId) {
			this.shopPhotoId = shopPhotoId;
		}
	}
	

}
