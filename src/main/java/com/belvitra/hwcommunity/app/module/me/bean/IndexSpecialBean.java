/*
 * Holds one home-page feature item, with a coupon id, name, count, picture, status and timing
 * fields, and formats its countdown. getRemainMs parses the stored remaining-milliseconds text
 * into a long. The static getFreezeTimeShowTxt turns a millisecond value into two-digit hour,
 * minute and second strings for display.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专题
 */
public class IndexSpecialBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;

	private String couponId;

	private String name;

	private String count;

	private String type;

	private String listPic;

	private String getTimeStart;

	private String remainMs;

	private String offlineTime;
	
	private String status;

	public IndexSpecialBean() {
		super();
	}

	/**
	 * Returns 0 when the stored text is null or not a valid long, because every parse exception is
	 * swallowed; "90000" gives 90000.
	 */
	public long getRemainMs() {
		long current = 0;
		try {
			current = Long.parseLong(this.remainMs);
		} catch (Exception e) {
		}
		return current;
	}

	public void setRemainMs(String remainMs) {
		this.remainMs = remainMs;
	}

	public String getCouponId() {
		return couponId;
	}
	
	/**
	 * Unlike getCouponId, never returns null: a null or empty id becomes "".
	 */
	public String getCouponIdStr() {
		return !CommonCheckUtil.isEmpty(couponId) ? couponId : "";
	}
	
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getListPic() {
		return listPic;
	}

	public void setListPic(String listPic) {
		this.listPic = listPic;
	}

	public String getGetTimeStart() {
		return getTimeStart == null ? "" : getTimeStart;
	}

	public void setGetTimeStart(String getTimeStart) {
		this.getTimeStart = getTimeStart;
	}

	public String getOfflineTime() {
		return offlineTime;
	}

	public void setOfflineTime(String offlineTime) {
		this.offlineTime = offlineTime;
	}


	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 获取倒计时各个时间
	 * @param timelong 剩余毫秒数
	 * @return 时、分、秒两位字符串
	 */
	public static List<String> getFreezeTimeShowTxt(long timelong){
		String h = "";
		String m = "";
		String s = "";
		List<String> arr = new ArrayList<String>();
		long freezeRemainMillisLong = timelong;
		// Splits the milliseconds into whole hours, leftover minutes and leftover seconds,
		// dropping any sub-second part: 3,725,000 ms gives 1 h, 2 min and 5 s, returned as "01",
		// "02", "05".
		long hours = freezeRemainMillisLong/(3600*1000);
		long minutes = (freezeRemainMillisLong - 3600*1000*hours)/(60*1000);
		long seconds = (freezeRemainMillisLong - 3600*1000*hours - 60*1000*minutes)/1000;
		
		// Values from 1 to 9 get a leading zero, 0 becomes "00", and 10 or more is kept as it is,
		// so 100 hours gives "100"; a negative input matches no branch and leaves the part as "".
		if(hours <= 9 && hours > 0) {
			h = "0"+hours;
		} else if (hours == 0) {
			h = "00";
		} else if(hours >= 10) {
			h = String.valueOf(hours);
		}
		
		if(minutes <= 9 && minutes > 0){
			m = "0" + minutes;
		} else if (minutes == 0) {
			m = "00";
		} else if(minutes >= 10) {
			m = String.valueOf(minutes);
		}
		
		if(seconds <= 9 && seconds > 0){
			s = "0" + seconds;
		} else if (seconds == 0) {
			s = "00";
		} else if(seconds >= 10) {
			s = String.valueOf(seconds);
		}
		arr.add(h);
		arr.add(m);
		arr.add(s);
		return arr;
	}
}
