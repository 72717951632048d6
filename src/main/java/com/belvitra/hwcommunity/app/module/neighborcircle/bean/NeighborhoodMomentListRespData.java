/*
 * Response bean for a moment list: whether topics are opened for the user's village, whether it
 * has content, the village's name and id, and the topics wrapped in a NeighborMomentList. Every
 * getter returns the stored value with no default.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 描述 请求返回数据集合
 *
 */
public class NeighborhoodMomentListRespData extends BaseBean{
	
	private static final long serialVersionUID = -8191000967389786333L;
	/**
     * 是否有小区(1)，无小区(0)
     * 如果isPass为0，这个为null
     * isPass为1，这个值可以为0或1。
     */
    private Integer haveContent;
    
    /**
     * 是否开通（1开通0未开通）
     * 开通指定的话题，需要关联服务的小区
     */
    private Integer isPass;
    
    /**
     * 小区名称
     * 如果isPass为0，这个为null
     * isPass为1，这个值可以为null或“”
     */
    private String villageName;
    
  /**
   * 小区id
   * 如果isPass为0，这个为null
   * isPass为1，这个值可以为0
   */
  private String villageId;
   /**
    * 话题列表
    */
    private NeighborMomentList topicList;

	/**
	 * haveContent is a boxed Integer and may be null, so check it before unboxing.
	 */
	public Integer getHaveContent() {
		return haveContent;
	}

	public void setHaveContent(Integer haveContent) {
		this.haveContent = haveContent;
	}

	/**
	 * Boxed Integer, null if never set; compare with equals or check for null before unboxing to
	 * avoid a NullPointerException.
	 */
	public Integer getIsPass() {
		return isPass;
	}

	public void setIsPass(Integer isPass) {
		this.isPass = isPass;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getVillageId() {
		return villageId;
	}

	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}

	public NeighborMomentList getTopicList() {
		return topicList;
	}

	public void setTopicList(NeighborMomentList topicList) {
		this.topicList = topicList;
	}

	
}
