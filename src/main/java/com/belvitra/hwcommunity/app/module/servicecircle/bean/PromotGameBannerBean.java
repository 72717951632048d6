/*
 * Holds the list of game promotion banner entries for one response, and its getter never hands
 * back null.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.util.ArrayList;

public class PromotGameBannerBean extends BaseObj {


    /**
     * 游戏推广Banner
     *
     */

    private static final long serialVersionUID = -213961637154514264L;

    private ArrayList<PromotGameBannerListBean> bannerList;

    public ArrayList<PromotGameBannerListBean> getBannerList() {
        // A null or empty field yields a fresh empty list on each call, so items added to that
        // returned list are not kept in the bean.
        if (bannerList != null && bannerList.size() > 0) {
            return bannerList;
        }
        return new ArrayList<PromotGameBannerListBean>();
    }

    public void setBannerList(ArrayList<PromotGameBannerListBean> bannerList) {
        this.bannerList = bannerList;
    }
}
