/*
 * Holds one page of promotion history records together with the overall record count. The list
 * covers only the current page while totalElements counts every record. That count is a string, so
 * deciding whether more pages remain needs a parse.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.ArrayList;

/**
 * 推广记录(shareInfo): 一页记录和总数
 */
public class PromotGameShareHistoryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<PromotGameHistoryListBean> content; // 推广记录
	private String totalElements; // 总数

	public ArrayList<PromotGameHistoryListBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<PromotGameHistoryListBean> content) {
		this.content = content;
	}

	public String getTotalElements() {
		return totalElements;
	}

	public void setTotalElements(String totalElements) {
		this.totalElements = totalElements;
	}
}
