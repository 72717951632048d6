/*
 * Holds one page of channels from a paged reply: the page's items, the page number counting from
 * 0, and the total across all pages. For example, number 2 with totalElements 45 means this is the
 * third page of 45 channels.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.List;

/**
 * 频道分页数据
 */
public class ChannelList extends BaseBean {

	private static final long serialVersionUID = 8734028836511216004L;

	private List<Channel> content;
	private int number;// 当前页码(从0开始)
	private long totalElements;// 总条数

	public List<Channel> getContent() {
		return content;
	}

	public void setContent(List<Channel> content) {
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
