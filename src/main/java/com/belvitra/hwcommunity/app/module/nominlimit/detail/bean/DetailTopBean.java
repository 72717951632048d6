/*
 * Carries the header data of a product detail page: name, status, remaining time, prices, fee
 * settings, join and share counts, images, reminder flag and share link. Getters substitute
 * defaults for missing values: -1 for null counts and fee type, 0 for a null or -1 status, zero
 * for a missing lowest price. Money is formatted with DecimalFormat, and a static helper turns a
 * millisecond duration into a day, hour, minute and second countdown string.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DetailTopBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String productName;
    private String productDescribe;
    private Integer productStatus;// 为空或-1时按0处理
    private long remainMS;
    private long realRemainMs;// 没有绝对值的剩余时间
    private BigDecimal marketPrice;
    private BigDecimal lowestPrice;//最低限价；
    private String service;
    private String poundage;
    private Integer poundageType;
    private Integer joinCount;
    private Integer shareCount;
    private String bigImg;
    private String smallImg;
    private String remark;
    private boolean hasSetAlarm;//是否设置提醒
    private String shareUrl;//分享链接

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescribe() {
        return CommonCheckUtil.isEmpty(productDescribe) ? "" : productDescribe;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public Integer getProductStatus() {
        // Null and -1 both read as 0; any other status passes through unchanged.
        return productStatus == null || productStatus == -1 ? 0 : productStatus;
    }

    public void setProductStatus(Integer productStatus) {
        this.productStatus = productStatus;
    }

    public long getRemainMS() {
        // The sign is dropped here; realRemainMs keeps it.
        return Math.abs(remainMS);
    }

    public void setRemainMS(long remainMS) {
        this.remainMS = remainMS;
    }

    public String getMarketPrice() {
        // DecimalFormat rounds half-even by default, so 2.345 shows as "￥2.35" only if stored as
        // more than 2.345; exactly 2.345 gives "￥2.34".
        return marketPrice == null ? "暂无市场价" : "￥"+save2Decimal(marketPrice);
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPoundage() {
        // Fee type null reads as -1 and gives ""; type 1 shows poundage as a whole number, e.g.
        // "5.6" gives "6"; type 0 shows "按出价金额"; any other type gives "".
        return getPoundageType() == -1 ? "" : getPoundageType() == 1 ? save0Decimal(poundage) : getPoundageType() == 0 ? "按出价金额" : "";
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public Integer getPoundageType() {
        return poundageType == null ? -1 : poundageType;
    }

    public void setPoundageType(Integer poundageType) {
        this.poundageType = poundageType;
    }

    public Integer getJoinCount() {
        return joinCount == null ? -1 : joinCount;
    }

    public void setJoinCount(Integer joinCount) {
        this.joinCount = joinCount;
    }

    public Integer getShareCount() {
        return shareCount == null ? -1 : shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isHasSetAlarm() {
        return hasSetAlarm;
    }

    public void setHasSetAlarm(boolean hasSetAlarm) {
        this.hasSetAlarm = hasSetAlarm;
    }

    public BigDecimal getLowestPrice() {
        // A missing lowest price reads as zero, which makes the hint fall back to the generic
        // prompt.
        return lowestPrice == null ?new BigDecimal(0) : lowestPrice;
    }
    public String getCutPriceHint() {
        BigDecimal decimal = getLowestPrice();
        // Lowest price 10 gives "请输入大于等于10.00"; zero or a negative price gives "喊出你的夺宝价".
        return  decimal.floatValue() >0 ? "请输入大于等于"+save2Decimal(decimal) : "喊出你的夺宝价";
    }

    public  String save2Decimal(BigDecimal decimal){
        DecimalFormat myformat = new DecimalFormat("0.00");
        return myformat.format(decimal);
    }
    public  String save2Decimal(String decimalStr){
        DecimalFormat myformat = new DecimalFormat("0.00");
        BigDecimal decimal = new BigDecimal(0);
        try {
            // Only NumberFormatException is caught, so the string must not be null; unparseable
            // text prints a trace and formats 0 as "0.00".
            decimal = new BigDecimal(decimalStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return myformat.format(decimal);
    }
    public  String save0Decimal(String decimalStr){
        // Rounds half-even to a whole number, e.g. "2.5" gives "2" and "3.5" gives "4";
        // unparseable text gives "0".
        DecimalFormat myformat = new DecimalFormat("0");
        BigDecimal decimal = new BigDecimal(0);
        try {
            decimal = new BigDecimal(decimalStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return myformat.format(decimal);
    }


    public long getRealRemainMs() {
        return realRemainMs;
    }

    public void setRealRemainMs(long realRemainMs) {
        this.realRemainMs = realRemainMs;
    }

    public void setLowestPrice(BigDecimal lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    /**
	 * 获取倒计时显示的文字
	 * */
	public static String getFreezeTimeShowTxtChinese(long timelong) {

		// The sign is dropped, so a negative duration prints the same as a positive one.
		timelong = Math.abs(timelong);

		// 天
		long dayL = timelong / (24 * 60 * 60 * 1000);
		String dayStr = "";
		// The day part appears only when non-zero; hours, minutes and seconds are always padded to
		// two digits, e.g. 90061000 ms gives "1天01时01分01秒".
		if (dayL != 0) {
			dayStr = dayL + "天";
		}

		// 时
		long hoursInt = (timelong % (24 * 60 * 60 * 1000))
				/ (60 * 60 * 1000);
		String hour = hoursInt <= 9 ? "0" + hoursInt : hoursInt + "";
		hour += "时";

		// 分钟
		long minuteslong = (timelong % (60 * 60 * 1000)) / (60 * 1000);
		String minu = minuteslong <= 9 ? "0" + minuteslong : minuteslong + "";
		minu += "分";

		// 秒
		long secondslong = (timelong % (60 * 1000)) / 1000;
		String sec = secondslong <= 9 ? "0" + secondslong : secondslong + "";
		sec += "秒";

		return dayStr + hour + minu + sec;
	}

	


}
