/*
 * Holds one province record with audit fields (creator, create and modify times, modifier,
 * version), name, quanpin, order and status. Unlike the other beans in this package, it extends
 * BaseObj. Every getter passes its field through CommonCheckUtil.replaceEmptyString with a default
 * of "", while toString prints the raw fields.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class Province_Bean extends BaseObj {
    private static final long serialVersionUID = -2549528364974893649L;
    private String id;
    private String creater;
    private String createTime;
    private String modifier;
    private String modifTime;
    private String version;
    private String provinceName;
    private String provinceQuanpin;
    private String provinceOrder;
    private String provinceStatus;

    public Province_Bean() {
    }

    public String getId() {
        // The empty-value default is "", so an unset id reads as "" rather than null.
        return CommonCheckUtil.replaceEmptyString(id, "");
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getCreater() {
        return CommonCheckUtil.replaceEmptyString(creater, "");
    }


    public void setCreater(String creater) {
        this.creater = creater;
    }


    public String getCreateTime() {
        return CommonCheckUtil.replaceEmptyString(createTime, "");
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getModifier() {
        return CommonCheckUtil.replaceEmptyString(modifier, "");
    }


    public void setModifier(String modifier) {
        this.modifier = modifier;
    }


    public String getModifTime() {
        return CommonCheckUtil.replaceEmptyString(modifTime, "");
    }


    public void setModifTime(String modifTime) {
        this.modifTime = modifTime;
    }


    public String getVersion() {
        return CommonCheckUtil.replaceEmptyString(version, "");
    }


    public void setVersion(String version) {
        this.version = version;
    }


    public String getProvinceName() {
        return CommonCheckUtil.replaceEmptyString(provinceName, "");
    }


    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }


    public String getProvinceQuanpin() {
        return CommonCheckUtil.replaceEmptyString(provinceQuanpin, "");
    }


    public void setProvinceQuanpin(String provinceQuanpin) {
        this.provinceQuanpin = provinceQuanpin;
    }


    public String getProvinceOrder() {
        // provinceOrder is kept as a string, so sorting by it compares text unless the caller
        // parses it first.
        return CommonCheckUtil.replaceEmptyString(provinceOrder, "");
    }


    public void setProvinceOrder(String provinceOrder) {
        this.provinceOrder = provinceOrder;
    }


    public String getProvinceStatus() {
        return CommonCheckUtil.replaceEmptyString(provinceStatus, "");
    }


    public void setProvinceStatus(String provinceStatus) {
        this.provinceStatus = provinceStatus;
    }


    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so unset fields print as
        // "null" instead of "".
        return "Province_Bean [id=" + id + ", creater=" + creater + ", createTime=" + createTime
                + ", modifier=" + modifier + ", modifTime=" + modifTime + ", version=" + version
                + ", provinceName=" + provinceName + ", provinceQuanpin=" + provinceQuanpin
                + ", provinceOrder=" + provinceOrder + ", provinceStatus=" + provinceStatus + "]";
    }

}
