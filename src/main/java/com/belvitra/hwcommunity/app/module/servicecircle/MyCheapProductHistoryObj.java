/*
 * Holds one bargain record as string fields and is passed between screens as a serializable intent
 * extra. It derives display-ready values from those fields: a two-decimal price and boolean tests
 * on the count fields.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyCheapProductHistoryObj extends BaseObj{

	private static final long serialVersionUID = 1807517774681680819L;
	private String productId,createTime, cutPrice, samePriceTimes;
    private String isLowest;
    private String uniqueLowerTimes;//比当前价格更低的唯一价个数

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCutPrice() {
        // When CommonCheckUtil.isEmpty reports the value empty it becomes "0" (not "0.00").
        // Otherwise it is reformatted with US symbols so the separator is always a dot, e.g.
        // "12.5" becomes "12.50". The result is written back to the field, and non-numeric text
        // makes Double.parseDouble throw NumberFormatException.
        if(CommonCheckUtil.isEmpty(cutPrice)) cutPrice ="0";
        else{
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            cutPrice = df.format(Double.parseDouble(cutPrice));
        }
        return cutPrice;
    }

    public void setCutPrice(String cutPrice) {
        this.cutPrice = cutPrice;
    }

    public String getSamePriceTimes() {
        return samePriceTimes;
    }

    public boolean getSamePriceTimesValueIsSmallOne() {

        // True only for "0" or "1"; null or any other count, e.g. "2", gives false.
        return (samePriceTimes != null && samePriceTimes.equals("1")) || (samePriceTimes != null && samePriceTimes.equals("0"));
    }
    public void setSamePriceTimes(String samePriceTimes) {
        this.samePriceTimes = samePriceTimes;
    }

    public boolean getIsLowest() {
        return isLowest!=null && isLowest.equals("1");
    }

    public void setIsLowest(String isLowest) {
        this.isLowest = isLowest;
    }

    public String getUniqueLowerTimes() {
        return uniqueLowerTimes;
    }

    public boolean getUniqueLowerTimesIsEqualZero() {
        // True only for exactly "0"; null gives false.
        return uniqueLowerTimes != null && uniqueLowerTimes.equals("0");
    }

    public void setUniqueLowerTimes(String uniqueLowerTimes) {
        this.uniqueLowerTimes = uniqueLowerTimes;
    }
}
