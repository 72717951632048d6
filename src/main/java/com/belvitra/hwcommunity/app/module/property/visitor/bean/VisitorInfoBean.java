/*
 * Holds one visitor record from the server, with getters that smooth over missing values for
 * display. Text getters return "" when CommonCheckUtil.isEmpty reports a field empty. The visit,
 * expiry and validity flags fall back to "0", and the relationship getter also hides the "(选填)"
 * placeholder. The date getter trims long values. VisitorController fills these beans by parsing
 * response JSON with CommonFastjsonUtil.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.io.Serializable;

/**
 * 功能 访客信息
 */
public class VisitorInfoBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String visitorName;
    private String relationship;
    private String visitorMobile;
    private String villageName;
    private String visitorDate;
    private Long tvId;
    private String zxing;
    private String isVisit;//是否到访
    private String isPast;//是否过期
    private String isValid;//是否失效
    private String SixConunt;// "sixConunt":"验证码",
    private Integer dateCount;
    private String buttonStatus;
    private String visitorCount;//访客数量


    public String getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(String visitorCount) {
        this.visitorCount = visitorCount;
    }

    public String getButtonStatus() {
        // Callers receive "" rather than whatever empty value was stored, so they can compare or
        // display the status directly.
        if (CommonCheckUtil.isEmpty(buttonStatus)) {
            return "";
        } else {
            return buttonStatus;
        }
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getSixConunt() {
        // An empty verification code is returned as "", so it can be shown as is.
        if (CommonCheckUtil.isEmpty(SixConunt)) {
            return "";
        } else {

            return SixConunt;
        }
    }

    public void setSixConunt(String sixConunt) {
        SixConunt = sixConunt;
    }

    public String getVisitorMobile() {
        return visitorMobile;
    }

    public void setVisitorMobile(String visitorMobile) {
        this.visitorMobile = visitorMobile;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getVisitorDate() {
        if (CommonCheckUtil.isEmpty(visitorDate)) {
            return "";
        } else {

            // 去掉末尾的时间部分
            if (visitorDate.length() >= 18) {
                // Values of 18 or more characters lose their last 8; for example, a 19-character
                // value keeps its first 11. The trimmed text is written back to the field, so a
                // later call on a value still at least 18 long cuts another 8.
                visitorDate = visitorDate.substring(0, visitorDate.length() - 8);
            }

            return visitorDate;
        }

    }

    public void setVisitorDate(String visitorDate) {
        this.visitorDate = visitorDate;
    }

    public Integer getDateCount() {
        return dateCount;
    }

    public void setDateCount(Integer dateCount) {
        this.dateCount = dateCount;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getZxing() {
        return zxing;
    }

    public void setZxing(String zxing) {
        this.zxing = zxing;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    /**
     * 更换 （选填）为空
     */
    public String getRelationship() {
        // The "(选填)" placeholder is treated the same as an empty value, so it is never returned as
        // a relationship.
        if (CommonCheckUtil.isEmpty(relationship) || "(选填)".equals(relationship)) {
            return "";
        } else {


            return relationship;
        }
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getIsVisit() {
        // An empty flag reads as "0"; getIsPast and getIsValid apply the same default.
        if (CommonCheckUtil.isEmpty(isVisit)){
            return "0";
        }else{
            return isVisit;
        }
    }

    public void setIsVisit(String isVisit) {
        this.isVisit = isVisit;
    }

    public String getIsPast() {
        if (CommonCheckUtil.isEmpty(isPast)){
            return "0";
        }else{
            return isPast;
        }
    }

    public void setIsPast(String isPast) {
        this.isPast = isPast;
    }

    public String getIsValid() {
        if (CommonCheckUtil.isEmpty(isValid)){
            return "0";
        }else{
            return isValid;
        }

    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public Long getTvId() {
        return tvId;
    }

    public void setTvId(Long tvId) {
        this.tvId = tvId;
    }
}
