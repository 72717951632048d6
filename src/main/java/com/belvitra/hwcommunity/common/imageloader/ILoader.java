/*
 * Groups the enums that pick a loading mode, placeholder drawable and corner rounding for image
 * loads.
 */
package com.belvitra.hwcommunity.common.imageloader;

public interface ILoader {

    public enum LOADER_TYPE {
        GENERAL, ROUND,LIST_GENERAL,LIST_ROUND,VIEWPAGER,GRIDVIEW
    }

    public enum DRWABLE {
        SMALL_LOADING_GENERAL, SMALL_LOADING_ROUND,BIG_LOADING_GNERAL,HEADICON
    }

    public enum ROUNDANGLE {
        ZERO, TEN, ALL_ROUND
    }


}
