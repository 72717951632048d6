package com.belvitra.hwcommunity.app.reqdatamode;

import java.io.Serializable;

/**
 * Reply of a village change: the user's new village.
 */
public class setAreaObj extends BaseObj {

	private static final long serialVersionUID = 1L;

	private AreaObjMode areaObjMode;

	public AreaObjMode getAreaObjMode() {
		return areaObjMode;
	}

	public void setAreaObjMode(AreaObjMode areaObjMode) {
		this.areaObjMode = areaObjMode;
	}

	/**
	 * The village and the user's place in it.
	 */
	public static class AreaObjMode implements Serializable {

		private static final long serialVersionUID = 1L;

		private String cityId;
		private String residentId;
		private String tenementId;
		private String villageId;
		private String villageName;
		private String villageAddress;
		private String coStatus;
		private String isAuth;

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getResidentId() {
			return residentId;
		}

		public void setResidentId(String residentId) {
			this.residentId = residentId;
		}

		public String getTenementId() {
			return tenementId;
		}

		public void setTenementId(String tenementId) {
			this.tenementId = tenementId;
		}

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

		public String getVillageAddress() {
			return villageAddress;
		}

		public void setVillageAddress(String villageAddress) {
			this.villageAddress = villageAddress;
		}

		public String getCoStatus() {
			return coStatus;
		}

		public void setCoStatus(String coStatus) {
			this.coStatus = coStatus;
		}

		public String getIsAuth() {
			return isAuth;
		}

		public void setIsAuth(String isAuth) {
			this.isAuth = isAuth;
		}
	}
}
