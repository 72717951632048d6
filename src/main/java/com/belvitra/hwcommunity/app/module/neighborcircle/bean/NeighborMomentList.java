/*
 * Holds one page of NeighborhoodMoment items, a type separate from the feed's NeighborMoment.
 * Paging follows the same rule as the other page beans: number 1 with totalElements 30 means the
 * second page of 30 items.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.List;

/**
 * 邻里见闻分页数据
 */
public class NeighborMomentList extends BaseBean {

	private static final long serialVersionUID = 3108745514330914101L;

	private List<NeighborhoodMoment> content;
	private int number;// 当前页码(从0开始)
	private long totalElements;// 总条数

	public List<NeighborhoodMoment> getContent() {
		return content;
	}

	public void setContent(List<NeighborhoodMoment> content) {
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
