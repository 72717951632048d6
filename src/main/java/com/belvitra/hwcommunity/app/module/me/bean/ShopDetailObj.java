/*
 * Lazily turns the JSON text in the inherited data field into a ShopDetail with fastjson, keeping
 * the result after the first successful parse.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

/**
 * 描述	:商家详情实体
 */
public class ShopDetailObj extends BaseObj {

	private ShopDetail shopDetail = null;

	public ShopDetail getShopDetail() {
		// When data is null or empty, this returns null and tries again on the next call; after a
		// parse, later changes to data are ignored.
		if (shopDetail == null && !TextUtils.isEmpty(data)) {
			shopDetail = JSON.parseObject(data, ShopDetail.class);
		}
		return shopDetail;
	}

	/**
	 * Target type for JSON.parseObject, so its property names must match the keys in the payload.
	 */
	public static class ShopDetail {
		private String shopId;
		private String residentId;

		public String getShopId() {
			return shopId;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		public String getResidentId() {
			return residentId;
		}

		public void setResidentId(String residentId) {
			this.residentId = residentId;
		}
	}
}
