/*
 * Holds one order as plain fields, and many of its getters shape values for display instead of
 * returning them raw. Text getters such as getOrderCode, getRemark and getBrand put a Chinese
 * label in front. getAddress and getName return HTML with a gray label, and the time getters
 * format the stored string through getTimeStr. getOrderAmount and getPostageStr feed the adapter's
 * total line, while orderStatus picks the row style there. Setters store values as given, so
 * passing a labeled getter result back into its setter would label it twice.
 */
package com.belvitra.hwcommunity.app.module.groupon.indent.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;

/**
 * 订单bean
 *
 */
public class GrouponIndentIndexItem implements Serializable {
	public String getCloseReason() {
		return closeReason;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}

	private static final long serialVersionUID = 7399809200573657629L;
	private String address;//编写为完整地址，详细地址（省+市+区+街道详细地址）
	/**物流名称*/
	private String expressName;
	/**物流编号*/
	private String expressNumber;
	/**
	 * 订单id
	 */
	private String id;
	/**
	 * 订单号
	 */
	private String orderCode;
	/**
	 * 商品Id
	 */
	private String goodsId;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 待发送信息
	 */
	private String sendInfo;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 订单金额
	 */
	private double orderAmount;
	/**
	 * 支付类型，支付流水号
	 */
	private String payType;
	private String payOrderId;
	/**
	 * 支付金额
	 */
	private double payMoney;
	/**
	 * 是否进行过调货 0 未调货 1 调货
	 */
	private String isChange;
	/**
	 * 订单状态:0:待付款,1:待发货,2:已退款,3:已发货,4:已关闭
	 */
	private int orderStatus;
	/**
	 * 订单创建时间
	 */
	private String createTime;
	/**
	 * 绑定手机号
	 */
	private String mobile;
	/**
	 * 收货人
	 */
	private String name;
	/**
	 * 支付时间
	 */
	private String payTime;
	/**
	 * 发货时间
	 */
	private String sendGoodsTime;
	/**
	 * 退款时间
	 */
	private String returnMoneyTime;
	/**
	 * 品牌商
	 */
	private String brand;
	/**
	 * 商品名称
	 */
	private String goodsName;
	private String isExport;
	/**
	 * Image reference passed to ImageDisplayer.load for the picture in the order list row.
	 */
	private String orderImg;
	/**
	 * 商品价格
	 */
	private double goodsPrice;
	private	double  sellPrice;
	/**
	 * 已退款金额
	 */
	private double returnAmount;
	/**
	 * Quantity shown after the unit price in the list row's price line.
	 */
	private int goodsCount;
	/**
	 * Postage; only a positive value produces text in getPostageStr.
	 */
	private double postage;
	private String closeReason;

	/**
	 * A missing or empty flag reads as "0", the documented value for no exchange.
	 */
	public String getIsChange() {
		if (CommonCheckUtil.isEmpty(isChange)) {
			return "0";
		}
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}

