/*
 * Two tasks are equal when both topicId and type match, with null matching null. So a like and an
 * unlike of the same topic stay two separate entries in a set.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import java.io.Serializable;

/**
 * 离线时缓存的点赞任务(type "1"点赞 "0"取消)。equals/hashCode 按 topicId 和 type，同一操作在集合中只存一次
 */
public class PraiseTasks implements Serializable {

	private static final long serialVersionUID = -1009683297719330178L;

	private String topicId;
	private String type;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PraiseTasks)) {
			return false;
		}
		PraiseTasks other = (PraiseTasks) o;
		return (topicId == null ? other.topicId == null : topicId.equals(other.topicId))
				&& (type == null ? other.type == null : type.equals(other.type));
	}

	@Override
	public int hashCode() {
		int result = topicId == null ? 0 : topicId.hashCode();
		// Mixes the two fields with the multiplier 31, using the same fields as equals so equal
		// tasks hash alike. For example, a null topicId and a null type give 0.
		return 31 * result + (type == null ? 0 : type.hashCode());
	}
}
