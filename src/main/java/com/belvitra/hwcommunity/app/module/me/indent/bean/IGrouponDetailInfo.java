/*
 * One product line of a group-buy package, mapped from server data and serializable. Getters for
 * order image, price and count replace missing values with an empty string or zero. getContentStr
 * builds the price-times-quantity label from those defaulted getters, so an absent price or count
 * shows as zero rather than the word null.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

/**
 *  客户端接收服务端返回
 */
public class IGrouponDetailInfo implements Serializable {
    private static final long serialVersionUID = 5029540786047439514L;
    /**
     * 产品id
     */
    private Long goodsId;
    /**
     * 产品图片
     */
    private String goodsImg;
    /**
     * 产品名称
     */
    private String goodsName;
    /**
     * 产品价格
     */
    private Double goodsPrice;
    /**
     * 购买数量
     */
    private Integer goodsCount;
    /**
     * 订单图片
     */
    private String orderImg;

    public String getOrderImg() {
        // Any value that CommonCheckUtil.isEmpty reports as empty comes back as an empty string,
        // so a null image never reaches the caller.
        return CommonCheckUtil.isEmpty(orderImg) ? "" : orderImg;
    }

    public void setOrderImg(String orderImg) {
        this.orderImg = orderImg;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public String getGoodsIdStr() {
        // A null id gives an empty string rather than the text null.
        return goodsId == null ? "" : goodsId.toString();
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Double getGoodsPrice() {
        return goodsPrice == null ? 0 : goodsPrice;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Integer getGoodsCount() {
        return goodsCount == null ? 0 : goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getContentStr() {
        // Uses the defaulted getters, so price 12.5 and count 2 give "¥12.5x2", and with both
        // missing the result is "¥0.0x0" because the int 0 is promoted to a double.
        return "\u00a5" + getGoodsPrice() + "x" + getGoodsCount();
    }
}
