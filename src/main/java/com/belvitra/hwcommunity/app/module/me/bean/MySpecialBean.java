/*
 * Holds one coupon entry: list id, owner, coupon number and id, list picture, receive time and
 * valid. Only getCouponNumber and getValid turn null into ""; the other getters return fields as
 * stored, so they can return null.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

public class MySpecialBean extends BaseBean {

    private static final long serialVersionUID = -1527653761472780605L;
    private String couponListId;
    private String owner;
    private String couponNumber;
    private String couponId;
    private String listPic;
    private String receiveTime;
    private String valid;




    public String getCouponListId() { return couponListId;  }

    public void setCouponListId(String couponListId) {
        this.couponListId = couponListId; }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCouponNumber() {
        // Null becomes "" here, so the coupon number is always safe to show as text.
        return couponNumber == null ? "" : couponNumber;
    }

    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;  }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getListPic() {
        // Returned raw, so null is possible if the picture was never set.
        return listPic;
    }

    public void setListPic(String listPic) {
        this.listPic = listPic; }

    public String getReceiveTime() {return receiveTime;}

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getValid() {
        // Null becomes "". The value stays text and is not parsed as a boolean.
        return valid == null ? "" : valid;}

    public void setValid(String valid) {
        this.valid = valid;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
