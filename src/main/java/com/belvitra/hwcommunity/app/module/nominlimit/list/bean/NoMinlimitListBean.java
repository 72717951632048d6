/*
 * Holds one product entry of a list built from parsed response data, with getters that replace
 * empty fields with defaults instead of returning null. getRemainMs reads the remaining time only
 * when status is set, and returns it as a non-negative number. Equality and hashing use productId
 * alone. A static helper turns a millisecond count into day, hour, minute and second text.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.list.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class NoMinlimitListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	String productId;//商品id
	String bigImg;//商品大图片
	String marketPrice;//市场价
	String status;//秒杀状态
	String remainMs;
	long realRemainMs = 0;
	String productName;
	String listStatus;
	
	public String getProductId() {
		return CommonCheckUtil.isEmpty(productId) ? "" : productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getMarketPrice() {
		// Empty or null prices become a placeholder text; any other value gets the yuan sign in
		// front, so the raw field is never returned.
		return CommonCheckUtil.isEmpty(marketPrice) ? "暂无市场价信息" : "￥" + marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getStatus() {
		return CommonCheckUtil.isEmpty(status) ? "" : status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getRemainMs() {
		long res = 0;
		// The guard tests status, not remainMs, so an empty status gives 0 whatever remainMs
		// holds. A null or non-numeric remainMs makes the parse throw, which is caught and leaves
		// res at 0. A parsed value such as "-1500" comes back as 1500.
		String tmpRemainMs = CommonCheckUtil.isEmpty(status) ? "0" : remainMs;
		try {
			res = Long.parseLong(tmpRemainMs);
		} catch (NullPointerException e) {
		} catch (NumberFormatException e) {
		}
		return Math.abs(res);
	}

	public long getRealRemainMs() {
		return realRemainMs;
	}

	public void setRealRemainMs(long realRemainMs) {
		this.realRemainMs = realRemainMs;
	}

	public void setRemainMs(String remainMs) {
		this.remainMs = remainMs;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getListStatus() {
		int res = -99;
		// -99 is the result both when listStatus is empty and when it fails to parse as an
		// integer.
		String tmpListStatus = CommonCheckUtil.isEmpty(listStatus) ? "-99" : listStatus;
		try {
			res = Integer.parseInt(tmpListStatus);
		} catch (NullPointerException e) {
		} catch (NumberFormatException e) {
		}
		return res;
	}

	public void setListStatus(String listStatus) {
		this.listStatus = listStatus;
	}

	/**
	 * Only productId is hashed, matching equals, so two beans with the same id count as one in
	 * hashed collections.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((productId == null) ? 0 : productId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null)
			return false;
		if (getClass() != obj.getClass()) {
			return false;
		}
		NoMinlimitListBean other = (NoMinlimitListBean) obj;
		if (productId == null) {
			if (other.productId != null) {
				return false;
			}
		} else if (!productId.equals(other.productId)) {
			return false;
		}
		return true;
	}


	/**
	 * Example: 90061000 ms is 1 day with 3661000 left over, which gives 1 hour, 1 minute and 1
	 * second, so the result is "1天01时01分01秒". The day part is left out when it is zero, and each
	 * other part is padded to two digits.
	 */
	public static String getFreezeTimeShowTxtChinese(long timelong) {
		long day = timelong / 86400000;
		long hour = (timelong % 86400000 / 3600000);
		long min = (timelong % 3600000 / 60000);
		long second = (timelong % 60000 / 1000);
		String dayTxt = "";
		if (day != 0) {
			dayTxt = day + "天";
		}
		String hourTxt = hour <= 9 ? "0" + hour : hour+"";
		String minTxt = min <= 9 ? "0" + min : min+"";
		String secondTxt = second <= 9 ? "0" + second : second +"";
		return dayTxt + hourTxt + "时" + minTxt + "分" + secondTxt + "秒";
	}
}
