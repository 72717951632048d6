/*
 * Serializable record of one neighbourhood delivery package, with an id, an image, an item count
 * and a status. Its getters default missing values: the id becomes 0 or an empty string, the count
 * becomes 0 and the status becomes -1. getOrderImgStr turns an empty image into an empty string,
 * while getGoodsImg returns the raw field.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

/**
 *     小区配送信息
 */
public class IGrouponVillageSendPackage implements Serializable {
    private static final long serialVersionUID = -9193940262972289485L;
    /** 标志*/
    private Long packageId;
    /** 小区配送图片*/
    private String goodsImg;
    /** 物品件数*/
    private Integer goodsCount;
    /** 状态*/
    private Integer status;

    public Long getPackageId() {
        return packageId == null ? 0 : packageId;
    }

    public String getPackageIdStr() {
        return packageId == null ? "" : packageId.toString();
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getOrderImgStr() {
        // Reads goodsImg; any value CommonCheckUtil.isEmpty flags becomes an empty string.
        return CommonCheckUtil.isEmpty(goodsImg) ? "" : goodsImg;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public Integer getStatus() {
        return status == null ? -1 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getGoodsCount() {
        return goodsCount == null ? 0 : goodsCount;
    }

    public void setGoodsCount(Integer goodsCount) {
        this.goodsCount = goodsCount;
    }

}
