/*
 * Carries the outcome of submitting an order: its id, a numeric result code, a message, a
 * freight-type code and a list of CheckOrder entries. The success and failure checks both go
 * through one private comparison against submitResult.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 提交订单返回结果
 */
public class SubmitResult implements Serializable{
    private static final long serialVersionUID = -8130187650997667248L;
    private String orderId; //订单Id
    private Integer submitResult; //  1-提交成功 0-提交失败
    private String submitMsg; //提交信息
    private String freightType;//0-立即免邮 1-购满实际数量免邮 2-购满金额免邮 3-购满实际数量收邮 4-购满金额收邮
    private List<CheckOrder> orderList;
    public String getOrderId() {
        return orderId;
    }
    public String getOrderIdStr() {
        // Returns "" in place of any orderId that CommonCheckUtil.isEmpty flags; otherwise it
        // returns the id unchanged.
        return CommonCheckUtil.isEmpty(orderId)? "" : orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public Integer getSubmitResult() {
        return submitResult;
    }
    public void setSubmitResult(Integer submitResult) {
        this.submitResult = submitResult;
    }
    public String getSubmitMsg() {
        return submitMsg;
    }
    public void setSubmitMsg(String submitMsg) {
        this.submitMsg = submitMsg;
    }
    public String getFreightType() {
        return freightType;
    }
    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }
    public List<CheckOrder> getOrderList() {
        return orderList;
    }
    public void setOrderList(List<CheckOrder> orderList) {
        this.orderList = orderList;
    }
    public boolean isSubmitResultSuccesss(){
        return isSubmitResult(1);
    }
    public boolean isSubmitResultError(){
        return isSubmitResult(0);
    }
    private boolean isSubmitResult(Integer submitResultTemp){
        // Integer.equals compares values, so boxed codes from different sources still match. A
        // null submitResult makes both isSubmitResultSuccesss and isSubmitResultError false. A
        // code such as 2 also fails both checks: only 1 is success and only 0 is failure.
        return submitResult!=null && submitResultTemp.equals(submitResult);
    }
}
