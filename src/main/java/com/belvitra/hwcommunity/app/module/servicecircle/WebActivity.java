package com.belvitra.hwcommunity.app.module.servicecircle;

/**
 * 网页界面, 同 app.common.WebActivity: extras "url"(链接, 无协议时补 http://)和 "name"(标题)
 */
public class WebActivity extends com.belvitra.hwcommunity.app.common.WebActivity {
}
