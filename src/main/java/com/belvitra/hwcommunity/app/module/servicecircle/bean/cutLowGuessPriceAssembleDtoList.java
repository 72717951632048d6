/*
 * Holds one price entry with its product, creation time and counters as strings. Getters return ""
 * for null fields except getUniqueLowerTimes, and getCutPrice reformats the stored price to two
 * decimals.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

public class cutLowGuessPriceAssembleDtoList extends BaseBean{

	private static final long serialVersionUID = 1l;

	private String uniqueLowerTimes;
	private String productId;
	private String cutPrice;
	private String createTime;
	private String samePriceTimes;
	private String isLowest;

	public String getProductId() {
		return productId==null?"":productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Parses the stored text as a float and formats it with %.2f, so "12.5" becomes "12.50". Null
	 * or empty gives "", and text that Float.parseFloat rejects throws NumberFormatException to
	 * the caller.
	 */
	public String getCutPrice() {
		String str = "";
		if (cutPrice != null && cutPrice.length() > 0) {
			float num = Float.parseFloat(cutPrice);
			// String.format without a Locale uses the default locale, so the decimal separator can
			// be a comma under some locale settings.
			str = String.format("%.2f", num);
		}
		return str;
	}

	public void setCutPrice(String cutPrice) {
		this.cutPrice = cutPrice;
	}

	public String getCreateTime() {
		return createTime==null?"":createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSamePriceTimes() {
		return samePriceTimes==null?"":samePriceTimes;
	}

	public void setSamePriceTimes(String samePriceTimes) {
		this.samePriceTimes = samePriceTimes;
	}

	public String getIsLowest() {
		return isLowest==null?"":isLowest;
	}

	public void setIsLowest(String isLowest) {
		this.isLowest = isLowest;
	}

	/**
	 * No null check here, so this getter can return null, unlike the other getters in this class.
	 */
	public String getUniqueLowerTimes() {
		return uniqueLowerTimes;
	}

	public void setUniqueLowerTimes(String uniqueLowerTimes) {
		this.uniqueLowerTimes = uniqueLowerTimes;
	}
	
	
	
}
