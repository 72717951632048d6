/*
 * Holds one game entry for a list: name, icon key, activation and consumption counts, status and
 * commission figures, all stored as the strings received. Most getters hand back the raw field.
 * The RMB and KLB commission getters instead rewrite their stored text into a fixed number format
 * and save it back, so the field keeps the formatted value after the first read. The isEnd flag
 * starts false and changes only through its setter.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PromotGameHistoryListBean extends BaseObj {

    /**
     * 已隐藏游戏/参加过游戏 类
     */

    private static final long serialVersionUID = -7506523064346105125L;

    private String gameId;

    private String gameName;

    private String iconMongodbKey;

    private String activateCount;

    private String consumeCount;

    private String status;

    private String commissionRMB;

    private String commissionKLB;

    private String commissionCurrency;

    private String commissionAmount;

    private String totalCount;

    /**
     * Defaults to false until a caller marks the entry with setEnd.
     */
    private boolean isEnd = false;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIconMongodbKey() {
        return iconMongodbKey;
    }

    public void setIconMongodbKey(String iconMongodbKey) {
        this.iconMongodbKey = iconMongodbKey;
    }

    public String getActivateCount() {
        return activateCount;
    }

    public void setActivateCount(String activateCount) {
        this.activateCount = activateCount;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public void setConsumeCount(String consumeCount) {
        this.consumeCount = consumeCount;
    }

    /**
     * Overrides BaseObj's status accessors so that this bean's own status field is read and
     * written.
     */
    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommissionRMB() {
        // Empty input is stored and returned as "0.00". Any other value must parse as a double, or
        // a NumberFormatException is thrown.
        if (CommonCheckUtil.isEmpty(commissionRMB)) {
            commissionRMB = "0.00";
        } else {
            // Locale.US fixes the decimal separator to a period whatever the device locale is, so
            // "3.5" becomes "3.50" and "7" becomes "7.00". The result overwrites the field, and
            // reformatting it again gives the same text.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            commissionRMB = df.format(Double.parseDouble(commissionRMB));
        }
        return commissionRMB;
    }

    public void setCommissionRMB(String commissionRMB) {
        this.commissionRMB = commissionRMB;
    }

    public String getCommissionKLB() {
        // Empty input becomes "0". Otherwise the value is parsed as a double and rounded to a
        // whole number with DecimalFormat's default half-even rounding, so "2.5" gives "2" and
        // "3.5" gives "4". The result replaces the stored field.
        if (CommonCheckUtil.isEmpty(commissionKLB)) {
            commissionKLB = "0";
        } else {
            DecimalFormat df = new DecimalFormat("0");
            commissionKLB = df.format(Double.parseDouble(commissionKLB));
        }
        return commissionKLB;
    }

    public void setCommissionKLB(String commissionKLB) {
        this.commissionKLB = commissionKLB;
    }

    public String getCommissionCurrency() {
        return commissionCurrency;
    }

    public void setCommissionCurrency(String commissionCurrency) {
        this.commissionCurrency = commissionCurrency;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
