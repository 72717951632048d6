/*
 * Holds one house entry in a liked-house list: area, houseFs, id, money, name, picture, price and
 * houseYouhui, all strings. Every getter passes its field through
 * CommonCheckUtil.replaceEmptyString with a default of "", and every setter stores the value
 * unchanged.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class LikeHouseListBean extends BaseBean {

    String houseArea;
    String houseFs;
    String houseId;
    String houseMoney;
    String houseName;
    String housePic;
    String housePrice;
    String houseYouhui;


    /**
     * The empty-value default is "", not "0", including for area, money and price. A caller that
     * parses these must handle "".
     */
    public String getHouseArea() {
        return CommonCheckUtil.replaceEmptyString(houseArea, "");
    }

    public String getHouseMoney() {
        return CommonCheckUtil.replaceEmptyString(houseMoney, "");
    }

    public void setHouseMoney(String houseMoney) {
        this.houseMoney = houseMoney;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseFs() {
        return CommonCheckUtil.replaceEmptyString(houseFs, "");
    }

    public void setHouseFs(String houseFs) {
        this.houseFs = houseFs;
    }

    public String getHouseId() {
        return CommonCheckUtil.replaceEmptyString(houseId, "");
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return CommonCheckUtil.replaceEmptyString(houseName, "");
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHousePic() {
        return CommonCheckUtil.replaceEmptyString(housePic, "");
    }

    public void setHousePic(String housePic) {
        this.housePic = housePic;
    }

    public String getHouseYouhui() {
        return CommonCheckUtil.replaceEmptyString(houseYouhui, "");
    }

    public void setHouseYouhui(String houseYouhui) {
        this.houseYouhui = houseYouhui;
    }

    public String getHousePrice() {
        return CommonCheckUtil.replaceEmptyString(housePrice, "");
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }
}
