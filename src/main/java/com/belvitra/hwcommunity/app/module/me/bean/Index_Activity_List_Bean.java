/*
 * Holds one activity list entry: activity text, house details, share settings and money amounts,
 * all stored as strings. Most getters replace an empty value with "" or "0" instead of returning
 * it raw. getShareButtonTxt parses the shared and rest money and turns them into a "¥" label. It
 * uses convert to shorten amounts from 1000 to 99999, and falls back to an empty label whenever
 * sharing should not be offered. equals and hashCode compare only activityId, so two entries with
 * the same activity id count as the same entry in hash-based collections.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;

public class Index_Activity_List_Bean extends BaseBean {

    private static final long serialVersionUID = 4577216073086618238L;
    String activityContent;
    String activityId;
    String activityTitle;
    /**
     * Kept as the raw string. getFreezeTimeShowTxt is static and takes a long, so a caller must
     * parse this value before formatting it.
     */
    String freezeRemainMillis;//冻结时间
    String haiwaiCountry;
    String houseAddress;
    String houseAvgPrice;
    String houseId;
    String houseName;
    String housePic;
    String housePromo;
    private String maxSharedMoney;
    private String millis;
    String restMoney;
    private String restNum;
    String shareContent;
    String shareLinkTitle;
    private String shareMethod;
    String shareState;
    String shareUrl;
    String sharedMoney;
    String totalMoney;
    /**
     * Starts false and changes only through setStarted.
     */
    private boolean started = false;

    public Index_Activity_List_Bean() {
    }

    public String getRestNum() {
        // Default returned for missing, non-numeric, zero or negative counts. For example, "abc"
        // throws inside the try and gives "0", "-3" gives "0", and "5" gives "5".
        String num = "0";

        try {
            if (!CommonCheckUtil.isEmpty(this.restNum)) {
                int num_int = Integer.parseInt(this.restNum);
                // The original string is returned, not the parsed int, so its text is passed
                // through as it was given.
                if (num_int > 0)
                    num = restNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    public void setRestNum(String restNum) {
        this.restNum = restNum;
    }

    /**
     * An empty value becomes "0", so callers can parse the result as a number.
     */
    public String getMaxSharedMoney() {

        return CommonCheckUtil.isEmpty(maxSharedMoney) ? "0" : maxSharedMoney;
    }

    public void setMaxSharedMoney(String maxSharedMoney) {
        this.maxSharedMoney = maxSharedMoney;
    }

    /**
     * Like getMaxSharedMoney, this maps an empty value to "0" rather than "".
     */
    public String getShareMethod() {

        return CommonCheckUtil.isEmpty(shareMethod) ? "0" : shareMethod;
    }

    public void setShareMethod(String shareMethod) {
        this.shareMethod = shareMethod;
    }


    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getMillis() {
        return millis;
    }

    public void setMillis(String millis) {
        this.millis = millis;
    }

    public boolean getStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public String getFreezeRemainMillis() {
        return freezeRemainMillis;
    }

    public void setFreezeRemainMillis(String freezeRemainMillis) {
        this.freezeRemainMillis = freezeRemainMillis;
    }

    /**
     * Formats a duration in milliseconds as hh:mm:ss.
     */
    public static String getFreezeTimeShowTxt(long timelong) {
        String time = "";
        long freezeRemainMillisLong = timelong;
        // Hours are not wrapped at 24. For example, 90061000 ms gives 25 hours, a remainder of
        // 61000 ms, then 1 minute and 1 second, so the result is "25:01:01".
        long hours = freezeRemainMillisLong / (60 * 60 * 1000);
        long minutes = (freezeRemainMillisLong - (60 * 60 * 1000 * hours)) / (60 * 1000);
        long seconds = (freezeRemainMillisLong - (60 * 60 * 1000 * hours) - (minutes * 60 * 1000)) / 1000;

        String startHour = "";
        String startMinute = "";
        String startSecond = "";

        // Pads each part to two digits. Minutes and seconds stay in 0 to 59 because each is taken
        // from what remains after the larger units are subtracted.
        if (hours <= 9 && hours > 0) {
            startHour = "0" + hours;
        } else if (hours == 0) {
            startHour = "00";
        } else if (hours >= 10) {
            startHour = hours + "";
        }

        if (minutes <= 9 && minutes > 0) {
            startMinute = "0" + minutes;
        } else if (minutes == 0) {
            startMinute = "00";
        } else if (minutes >= 10) {
            startMinute = minutes + "";
        }

        if (seconds <= 9 && seconds > 0) {
            startSecond = "0" + seconds;
        } else if (seconds == 0) {
            startSecond = "00";
        } else if (seconds >= 10) {
            startSecond = seconds + "";
        }

        time = startHour + ":" + startMinute + ":" + startSecond;
        return time;
    }

    public String getHaiwaiCountry() {
        return CommonCheckUtil.replaceEmptyString(haiwaiCountry, "");
    }


    public void setHaiwaiCountry(String haiwaiCountry) {
        this.haiwaiCountry = haiwaiCountry;
    }

    public String getActivityId() {
        return CommonCheckUtil.replaceEmptyString(activityId, "");
    }


    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getShareLinkTitle() {
        return CommonCheckUtil.replaceEmptyString(shareLinkTitle, "");
    }


    public void setShareLinkTitle(String shareLinkTitle) {
        this.shareLinkTitle = shareLinkTitle;
    }

    public String getActivityTitle() {
        return CommonCheckUtil.replaceEmptyString(activityTitle, "");
    }


    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getHouseAddress() {
        return CommonCheckUtil.replaceEmptyString(houseAddress, "");
    }


    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getHouseAvgPrice() {
        return CommonCheckUtil.replaceEmptyString(houseAvgPrice, "");
    }


    public void setHouseAvgPrice(String houseAvgPrice) {
        this.houseAvgPrice = houseAvgPrice;
    }

    public String getHouseId() {
        return CommonCheckUtil.replaceEmptyString(houseId, "");
    }


    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return CommonCheckUtil.replaceEmptyString(houseName, "");
    }


    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHousePromo() {
        return CommonCheckUtil.replaceEmptyString(housePromo, "");
    }


    public void setHousePromo(String housePromo) {
        this.housePromo = housePromo;
    }

    public String getRestMoney() {
        return CommonCheckUtil.replaceEmptyString(restMoney, "0");
    }


    public void setRestMoney(String restMoney) {
        this.restMoney = restMoney;
    }

    public String getTotalMoney() {
        return CommonCheckUtil.replaceEmptyString(totalMoney, "0");
    }


    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getShareState() {

        return CommonCheckUtil.isEmpty(shareState) ? "0" : shareState;
    }

    /**
     * Text for the share button: the shared amount when it is positive, does not exceed the rest money
     * and the share state is "1" or unset; otherwise empty.
     */
    public String getShareButtonTxt() {

        double shareMoneyDouble = 0;

        try {
            // getSharedMoney maps an empty value to "0", and a parse failure leaves the amount at
            // 0. Both cases skip the block below and return "".
            shareMoneyDouble = Double.parseDouble(getSharedMoney());
        } catch (NumberFormatException e) {
        }
        double restMoneyDouble = 0;

        String shareBtnTxt = "";
        // Only a positive shared amount can produce a label. Zero or negative amounts give "".
        if (shareMoneyDouble > 0) {

            try {
                restMoneyDouble = Double.parseDouble(getRestMoney());
            } catch (NumberFormatException e) {
            }
            // The shared amount must not exceed the rest money. For example, shared 50 with rest
            // 30 gives -20, so the label stays empty.
            Double distance = restMoneyDouble - shareMoneyDouble;
            if (distance >= 0) {
                // Reads the field directly rather than getShareState. So "1" and null produce a
                // label, while "0", an empty string or any other value leave it empty.
                if (shareState != null && shareState.equals("1")) {

                    if (shareMoneyDouble == 0) {
                        shareBtnTxt = "";
                    } else {
                        String sharedMoneyString = shareMoneyDouble + "";
                        // Amounts from 1000 to 99999 are shortened by convert. For example, 1500.0
                        // becomes "¥1.5千". Other amounts are formatted by
                        // NumberUtil.saveDouleLength with 2 as its first argument.
                        if (shareMoneyDouble >= 1000 && shareMoneyDouble <= 99999) {//如果大于1000
                            sharedMoneyString = convert(shareMoneyDouble);
                            shareBtnTxt = "¥" + sharedMoneyString;
                        } else {
                            shareBtnTxt = "¥" + NumberUtil.saveDouleLength(2, shareMoneyDouble);
                        }
                    }
                } else if (shareState != null && shareState.equals("0")) {


                } else if (shareState == null) {
                    // A null share state formats the amount exactly as state "1" does.
                    if (shareMoneyDouble == 0) {
                        shareBtnTxt = "";
                    } else {
                        String sharedMoneyString = shareMoneyDouble + "";
                        if (shareMoneyDouble >= 1000 && shareMoneyDouble <= 99999) {//如果大于1000
                            sharedMoneyString = convert(shareMoneyDouble);
                            shareBtnTxt = "¥" + sharedMoneyString;
                        } else {
                            shareBtnTxt = "¥" + NumberUtil.saveDouleLength(2, shareMoneyDouble);
                        }
                    }
                }
            }
        }

        return shareBtnTxt;
    }


    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public String getSharedMoney() {
        return CommonCheckUtil.replaceEmptyString(sharedMoney, "0");
    }


    public void setSharedMoney(String sharedMoney) {
        this.sharedMoney = sharedMoney;
    }

    public String getShareContent() {
        return CommonCheckUtil.replaceEmptyString(shareContent, "");
    }


    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return CommonCheckUtil.replaceEmptyString(shareUrl, "");
    }


    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getHousePic() {
        return CommonCheckUtil.replaceEmptyString(housePic, "");
    }


    public void setHousePic(String housePic) {
        this.housePic = housePic;
    }

    public String getActivityContent() {
        return CommonCheckUtil.replaceEmptyString(activityContent, "");
    }


    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    /**
     * Abbreviates an amount of four or five digits to its first one or two digits with a 千/万 unit.
     */
    public String convert(Double strMoney) {
        // Works on the text of the Double, such as "12345.0", and takes its first two characters.
        // The unit is 千 for four digits and 万 for five.
        String endMoney = strMoney + "";
        String Money = strMoney + "";
        // The second digit is truncated, not rounded. For example, 1999.0 gives "1.9千", and 3000.0
        // gives "3千" because a zero second digit is dropped. Values outside 1000 to 99999 are
        // returned unchanged as their Double text.
        if (strMoney >= 1000 && strMoney <= 9999) {
            if (Integer.parseInt(Money.charAt(0) + "") > 0) {
                if (Integer.parseInt(Money.charAt(1) + "") > 0) {
                    endMoney = Money.charAt(0) + "." + Money.charAt(1) + "千";
                } else {
                    endMoney = Money.charAt(0) + "千";
                }
            } else {
                endMoney = "";
            }
        } else if (strMoney >= 10000 && strMoney <= 99999) {
            if (Integer.parseInt(Money.charAt(0) + "") > 0) {
                if (Integer.parseInt(Money.charAt(1) + "") > 0) {
                    endMoney = Money.charAt(0) + "." + Money.charAt(1) + "万";
                } else {
                    endMoney = Money.charAt(0) + "万";
                }
            } else {
                endMoney = "";
            }
        }
        return endMoney;
    }

    /**
     * Uses only activityId, matching equals, so entries that are equal always share a hash code. A
     * null id hashes to 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((activityId == null) ? 0 : activityId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Identity is activityId alone. Two null ids count as equal, and all other fields are
        // ignored.
        Index_Activity_List_Bean other = (Index_Activity_List_Bean) obj;
        if (activityId == null) {
            if (other.activityId != null)
                return false;
        } else if (!activityId.equals(other.activityId))
            return false;
        return true;
    }
}
