/*
 * Pairs whether an address exists with the result of an earlier order submission into one
 * Serializable object. Neither field is defaulted, so callers must null-check addressIsExist
 * before unboxing it as a Boolean.
 */
package com.belvitra.hwcommunity.app.module.groupon.bean;

import java.io.Serializable;

/**
 * Description: 检查是否有地址  + 是否提交过订单
 */
public class GrouponSubmitResult implements Serializable {
    private static final long serialVersionUID = -7154357906458592453L;
    private Boolean addressIsExist;  //是否有地址
    private SubmitResult submitOrderDto;  //是否提交过

    public GrouponSubmitResult() {
    }

    /**
     * Stores both arguments exactly as given, nulls included.
     */
    public GrouponSubmitResult(Boolean addressIsExist, SubmitResult submitOrderDto) {
        this.addressIsExist = addressIsExist;
        this.submitOrderDto = submitOrderDto;
    }

    public Boolean getAddressIsExist() {
        return addressIsExist;
    }

    public void setAddressIsExist(Boolean addressIsExist) {
        this.addressIsExist = addressIsExist;
    }

    public SubmitResult getSubmitOrderDto() {
        return submitOrderDto;
    }

    public void setSubmitOrderDto(SubmitResult submitOrderDto) {
        this.submitOrderDto = submitOrderDto;
    }
}
