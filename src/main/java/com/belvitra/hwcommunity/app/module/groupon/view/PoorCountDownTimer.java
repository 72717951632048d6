/*
 * Abstract countdown that ticks every 1000 ms and turns each remaining time into a text label,
 * which it passes to onResultTimeStr. Subclasses, such as the anonymous one in GrouponItemView,
 * supply onResultTimeStr and onFinish.
 */
package com.belvitra.hwcommunity.app.module.groupon.view;

import android.os.CountDownTimer;

import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

/**
 * 
 * 倒计时组件
 */
public abstract class PoorCountDownTimer extends CountDownTimer {

    private static final long defalutTime = 1000;

    public PoorCountDownTimer(final long millisInFuture) {
        super(millisInFuture, defalutTime);
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Each count is taken from what remains after the counts before it, using CommonTimeUtil's
        // nd, nh, nm and ns in that order.
        long day = millisUntilFinished / CommonTimeUtil.nd;
        long hour = (millisUntilFinished % CommonTimeUtil.nd) / CommonTimeUtil.nh;
        long min = (millisUntilFinished % CommonTimeUtil.nd % CommonTimeUtil.nh) / CommonTimeUtil.nm;
        long sec = (millisUntilFinished % CommonTimeUtil.nd % CommonTimeUtil.nh % CommonTimeUtil.nm) / CommonTimeUtil.ns;
        String timeStr = "剩余";
        // With a non-zero day count, hours and minutes are zero-padded to two digits and seconds
        // are left out. Otherwise all three are padded; for example, hour 5, min 7 and sec 30 give
        // 05小时07分30秒 after the prefix.
        if (day != 0) {
            timeStr += day + "天";
            if (hour < 10) {
                timeStr += "0" + hour + "小时";
            } else {
                timeStr += hour + "小时";
            }
            if (min < 10) {
                timeStr += "0" + min + "分";
            } else {
                timeStr += min + "分";
            }
        } else {
            if (hour > 9) {
                timeStr += hour + "小时";
            } else {
                timeStr += "0" + hour + "小时";
            }
            if (min > 9) {
                timeStr += min + "分";
            } else {
                timeStr += "0" + min + "分";
            }
            if (sec > 9) {
                timeStr += sec + "秒";
            } else {
                timeStr += "0" + sec + "秒";
            }
        }
        this.onResultTimeStr(timeStr);
    }

    /**
     * 
     * onResultTimeStr 回调方法获取时间
     */
    public abstract void onResultTimeStr(String timeStr);
}
