/*
 * Holds one page of search results with the same paging fields as ChannelList, but its items are
 * ChannelSearch. For example, number 0 with totalElements 3 means the first page of three matching
 * channels.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.List;

/**
 * 频道搜索结果分页数据
 */
public class ChannelSearchList extends BaseBean {

	private static final long serialVersionUID = -1285034772110339625L;

	private List<ChannelSearch> content;
	private int number;// 当前页码(从0开始)
	private long totalElements;// 总条数

	public List<ChannelSearch> getContent() {
		return content;
	}

	public void setContent(List<ChannelSearch> content) {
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
