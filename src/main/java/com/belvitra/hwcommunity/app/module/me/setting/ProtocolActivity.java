/*
 * Shows the user agreement, titled 用户协议, by loading the bundled asset user_agreement.html into a
 * WebView. onReload does nothing.
 */
package com.belvitra.hwcommunity.app.module.me.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

public class ProtocolActivity extends BaseActivity 
{
	private WebView wv_user_protocol;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		setTitle("用户协议");
		initView();
	}
	
	private void initView()
	{
		wv_user_protocol = (WebView) findViewById(R.id.wv_user_protocol);
		wv_user_protocol.loadUrl("file:///android_asset/user_agreement.html");
	}
	
	@Override
	public void onReload() 
	{

	}
}