	public double getGoodsPrice() {
		if(CommonCheckUtil.isEmpty(goodsPrice+"")){
			return 0d;
		}
		return goodsPrice;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public double getReturnAmount() {
		if(CommonCheckUtil.isEmpty(returnAmount+"")){
			return 0d;
		}
		return returnAmount;
	}

	public void setReturnAmount(double returnAmount) {
		this.returnAmount = returnAmount;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Both branches return the label, so the text stays in place with no code; orderCode "A1"
	 * gives "订单编号：A1".
	 */
	public String getOrderCode() {
		if(CommonCheckUtil.isEmpty(orderCode)){
			return "订单编号："; 
		}
		return "订单编号："+orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getPayOrderId() {
		if(CommonCheckUtil.isEmpty(payOrderId)){
			return "支付流水号："; 
		}
		return "支付流水号："+payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	/**
	 * Substitutes "" for a value that CommonCheckUtil.isEmpty reports as empty; getSendInfo and
	 * getMobile follow the same pattern.
	 */
	public String getGoodsId() {
		if(CommonCheckUtil.isEmpty(goodsId)){
			return ""; 
		}
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getSendInfo() {
		if(CommonCheckUtil.isEmpty(sendInfo)){
			return ""; 
		}
		return sendInfo;
	}

	public void setSendInfo(String sendInfo) {
		this.sendInfo = sendInfo;
	}

	public String getRemark() {
		if(CommonCheckUtil.isEmpty(remark)){
			return "备注："; 
		}
		return "备注："+remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getOrderAmount() {
		if(CommonCheckUtil.isEmpty(orderAmount+"")){
			return 0d;
		}
		return orderAmount;
	}
	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public int getGoodsCount() {
		if(CommonCheckUtil.isEmpty(goodsCount+"")){
			return 1;
		}
		return goodsCount;
	}
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public double getPayMoney() {
		if(CommonCheckUtil.isEmpty(payMoney+"")){
			return 0d;
		}
		return payMoney;
	}
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}
	
	/** 获取支付时间*/
	public String getPayTimeStr() {
		return payTime;
	}
	public String getPayTime() {
		return "付款时间： " + getTimeStr(payTime);
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getMobile() {
		if(CommonCheckUtil.isEmpty(mobile)){
			return "";
		}
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Returns HTML: a font-tagged gray label followed by the address, or only the label when the
	 * address is empty. The caller has to render it as HTML for the tags to be hidden.
	 */
	public String getAddress() {
		String str = "<font color=\"#A7A7A7\" >收货人地址：  </font>";
		if (!CommonCheckUtil.isEmpty(address)) {
			str += address;
		}
		return str;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Same HTML form as getAddress, with the recipient's name after the label.
	 */
	public String getName() {
		String str = "<font color=\"#A7A7A7\" >收  货  人：  </font>";
		if (!CommonCheckUtil.isEmpty(name)) {
			str += name;
		}
		return str;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getIsExport() {
		return isExport;
	}
	public void setIsExport(String isExport) {
		this.isExport = isExport;
	}
	
	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	/**
	 * Returned raw, unlike createTime, payTime and returnMoneyTime, which go through getTimeStr.
	 */
	public String getSendGoodsTime() {
		return sendGoodsTime;
	}

	public void setSendGoodsTime(String sendGoodsTime) {
		this.sendGoodsTime = sendGoodsTime;
	}

	/**
	 * Labeled, formatted creation time; an empty stored value leaves only the label.
	 */
	public String getCreateTime() {
		return "下单时间： " + getTimeStr(createTime);
	}
	
	/**
	 * 获取字符时间
	 * @param longDate
	 * @return
	 */
	private String getTimeStr(String longDate) {
		// Empty input yields "" without calling the formatter, so the labeled time getters then
		// show only their label.
		if (CommonCheckUtil.isEmpty(longDate) )return "";
		// Formats to minute precision; how the stored string is parsed is left to
		// CommonTimeUtil.getFormatTime.
		return CommonTimeUtil.getFormatTime(longDate, "yyyy-MM-dd HH:mm");
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getReturnMoneyTime() {
		return "退款时间： "+getTimeStr(returnMoneyTime);
	}
	public void setReturnMoneyTime(String returnMoneyTime) {
		this.returnMoneyTime = returnMoneyTime;
	}

	public String getBrand() {
		if(CommonCheckUtil.isEmpty(brand)){
			return "供应商："; 
		}
		return "供应商："+brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}

	public double getSellPrice() {
		if(CommonCheckUtil.isEmpty(sellPrice+"")){
			return 0d;
		}
		return sellPrice;
	}

	public void setSellPrice(double sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public double getPostage() {
		if(CommonCheckUtil.isEmpty(postage+"")){
			return 0d;
		}
		return postage;
	}

	public void setPostage(double postage) {
		this.postage = postage;
	}

	public String getOrderImg() {
		return orderImg;
	}

	public void setOrderImg(String orderImg) {
		this.orderImg = orderImg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Postage note appended to the adapter's total line: postage 10 gives "(含邮费:￥10.0)", and zero
	 * or negative postage gives "".
	 */
	public String getPostageStr() {
		if (getPostage() > 0) {
			return "(含邮费:￥" + getPostage() + ")";
		}
		return "";
	}
	
	/**
	 * Puts a currency sign before positive amounts, so 25.5 gives "￥25.5". Zero or negative
	 * amounts give an empty string, so no "￥0.0" appears.
	 */
	public CharSequence getMoneyStyleNumber(double money){
		if(money>0){
			return "￥" + money;
		}
		return "";
	}
}
