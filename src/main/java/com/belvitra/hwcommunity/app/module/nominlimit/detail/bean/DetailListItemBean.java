/*
 * One row of a product's bid history: the same standing rules as the bid response, plus a price
 * string with a ￥ prefix and a ready-made description of how the bid ranks.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class DetailListItemBean extends BaseBean {

    private static final long serialVersionUID = 8364938986472535918L;
    private String productId;
    private String cutPrice;
    private long createTime;
    private String samePriceTimes;// 同价
    private String isLowest;// 是否为最低唯一价
    private int uniqueLowerTimes;// 低于此出价的   唯一价  的个数

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCutPrice() {
        // "12.5" becomes "￥12.5"; a missing price gives "" with no symbol.
        return CommonCheckUtil.isEmpty(cutPrice) ? "" : "￥"+cutPrice ;
    }

    public void setCutPrice(String cutPrice) {
        this.cutPrice = cutPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw same-price count text, or "" when missing.
     */
    public String getSamePricePrice() {
        return CommonCheckUtil.isEmpty(samePriceTimes) ? "" : samePriceTimes;
    }
    public int getSamePriceTimesInt() {
        int samePriceCountInt = -1;
        try {
            samePriceCountInt = Integer.parseInt(samePriceTimes);
        } catch (Exception e) {
        }
        return samePriceCountInt;
    }
    public void setSamePriceTimes(String samePriceTimes) {
        this.samePriceTimes = samePriceTimes;
    }

    public String getIsLowest() {
        // A missing flag reads as "-1".
        return CommonCheckUtil.isEmpty(isLowest) ? "-1" : isLowest;
    }

    public void setIsLowest(String isLowest) {
        this.isLowest = isLowest;
    }

    public int getUniqueLowerTimes() {
        return uniqueLowerTimes;
    }

    public void setUniqueLowerTimes(int uniqueLowerTimes) {
        this.uniqueLowerTimes = uniqueLowerTimes;
    }

    public boolean isLowestUnique(){
        return getUniqueLowerTimes() == 0 && getSamePriceTimesInt()==1;
    }
    public boolean isUniqueNotLowest(){
        return getSamePriceTimesInt()== 1 && !isLowestUnique();
    }
    public boolean isNotUnique(){
        return getSamePriceTimesInt()!= 1;
    }

    /**
     * The three checks do not overlap, so the first match decides, e.g. samePriceTimes "3" gives
     * "有3个相同出价".
     */
    public String getDescription(){
        if (isLowestUnique()) {
            return "你是最低唯一价";
        }
        if (isUniqueNotLowest()) {
            return "有"+getUniqueLowerTimes() + "个更低唯一价";
        }
        if (isNotUnique()) {
            // An unparseable count also lands here and is shown as it stands, e.g. "x" gives
            // "有x个相同出价".
            return "有"+ getSamePricePrice() + "个相同出价";
        }
        return "";
    }
}
