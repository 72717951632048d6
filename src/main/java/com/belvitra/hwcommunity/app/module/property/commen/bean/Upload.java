/*
 * Serializable payload holding the key under which the server stored an uploaded file; mongoKey
 * carries Gson's @Expose mark.
 */
package com.belvitra.hwcommunity.app.module.property.commen.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Upload implements Serializable {

	@Expose
	private String mongoKey;

	public String getMongoKey() {
		return mongoKey;
	}

	public void setMongoKey(String mongoKey) {
		this.mongoKey = mongoKey;
	}

}
