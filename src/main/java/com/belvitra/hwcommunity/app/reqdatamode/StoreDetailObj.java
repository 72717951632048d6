/*
 * Carries one shop's details as a typed payload. The data field hides BaseObj's string data, so
 * getData returns a StoreDetailData while isOk still reads the inherited status. StoreDetailData
 * holds the shop's text fields, coordinates, two picture lists, the villages it serves as
 * ServiceRange entries and its news as ServiceTrack entries. Every value, including coordinates
 * and distances, is kept as text, and no method here parses or checks any of them.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import java.util.List;
import java.io.Serializable;

/**
 * Details of a shop.
 */
public class StoreDetailObj extends BaseObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Separate from BaseObj's public String data of the same name; which one a reader sees depends
	 * on the static type of the reference it uses.
	 */
	private StoreDetailData data;

	public StoreDetailData getData() {
		return data;
	}

	public void setData(StoreDetailData data) {
		this.data = data;
	}

	/**
	 * The shop.
	 */
	public static class StoreDetailData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String shopId;
		private String shopName;
		private String shopType;
		private String shopTime;
		private String shopAddress;
		/**
		 * shopPhone, phone and mobile are three independent strings; no method here picks one or
		 * falls back between them.
		 */
		private String shopPhone;
		private String phone;
		private String mobile;
		private String serviceDetail;
		private String bannerUrl;
		/**
		 * outSell, authorize and connectionRate stay as text, and this class gives them no
		 * meaning.
		 */
		private String outSell;
		private String authorize;
		private String connectionRate;
		private String residentId;
		/**
		 * Longitude and latitude are text, so a caller must parse them, for example with
		 * Double.parseDouble, before using them as numbers; a null or malformed value then throws.
		 */
		private String longitude;
		private String latitude;
		/**
		 * picUrls and picMongoDbKeys are separate lists; nothing here keeps them the same length
		 * or in matching order.
		 */
		private List<String> picUrls;
		private List<String> picMongoDbKeys;
		/**
		 * Null until set, so an empty list and a missing list are two states a caller must both
		 * handle.
		 */
		private List<ServiceRange> serviceRange;
		private List<ServiceTrack> serviceTrack;

		public String getShopId() {
			return shopId;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public String getShopType() {
			return shopType;
		}

		public void setShopType(String shopType) {
			this.shopType = shopType;
		}

		public String getShopTime() {
			return shopTime;
		}

		public void setShopTime(String shopTime) {
			this.shopTime = shopTime;
		}

		public String getShopAddress() {
			return shopAddress;
		}

		public void setShopAddress(String shopAddress) {
			this.shopAddress = shopAddress;
		}

		public String getShopPhone() {
			return shopPhone;
		}

		public void setShopPhone(String shopPhone) {
			this.shopPhone = shopPhone;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getServiceDetail() {
			return serviceDetail;
		}

		public void setServiceDetail(String serviceDetail) {
			this.serviceDetail = serviceDetail;
		}

		public String getBannerUrl() {
			return bannerUrl;
		}

		public void setBannerUrl(String bannerUrl) {
			this.bannerUrl = bannerUrl;
		}

		public String getOutSell() {
			return outSell;
		}

		public void setOutSell(String outSell) {
			this.outSell = outSell;
		}

		public String getAuthorize() {
			return authorize;
		}

		public void setAuthorize(String authorize) {
			this.authorize = authorize;
		}

		public String getConnectionRate() {
			return connectionRate;
		}

		public void setConnectionRate(String connectionRate) {
			this.connectionRate = connectionRate;
		}

		public String getResidentId() {
			return residentId;
		}

		public void setResidentId(String residentId) {
			this.residentId = residentId;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public List<String> getPicUrls() {
			return picUrls;
		}

		public void setPicUrls(List<String> picUrls) {
			this.picUrls = picUrls;
		}

		public List<String> getPicMongoDbKeys() {
			return picMongoDbKeys;
		}

		public void setPicMongoDbKeys(List<String> picMongoDbKeys) {
			this.picMongoDbKeys = picMongoDbKeys;
		}

		public List<ServiceRange> getServiceRange() {
			return serviceRange;
		}

		public void setServiceRange(List<ServiceRange> serviceRange) {
			this.serviceRange = serviceRange;
		}

		public List<ServiceTrack> getServiceTrack() {
			return serviceTrack;
		}

		public void setServiceTrack(List<ServiceTrack> serviceTrack) {
			this.serviceTrack = serviceTrack;
		}
	}

	/**
	 * A village the shop serves.
	 */
	public static class ServiceRange implements Serializable {

		private static final long serialVersionUID = 1L;

		private String villageId;
		private String villageName;
		/**
		 * The village's own coordinates, separate from the shop's, also kept as text.
		 */
		private String longitude;
		private String latitude;
		/**
		 * A string with no unit or format fixed by this class.
		 */
		private String distance;

		public String getVillageId() {
			return villageId;
		}

		public void setVillageId(String villageId) {
			this.villageId = villageId;
		}

		public String getVillageName() {
			return villageName;
		}

		public void setVillageName(String villageName) {
			this.villageName = villageName;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}
	}

	/**
	 * A news entry of the shop.
	 */
	public static class ServiceTrack implements Serializable {

		private static final long serialVersionUID = 1L;

		private String content;
		/**
		 * Kept as the server's text; entries are not sorted by it here.
		 */
		private String createDate;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
	}
}
