/*
 * Holds the string fields of one entry, covering product, prices, times, images and counters, in
 * the nested HistoryContent type. Setters store values as given and normalization happens only on
 * read. Most getters return "" when CommonCheckUtil.isEmpty judges the field empty, while two
 * getters test only for null.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * HistoryBean itself declares no fields or methods of its own; its only content is the nested
 * HistoryContent type under the BaseObj subtype.
 */
public class HistoryBean extends BaseObj{
	/**
	 * Static nested, so instances are built without an enclosing HistoryBean, as new
	 * HistoryBean.HistoryContent(). Prices, counts and times are all kept as strings, so any
	 * arithmetic or date handling must parse them first.
	 */
	public static class HistoryContent {
        private String remark;
        private String service;
        private String cutPrice;
        private String marketPrice;
        private String tax;
        private String source;
        private String cutUserId;
        private String guessCount;
        private String productId;
        private String productName;
        private String productStatus;
        private String smallImg;
        /**
         * startTime and startTimeStr are independent fields; nothing here derives one from the
         * other, so each must be set on its own.
         */
        private String startTime;
        private String startTimeStr;
        private String id;
        private String bigImg;
        private String lowestPrice;
        
        
        
		/**
		 * When CommonCheckUtil.isEmpty judges remark empty this returns "", otherwise the stored
		 * string. The same pattern repeats in every getter below except getProductId and
		 * getProductStatus.
		 */
		public String getRemark() {
			return CommonCheckUtil.isEmpty(remark)?"":remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getService() {
			return CommonCheckUtil.isEmpty(service)?"":service;
		}
		public void setService(String service) {
			this.service = service;
		}
		public String getCutPrice() {
			return CommonCheckUtil.isEmpty(cutPrice)?"":cutPrice;
		}
		public void setCutPrice(String cutPrice) {
			this.cutPrice = cutPrice;
		}
		public String getMarketPrice() {
			return CommonCheckUtil.isEmpty(marketPrice)?"":marketPrice;
		}
		public void setMarketPrice(String marketPrice) {
			this.marketPrice = marketPrice;
		}
		public String getTax() {
			return CommonCheckUtil.isEmpty(tax)?"":tax;
		}
		public void setTax(String tax) {
			this.tax = tax;
		}
		public String getSource() {
			return CommonCheckUtil.isEmpty(source)?"":source;
		}
		public void setSource(String source) {
			this.source = source;
		}
		public String getCutUserId() {
			return CommonCheckUtil.isEmpty(cutUserId)?"":cutUserId;
		}
		public void setCutUserId(String cutUserId) {
			this.cutUserId = cutUserId;
		}
		public String getGuessCount() {
			return CommonCheckUtil.isEmpty(guessCount)?"":guessCount;
		}
		public void setGuessCount(String guessCount) {
			this.guessCount = guessCount;
		}
		/**
		 * Only null is replaced with "", so any non-null value comes back unchanged, including one
		 * that CommonCheckUtil.isEmpty would treat as empty. Switching to isEmpty would change
		 * what callers see for such values.
		 */
		public String getProductId() {
			return productId==null?"":productId;
		}
		public void setProductId(String productId) {
			this.productId = productId;
		}
		public String getProductName() {
			return CommonCheckUtil.isEmpty(productName)?"":productName;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		/**
		 * Same null-only check as getProductId, unlike the isEmpty check used by the other
		 * getters.
		 */
		public String getProductStatus() {
			return productStatus==null?"":productStatus;
		}
		public void setProductStatus(String productStatus) {
			this.productStatus = productStatus;
		}
		public String getSmallImg() {
			return CommonCheckUtil.isEmpty(smallImg)?"":smallImg;
		}
		public void setSmallImg(String smallImg) {
			this.smallImg = smallImg;
		}
		public String getStartTime() {
			return CommonCheckUtil.isEmpty(startTime)?"":startTime;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public String getStartTimeStr() {
			return CommonCheckUtil.isEmpty(startTimeStr)?"":startTimeStr;
		}
		public void setStartTimeStr(String startTimeStr) {
			this.startTimeStr = startTimeStr;
		}
		public String getId() {
			return CommonCheckUtil.isEmpty(id)?"":id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getBigImg() {
			return CommonCheckUtil.isEmpty(bigImg)?"":bigImg;
		}
		public void setBigImg(String bigImg) {
			this.bigImg = bigImg;
		}
		public String getLowestPrice() {
			return CommonCheckUtil.isEmpty(lowestPrice)?"":lowestPrice;
		}
		public void setLowestPrice(String lowestPrice) {
			this.lowestPrice = lowestPrice;
		}
        
        }
	
	
}
