/*
 * Holds the data of a channel detail reply: two banner strings and one page of topics in a
 * TopicList. The getters and setters do no checks, so any field is null when the reply leaves it
 * out.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 频道详情：顶部banner与话题分页
 */
public class ChannelContentListRespData extends BaseBean {

	private static final long serialVersionUID = 5400417735377829061L;

	private String bannerIcon;
	private String bannerUrl;
	private TopicList topicList;

	public String getBannerIcon() {
		return bannerIcon;
	}

	public void setBannerIcon(String bannerIcon) {
		this.bannerIcon = bannerIcon;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public TopicList getTopicList() {
		return topicList;
	}

	public void setTopicList(TopicList topicList) {
		this.topicList = topicList;
	}
}
