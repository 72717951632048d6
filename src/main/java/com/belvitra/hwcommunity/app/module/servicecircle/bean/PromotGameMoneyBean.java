/*
 * Holds a user's game promotion totals: commission in RMB and in KLB, activation and consumption
 * counts, and a share info page value. Both commission getters normalise their stored text into a
 * number format and write it back into the field. The remaining getters return the raw strings.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PromotGameMoneyBean extends BaseObj {
    private static final long serialVersionUID = 5222645274896628102L;

    private String commissionCountRMB;

    private String commissionCountKLB;

    private String activateCount;

    private String consumeCount;

    private String shareInfoPage;

    public String getCommissionCountRMB() {
        // Empty input becomes "0.00". Otherwise the value is formatted to two decimals with a
        // period separator under Locale.US, so "15" becomes "15.00". The result is saved back to
        // the field, and non-numeric text throws NumberFormatException.
        if (CommonCheckUtil.isEmpty(commissionCountRMB)) {
            commissionCountRMB = "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            commissionCountRMB = df.format(Double.parseDouble(commissionCountRMB));
        }
        return commissionCountRMB;
    }

    public void setCommissionCountRMB(String commissionCountRMB) {
        this.commissionCountRMB = commissionCountRMB;
    }

    /**
     * Empty input becomes "0". Other values are rounded half-even to a whole number, so "9.5"
     * becomes "10" and "8.5" becomes "8". The rounded text replaces the field before it is
     * returned.
     */
    public String getCommissionCountKLB() {
        if (CommonCheckUtil.isEmpty(commissionCountKLB)) {
            commissionCountKLB = "0";
        } else {
            DecimalFormat df = new DecimalFormat("0");
            commissionCountKLB = df.format(Double.parseDouble(commissionCountKLB));
        }

        return commissionCountKLB;
    }

    public void setCommissionCountKLB(String commissionCountKLB) {
        this.commissionCountKLB = commissionCountKLB;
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

    public String getShareInfoPage() {
        return shareInfoPage;
    }

    public void setShareInfoPage(String shareInfoPage) {
        this.shareInfoPage = shareInfoPage;
    }
}
