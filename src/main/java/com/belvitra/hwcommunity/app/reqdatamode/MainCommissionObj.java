/*
 * Parses the whole data string, rather than a nested "content" entry, into one MainCommissionBean
 * of counts, amounts and event fields, and caches it after the first non-null result. The getters
 * turn null, empty or literal "null" text into "0" for the counts and the consume and commission
 * totals, and into "" for the rest. The consume amount and both commission counts also drop a
 * trailing ".00", storing the trimmed text back into their fields.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MainCommissionObj extends BaseObj {
	
	private MainCommissionBean mainCommissionBean = null;
	/**
	 * Returns null while data is empty. A null parse result is not cached, so the next call parses
	 * again.
	 */
	public MainCommissionBean getMainCommissionBean() {
		if(TextUtils.isEmpty(data) == false&&this.mainCommissionBean == null)
			this.mainCommissionBean = JSON.parseObject(data, MainCommissionBean.class);
		return this.mainCommissionBean;
	}

	public static class MainCommissionBean {
		private String activateCount;
		private String consumeAmount;
		private String commissionCurrency;
		private String gameId;
		private String dealTime;
		private String commissionAmount;
		private String eventType;
		private String commissionCountRMB;
		private String commissionCountKLB;
		
		public String getActivateCount() {
			return activateCount != null && !"null".equals(activateCount) && activateCount.length()>0 ? activateCount : "0";
		}
		public void setActivateCount(String activateCount) {
			this.activateCount = activateCount;
		}
		public String getConsumeAmount() {
			// Rounds to two places with a dot separator, then trims: "2.999" becomes "3.00", then
			// "3", and "15.3" becomes "15.30" and stays. Re-reading the stored text gives the same
			// result. Non-numeric text makes parseDouble throw NumberFormatException.
			if(this.consumeAmount != null && !"null".equals(this.consumeAmount) && this.consumeAmount.length()>0){
				DecimalFormat df =new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				this.consumeAmount = df.format(Double.parseDouble(this.consumeAmount));
				if(this.consumeAmount.indexOf(".") != -1 && this.consumeAmount.contains(".00")){
					this.consumeAmount = this.consumeAmount.substring(0, this.consumeAmount.indexOf("."));
				}
				return this.consumeAmount;
			}
			else
				return "0";
		}
		public void setConsumeAmount(String consumeAmount) {
			this.consumeAmount = consumeAmount;
		}
		public String getCommissionCurrency() {
			return commissionCurrency != null && !"null".equals(commissionCurrency) && commissionCurrency.length()>0 ? commissionCurrency : "";
		}
		public void setCommissionCurrency(String commissionCurrency) {
			this.commissionCurrency = commissionCurrency;
		}
		public String getGameId() {
			return gameId != null && !"null".equals(gameId) && gameId.length()>0 ? gameId : "";
		}
		public void setGameId(String gameId) {
			this.gameId = gameId;
		}
		public String getDealTime() {
			return dealTime != null && !"null".equals(dealTime) && dealTime.length()>0 ? dealTime : "";
		}
		public void setDealTime(String dealTime) {
			this.dealTime = dealTime;
		}
		public String getCommissionCountRMB() {
			// Formats the same way as getConsumeAmount: "8" becomes "8.00", then "8", and "8.125"
			// becomes "8.12".
			if(this.commissionCountRMB != null && !"null".equals(this.commissionCountRMB) && this.commissionCountRMB.length()>0){
				DecimalFormat df =new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				this.commissionCountRMB = df.format(Double.parseDouble(this.commissionCountRMB));
				if(this.commissionCountRMB.indexOf(".") != -1 && this.commissionCountRMB.contains(".00")){
					this.commissionCountRMB = this.commissionCountRMB.substring(0, this.commissionCountRMB.indexOf("."));
				}
				return this.commissionCountRMB;
			}
			else
				return "0";
		}
		public void setCommissionCountRMB(String commissionCountRMB) {
			this.commissionCountRMB = commissionCountRMB;
		}
		public String getCommissionCountKLB() {
			// No number formatting: "40.00" and "40.001" both become "40", "40.5" stays as it is,
			// and "40" is returned untouched.
			if(this.commissionCountKLB != null && !"null".equals(this.commissionCountKLB) && this.commissionCountKLB.length()>0){
				if(this.commissionCountKLB.indexOf(".") != -1 && this.commissionCountKLB.contains(".00")){
					this.commissionCountKLB = this.commissionCountKLB.substring(0, this.commissionCountKLB.indexOf("."));
				}
				return this.commissionCountKLB;
			}
			else
				return "0";
		}
		public void setCommissionCountKLB(String commissionCountKLB) {
			this.commissionCountKLB = commissionCountKLB;
		}
		public String getCommissionAmount() {
			// Blank reads as "" here, while the commission counts above read as "0", and
			// GameDetailObj.Commission's amount also reads as "0".
			return commissionAmount != null && !"null".equals(commissionAmount) && commissionAmount.length()>0 ? commissionAmount : "";
		}
		public void setCommissionAmount(String commissionAmount) {
			this.commissionAmount = commissionAmount;
		}
		public String getEventType() {
			return eventType != null && !"null".equals(eventType) && eventType.length()>0 ? eventType : "";
		}
		public void setEventType(String eventType) {
			this.eventType = eventType;
		}
	}
}
