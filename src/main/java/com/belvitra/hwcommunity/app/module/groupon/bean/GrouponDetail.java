/*
 * Serializable model of one goods item's details: stock, prices, timing, purchase limits, postage
 * rules, brand, images and self-fetch options. Many getters substitute a default when a field is
 * null, and several of them store that default back into the field. As a result, the first getter
 * called can change what later getters and serialization see. The string helpers build display
 * text in Chinese, with ¥ prices and 份 counts.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.google.gson.annotations.Expose;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class GrouponDetail implements Serializable {


	/**
	 * Declared as Object, so its runtime type is whatever the deserializer produces; nothing in
	 * this class reads it beyond the plain getter.
	 */
	@Expose
	private Object stock;
	@Expose
	private Integer surplusStock;
	@Expose
	private Long currentTime;
	@Expose
	private Integer buyGoodsCount;
	@Expose
	private Integer isAuthBuy;
	@Expose
	private Long endTime;
	@Expose
	private Long startTime;
	@Expose
	private Double sellPrice;
	@Expose
	private Integer limitCount;
	@Expose
	private Object disabled;
	@Expose
	private Object reduceStockType;
	@Expose
	private Object creater;
	@Expose
	private Long createTime;
	@Expose
	private Double marketPrice;
	@Expose
	private Long goodsId;
	@Expose
	private String goodsName;
	@Expose
	private String goodsRemark;
	@Expose
	private String smallImg;
	@Expose
	private String orderImg;
	
	@Expose
	private String bigImg;
	@Expose
	private Object modifier;
	@Expose
	private Object modifyTime;
	@Expose
	private Integer showDistanceStartTime;
	@Expose
	private Integer showDistanceEndTime;
	@Expose
	private Integer showSurplus;
	@Expose
	private String brand;
	@Expose
	private String brandUrl;
	@Expose
	private Object version;
	@Expose
	private Object costPrice;
	@Expose
	private Integer freePostageType;
	@Expose
	private Integer freePostageNum;
	private Integer status;
	@Expose
	private BigDecimal freePostageAmount;
	private Double postage;
	
	
	private String readme;
	
	/**
	 * 品牌Logo图片
	 */
	private String brandLogoImg;
	/**
	 * 商品详情
	 */
	private String goodsInfo;
	/**
	 * 产品说明简介
	 */
	@Expose
	private List<GrouponDetailInfo> productExplanation;
	/**
	 * 计量单位
	 */
	private String unit;
	
	
	/**
	 * 单独对订单页开放的大图
	 */
	private String orderBigImg;
	
	/**
	 * 运费多久多少算一次运费
	 */
	private Integer postageWithinQuantity;
	/**
	 * 运费多少算一次运费
	 */
	private Double postageIncreaseMoney;
	/**
	 * 多少算一次运费
	 */
	private Integer postageIncreaseQuantity;
	/**
	 *分享文案
	 */
	private String shareCopy;
	
	/**
	 * These primitive flags stay false when absent from the input, unlike the boxed
	 * haveStockRemindFlag below, which can stay null.
	 */
	private boolean selfDeliver;
	private boolean allRange;
	private boolean selfFetchRange;
	private Double selfSupportFee;
	private String selfFetchAddress;
	
	private Boolean haveStockRemindFlag;
    private Integer isActivities;
    
    
    /**
     * Maps null to FALSE without storing it, so the field stays null. Once the primitive setter
     * has run, the field can no longer be null.
     */
    public Boolean isHaveStockRemindFlag(){
    	return haveStockRemindFlag == null ? Boolean.FALSE : haveStockRemindFlag;
    }
    
    
	public void setHaveStockRemindFlag(boolean haveStockRemindFlag) {
		this.haveStockRemindFlag = haveStockRemindFlag;
	}

	public Integer getIsActivities() {
		return isActivities;
	}
	
	public void setIsActivities(Integer isActivities) {
		this.isActivities = isActivities;
	}
	
	/**
	 * True for any non-null, non-zero code, such as 2 or -1; null and 0 give false.
	 * getIsActivities returns the raw value.
	 */
	public boolean isActivities() {
		return (null != this.isActivities && 0 != this.isActivities );
	}
	
	public String getSelfFetchAddress() {
		// Returns "" whenever CommonCheckUtil.isEmpty reports the stored address empty, and the
		// stored text otherwise.
		return CommonCheckUtil.isEmpty(this.selfFetchAddress)?"":this.selfFetchAddress;
	}

	public void setSelfFetchAddress(String selfFetchAddress) {
		this.selfFetchAddress = selfFetchAddress;
	}


	public boolean isAllRange() {
		return allRange;
	}

	public void setAllRange(boolean allRange) {
		this.allRange = allRange;
	}

	
	public boolean isSelfDeliver() {
		return selfDeliver;
	}

	public void setSelfDeliver(boolean selfDeliver) {
		this.selfDeliver = selfDeliver;
	}

	public boolean isSelfFetchRange() {
		return selfFetchRange;
	}

	public void setSelfFetchRange(boolean selfFetchRange) {
		this.selfFetchRange = selfFetchRange;
	}

	public Double getSelfSupportFee() {
		return selfSupportFee;
	}

	public void setSelfSupportFee(Double selfSupportFee) {
		this.selfSupportFee = selfSupportFee;
	}
	
	
	
	/**
	 * The three postage-rule getters return 0 for null without writing it back, so the fields
	 * themselves stay null.
	 */
	public Integer getPostageWithinQuantity() {
		return postageWithinQuantity == null ? 0 : postageWithinQuantity;
	}
	public void setPostageWithinQuantity(Integer postageWithinQuantity) {
		this.postageWithinQuantity = postageWithinQuantity;
	}
	public Integer getPostageIncreaseQuantity() {
		return postageIncreaseQuantity == null ? 0 : postageIncreaseQuantity;
	}
	public void setPostageIncreaseQuantity(Integer postageIncreaseQuantity) {
		this.postageIncreaseQuantity = postageIncreaseQuantity;
	}
	public Double getPostageIncreaseMoney() {
		// The int 0 and the Double operand unify to double here, so a null field yields 0.0 boxed
		// as a Double.
		return postageIncreaseMoney == null ? 0 : postageIncreaseMoney;
	}
	public void setPostageIncreaseMoney(Double postageIncreaseMoney) {
		this.postageIncreaseMoney = postageIncreaseMoney;
	}
	public String getOrderBigImg() {
		return orderBigImg;
	}
	public void setOrderBigImg(String orderBigImg) {
		this.orderBigImg = orderBigImg;
	}
	
	
	
	/**
	 * unit falls back to "" without storing it, whereas getShareCopy and getGoodsName store ""
	 * into their fields.
	 */
	public String getUnit() {
		return unit == null ? "" : unit ;
	}
	public String getShareCopy() {
		if(shareCopy == null) shareCopy="";
		return shareCopy;
	}
	public void setShareCopy(String shareCopy) {
		this.shareCopy = shareCopy;
	}
	
	public List<GrouponDetailInfo> getProductExplanation() {
		return productExplanation;
	}
	public void setProductExplanation(List<GrouponDetailInfo> productExplanation) {
		this.productExplanation = productExplanation;
	}
	public String getGoodsInfo() {
		return goodsInfo;
	}
	public void setGoodsInfo(String goodsInfo) {
		this.goodsInfo = goodsInfo;
	}
	public String getBrandLogoImg() {
		return brandLogoImg;
	}
	public void setBrandLogoImg(String brandLogoImg) {
		this.brandLogoImg = brandLogoImg;
	}
	public String getReadme() {
		return readme;
	}
	public void setReadme(String readme) {
		this.readme = readme;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public Long getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		if(goodsName == null) goodsName = "";
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public Long getStartTime() {
		return startTime;
	}
	public String getStartTimeStr(){
		String str = null ;
		// A null startTime makes longValue throw. That exception, or any exception from the first
		// format call, falls back to formatting the current date with the same month-day
		// hour-minute pattern.
		try {
			str = CommonTimeUtil.format(startTime.longValue(), "MM月dd日 HH时mm分");
		} catch (Exception e) {
			str =  CommonTimeUtil.format(new Date(), "MM月dd日 HH时mm分");
			
		}
		return str;
	}
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}
	public Long getEndTime() {
		return endTime;
	}
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
	public Double getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(Double marketPrice) {
		this.marketPrice = marketPrice;
	}
	public Double getSellPrice() {
		if(sellPrice == null) sellPrice = 0.00;
		return sellPrice;
	}
	public void setSellPrice(Double sellPrice) {
		this.sellPrice = sellPrice;
	}
	public Object getCostPrice() {
		return costPrice;
	}
	public void setCostPrice(Object costPrice) {
		this.costPrice = costPrice;
	}
	public Integer getFreePostageType() {
		return freePostageType;
	}
	public void setFreePostageType(Integer freePostageType) {
		this.freePostageType = freePostageType;
	}
	public Integer getFreePostageNum() {
		// Stores 0 for null, so from then on a missing count reads as 0 everywhere, serialization
		// included.
		if(freePostageNum == null) freePostageNum = 0;
		return freePostageNum;
	}
	public void setFreePostageNum(Integer freePostageNum) {
		this.freePostageNum = freePostageNum;
	}
	public String getBigImg() {
		return bigImg;
	}
	
	/**
	 * Held as BigDecimal, unlike the Double prices, so it keeps the exact decimal digits it was
	 * given.
	 */
	public BigDecimal getFreePostageAmount() {
		return freePostageAmount;
	}

	public void setFreePostageAmount(BigDecimal freePostageAmount) {
		this.freePostageAmount = freePostageAmount;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}
	public String getSmallImg() {
		return smallImg;
	}
	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}
	public String getOrderImg() {
		return orderImg;
	}
	public void setOrderImg(String orderImg) {
		this.orderImg = orderImg;
	}
	
	public Integer getShowDistanceEndTime() {
		return showDistanceEndTime;
	}
	public void setShowDistanceEndTime(Integer showDistanceEndTime) {
		this.showDistanceEndTime = showDistanceEndTime;
	}
	public Integer getShowDistanceStartTime() {
		return showDistanceStartTime;
	}
	public void setShowDistanceStartTime(Integer showDistanceStartTime) {
		this.showDistanceStartTime = showDistanceStartTime;
	}
	public Object getStock() {
		return stock;
	}
	public void setStock(Object stock) {
		this.stock = stock;
	}
	public Integer getSurplusStock() {
		// A null surplusStock becomes -1 here but 0 in getSurplusStockStr. Whichever runs first
		// stores its value, and the other then returns that stored value.
		if(surplusStock == null) surplusStock = -1;
		return surplusStock;
	}
	public void setSurplusStock(Integer surplusStock) {
		this.surplusStock = surplusStock;
	}
	public Object getReduceStockType() {
		return reduceStockType;
	}
	public void setReduceStockType(Object reduceStockType) {
		this.reduceStockType = reduceStockType;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getBrandUrl() {
		return brandUrl;
	}
	public void setBrandUrl(String brandUrl) {
		this.brandUrl = brandUrl;
	}
	public Integer getShowSurplus() {
		return showSurplus;
	}
	public void setShowSurplus(Integer showSurplus) {
		this.showSurplus = showSurplus;
	}
	public Integer getLimitCount() {
		if(limitCount == null) limitCount = 0;
		return limitCount;
	}
	public void setLimitCount(Integer limitCount) {
		this.limitCount = limitCount;
	}
	public String getGoodsRemark() {
		return goodsRemark;
	}
	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}
	public Integer getBuyGoodsCount() {
		return buyGoodsCount;
	}
	public void setBuyGoodsCount(Integer buyGoodsCount) {
		this.buyGoodsCount = buyGoodsCount;
	}
	public Long getCurrentTime() {
		return currentTime;
	}
	public void setCurrentTime(Long currentTime) {
		this.currentTime = currentTime;
	}
	
	public Integer getIsAuthBuy() {
		return isAuthBuy;
	}
	public void setIsAuthBuy(Integer isAuthBuy) {
		this.isAuthBuy = isAuthBuy;
	}
	public Object getCreater() {
		return creater;
	}
	public void setCreater(Object creater) {
		this.creater = creater;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Object getModifier() {
		return modifier;
	}
	public void setModifier(Object modifier) {
		this.modifier = modifier;
	}
	public Object getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Object modifyTime) {
		this.modifyTime = modifyTime;
	}
	public Object getVersion() {
		return version;
	}
	public void setVersion(Object version) {
		this.version = version;
	}
	public Object getDisabled() {
		return disabled;
	}
	public void setDisabled(Object disabled) {
		this.disabled = disabled;
	}
	
	
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	

	public Double getPostage() {
		return postage;
	}
	public void setPostage(Double postage) {
		this.postage = postage;
	}
	
	public String getPostageStr() {
		// Uses Double's text form: 8.0 gives "8.0", 12.5 gives "12.5", and null gives "".
		return this.postage == null ? "" : "" + this.postage;
	}
	public String getBuyGoodsCountStr() {
		// Stores 0 into a null buyGoodsCount; a count of 35 gives "已售35份".
		if(buyGoodsCount == null) buyGoodsCount = 0;
		return "已售"+buyGoodsCount+"份";
	}
	public String getMrketPriceStr() {
		// Stores 0.00 into a null marketPrice. The price prints as Double text, so 99.0 gives
		// "¥99.0", not "¥99.00".
		if(marketPrice == null) marketPrice = 0.00;
		return "¥"+marketPrice;
	}
	public String getSellPriceStr() {
		if(sellPrice == null) sellPrice = 0.00;
		return "¥"+sellPrice;
	}
	public boolean isAuthBuy() {
		if(isAuthBuy == null) isAuthBuy = 0;
		// Equivalent to isAuthBuy == 1 after unboxing. Null is first stored as 0, so only code 1
		// gives true.
		return !(1 != isAuthBuy);
	}
	/**
	 * Same test as isAuthBuy: null is stored as 0, and only 1 counts as true.
	 * isShowDistanceStartTime and isShowSurplus follow the same pattern.
	 */
	public boolean isShowDistanceEndTime() {
		if(showDistanceEndTime == null) showDistanceEndTime = 0;
		return !(1 != showDistanceEndTime);
	}
	public boolean isShowDistanceStartTime() {
		if(showDistanceStartTime == null) showDistanceStartTime = 0;
		return !(1 != showDistanceStartTime);
	}
	public String getLimitCountStr() {
		
		// Reads the field directly, so null shows "不限购" and a value of 3 shows "限购3份". Because
		// getLimitCount stores 0 for null, calling it first turns this text into "限购0份".
		return limitCount == null ? "不限购" : "限购"+limitCount+"份";
		
		
	}
	
	/**
	 * 是否是按照数量包邮
	 */
	public boolean isFreePostageTypeNumber() {
		return isFreePostageTypeEquals(1);
	}

	/**
	 * 是否是金钱包包邮
	 */
	public boolean isFreePostageTypeMoney() {
		return isFreePostageTypeEquals(0);
	}
	/**
	 * 判断包邮
	 */
	public boolean isFreePostageType() {
		return isFreePostageTypeEquals(2);
	}
	/**
	 * A null freePostageType matches none of the codes 0, 1 and 2 used by the three public tests.
	 */
	private boolean isFreePostageTypeEquals( Integer int1){
		if(freePostageType != null){
			if(int1 != null){
				if(freePostageType == int1){
					return true ;
				}
			}
		}
		return false ;
	}
	
	public boolean isShowSurplus() {
		if(showSurplus == null) showSurplus = 0;
		return !(1 != showSurplus);
	}
	public String getSurplusStockStr(){
		// Stores 0 for null, and a value of 7 prints as "剩余7份"; see getSurplusStock for its
		// competing -1 default.
		if(surplusStock == null) surplusStock = 0;
		return "剩余"+surplusStock+"份";
		
	}

}
