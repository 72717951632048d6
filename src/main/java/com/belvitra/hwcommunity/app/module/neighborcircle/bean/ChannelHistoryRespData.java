/*
 * Response bean for a channel history: a plain list of recommended Channel objects and the joined
 * channels wrapped in a ChannelList. Both getters return the stored reference, which is null if it
 * was never set.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.List;

public class ChannelHistoryRespData extends BaseBean {

	private static final long serialVersionUID = -2604352107473550536L;
	/**
	 * 首次点击推荐标签的历史标签信息
	 */
	private List<Channel> recommendChannelList;
	
	/**
	 * 已经加入的标签列表
	 */
	private ChannelList joinChannelPage;

	public List<Channel> getRecommendChannelList() {
		return recommendChannelList;
	}

	public void setRecommendChannelList(List<Channel> recommendChannelList) {
		this.recommendChannelList = recommendChannelList;
	}

	public ChannelList getJoinChannelPage() {
		return joinChannelPage;
	}

	public void setJoinChannelPage(ChannelList joinChannelPage) {
		this.joinChannelPage = joinChannelPage;
	}
	
}
