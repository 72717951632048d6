/*
 * Holds four share-related strings on top of BaseObj as plain get/set properties: a dimensional
 * code, a download address, a popularize user id and a game share URL. Nothing here parses data or
 * applies defaults, so each getter returns exactly what was set, null included.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

public class CodeUrlObj extends BaseObj {

	/**
	 * Fixed Java serialization id; changing the fields while keeping this value lets older
	 * serialized forms load into the changed layout.
	 */
	private static final long serialVersionUID = 1L;
	private String dimensionalCode;
	private String downloadAddress;
	//popularizeUserId
	private String popularizeUserId;
	
	//游戏下载地址
	private String gameShareUrl;
	
	public String getDimensionalCode() {
		return dimensionalCode;
	}

	public void setDimensionalCode(String dimensionalCode) {
		this.dimensionalCode = dimensionalCode;
	}

	public String getDownloadAddress() {
		return downloadAddress;
	}

	public void setDownloadAddress(String downloadAddress) {
		this.downloadAddress = downloadAddress;
	}

	public String getPopularizeUserId() {
		return popularizeUserId;
	}

	public void setPopularizeUserId(String popularizeUserId) {
		this.popularizeUserId = popularizeUserId;
	}

	public String getGameShareUrl() {
		return gameShareUrl;
	}

	public void setGameShareUrl(String gameShareUrl) {
		this.gameShareUrl = gameShareUrl;
	}

}
