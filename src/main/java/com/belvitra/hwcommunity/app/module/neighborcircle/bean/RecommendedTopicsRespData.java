/*
 * Response bean for recommended topics: the ids of opened villages, topic counts for served and
 * non-served cities held as Strings, and a list of recommended Channel objects. The getters return
 * stored values with no defaults, so any of them may be null.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.List;

public class RecommendedTopicsRespData  extends BaseBean{
	private static final long serialVersionUID = 573198014586931115L;
	
	/**
	 * 返回的小区id集合
	 */
	private String[] passVillageList;
	
	/**
     * 服务城市的话题数量
     */
	private String neighbourTalkCount;
	
	/**
     * 非服务城市的话题数量
     */
	private String cityTalkCount;
	
	/**
     * 推荐频道
     */
	private List<Channel> recommendChannelList;
	
	public String getCityTalkCount() {
		return cityTalkCount;
	}

	public void setCityTalkCount(String cityTalkCount) {
		this.cityTalkCount = cityTalkCount;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
	 * through this bean.
	 */
	public String[] getPassVillageList() {
		return passVillageList;
	}

	public void setPassVillageList(String[] passVillageList) {
		this.passVillageList = passVillageList;
	}
	public List<Channel> getRecommendChannelList() {
		return recommendChannelList;
	}

	public void setRecommendChannelList(List<Channel> recommendChannelList) {
		this.recommendChannelList = recommendChannelList;
	}

	public String getNeighbourTalkCount() {
		return neighbourTalkCount;
	}

	public void setNeighbourTalkCount(String neighbourTalkCount) {
		this.neighbourTalkCount = neighbourTalkCount;
	}
}
