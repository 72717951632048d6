/*
 * Serializable summary of one order in a list, covering the group-buy, service and mall order
 * types that its own comments label 0, 1 and 2. Numeric getters default missing values: -1 for the
 * type and status codes, and 0 for amounts and counts. The display helpers build on these getters.
 * getTitle and getContentStr switch on getOrderType, and for type 1 getServiceContent formats the
 * visit date plus a time-of-day label taken from currentTimeStrs. isCartStr adds an item-count
 * suffix for cart orders. Any other type yields empty strings.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;

/**
 * 
 * 订单基本页面信息
 */
public class Indent implements Serializable {
    private static final long serialVersionUID = -2806542901602680948L;
    /** 
     * 标志
     */
    private Long id;
    /** 
     * 订单编号
     */
    private Long orderId;
    /**
     * 订单类型
     */
    private Integer orderType;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 购买数量
     */
    private Integer goodsCount;
    /**
     * 产品价格
     */
    private Double goodsPrice;
    /**
     *     订单金额
     */
    private Double orderAmount;
    /**
     * 退款金额
     */
    private Double returnMoney;
    /**
     * 图片地址
     */
    private String img;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 订单状态名称
     */
    private String orderStatusName;
    /**
     * 上门服务时间
     */
    private Long serviceTime;
    /**
     * 上门服务时间段:
     * 0:全天
     * 1:上午
     * 2:下午
     * 3:晚上
     */
    private Integer serviceTimeSection;
    /**
     * 物品数量
     */
    private Integer waitSendCount;
    /**
     * 数据类型
     */
    private Integer orderSonType;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 团购图片地址
     */
    private String groupImage;
    /**
     * 订单邮费
     */
    private Double postage;
    /**
     * 服务状态
     */
    private Integer sendStatus;
    /**
     * 时间段显示字符串
     */
    private String[] currentTimeStrs = new String[] {"全天", "上午", "下午", "晚上"};
    /**
     * 是否是购物车   0否   1是
     */
    private Integer isCart;

    public Integer getIsCart() {
        return isCart;
    }

    public void setIsCart(Integer isCart) {
        this.isCart = isCart;
    }

    public Integer getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(Integer waitSendCount) {
        this.waitSendCount = waitSendCount;
    }

    public Double getPostage() {
        return postage;
    }

    public void setPostage(Double postage) {
        this.postage = postage;
    }

    public String getGroupImage() {

        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public Integer getOrderSonType() {

        return orderSonType;
    }

    public void setOrderSonType(Integer orderSonType) {
        this.orderSonType = orderSonType;
    }

    public Long getUserId() {

        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String[] getCurrentTimeStrs() {

        // Returns the live array. Changing its entries, or replacing it through
        // setCurrentTimeStrs, changes the labels that getTimeSection picks by serviceTimeSection
        // index.
        return currentTimeStrs;
    }

    public void setCurrentTimeStrs(String[] currentTimeStrs) {
        this.currentTimeStrs = currentTimeStrs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderIdStr() {
        // A null order number gives an empty string, so list text never shows null.
        return orderId == null ? "" : orderId.toString();
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取订单元类型,类型为-1表示数据有异常
     */
    public Integer getOrderType() {
        // getTitle and getContentStr both switch on this value, so -1 falls to their default
        // branches and yields empty strings.
        return orderType == null ? -1 : orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getGoodsCount() {
        // Read by getContentStr and isCartStr, so a missing count prints as 0.
        return goodsCount == null ? 0 : goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public Double getGoodsPrice() {
        // The int 0 is promoted to a double, so a missing price prints as 0.0 in getContentStr.
        return goodsPrice == null ? 0 : goodsPrice;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Double getOrderAmount() {
        // Missing order and refund amounts likewise read as 0.0 rather than null.
        return orderAmount == null ? 0 : orderAmount;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Double getReturnMoney() {
        return returnMoney == null ? 0 : returnMoney;
    }

    public void setReturnMoney(Double returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Integer getOrderStatus() {
        // -1 marks a missing status code; the display text is held separately in orderStatusName.
        return orderStatus == null ? -1 : orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getSendStatus() {

        return sendStatus == null ? -1 : sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Long getServiceTime() {
        // Raw value that getServiceContent passes to CommonTimeUtil.format; it can be null.
        return serviceTime;
    }

    /**
     * 上门服务时间描述,时间无效时显示当天日期
     */
    public String getServiceContent() {
        String content = null;
        // Any exception thrown while formatting lands in the catch, which shows today's date
        // without a time-section label.
        try {
            // With a valid time and section 1, the text is the date, a space, then 上午; a null or
            // out-of-range section leaves nothing after the space.
            content =
                "上门时间:"
                    + CommonTimeUtil.format(serviceTime, "yyyy-MM-dd") + " " + getTimeSection();
        }
        catch (Exception e) {
            content = "上门时间:" + CommonTimeUtil.getToday();
        }
        return content;
    }

    public String getContentStr() {
        String content = "";
        // Types 0 and 2 share the price-by-count form, so price 9.9 and count 3 give "¥9.9x3";
        // type 1 shows the visit time instead.
        switch (getOrderType()) {
            case 0:
                //团购
                content = "\u00a5" + getGoodsPrice() + "x" + getGoodsCount();
                break;
            case 1:
                //服务
                content = getServiceContent();
                break;
            case 2:
                //商城
                content = "\u00a5" + getGoodsPrice() + "x" + getGoodsCount();
                break;
            default:
                break;
        }
        return content;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getTitle() {
        String title = "";
        // Maps the same type codes as getContentStr to a title; an unknown or missing type (-1)
        // returns an empty title.
        switch (getOrderType()) {
            case 0:
                //团购
                title = "团购订单";
                break;
            case 1:
                //服务
                title = "服务订单";
                break;
            case 2:
                //商城
                title = "无底线订单";
                break;
            default:
                break;
        }
        return title;
    }

    public void setServiceTime(Long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public Integer getServiceTimeSection() {
        // Defaults to -1 for callers, while getTimeSection reads the raw field.
        return serviceTimeSection == null ? -1 : serviceTimeSection;
    }

    public void setServiceTimeSection(Integer serviceTimeSection) {
        this.serviceTimeSection = serviceTimeSection;
    }

    private String getTimeSection() {
        // Returns a label only for a non-null section below the array length, so 2 gives 下午 while
        // 4 or null gives an empty string.
        return ((serviceTimeSection != null) && (serviceTimeSection < currentTimeStrs.length)) ? currentTimeStrs[serviceTimeSection] : "";
    }

    public boolean isCart() {
        // Only the value 1 counts as a cart order; null, 0 or any other value is false.
        return isCart != null && 1 == isCart;
    }

    public String isCartStr() {
        if (isCart()) {
            // Reads getGoodsCount, so a missing count shows 0. For example, 3 gives "(共3件商品)".
            return "(共" + getGoodsCount() + "件商品)";
        }
        // Non-cart orders get no suffix.
        return "";
    }
}
