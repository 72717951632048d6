/*
 * Holds one page of games for the game promotion home page. Unlike the two share-record beans it
 * carries no total count, so the list is all the paging data it gives.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.ArrayList;

/**
 * 推广游戏首页(queryGameGeneralizeHomePage.do 的 homePage): 一页游戏
 */
public class PromoteGameHomePageBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<PromotGameListBean> content; // 游戏列表

	public ArrayList<PromotGameListBean> getContent() {
		return content;
	}

	public void setContent(ArrayList<PromotGameListBean> content) {
		this.content = content;
	}
}
