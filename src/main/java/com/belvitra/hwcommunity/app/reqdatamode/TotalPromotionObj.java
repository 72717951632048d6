/*
 * Exposes four promotion totals (scan, active, register and commission) that are read lazily from
 * the inherited data string into a cached TotalMode. Each getter on TotalMode normalizes missing
 * values, so null, the literal text "null" and an empty string all read as "0". Callers can then
 * show or parse the totals without null checks.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class TotalPromotionObj extends BaseObj{

	private static final long serialVersionUID = 1L;
	
	private TotalMode totalModeData = null;
	
	public TotalMode getTotalModeData() {
		// There is no setter, so the first parse with non-empty data is kept for the life of the
		// object. With empty data this returns null.
		if (!TextUtils.isEmpty(this.data) && this.totalModeData==null) {
			this.totalModeData = JSON.parseObject(this.data, TotalMode.class);
		}
		return totalModeData;
	}

	public static class TotalMode{
		private String scan;
		private String active;
		private String register;
		private String commission;
		
		
		public String getScan() {
			// For example, a JSON null, the text "null" and "" all yield "0", while "12" is
			// returned as "12". The same rule is repeated in the three getters below.
			return (scan==null || "null".equals(scan) || scan.length()<=0) ? "0" : scan;
		}
		public void setScan(String scan) {
			this.scan = scan;
		}
		public String getActive() {
			return (active==null || "null".equals(active) || active.length()<=0) ? "0" : active;
		}
		public void setActive(String active) {
			this.active = active;
		}
		public String getRegister() {
			return (register==null || "null".equals(register) || register.length()<=0) ? "0" : register;
		}
		public void setRegister(String register) {
			this.register = register;
		}
		public String getCommission() {
			return (commission==null || "null".equals(commission) || commission.length()<=0) ? "0" : commission;
		}
		public void setCommission(String commission) {
			this.commission = commission;
		}
		
	}
}
