/*
 * Holds one complaint with its images, times, status, satisfaction result and follow-up entries.
 * It turns the raw strings into display values: a comma-separated image list, a formatted creation
 * time and a spend time in days, hours and minutes. Text that cannot be parsed gives an empty
 * string instead of an exception.
 */
package com.belvitra.hwcommunity.app.module.property.complaints.bean;

import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉
 * status 0:等待物业处理 1:物业处理中 2,3:处理完毕; result 0:不满意 1:满意 其他:未评价
 */
public class Complains implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String contentImages;//图片,逗号分隔
	private String createTime;
	private String spendTime;//处理用时(毫秒)
	private String status;
	private String result;
	private List<SonList> sonList;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public List<String> getImageList() {
		return getImageList(contentImages);
	}

	/**
	 * 逗号分隔的图片转成列表, 空的去掉
	 */
	public static List<String> getImageList(String contentImages) {
		List<String> list = new ArrayList<String>();
		if (contentImages != null) {
			// Entries are trimmed and blanks dropped. For example, "a.jpg, ,b.jpg," gives [a.jpg,
			// b.jpg], and null gives an empty list.
			for (String img : contentImages.split(",")) {
				if (img.trim().length() > 0) {
					list.add(img.trim());
				}
			}
		}
		return list;
	}

	public String getCreateTimeS() {
		try {
			// A null or non-numeric time gives "".
			return CommonTimeUtil.format(Long.parseLong(createTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			return "";
		}
	}

	public String getSpendTimeStr() {
		return getSpendTimeStr(spendTime);
	}

	/**
	 * 用时: 毫秒转成"用时X天X小时X分钟"
	 */
	public static String getSpendTimeStr(String spendTime) {
		long minutes;
		try {
			// Division drops the leftover seconds. For example, 90061000 ms is 1501 minutes: 1
			// day, 1 hour and 1 minute, shown as "用时1天1小时1分钟".
			minutes = Long.parseLong(spendTime) / 60000;
		} catch (Exception e) {
			// A null or non-numeric value gives "".
			return "";
		}
		long days = minutes / (24 * 60);
		long hours = minutes % (24 * 60) / 60;
		String str = "用时";
		if (days > 0) {
			str += days + "天";
		}
		if (hours > 0) {
			str += hours + "小时";
		}
		// Zero days or hours are left out, but minutes always appear. For example, 0 ms gives
		// "用时0分钟".
		return str + minutes % 60 + "分钟";
	}

	/**
	 * Each check compares with one exact string, so a null status makes all four false.
	 */
	public boolean isStatus0() {
		return "0".equals(status);
	}

	public boolean isStatus1() {
		return "1".equals(status);
	}

	public boolean isStatus2() {
		return "2".equals(status);
	}

	public boolean isStatus3() {
		return "3".equals(status);
	}

	/**
	 * Any value other than "0" or "1", including null, makes both false, which means not yet
	 * rated.
	 */
	public boolean isResult0() {
		return "0".equals(result);
	}

	public boolean isResult1() {
		return "1".equals(result);
	}

	public List<SonList> getSonList() {
		return sonList;
	}
}
