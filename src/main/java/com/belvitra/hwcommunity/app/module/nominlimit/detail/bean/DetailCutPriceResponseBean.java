/*
 * Holds the result of a submitted bid, with its price and time, how many bidders chose the same
 * price and how many unique prices lie below it, and derives the bid's standing from those counts.
 * Most string getters turn null or empty values into defaults so callers can show them directly.
 * For any state exactly one of isLowestUnique, isUniqueNotLowest and isNotUnique is true.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class DetailCutPriceResponseBean  extends BaseBean{

    private static final long serialVersionUID = 2802606103629144561L;
    private String productId;
    private String cutPrice;
    private long createTime;
    private String samePriceTimes;// 这是几人出同价
    private String isLowest;// 是否为最低唯一价
    private int uniqueLowerTimes;// 低于此出价的   唯一价  的个数

    private String award;
    private String bonus;// 抽奖券
    private String kaolabonus;// 抽奖券

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCutPrice() {
        return CommonCheckUtil.isEmpty(cutPrice) ? "" : cutPrice ;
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

    public String getSamePriceTimes() {
        return CommonCheckUtil.isEmpty(samePriceTimes) ? "" : samePriceTimes;
    }

    public void setSamePriceTimes(String samePriceTimes) {
        this.samePriceTimes = samePriceTimes;
    }

    /**
     * "3" gives 3; a null or unparseable value gives -1, which counts as not unique.
     */
    public int getSamePriceTimesInt() {
        int samePriceCountInt = -1;
        try {
            samePriceCountInt = Integer.parseInt(samePriceTimes);
        } catch (Exception e) {
        }
        return samePriceCountInt;
    }

    public String getIsLowest() {
        return isLowest;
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

    /**
     * Example: uniqueLowerTimes 0 with samePriceTimes "1" is the lowest unique bid; "1" with 2
     * lower unique prices is unique but not lowest.
     */
    public boolean isLowestUnique(){
        return getUniqueLowerTimes() == 0 && getSamePriceTimesInt()==1;
    }
    public boolean isUniqueNotLowest(){
        return getSamePriceTimesInt()== 1 && !isLowestUnique();
    }
    public boolean isNotUnique(){
        return getSamePriceTimesInt()!= 1;
    }

    public String getAward() {
        // A missing award reads as "false"; otherwise the value is trimmed.
        return CommonCheckUtil.isEmpty(award) ? "false" : CommonCheckUtil.trim(award);
    }
    public boolean getAwardBoolean() {
        // Only the trimmed text "true" gives true; "TRUE" or "yes" give false.
        return !"false".equals(getAward()) && "true".equals(getAward());
    }
    public void setAward(String award) {
        this.award = award;
    }

    public String getKaolabonus() {
        return CommonCheckUtil.isEmpty(kaolabonus) ? "" : kaolabonus ;
    }

    public void setKaolabonus(String kaolabonus) {
        this.kaolabonus = kaolabonus;
    }

    public String getBonus() {
        // Unlike getKaolabonus, this returns the raw value, which may be null.
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
}
