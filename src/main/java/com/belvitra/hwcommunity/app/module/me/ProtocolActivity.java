/*
 * Displays the bundled user agreement HTML in a WebView titled 用户协议.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.webkit.WebView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

public class ProtocolActivity extends BaseActionBarActivity {

	private WebView wv_user_protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		setTitle("用户协议");
		initView();
	}

	private void initView() {
		wv_user_protocol = (WebView) findViewById(R.id.wv_user_protocol);
		// Loaded from the packaged assets, like the privacy page, so it needs no network.
		wv_user_protocol.loadUrl("file:///android_asset/user_agreement.html");
	}
}
