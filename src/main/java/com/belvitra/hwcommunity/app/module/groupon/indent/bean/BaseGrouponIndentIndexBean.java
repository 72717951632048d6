package com.belvitra.hwcommunity.app.module.groupon.indent.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 订单列表bean
 */
public class BaseGrouponIndentIndexBean extends BaseServerResp<BaseGrouponIndentIndexContentBean> {
}
