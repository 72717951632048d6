/*
 * About screen that shows the app version and, on tap, opens a rating action, a product page or a
 * feature page.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutMeActivity extends BaseActionBarActivity implements View.OnClickListener{
	
	private RelativeLayout evaluate;
	private RelativeLayout product;
	private RelativeLayout function;
	private TextView version_code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_me_activity);
		setTitle("关于考拉社区");
		initView();
		setListener();
		version_code.setText("V "+CommonDeviceUtil.getVersionName());
	}
	
	private void setListener() {
		evaluate.setOnClickListener(this);
		product.setOnClickListener(this);
		function.setOnClickListener(this);
	}

	private void initView() {
		// The views must be found here before setListener attaches click handlers, and onCreate
		// keeps that order.
		evaluate = (RelativeLayout)findViewById(R.id.evaluate);
		product = (RelativeLayout)findViewById(R.id.product);
		function = (RelativeLayout)findViewById(R.id.function);
		version_code =  (TextView)findViewById(R.id.version_code);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each row id maps to one action; the rating row also records a click_grading analytics
		// event before calling UIHepler.Evaluate.
		switch (v.getId()) {
		case R.id.evaluate:
			MobclickAgent.onEvent(this, "click_grading");
			UIHepler.Evaluate(this);
			break;
		case R.id.product://产品介绍
			startActivity(new Intent(this,ProductInfoActivity.class));
			break;
		case R.id.function://功能
			startActivity(new Intent(this,FunctionInfoActivity.class));
			break;
		default:
			break;
		}
	}

}
