/*
 * Parses the reply to a posted comment. getData reads the inherited raw data string with fastjson
 * into PublishResp, whose own status and returnInfo sit inside the payload, apart from BaseObj's
 * outer status.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Reply to a posted comment; data parses into PublishResp, whose status "1" means refused.
 */
public class PublishRespObj extends BaseObj {

	private static final long serialVersionUID = -2620862427367780530L;

	public PublishResp getData() {
		// Null or empty data gives null.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		return JSON.parseObject(data, PublishResp.class);
	}

	public static class PublishResp {
		private String status;
		private String returnInfo;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getReturnInfo() {
			return returnInfo;
		}

		public void setReturnInfo(String returnInfo) {
			this.returnInfo = returnInfo;
		}
	}
}
