/*
 * Serializable holder for one package: an address, a status and a list of IGrouponDetailInfo
 * lines, filled through setters and read through getters. Only the status getter substitutes a
 * value: a null status reads as -1, so callers can switch on it without a null check.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import java.io.Serializable;
import java.util.List;

public class IGrouponActivityPackage implements Serializable {
    private static final long serialVersionUID = 2134088992500273022L;
    /**
     *     收货地址
     */
    private String address;
    /**
     *     集合状态
     */
    private Integer status;
    /**
     *     商品明细
     */
    private List<IGrouponDetailInfo> activityPackageDetailDtoList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getStatus() {
        return status == null ? -1 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns null when no list was set, so callers must check before iterating.
     */
    public List<IGrouponDetailInfo> getActivityPackageDetailDtoList() {
        return activityPackageDetailDtoList;
    }

    public void setActivityPackageDetailDtoList(List<IGrouponDetailInfo> activityPackageDetailDtoList) {
        this.activityPackageDetailDtoList = activityPackageDetailDtoList;
    }

}
