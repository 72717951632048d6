/*
 * Holds one page of ChannelThemeBean items with a page number counting from 0 and a long total.
 * ChannelContentListRespData embeds it as a channel's topic page. For example, number 0 with
 * totalElements 12 is the first of those twelve topics.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.List;

/**
 * 某用户发布的话题分页数据
 */
public class TopicList extends BaseBean {

	private static final long serialVersionUID = -6122316097530528917L;

	private List<ChannelThemeBean> content;
	private int number;// 当前页码(从0开始)
	private long totalElements;// 总条数

	public List<ChannelThemeBean> getContent() {
		return content;
	}

	public void setContent(List<ChannelThemeBean> content) {
		this.content = content;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public long getTotalElements() {
		return totalElements;
	}

	public void setTotalElements(long totalElements) {
		this.totalElements = totalElements;
	}
}
