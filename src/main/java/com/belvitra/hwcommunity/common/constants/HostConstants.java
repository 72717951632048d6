/*
 * Holds the server host prefixes that request URLs are built from. Each prefix is read from a
 * string resource through CommonResourceUtil when the class first loads, so resources must be
 * reachable at that point.
 */
package com.belvitra.hwcommunity.common.constants;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;

/**
 * 用于请求的主机地址，主机地址在string种
 */
public class HostConstants {
    /**
     * Not final, so it can be reassigned, but URLs already joined from it elsewhere keep the old
     * value.
     */
    public static String BASE_URL = CommonResourceUtil.getString(R.string.BASE_URL);
    public static final String CENTER_URL = CommonResourceUtil.getString(R.string.CENTER_URL);
    public static String CUTDOWN_HOST = CommonResourceUtil.getString(R.string.CUTDOWN_HOST); // 砍价
    public static String PAY_HOST = CommonResourceUtil.getString(R.string.PAY_HOST); // 支付
    public static String ACCOUNT_HOST = CommonResourceUtil.getString(R.string.ACCOUNT_HOST); // 考拉币
    public static String PROMOT_GAME_HOUST = CommonResourceUtil.getString(R.string.PROMOT_GAME_HOUST); // 活动及游戏
    public static String RENTSALE_HOST = CommonResourceUtil.getString(R.string.RENTSALE_HOST); // 资源:房产出租 出售
    public static final String PARKING_URL = CommonResourceUtil.getString(R.string.PARKING_URL);
}
