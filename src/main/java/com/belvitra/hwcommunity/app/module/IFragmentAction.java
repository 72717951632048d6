package com.belvitra.hwcommunity.app.module;

/**
 * Fragment通用接口
 */
public interface IFragmentAction {

    /**
     * 是否已经登录
     */
    boolean isLogin();

}
