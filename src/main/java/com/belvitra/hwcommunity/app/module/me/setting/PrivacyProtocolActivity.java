/*
 * Shows the privacy policy page, titled 隐私策略, by loading the bundled asset protocol.html into a
 * WebView. onReload does nothing.
 */
package com.belvitra.hwcommunity.app.module.me.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

public class PrivacyProtocolActivity extends BaseActivity 
{
	private WebView wv_protocol;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_protocol);
		setTitle("隐私策略");
		initView();
	}
	
	private void initView()
	{
		wv_protocol = (WebView) findViewById(R.id.wv_protocol);
		wv_protocol.loadUrl("file:///android_asset/protocol.html");
	}
	
	@Override
	public void onReload() 
	{

	}
}
