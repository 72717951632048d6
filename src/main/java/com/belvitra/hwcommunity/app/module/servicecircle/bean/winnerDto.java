/*
 * Holds a winning entry as strings: ids, a price, a source, a creation time and a mobile number.
 * Three getters transform on read. getCutPrice formats to two decimals, getCreateTime turns an
 * epoch-millisecond string into a short date, and getMobile masks the number, while getTelPhone
 * exposes it raw.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class winnerDto extends BaseBean{
	private static final long serialVersionUID = 1l;
	
	private String id;
	private String cutUserId;
	private String cutId;
	private String cutPrice;
	private String productId;
	private String source;
	private String createTime;
	private String mobile;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCutUserId() {
		return cutUserId;
	}
	public void setCutUserId(String cutUserId) {
		this.cutUserId = cutUserId;
	}
	public String getCutId() {
		return cutId;
	}
	public void setCutId(String cutId) {
		this.cutId = cutId;
	}
	/**
	 * Same two-decimal formatting as in cutLowGuessPriceAssembleDtoList: "7" becomes "7.00", null
	 * or empty gives "", and non-numeric text throws.
	 */
	public String getCutPrice() {
		String str = "";
		if (cutPrice != null && cutPrice.length() > 0) {
			float num = Float.parseFloat(cutPrice);
			str = String.format("%.2f", num);
		}
		return str;
	}
	public void setCutPrice(String cutPrice) {
		this.cutPrice = cutPrice;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * Reads createTime as milliseconds since the epoch and formats it as month-day and time in the
	 * default time zone, dropping the year; "0" gives "01-01 00:00:00" under UTC. Null or
	 * non-numeric text is caught, its stack trace printed, and "" returned.
	 */
	public String getCreateTime() {
		 String formatTime ="";
		 try {
			 long createTimeLong = Long.parseLong(createTime);
			 // A new SimpleDateFormat is built on every call; that class is not thread-safe, so a
			 // shared instance would need synchronization.
			 SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
			 Date d1 = new Date(createTimeLong);
			 formatTime = sdf.format(d1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * Masks the middle four digits of an 11-digit mobile number;
	 * returns "" for any other length.
	 */
	public String getMobile() {
		String telPhone = "";
		if(CommonCheckUtil.isEmpty(mobile)){
			telPhone = "";
		}else{
			try {
				// Any length other than 11 falls through and leaves telPhone as "", so a 12-digit
				// number is hidden completely. For "12345678901" the result is "123****8901".
				if(mobile.length()==11){
					telPhone += mobile.substring(0, 3);
					telPhone += "****";
					telPhone += mobile.substring(7, 11);
				}
			} catch (Exception e) {
			}
		}
		return telPhone;
	}
	/**
	 * Returns the stored mobile unmasked and possibly null; getMobile is the masked form.
	 */
	public String getTelPhone(){
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	
	
}
