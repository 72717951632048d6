/*
 * Holds one application entry and orders entries by a number parsed from appOrFolderIndex.
 * compareTo delegates to getSort, which re-parses the trimmed index on every call and stores the
 * result in sort, so a value given to setSort is overwritten at the next getSort. Entries whose
 * index is missing or not an integer get Integer.MAX_VALUE and sort after every parsed entry.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class ApplicationShowDtoListObj extends BaseEntity implements Comparable<ApplicationShowDtoListObj> {

	private static final long serialVersionUID = 1L;
	
	/** ID*/
	private String id;
	
	/** 应用名称 */
	private String name;
	
	/**
	 * 类型
	 */
	private String type;
	
	/**
	 * iconUrl
	 */
	private String iconUrl;
	
	/**
	 * shelves 上下架
	 */
	private String isShelves;
	
	/**
	 * 应用在文件夹中的位置
	 * appOrFolderIndex
	 */
	private String appOrFolderIndex;
	
	/**
	 * mongodb key
	 */
	private String iconMongodbKey;
	
	private Integer sort;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIconUrl() {
		return iconUrl;
	}
	
	public String getIsShelves() {
		return isShelves;
	}

	public void setIsShelves(String isShelves) {
		this.isShelves = isShelves;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}


	public String getAppOrFolderIndex() {
		// When CommonCheckUtil.isEmpty reports the index empty, the field itself is rewritten to
		// "", a lasting change and not only the returned value.
		if (CommonCheckUtil.isEmpty(appOrFolderIndex)) {
			this.appOrFolderIndex="";
		}
		return appOrFolderIndex.trim();
	}

	public void setAppOrFolderIndex(String appOrFolderIndex) {
		this.appOrFolderIndex = appOrFolderIndex;
	}

	public String getIconMongodbKey() {
		if (CommonCheckUtil.isEmpty(iconMongodbKey)) {
			return "";
		}
		return iconMongodbKey;
	}

	public void setIconMongodbKey(String iconMongodbKey) {
		this.iconMongodbKey = iconMongodbKey;
	}
	
	
	@Override
	public int compareTo(ApplicationShowDtoListObj another) {
		// Integer.compareTo avoids the overflow that subtraction would hit near MAX_VALUE. Two
		// entries that both fail to parse compare equal.
		return (getSort().compareTo(another.getSort()));
	}
	
	/** 由 appOrFolderIndex 解析排序值，无法解析时排到最后 */
	public Integer getSort(){
		try {
			// " 3 " is trimmed to "3" and gives 3; "" or "a1" throw NumberFormatException and fall
			// to MAX_VALUE.
			sort = Integer.parseInt(getAppOrFolderIndex());
		} catch (Exception e) {
			sort = Integer.MAX_VALUE;
		}
		return sort;
	}
	
	public void setSort(int sort){
		this.sort = sort;
	}

}
