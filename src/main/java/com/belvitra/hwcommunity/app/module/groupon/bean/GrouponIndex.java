/*
 * Holds one group-buy goods entry as it travels through Gson and Java serialization, with plain
 * accessors plus helpers that build display labels. Several getters and every Str/is helper
 * replace a null field with a default and write that default back into the field. After such a
 * read the field stays non-null, so the plain getter for it also returns the default from then on.
 * The time getters fill in the current clock this way, which fixes that moment for the object
 * until a setter replaces it.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.google.gson.annotations.Expose;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.Date;

public class GrouponIndex implements Serializable {

	private static final long serialVersionUID = 3429669815068097315L;

	@Expose
	private String bigImg; // 首页专区大图
	@Expose
	private String smallImg; // 首页专区小图
	@Expose
	private String orderImg; // 团购商品订单详情图
	private String orderBigImg; // 团购商品订单 轮播图
	@Expose
	private Long goodsId; // 商品id
	@Expose
	private String goodsName; // 商品名称
	@Expose
	private Long startTime; // 跟开团时间一样
	@Expose
	private Long endTime; // 跟停售时间一样
	@Expose
	private Long currentTime; // 当前时间，显示倒计时时用用赋值
	@Expose
	private Double marketPrice; // 市场价
	@Expose
	private Double sellPrice; // 社区价
	/**
	 * Typed as Object, so Gson stores whatever JSON type arrives; under default settings a JSON
	 * number becomes a Double. Callers must check the type and cast, which also applies to the
	 * other Object fields.
	 */
	@Expose
	private Object costPrice; // 成本价
	@Expose
	private Object freePostageType; // 0-不包邮 1-实际数量满免 2-金额满包邮
	@Expose
	private Integer freePostageNum; // 实际数量包邮
	@Expose
	private Double freePostageAmount; // 金额包邮
	@Expose
	private Integer isAuthBuy; // 是否盖章购买
	@Expose
	private Object stock; // 总库存
	@Expose
	private Integer surplusStock; // 可售库存
	@Expose
	private Object reduceStockType; // 1-下单减库存 2-支付减库存
	@Expose
	private String brand; // 品牌
	@Expose
	private String brandUrl; // 品牌图片url
	@Expose
	private Integer limitCount; // 限购数量 0-不限制买小于1不传
	@Expose
	private String goodsRemark; // 商品备注
	@Expose
	private String goodsInfo; // 商品简介
	@Expose
	private Integer buyGoodsCount; //购买商品的数量
	@Expose
	private Integer showDistanceEndTime; // 显示距离停售时间 0-不显示 1-显示
	@Expose
	private Integer showDistanceStartTime; // 显示距离开团时间 0-不显示1-显示
	@Expose
	private Integer showSurplus; // 显示已售多少 0-不显示,1-显示
	@Expose
	private Object creater;
	@Expose
	private Long createTime;
	@Expose
	private Object modifier;
	@Expose
	private Object modifyTime;
	@Expose
	private Object version;
	@Expose
	private Object disabled; // o无效,1有效
	private Integer goodsType;// 商品类型:1-团购活动 2-拼团活动 3-秒杀活动 4-开团 5-参团代付 6-拼团内购
	private Integer status;// 状态(团购活动) 1-正常 2-停售
	private String postage;  //商品邮费
	private String unit;  //商品单位
	private String goodsTypeName; //商品类型名称
	private String readme;

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}

	public String getOrderImg() {
		return orderImg;
	}

	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * A null type is replaced by 999 and stored; 999 is none of the type codes listed on the
	 * field, so callers can tell "unset" apart from a real type.
	 */
	public Integer getGoodsType() {
		if(goodsType == null){
			goodsType = 999;
		}
		return goodsType;
	}

	public void setGoodsType(Integer goodsType) {
		this.goodsType = goodsType;
	}

	public String getReadme() {
		return readme;
	}

	public void setReadme(String readme) {
		this.readme = readme;
	}

	public void setOrderImg(String orderImg) {
		this.orderImg = orderImg;
	}
	
	public String getOrderBigImg() {
		return orderBigImg;
	}
	
	public void setOrderBigImg(String orderBigImg) {
		this.orderBigImg = orderBigImg;
	}
	
	public Long getGoodsId() {
		// Unlike the other defaulting getters, the -1 is only returned and not stored, so the
		// field stays null until setGoodsId is called.
		return goodsId==null?Long.valueOf(-1):goodsId ;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Long getStartTime() {
		// The first read with no start time stores System.currentTimeMillis(), so later calls
		// return that same moment instead of a newer clock value.
		if(startTime==null){
			startTime = System.currentTimeMillis();
		}
		return startTime;
	}
	public String getStartTimeStr(){
		String startTimeStr = "";
		
		// Reads the field directly rather than through getStartTime, so a null startTime makes
		// longValue throw a NullPointerException. The catch then formats the current date with the
		// same month-day-hour-minute pattern; it also covers any exception from
		// CommonTimeUtil.format.
		try {
			startTimeStr = CommonTimeUtil.format(startTime.longValue(), "MM月dd日 HH时mm分");
		} catch (Exception e) {
			startTimeStr = CommonTimeUtil.format(new Date(), "MM月dd日 HH时mm分");
		}
		return startTimeStr;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		// Same caching as getStartTime: a missing end time becomes the moment of the first read
		// and stays fixed.
		if(endTime==null){
			endTime = System.currentTimeMillis();
		}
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
		// A null price is stored as 0.0, so both this getter and getSellPriceStr report zero from
		// then on.
		if(this.sellPrice==null){
			this.sellPrice = 0.0;
		}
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

	public Object getFreePostageType() {
		return freePostageType;
	}

	public void setFreePostageType(Object freePostageType) {
		this.freePostageType = freePostageType;
	}

	public Integer getFreePostageNum() {
		return freePostageNum;
	}

	public void setFreePostageNum(Integer freePostageNum) {
		this.freePostageNum = freePostageNum;
	}

	public Double getFreePostageAmount() {
		return freePostageAmount;
	}

	public void setFreePostageAmount(Double freePostageAmount) {
		this.freePostageAmount = freePostageAmount;
	}

	public String getBigImg() {
		return bigImg;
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

	public String getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(String goodsInfo) {
		this.goodsInfo = goodsInfo;
	}
	
	public Integer getBuyGoodsCount() {
		return buyGoodsCount;
	}
	
	public void setBuyGoodsCount(Integer buyGoodsCount) {
		this.buyGoodsCount = buyGoodsCount;
	}

	public Long getCurrentTime() {
		// Cached on first read so repeated countdown math uses one "now". If endTime is also null,
		// both getters fall back to the clock, and the remaining time comes out near zero.
		if(currentTime == null){
			currentTime = System.currentTimeMillis();
		}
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
		// -1 marks a missing status and is kept in the field; it matches neither 1 (normal) nor 2
		// (stopped).
		if(status==null){
			status = -1;
		}
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	
	public String getBuyGoodsCountStr() {
		// For example, 12 gives "已售12份". A null count is stored as 0, giving "已售0份", and
		// getBuyGoodsCount then returns 0 instead of null.
		if(buyGoodsCount == null){
			buyGoodsCount = 0;
		}
		return "已售"+buyGoodsCount+"份";
	}
	
	public String getSurplusStockStr() {
		// Same pattern for remaining stock: 5 gives "剩余5份"; a null is stored as 0, so
		// getSurplusStock no longer returns null.
		if(surplusStock == null){
			surplusStock = 0;
		}
		return "剩余"+surplusStock+"份";
	}
	
	public String getMrketPriceStr() {
		// Writes 0.0 back, so getMarketPrice returns 0.0 afterwards instead of null. The number
		// goes through Double.toString, so 12.0 shows as "¥ 12.0", with a space after the sign.
		if(marketPrice == null){
			marketPrice = 0.0;
		}
		return "¥ "+marketPrice;
	}
	
	public String getSellPriceStr() {
		// No space after the sign here, so 9.9 shows as "¥9.9"; a null is stored as 0.0, giving
		// "¥0.0".
		if(sellPrice == null){
			sellPrice = 0.0;
		}
		return "¥"+sellPrice;
	}

	public Integer getSurplusStock() {
		return surplusStock;
	}

	public void setSurplusStock(Integer surplusStock) {
		this.surplusStock = surplusStock;
	}

	public boolean isAuthBuy() {
		// Only the exact value 1 counts as true. A null is stored as 0, so getIsAuthBuy returns 0
		// after this call.
		if(isAuthBuy == null){
			isAuthBuy = 0;
		}
		return 1 == isAuthBuy;
	}

	public boolean isShowDistanceEndTime() {
		// Same rule for the three display flags: 1 is true, and any other value, such as 0 or 2,
		// is false. A null is stored as 0, so the matching Integer getter stops returning null.
		if(showDistanceEndTime == null){
			showDistanceEndTime = 0;
		}
		return 1 == this.showDistanceEndTime;
	}

	public boolean isShowDistanceStartTime() {
		if(showDistanceStartTime == null){
			showDistanceStartTime = 0;
		}
		return 1 == this.showDistanceStartTime;
	}

	public boolean isShowSurplus() {
		if(showSurplus == null){
			showSurplus = 0;
		}
		return 1 == this.showSurplus;
	}
}
