/*
 * Serializable record of a self-pickup package: the pickup address, a status and the
 * IGrouponDetailInfo lines it holds. As in IGrouponActivityPackage, a null status reads as -1,
 * while the address and list getters pass null through.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  自提信息
 */
public class IGrouponSelfPackage implements Serializable {
    private static final long serialVersionUID = 2746259534184428291L;
    /** 
     * 自提地址
     */
    private String address;
    /** 
     * 自提状态
     */
    private Integer status;
    /**
     *     商品明细
     */
    private List<IGrouponDetailInfo> selfPackageDetailDtoList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getStatus() {

        // -1 marks an absent status so callers can compare plain ints.
        return status == null ? -1 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<IGrouponDetailInfo> getSelfPackageDetailDtoList() {
        return selfPackageDetailDtoList;
    }

    public void setSelfPackageDetailDtoList(List<IGrouponDetailInfo> selfPackageDetailDtoList) {
        this.selfPackageDetailDtoList = selfPackageDetailDtoList;
    }

}
