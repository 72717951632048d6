/*
 * Shows the WeChat profile held by WxBiz, its nickname and a rounded head image, and lets the user
 * choose how to link it: bt_new leads to the new-user phone binding screen and bt_old to the
 * screen that binds an existing account.
 */
package com.belvitra.hwcommunity.app.module.login_register.bindMobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.WxBiz;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;

public class AssociateWxActivity extends BaseActivity implements View.OnClickListener {

	private Button bt_new,bt_old;
	private ImageView wx_icon;
	private TextView wx_name;
	private AssociateWxActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_associate);
		setTitle("账号关联");
		// Must be set before initView and setWxImage, which pass it as the Context to WxBiz, the
		// image loader and the Intents.
		instance = this;
		initView();
		setWxImage();
	}

	private void initView() {
		wx_icon = (ImageView) findViewById(R.id.wx_icon);
		wx_name = (TextView) findViewById(R.id.wx_name);
		wx_name.setText(WxBiz.getWx(instance).getNickname());
		bt_new = (Button) findViewById(R.id.bt_new);
		bt_old = (Button) findViewById(R.id.bt_old);
		bt_new.setOnClickListener(this);
		bt_old.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts the new-user binding screen with the Intent action set to "only", the one piece
		// of data this screen passes on.
		case R.id.bt_new:startActivity(new Intent(instance,WXUserBindMobileOneActivity.class).setAction("only"));
			break;
		case R.id.bt_old:startActivity(new Intent(instance,OldUserBindMobileOneActivity.class));
			break;

		default:
			break;
		}
	}

	private void setWxImage() {
		ImageDisplayer mDisplayer = ImageDisplayer.newInstance();
		// Loads the WeChat head image with the ROUND loader type and the small round loading
		// drawable, passing associate_weixin as the final drawable resource argument.
		mDisplayer.load(instance, wx_icon, WxBiz.getWx(instance).getHeadimgurl(),ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN,R.drawable.associate_weixin);
	}
	
	@Override
	public void onReload() {
	}
	
	
}
