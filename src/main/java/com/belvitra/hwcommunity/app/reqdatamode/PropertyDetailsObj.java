/*
 * Carries a property company's details as one typed payload. The data field here hides BaseObj's
 * string data, so getData returns a PropertyDetailsBean rather than text, while BaseObj.isOk still
 * reads the inherited status. The bean holds the company's text fields, a list of phone numbers, a
 * list of service switches and a list of posted topics. All nested classes implement Serializable,
 * so the payload can be stored as a Serializable extra.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import java.util.List;
import java.io.Serializable;

/**
 * Details of a property company with its services and topics.
 */
public class PropertyDetailsObj extends BaseObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Same name as BaseObj's public String data but a separate field. Code that reads data through
	 * a BaseObj reference sees the string; code that goes through this class sees the bean.
	 */
	private PropertyDetailsBean data;

	public PropertyDetailsBean getData() {
		return data;
	}

	public void setData(PropertyDetailsBean data) {
		this.data = data;
	}

	/**
	 * The property company.
	 */
	public static class PropertyDetailsBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private String tenementId;
		private String name;
		private String intro;
		private String address;
		/**
		 * A list, so a company may carry more than one phone number; it is null until set.
		 */
		private List<String> tenementTel;
		private String openTime;
		/**
		 * callTimes and coStatus stay as text, and this class does not interpret them.
		 */
		private String callTimes;
		private String coStatus;
		/**
		 * Each element is one service with its id, name and open flag, all as text.
		 */
		private List<CommunityTenementServiceConfigDtoList> communityTenementServiceConfigDtoList;
		private List<Topic> tenementTopicDtoList;

		public String getTenementId() {
			return tenementId;
		}

		public void setTenementId(String tenementId) {
			this.tenementId = tenementId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public List<String> getTenementTel() {
			return tenementTel;
		}

		public void setTenementTel(List<String> tenementTel) {
			this.tenementTel = tenementTel;
		}

		public String getOpenTime() {
			return openTime;
		}

		public void setOpenTime(String openTime) {
			this.openTime = openTime;
		}

		public String getCallTimes() {
			return callTimes;
		}

		public void setCallTimes(String callTimes) {
			this.callTimes = callTimes;
		}

		public String getCoStatus() {
			return coStatus;
		}

		public void setCoStatus(String coStatus) {
			this.coStatus = coStatus;
		}

		public List<CommunityTenementServiceConfigDtoList> getCommunityTenementServiceConfigDtoList() {
			return communityTenementServiceConfigDtoList;
		}

		public void setCommunityTenementServiceConfigDtoList(List<CommunityTenementServiceConfigDtoList> communityTenementServiceConfigDtoList) {
			this.communityTenementServiceConfigDtoList = communityTenementServiceConfigDtoList;
		}

		public List<Topic> getTenementTopicDtoList() {
			return tenementTopicDtoList;
		}

		public void setTenementTopicDtoList(List<Topic> tenementTopicDtoList) {
			this.tenementTopicDtoList = tenementTopicDtoList;
		}
	}

	/**
	 * A service of the property and whether it is open.
	 */
	public static class CommunityTenementServiceConfigDtoList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String serviceId;
		private String serviceName;
		/**
		 * Kept as server text; this class does not turn it into a boolean.
		 */
		private String isServiceOpen;

		public String getServiceId() {
			return serviceId;
		}

		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}

		public String getServiceName() {
			return serviceName;
		}

		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}

		public String getIsServiceOpen() {
			return isServiceOpen;
		}

		public void setIsServiceOpen(String isServiceOpen) {
			this.isServiceOpen = isServiceOpen;
		}
	}

	/**
	 * A topic posted by the property; playing, sleeping and downloading are the voice clip's state on screen.
	 */
	public static class Topic implements Serializable {

		private static final long serialVersionUID = 1L;

		private String topicId;
		private String content;
		private String replyContent;
		/**
		 * A string here, while ContentDetailsTitle keeps its releaseType as an int.
		 */
		private String releaseType;
		private String url;
		private String fileName;
		private String soundTime;
		private String createTime;
		/**
		 * These flags start false on a new object. They are not transient, so they are written out
		 * and restored with the rest when the object is serialized.
		 */
		private boolean playing;
		private boolean sleeping;
		private boolean downloading;

		public String getTopicId() {
			return topicId;
		}

		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getReplyContent() {
			return replyContent;
		}

		public void setReplyContent(String replyContent) {
			this.replyContent = replyContent;
		}

		public String getReleaseType() {
			return releaseType;
		}

		public void setReleaseType(String releaseType) {
			this.releaseType = releaseType;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getSoundTime() {
			return soundTime;
		}

		public void setSoundTime(String soundTime) {
			this.soundTime = soundTime;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public boolean isPlaying() {
			return playing;
		}

		public void setPlaying(boolean playing) {
			this.playing = playing;
		}

		public boolean isSleeping() {
			return sleeping;
		}

		public void setSleeping(boolean sleeping) {
			this.sleeping = sleeping;
		}

		public boolean isDownloading() {
			return downloading;
		}

		public void setDownloading(boolean downloading) {
			this.downloading = downloading;
		}
	}
}
