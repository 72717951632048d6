/*
 * Lets the user set gender as one of three options, each shown as a row with a checkmark image.
 * initView shows the checkmark for the value in the "old_sex" extra. A row click sends the
 * matching code through MeClient and keeps the returned URL. onSuccess routes the response to the
 * handler whose stored URL matches. Each handler moves the checkmark, returns the row's label to
 * the caller, stores the code in the cached user and closes the screen.
 */
package com.belvitra.hwcommunity.app.module.me.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.edit.http.MeClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

public class EditorSexActivity extends BaseActivity implements View.OnClickListener,ITextResponseListener{
	
	private EditorSexActivity mActivity;
	private RelativeLayout rl_man,rl_woman,rl_baomi;
	private TextView tv_man,tv_woman,tv_baomi;
	private ImageView iv_man,iv_woman,iv_baomi;
	
	/**
	 * Hold the label text of the clicked row, returned to the caller on success.
	 */
	private String man = "",woman = "",baomi = "";
	/**
	 * Only the URL of the latest request is non-null; onSuccess uses them to decide which handler
	 * runs.
	 */
	private String setManUrl,setWomanUrl,setBaomiUrl;
	private BaseTextResponserHandle btrh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor_sex);
		setTitle("性别");
		mActivity  = EditorSexActivity.this;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}
	private void initView(){
		String old_sex = getIntent().getStringExtra("old_sex");
		
		rl_man = (RelativeLayout) findViewById(R.id.rl_man);
		rl_woman = (RelativeLayout) findViewById(R.id.rl_woman);
		rl_baomi = (RelativeLayout) findViewById(R.id.rl_baomi);
		tv_man = (TextView) findViewById(R.id.tv_man);
		tv_woman = (TextView) findViewById(R.id.tv_woman);
		tv_baomi = (TextView) findViewById(R.id.tv_baomi);
		iv_man = (ImageView) findViewById(R.id.iv_man);
		iv_woman = (ImageView) findViewById(R.id.iv_woman);
		iv_baomi = (ImageView) findViewById(R.id.iv_baomi);
		setListener();
		// A missing value, an empty one or the text "null" leaves all checkmarks as the layout has
		// them; one literal marks iv_man, another iv_woman, and any other value iv_baomi.
		if (old_sex!=null&&!"".equals(old_sex)&&!"null".equals(old_sex)) {
			if (old_sex.equals("男")) {
				if (iv_man.getVisibility() == View.GONE) {
					iv_man.setVisibility(View.VISIBLE);
				}
			}else if (old_sex.equals("女")) {
				if (iv_woman.getVisibility() == View.GONE) {
					iv_woman.setVisibility(View.VISIBLE);
				}
			}else{
				if (iv_baomi.getVisibility() == View.GONE) {
					iv_baomi.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private void setListener() {
		rl_man.setOnClickListener(this);
		rl_woman.setOnClickListener(this);
		rl_baomi.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Clearing all three first means a late response from an earlier tap matches none of them
		// and is ignored.
		setManUrl = setWomanUrl = setBaomiUrl = null;
		switch (v.getId()) {
		case R.id.rl_man:
			MobclickAgent.onEvent(this,"click_male");
			man = tv_man.getText().toString().trim();
			// The codes are "1", "2" and "0" for the three rows, the same values the success
			// handlers write with setGender.
			setManUrl = MeClient.meInfo(mActivity, btrh, UserCache.getUser().getKey(), null, "1", null);
			break;
		case R.id.rl_woman:
			MobclickAgent.onEvent(this,"click_female");
			woman = tv_woman.getText().toString().trim();
			setWomanUrl = MeClient.meInfo(mActivity, btrh, UserCache.getUser().getKey(), null, "2", null);
			break;
		case R.id.rl_baomi:
			MobclickAgent.onEvent(this,"click_keep_secret");
			baomi = tv_baomi.getText().toString().trim();
			setBaomiUrl = MeClient.meInfo(mActivity, btrh, UserCache.getUser().getKey(), null, "0", null);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if (!CommonCheckUtil.isResStrError(responseString)) {
			// A null field never equals apiUrl, so at most one handler runs.
			if (apiUrl.equals(setManUrl)) {
				getMan(responseString);
			}
			if (apiUrl.equals(setWomanUrl)) {
				getWoman(responseString);
			}
			if (apiUrl.equals(setBaomiUrl)) {
				getBaomi(responseString);
			}
		}
	}
	
	private void getMan(String responseString){
		BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
		if (mObj!=null) {
			if (mObj.isOk()) {
				// The other checkmarks are hidden only when this one was hidden; either way the
				// screen then finishes.
				if (iv_man.getVisibility() == View.GONE) {
					iv_man.setVisibility(View.VISIBLE);
					iv_woman.setVisibility(View.GONE);
					iv_baomi.setVisibility(View.GONE);
				}
				// Result code 200 carries the row's label under "sex", not the numeric code.
				setResult(200, new Intent().putExtra("sex", man));
				User user = UserCache.getUser();
				user.setGender("1");
				UserCache.setUser(user);
				finish();
			}else{
				CommonToastUtil.show(mObj.getDetail());
			}
		}else{
			CommonToastUtil.show(null);
		}
	}
	private void getWoman(String responseString){
		BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
		if (mObj!=null) {
			if (mObj.isOk()) {
				if (iv_woman.getVisibility() == View.GONE) {
					iv_woman.setVisibility(View.VISIBLE);
					iv_man.setVisibility(View.GONE);
					iv_baomi.setVisibility(View.GONE);
				}
				setResult(200, new Intent().putExtra("sex", woman));
				User user = UserCache.getUser();
				user.setGender("2");
				UserCache.setUser(user);
				finish();
			}else{
				CommonToastUtil.show(mObj.getDetail());
			}
		}else{
			CommonToastUtil.show(null);
		}		
	}
	
	private void getBaomi(String responseString){
		BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
		if (mObj!=null) {
			if (mObj.isOk()) {
				if (iv_baomi.getVisibility() == View.GONE) {
					iv_baomi.setVisibility(View.VISIBLE);
					iv_man.setVisibility(View.GONE);
					iv_woman.setVisibility(View.GONE);
				}
				setResult(200, new Intent().putExtra("sex", baomi));
				User user = UserCache.getUser();
				user.setGender("0");
				UserCache.setUser(user);
				finish();
			}else{
				CommonToastUtil.show(mObj.getDetail());
			}
		}else{
			CommonToastUtil.show(null);
		}		
	}
	
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// No loading dialog is shown on this screen, so a failure only shows a toast and the
		// screen stays open.
		CommonToastUtil.show();	
	}
	
	@Override
	public void onReload() {
		
	}
}
