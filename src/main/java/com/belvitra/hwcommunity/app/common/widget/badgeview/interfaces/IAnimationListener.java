package com.belvitra.hwcommunity.app.common.widget.badgeview.interfaces;

/** 动画接口回调 */
public interface IAnimationListener {
    /** 动画结束 */
    void onAnimationEnd();
}
