/*
 * Sets a WebView with JavaScript enabled as the whole screen, then loads the address carried in
 * the launching intent's action. When the action is null, nothing is loaded and the page stays
 * blank.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 邻里圈中的网页链接：地址由 intent 的 action 传入。
 */
public class MyWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links stay inside this screen.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		if (getIntent().getAction() != null) {
			webView.loadUrl(getIntent().getAction());
		}
	}
}
