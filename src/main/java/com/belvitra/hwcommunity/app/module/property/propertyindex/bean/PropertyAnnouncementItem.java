/*
 * Serializable row shared by the announcement and notice lists, holding a topic id, text and a raw
 * createTime string. Each time getter parses createTime as a long and formats it with
 * CommonTimeUtil under its own pattern, and falls back to the current time when parsing fails.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.bean;

import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 物业公告和物业通知的item
 */
public class PropertyAnnouncementItem implements Serializable {

	private static final long serialVersionUID = 6180549102608385276L;
	private String topicId;
	private String content;
	private String createTime;

	public PropertyAnnouncementItem() {
		super();
	}

	public PropertyAnnouncementItem(String topicId, String content,
			String createTime) {
		super();
		this.topicId = topicId;
		this.content = content;
		this.createTime = createTime;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the formatted time, not the stored raw value; a null or non-numeric createTime such
	 * as "abc" throws inside the try, is printed, and yields the current time under the same
	 * pattern.
	 */
	public String getCreateTime() {
		String timStr;
		try {
			timStr = CommonTimeUtil.format(Long.parseLong(createTime),
					"yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			e.printStackTrace();
			timStr = CommonTimeUtil.format(new Date().getTime(),
					"yyyy-MM-dd HH:mm");
		}
		return timStr;
	}
	
	/**
	 * Month-day pattern with two spaces before the hour, used by getTimeStr.
	 */
	public final String Time = "MM-dd  HH:mm";
	
	public final String timeYear="yyyy";
	
	public String getYearStr(){
		String timStr;
		try {
			timStr = CommonTimeUtil.format(Long.parseLong(createTime),
					timeYear);
		} catch (Exception e) {
			e.printStackTrace();
			timStr = CommonTimeUtil.format(new Date().getTime(),
					timeYear);
		}
		return timStr;
	}
	
	public String getTimeStr(){
		String timStr;
		try {
			timStr = CommonTimeUtil.format(Long.parseLong(createTime),
					Time);
		} catch (Exception e) {
			e.printStackTrace();
			timStr = CommonTimeUtil.format(new Date().getTime(),
					Time);
		}
		return timStr;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
