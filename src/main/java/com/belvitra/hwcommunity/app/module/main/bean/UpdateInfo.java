/*
 * Serializable update description from the server, with every field, including size and version
 * code, kept as a string. Of these, WelcomeHelper reads only the force flag.
 */
package com.belvitra.hwcommunity.app.module.main.bean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

	private static final long serialVersionUID = 1350414601008756557L;

	
	//更新描述
	private String updateMessage;
	
	//文件大小
	private String size;
	
	//内部版本号
	private String versionCode;
	
	//下载路径
	private String uri;
	
	//是否必须升级
	private String needed;
	
	//是否强制更新
	private String isforce;

	/**
	 * WelcomeHelper.httpForUpdate compares this with "Y" ignoring case; any other value, null
	 * included, means no forced update.
	 */
	public String getIsforce() {
		return isforce;
	}

	public void setIsforce(String isforce) {
		this.isforce = isforce;
	}

	public String getNeeded() {
		return needed;
	}

	public void setNeeded(String needed) {
		this.needed = needed;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
