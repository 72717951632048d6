/*
 * Reads a game's detail reply from data into three objects. The "gameInfo" entry becomes a
 * GameDetailBean, "gameAttachmentList" becomes a list of PicBean and "gameCommissionList" becomes
 * a list of Commission. Each getter parses only its own entry, on first use, and caches the
 * result, so the getters can be called in any order or alone. The nested getters turn null, empty
 * or literal "null" text into "", or into "0" for a commission's proportion and amount, so callers
 * always receive a non-null string.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情实体类
 */
public class GameDetailObj extends BaseObj {

	private GameDetailBean gameDetailBean;

	private ArrayList<PicBean> gameAttachmentList;

	private ArrayList<Commission> gameCommissionList;

	/**
	 * Returns null while data is empty. A missing "gameInfo" key is printed, and content_str stays
	 * "". Each call rebuilds the JSONObject even after caching, but only the first non-null parse
	 * is kept.
	 */
	public GameDetailBean getGameDetailBean() {
		String content_str = "";
		if (TextUtils.isEmpty(data)) return this.gameDetailBean;
		try {
			content_str = new JSONObject(data).getString("gameInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(data) == false && this.gameDetailBean == null)
			this.gameDetailBean = JSON.parseObject(content_str, GameDetailBean.class);
		return this.gameDetailBean;
	}

	/**
	 * Uses the same lazy pattern as getGameDetailBean. org.json's getString returns the array's
	 * JSON text, which fastjson then maps to PicBean items.
	 */
	public ArrayList<PicBean> getGameAttachmentList() {
		String content_str = "";
		if (TextUtils.isEmpty(data)) return gameAttachmentList;
		try {
			content_str = new JSONObject(data).getString("gameAttachmentList");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(data) == false && this.gameAttachmentList == null) {
			this.gameAttachmentList = (ArrayList<PicBean>) JSON.parseArray(content_str, PicBean.class);
		}
		return gameAttachmentList;
	}
	
	/**
	 * Uses the same pattern for "gameCommissionList"; the list can be null when data is empty or
	 * the parse yields nothing.
	 */
	public ArrayList<Commission> getGameCommissionList() {
		String content_str = "";
		if (TextUtils.isEmpty(data)) return gameCommissionList;
		try {
			content_str = new JSONObject(data).getString("gameCommissionList");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(data) == false && this.gameCommissionList == null) {
			this.gameCommissionList = (ArrayList<Commission>) JSON.parseArray(content_str, Commission.class);
		}
		return gameCommissionList;
	}

	/**
	 * Every getter here falls back to "", and the popularize start and end values are returned as
	 * raw strings without date parsing.
	 */
	public static class GameDetailBean {
		private String gameName;
		private String iconMongodbKey;
		private String detailDescription;
		private String popularizeStart;
		private String popularizeEnd;
		private String status;

		public String getGameName() {
			return gameName != null && !"null".equals(gameName) && gameName.length() > 0 ? gameName : "";
		}

		public void setGameName(String gameName) {
			this.gameName = gameName;
		}

		public String getIconMongodbKey() {
			return iconMongodbKey != null && !"null".equals(iconMongodbKey) && iconMongodbKey.length() > 0 ? iconMongodbKey : "";
		}

		public void setIconMongodbKey(String iconMongodbKey) {
			this.iconMongodbKey = iconMongodbKey;
		}

		public String getDetailDescription() {
			return detailDescription != null && !"null".equals(detailDescription) && detailDescription.length() > 0 ? detailDescription : "";
		}

		public void setDetailDescription(String detailDescription) {
			this.detailDescription = detailDescription;
		}

		public String getPopularizeStart() {
			return popularizeStart != null && !"null".equals(popularizeStart) && popularizeStart.length() > 0 ? popularizeStart : "";
		}

		public void setPopularizeStart(String popularizeStart) {
			this.popularizeStart = popularizeStart;
		}

		public String getPopularizeEnd() {
			return popularizeEnd != null && !"null".equals(popularizeEnd) && popularizeEnd.length() > 0 ? popularizeEnd : "";
		}

		public void setPopularizeEnd(String popularizeEnd) {
			this.popularizeEnd = popularizeEnd;
		}

		public String getStatus() {
			return status != null && !"null".equals(status) && status.length() > 0 ? status : "";
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Holds one attachment key, which reads as "" when it is blank.
	 */
	public static class PicBean {
		private String attMongodbKey;

		public String getAttMongodbKey() {
			return attMongodbKey != null && !"null".equals(attMongodbKey) && attMongodbKey.length() > 0 ? attMongodbKey : "";
		}

		public void setAttMongodbKey(String attMongodbKey) {
			this.attMongodbKey = attMongodbKey;
		}
	}
	
	
	/**
	 * proportion and commissionAmount default to "0"; every other field defaults to "". None of
	 * these getters write back to their fields.
	 */
	public static class Commission {
		private String commissionId;
		private String gameId;
		private String commissionType;
		private String billingMethods;
		private String commissionAmount;
		private String commissionCurrency;
		private String proportion;
		
		public String getProportion() {
			return proportion != null && !"null".equals(proportion) && proportion.length()>0 ? proportion : "0";
		}
		public void setProportion(String proportion) {
			this.proportion = proportion;
		}
		public String getCommissionId() {
			return commissionId != null && !"null".equals(commissionId) && commissionId.length()>0 ? commissionId : "";
		}
		public void setCommissionId(String commissionId) {
			this.commissionId = commissionId;
		}
		public String getGameId() {
			return gameId != null && !"null".equals(gameId) && gameId.length()>0 ? gameId : "";
		}
		public void setGameId(String gameId) {
			this.gameId = gameId;
		}
		public String getCommissionType() {
			return commissionType != null && !"null".equals(commissionType) && commissionType.length()>0 ? commissionType : "";
		}
		public void setCommissionType(String commissionType) {
			this.commissionType = commissionType;
		}
		public String getBillingMethods() {
			return billingMethods != null && !"null".equals(billingMethods) && billingMethods.length()>0 ? billingMethods : "";
		}
		public void setBillingMethods(String billingMethods) {
			this.billingMethods = billingMethods;
		}
		public String getCommissionAmount() {
			return commissionAmount != null && !"null".equals(commissionAmount) && commissionAmount.length()>0 ? commissionAmount : "0";
		}
		public void setCommissionAmount(String commissionAmount) {
			this.commissionAmount = commissionAmount;
		}
		public String getCommissionCurrency() {
			return commissionCurrency != null && !"null".equals(commissionCurrency) && commissionCurrency.length()>0 ? commissionCurrency : "";
		}
		public void setCommissionCurrency(String commissionCurrency) {
			this.commissionCurrency = commissionCurrency;
		}
	}

}
