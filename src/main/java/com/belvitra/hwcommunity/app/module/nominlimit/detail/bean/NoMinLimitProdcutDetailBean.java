/*
 * Holds the detail of one product and turns some raw fields into display text. getProductDescribe
 * gives an empty string in place of an empty description, getMarketPrice adds a currency sign or
 * gives placeholder text, and getPoundage picks its text by poundage type. The static
 * getFreezeTimeShowTxtChinese formats a millisecond span as day, hour, minute and second text.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class NoMinLimitProdcutDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Most getters return their fields as stored; only the description, market price, poundage and
	 * poundage-type getters change what they return.
	 */
	private Long id;
	private String productName;
	private Integer productStatus;
	private long remainMS;
	private String productDescribe;
	private String poundage;	// 手续费金额
	private Integer poundageType;	//手续费类型 0:按出价金额  1:金额 
	private String service;
	private String marketPrice;
	private String remark;
	private Integer joinCount;
	private Integer shareCount;
	private String bigImg;
	private String smallImg;
	
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public String getProductName() {
		return productName;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public String getProductDescribe() {
		return CommonCheckUtil.isEmpty(productDescribe) ? "" : productDescribe;
	}
	
	public void setProductDescribe(String productDescribe) {
		this.productDescribe = productDescribe;
	}
	
	public Integer getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(Integer productStatus) {
		this.productStatus = productStatus;
	}

	public long getRemainMS() {
		return remainMS;
	}

	public void setRemainMS(long remainMS) {
		this.remainMS = remainMS;
	}
	
	public String getMarketPrice() {
		return CommonCheckUtil.isEmpty(marketPrice) ? "暂无市场价" : "￥" + marketPrice;
	}
	
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getPoundage() {
		// A null type reads as -1 and yields an empty string. Type 1 returns the stored amount,
		// type 0 returns a fixed label, and any other type yields an empty string.
		return getPoundageType() ==-1 ? "" : (getPoundageType()==1 ? poundage: (getPoundageType() == 0 ? "按出价金额" : ""));
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public Integer getPoundageType() {
		// Maps a null type to -1 so that the int comparisons in getPoundage never unbox null.
		return poundageType==null ? -1 : poundageType;
	}

	public void setPoundageType(Integer poundageType) {
		this.poundageType = poundageType;
	}

	public Integer getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(Integer joinCount) {
		this.joinCount = joinCount;
	}

	public Integer getShareCount() {
		return shareCount;
	}

	public void setShareCount(Integer shareCount) {
		this.shareCount = shareCount;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}
	

	public String getSmallImg() {
		return smallImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Example: 90061000 ms gives 1 day, 1 h, 1 min and 1 s, so the result is 1天01时01分01秒.
	 */
	public static String getFreezeTimeShowTxtChinese(long timelong) { 
    	long l = 24 * 60 * 60 * 1000;
    	
    	// The hour, minute and second parts are each the remainder below the next larger unit.
    	// Hours are therefore 0 to 23, because whole days are split off first.
    	long d_data = timelong / l;
    	long h_data = (timelong % l) / (60 * 60 * 1000);
		long m_data = (timelong % (60 * 60 * 1000)) / (60 * 1000);
		long s_data = (timelong % (60 * 1000)) / 1000;
		String h = "";
		String m = "";
		String s = "";
		String mShow = "";
		
		// The day part is left out when it is zero, so 3661000 ms gives just 01时01分01秒.
		if (d_data != 0) {
			mShow = d_data + "天";
		}
		// Hours, minutes and seconds are zero-padded to two digits; days are not.
		if (h_data <= 9) {
			h = "0" + h_data; 
		} else {
			h = h_data + "";
		}
		if (m_data <= 9) {
			m = "0" + m_data;
		} else {
			m = m_data + "";
		}
		if (s_data <= 9) {
			s = "0" + s_data;
		} else {
			s = s_data + "";
		}
		
		return mShow + h + "时" + m + "分" + s + "秒";
    }
}
