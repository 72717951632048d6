/*
 * Displays the privacy policy page bundled with the app in a WebView titled 隐私策略.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.webkit.WebView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

public class PrivacyProtocolActivity extends BaseActionBarActivity {

	private WebView wv_protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_protocol);
		setTitle("隐私策略");
		initView();
	}

	private void initView() {
		wv_protocol = (WebView) findViewById(R.id.wv_protocol);
		wv_protocol.loadUrl("file:///android_asset/protocol.html");

	}

}
