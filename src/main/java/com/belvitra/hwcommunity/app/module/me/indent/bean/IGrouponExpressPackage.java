/*
 * Serializable record of one courier package: its id, image, tracking number, item count, and a
 * name, phone and address. Only the id has null handling: getPackageId returns 0 and
 * getPackageIdStr returns an empty string when it is missing. Every other getter returns the raw
 * field, which may be null.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import java.io.Serializable;

/**
 *  快递信息
 */
public class IGrouponExpressPackage implements Serializable {
    private static final long serialVersionUID = 9037865606823841001L;
    /** 标志*/
    private Long packageId;
    /** 图片*/
    private String orderImg;
    /** 快递单号*/
    private String deliveryNum;
    /** 包裹件数*/
    private Integer goodsCount;
    /** 送货人姓名*/
    private String name;
    /** 送货人电话*/
    private String mobile;
    /** 送货人地址*/
    private String address;

    public Long getPackageId() {

        // The int 0 is widened to a Long of 0 when no id is set; getPackageIdStr instead
        // distinguishes a missing id with an empty string.
        return packageId == null ? 0 : packageId;
    }

    public String getPackageIdStr() {

        return packageId == null ? "" : packageId.toString();
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getOrderImg() {
        return orderImg;
    }

    public void setOrderImg(String orderImg) {
        this.orderImg = orderImg;
    }

    public String getDeliveryNum() {
        return deliveryNum;
    }

    public void setDeliveryNum(String deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    public Integer getGoodsCount() {
        // Returns null when no count was set, and unboxing that into an int throws
        // NullPointerException.
        return goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
