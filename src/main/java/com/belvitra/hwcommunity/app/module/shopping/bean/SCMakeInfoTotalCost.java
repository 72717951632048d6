/*
 * Order totals as nullable Doubles: the grand total, the order amount and the postage, plus a
 * display form of the grand total.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;

public class SCMakeInfoTotalCost implements Serializable {

    private static final long serialVersionUID = -2425447215879421544L;
    private Double totalCost;
    private Double totalOrderAmount;
    private Double totalPostage;

    public Double getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(Double totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public Double getTotalPostage() {
        return totalPostage;
    }

    public void setTotalPostage(Double totalPostage) {
        this.totalPostage = totalPostage;
    }

    public Double getTotalCost() {
        return totalCost;
    }
    
    /**
     * A null total is written back as 0.0, so later getTotalCost calls return 0.0. The result is a
     * yen sign and a space followed by Double.toString, e.g. 12.5 gives "¥ 12.5".
     */
    public String getTotalCostStr() {
        if (totalCost == null){
            totalCost = 0.0;
        }
        return "¥ "+totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }
}
