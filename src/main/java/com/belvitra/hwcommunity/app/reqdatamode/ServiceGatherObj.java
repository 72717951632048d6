/*
 * Groups the data for the service gathering page: header data as a ServiceIndexListObj, the
 * application entries and the activity entries. The accessors store and return references as
 * given, with no replacement of null and no ordering.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import java.util.List;

/**
 * 服务聚集页
 * 
 */
public class ServiceGatherObj extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** 标题栏 */
	private ServiceIndexListObj serviceGatherIndexVO;

	/** 应用列表 */
	private List<ApplicationShowDtoListObj> applicationShowDtoList;
	
	/** 活动数据 **/
	private List<ActionAdListObj> activityList;


	public ServiceIndexListObj getServiceGatherIndexVO() {
		return serviceGatherIndexVO;
	}

	public void setServiceGatherIndexVO(
			ServiceIndexListObj serviceGatherIndexVO) {
		this.serviceGatherIndexVO = serviceGatherIndexVO;
	}

	/**
	 * Returned in the order received. The entries implement Comparable on their parsed index, so
	 * callers can order them with Collections.sort.
	 */
	public List<ApplicationShowDtoListObj> getApplicationShowDtoList() {
		return applicationShowDtoList;
	}

	public void setApplicationShowDtoList(
			List<ApplicationShowDtoListObj> applicationShowDtoList) {
		this.applicationShowDtoList = applicationShowDtoList;
	}

	public List<ActionAdListObj> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<ActionAdListObj> activityList) {
		this.activityList = activityList;
	}

	
}
