/*
 * Holds the detail view of one account-flow record. It has the same flow fields as the list record
 * plus status, data, detail, key and disabled. getBussinessType and getOrderStatus translate
 * numeric codes into display labels and write the label back into the field. Most other getters
 * turn null into "", but status, data, detail and key are returned as stored.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class KaoLaCoinDetailBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String flowDirection;
    private String status;
    private String data;
    private String detail;
    private String key;
    private String accountFlowId;
    private String flowMoney;
    private String bussinessType;
    private String paymentTime;
    private String orderStatus;
    private String orderUser;
    private String orderUserName;
    private String tradeProject;
    private String tradeAccountName;
    private String disabled;


    public String getFlowDirection() {
        return flowDirection == null ? "" : flowDirection;
    }

    public void setFlowDirection(String flowDirection) {
        this.flowDirection = flowDirection;
    }

    public String getStatus() {
        // Returned raw, so null is possible here, unlike flowDirection or disabled.
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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
            // Only codes "1" to "3" are mapped, so "4" and any other code come back unchanged. The
            // mapped label replaces the stored code in the field, so later calls return the label.
            try {
                // 备注：1、充值 2、无底线消费 3、流标返还
                if (bussinessType.equals("1"))
                    bussinessType = "考拉币充值";
                else if (bussinessType.equals("2"))
                    bussinessType = "无底线消费";
                else if (bussinessType.equals("3"))
                    bussinessType = "流标返还";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Not null on this path, because the empty check above returned first.
            return bussinessType;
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
        // A null or empty status returns "" before any code is translated.
        if (CommonCheckUtil.isEmpty(orderStatus))
            return "";
        else {
            // "1" and "2" are replaced by their labels in the field itself, so a second call sees
            // the label and returns it unchanged. Other status codes pass through as they are.
            try {
                if (orderStatus.equals("1"))
                    orderStatus = "已付款";
                else if (orderStatus.equals("2"))
                    orderStatus = "已返还";
            } catch (Exception e) {
                e.printStackTrace();
            }

            return orderStatus == null ? "" : orderStatus;
        }
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderUser() {
        return orderUser == null ? "" : orderUser;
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
        // Unlike the list record, this getter turns a null trade account name into "".
        return tradeAccountName == null ? "" : tradeAccountName;
    }

    public void setTradeAccountName(String tradeAccountName) {
        this.tradeAccountName = tradeAccountName;
    }

    public String getDisabled() {
        // A null value becomes "". The text is passed through as stored, not parsed as a flag.
        return disabled == null ? "" : disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }
}
