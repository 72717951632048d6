package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * 描述	:商家详情实体
 */
public class ShopDetailObj {
}
