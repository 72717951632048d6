/*
 * Holds two keys for an uploaded image, one for the compressed copy and one for the original, and
 * lets either stand in for the other. Each getter returns its own key when it is not empty,
 * otherwise the other key, and otherwise an empty string. For example, with only mongoKey "a" set,
 * both getters return "a".
 */
package com.belvitra.hwcommunity.app.module.property.commen.bean;

import com.google.gson.annotations.Expose;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

public class UploadThumbnail implements Serializable {

	/**
	 * compressMongodbKey：压缩后图片key mongoKey：原图的key
	 */
	private String compressMongodbKey;

	@Expose
	private String mongoKey;

	public String getCompressMongodbKey() {

		if (CommonCheckUtil.isEmpty(compressMongodbKey)) {

			return CommonCheckUtil.isEmpty(mongoKey) ? "" : mongoKey;
		}

		return compressMongodbKey;
	}

	public void setCompressMongodbKey(String compressMongodbKey) {
		this.compressMongodbKey = compressMongodbKey;
	}

	public String getMongoKey() {
		
		if (CommonCheckUtil.isEmpty(mongoKey)) {

			return CommonCheckUtil.isEmpty(compressMongodbKey) ? "" : compressMongodbKey;
		}

		return mongoKey;
	}

	public void setMongoKey(String mongoKey) {
		this.mongoKey = mongoKey;
	}

}
