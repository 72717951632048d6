/*
 * Holds one page of a person's promotion record for a batch: the games on this page and the total
 * across all pages. totalElements is a string, so paging logic has to parse it, and content may
 * hold fewer items than that total.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.ArrayList;

/**
 * 某批次个人推广记录(PromotGameBatchBean.homePage): 一页游戏和总数
 */
public class PromotGamePersonShareBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<PromotGameListBean> content; // 游戏列表
	private String totalElements; // 总数

	public ArrayList<PromotGameListBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<PromotGameListBean> content) {
		this.content = content;
	}

	public String getTotalElements() {
		return totalElements;
	}

	public void setTotalElements(String totalElements) {
		this.totalElements = totalElements;
	}
}
