/*
 * Holds one account-flow record of a coin balance: direction, amount, business type, payment time,
 * order data and trade names, all as strings. Most getters turn null into "", but getOrderStatus,
 * getOrderUser and getTradeAccountName return the stored value as it is. getBussinessType
 * translates numeric type codes into display labels.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class KaoLaCoinBean extends BaseBean {

    private static final long serialVersionUID = -4308525623035888012L;

    private String flowDirection;
    private String accountFlowId;
    private String flowMoney;
    private String bussinessType;
    private String paymentTime;
    private String orderStatus;
    private String orderUser;
    private String orderUserName;
    private String tradeProject;

    private String tradeAccountName;

    public String getFlowDirection() {
        return flowDirection == null ? "" : flowDirection;
    }

    public void setFlowDirection(String flowDirection) {
        this.flowDirection = flowDirection;
    }

    public String getAccountFlowId() {
        return accountFlowId == null ? "" : accountFlowId;
    }

    public void setAccountFlowId(String accountFlowId) {
        this.accountFlowId = accountFlowId;
    }

    public String getFlowMoney() {
        return flowMoney == null ? "" : flowMoney;
    }

    public void setFlowMoney(String flowMoney) {
        this.flowMoney = flowMoney;
    }

    public String getBussinessType() {
        // A null or empty type returns "" before any code is translated.
        if (CommonCheckUtil.isEmpty(bussinessType))
            return "";
        else {
            // Codes "1" to "4" are replaced by their labels in the field itself. After the first
            // call the field holds the label, and the same label is returned on every later call.
            // Any other code is returned unchanged.
            try {
                // 备注：1、充值 2、无底线消费 3、流标返还 4、推广佣金
                if (bussinessType.equals("1"))
                    bussinessType = "考拉币充值";
                else if (bussinessType.equals("2"))
                    bussinessType = "无底线消费";
                else if (bussinessType.equals("3"))
                    bussinessType = "流标返还";
                else if (bussinessType.equals("4"))
                    bussinessType = "推广佣金";
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Already non-null on this path; the null check only guards the return.
            return bussinessType == null ? "" : bussinessType;
        }
    }

    public void setBussinessType(String bussinessType) {
        this.bussinessType = bussinessType;
    }

    public String getPaymentTime() {
        return paymentTime == null ? "" : paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getOrderStatus() {
        // Unlike most getters here, this returns null when the status was never set.
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderUser() {
        return orderUser;
    }

    public void setOrderUser(String orderUser) {
        this.orderUser = orderUser;
    }

    public String getOrderUserName() {
        return orderUserName == null ? "" : orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public String getTradeProject() {
        return tradeProject == null ? "" : tradeProject;
    }

    public void setTradeProject(String tradeProject) {
        this.tradeProject = tradeProject;
    }

    public String getTradeAccountName() {
        return tradeAccountName;
    }

    public void setTradeAccountName(String tradeAccountName) {
        this.tradeAccountName = tradeAccountName;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
