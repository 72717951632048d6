/*
 * Turns the "content" array in data into a list of DailyCommissionBean, each holding a day, a KLB
 * total, an RMB total and a list of CommissionBean records. Bean getters replace null, empty or
 * the literal text "null" with "" or "0". The KLB, RMB and deal-time getters write their reshaped
 * value back into the field, so the first read changes what every later read and serialization
 * sees.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.common.utils.CommonStringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCommissionObj extends BaseObj{

	ArrayList<DailyCommissionBean>	dailyCommissionBeanList;
	/**
	 * Returns null while data is empty and nothing has been cached yet. Every call rebuilds the
	 * JSONObject, but the parsed list is stored only while the cache is null. A null parse result
	 * is therefore retried on the next call.
	 */
	public ArrayList<DailyCommissionBean> getDailyCommissionBeanList(){
		String content_str = "";
		if(TextUtils.isEmpty(data)) return this.dailyCommissionBeanList;
		try {
			content_str = new JSONObject(data).getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(TextUtils.isEmpty(data) == false&&this.dailyCommissionBeanList == null){
			this.dailyCommissionBeanList = (ArrayList<DailyCommissionBean>) JSON.parseArray(content_str, DailyCommissionBean.class);
		}
		return this.dailyCommissionBeanList;
	}

	public static class DailyCommissionBean {

		private String		dealDay;
		private String		commissionDayCountKLB;
		private String		commissionDayCountRMB;
		
		public String getDealDay() {
			return dealDay != null && !"null".equals(dealDay) && dealDay.length()>0 ? dealDay : "";
		}
		public void setDealDay(String dealDay) {
			this.dealDay = dealDay;
		}
		public String getCommissionDayCountKLB() {
			if(this.commissionDayCountKLB != null && !"null".equals(this.commissionDayCountKLB) && this.commissionDayCountKLB.length()>0){
				// Anything after the first dot is dropped whenever the text contains ".00":
				// "12.00" gives "12", and so does "12.005", while "3.50" is kept unchanged.
				if(this.commissionDayCountKLB.indexOf(".") != -1 && this.commissionDayCountKLB.contains(".00")){
					this.commissionDayCountKLB = this.commissionDayCountKLB.substring(0, this.commissionDayCountKLB.indexOf("."));
				}
				return this.commissionDayCountKLB;
			}
			else
				return "0";
		}
		public void setCommissionDayCountKLB(String commissionDayCountKLB) {
			this.commissionDayCountKLB = commissionDayCountKLB;
		}
		public String getCommissionDayCountRMB() {
			if(this.commissionDayCountRMB != null && !"null".equals(this.commissionDayCountRMB) && this.commissionDayCountRMB.length()>0){
				// Uses US symbols so the decimal separator is always a dot: "7.5" becomes "7.50",
				// and "7" becomes "7.00", then "7". Non-numeric text makes parseDouble throw
				// NumberFormatException.
				DecimalFormat df =new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				this.commissionDayCountRMB = df.format(Double.parseDouble(this.commissionDayCountRMB));
				if(this.commissionDayCountRMB.indexOf(".") != -1 && this.commissionDayCountRMB.contains(".00")){
					this.commissionDayCountRMB = this.commissionDayCountRMB.substring(0, this.commissionDayCountRMB.indexOf("."));
				}
				return this.commissionDayCountRMB;
			}
			else
				return "0";
		}
		public void setCommissionDayCountRMB(String commissionDayCountRMB) {
			this.commissionDayCountRMB = commissionDayCountRMB;
		}
		public ArrayList<CommissionBean> getGameAmountDetailDtoList() {
			return gameAmountDetailDtoList;
		}
		public void setGameAmountDetailDtoList(ArrayList<CommissionBean> gameAmountDetailDtoList) {
			this.gameAmountDetailDtoList = gameAmountDetailDtoList;
		}
		/**
		 * Per-event records for this day, with no default applied, so the getter can return null.
		 */
		private ArrayList<CommissionBean> gameAmountDetailDtoList;
	}
	
	public static class CommissionBean {

		private String		commissionAmountRMB;
		private String		commissionAmountKLB;
		private String		proportion;
		private String		eventType;
		private String		dealTime;
		
		public String getDealTime() {
			if(this.dealTime != null && !"null".equals(this.dealTime) && this.dealTime.length()>0){
				// Only a value with exactly three colon-separated parts is shortened: "08:15:30"
				// becomes "08:15". The shortened value is stored, so later calls return "08:15"
				// unchanged.
				String[] sourceStrArray = this.dealTime.split(":");
				if(sourceStrArray.length==3){
					this.dealTime = sourceStrArray[0] + ":" + sourceStrArray[1];
				}
				return this.dealTime;
			}
			else
				return "";
		}
		public void setDealTime(String dealTime) {
			this.dealTime = dealTime;
		}
		
		public String getEventType() {
			return eventType != null && !"null".equals(eventType) && eventType.length()>0 ? eventType : "";
		}
		public void setEventType(String eventType) {
			this.eventType = eventType;
		}
		/**
		 * Non-blank values go through CommonStringUtil.getTwoPoint and, unlike the daily totals,
		 * the field is not overwritten.
		 */
		public String getCommissionAmountRMB() {
			return commissionAmountRMB != null && !"null".equals(commissionAmountRMB) && commissionAmountRMB.length()>0 ?
					CommonStringUtil.getTwoPoint(commissionAmountRMB) : "0";
		}
		public void setCommissionAmountRMB(String commissionAmountRMB) {
			this.commissionAmountRMB = commissionAmountRMB;
		}
		public String getProportion() {
			return proportion != null && !"null".equals(proportion) && proportion.length()>0 ? proportion : "0";
		}
		public void setProportion(String proportion) {
			this.proportion = proportion;
		}
		public String getCommissionAmountKLB() {
			return commissionAmountKLB != null && !"null".equals(commissionAmountKLB) && commissionAmountKLB.length()>0 ? commissionAmountKLB : "0";
		}
		public void setCommissionAmountKLB(String commissionAmountKLB) {
			this.commissionAmountKLB = commissionAmountKLB;
		}
	}
	
}
