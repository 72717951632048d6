/*
 * Lets the user choose one of three rows (man, woman, baomi) and sends the choice immediately on
 * tap. The "old_sex" extra marks the current choice by showing that row's ImageView. Each tap
 * clears all three URL fields, logs an analytics event, captures the row's text and calls meInfo
 * with gender code "1", "2" or "0", keeping the returned URL in the matching field. onSuccess
 * picks the handler whose field equals the response URL. On an ok reply that handler shows the
 * row's indicator, returns result code 200 with the row text as "sex", writes the code to the
 * cached User and finishes.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.MeClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.umeng.analytics.MobclickAgent;

public class EditorSexActivity extends BaseActionBarActivity implements View.OnClickListener, ITextResponseListener {
	private EditorSexActivity mActivity;
	private BaseTextResponserHandle btrh;

	private RelativeLayout rl_man, rl_woman, rl_baomi;
	private TextView tv_man, tv_woman, tv_baomi;
	private ImageView iv_man, iv_woman, iv_baomi;

	/**
	 * Row text captured at tap time; it becomes the "sex" extra, while the cache gets the numeric
	 * code.
	 */
	private String man = "", woman = "", baomi = "";

	/**
	 * After any tap at most one of these three is non-null, because onClick clears all of them
	 * first.
	 */
	private String setManUrl;
	private String setWomanUrl;
	private String setBaomiUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor_sex);
		setTitle("性别");

		mActivity = this;
		btrh = new BaseTextResponserHandle(this);
		initView();

	}

	private void initView() {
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
		// Null, empty or the literal string "null" leaves every indicator as the layout defines
		// it.
		if ((old_sex == null || "".equals(old_sex) || "null".equals(old_sex))) {
		} else {
			if (old_sex.equals("男")) {
				if (iv_man.getVisibility() == View.GONE)
					iv_man.setVisibility(View.VISIBLE);
			} else if (old_sex.equals("女")) {
				if (iv_woman.getVisibility() == View.GONE)
					iv_woman.setVisibility(View.VISIBLE);
			} else {
				if (iv_baomi.getVisibility() == View.GONE)
					iv_baomi.setVisibility(View.VISIBLE);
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
		// Clearing all three means only the field of the most recently tapped row can match in
		// onSuccess.
		setManUrl = setWomanUrl = setBaomiUrl = null;
		switch (v.getId()) {
		case R.id.rl_man:
			MobclickAgent.onEvent(this,"click_male");
			man = tv_man.getText().toString().trim();
			// Code "1" here matches setGender("1") in getMan; "2" and "0" pair the same way below.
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
			// The three checks are independent ifs, so each matching handler runs.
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

	private void getMan(String responseString) {
		BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
		if (mObj != null) {
			if (mObj.isOk()) {
				// Indicators are switched only when the man indicator is hidden; if it is already
				// visible the others are left as they are.
				if (iv_man.getVisibility() == View.GONE) {
					iv_man.setVisibility(View.VISIBLE);
					iv_woman.setVisibility(View.GONE);
					iv_baomi.setVisibility(View.GONE);
				}
				// Result code 200 with the row text; the screen then finishes.
				setResult(200, new Intent().putExtra("sex", man));
				User user = UserCache.getUser();
				user.setGender("1");
				UserCache.setUser(user);
				finish();
			} else {
				CommonToastUtil.showError(mObj.getDetail());
			}
		} else {
			CommonToastUtil.showError(null);
		}
	}

	private void getWoman(String responseString) {
		BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
		if (mObj != null) {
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
			} else {
				CommonToastUtil.showError(mObj.getDetail());
			}
		} else {
			CommonToastUtil.showError(null);
		}
	}

	private void getBaomi(String responseString) {
		BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
		if (mObj != null) {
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
			} else {
				CommonToastUtil.showError(mObj.getDetail());
			}
		} else {
			CommonToastUtil.showError(null);
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Only a generic error toast; this screen shows no loading dialog to close.
		CommonToastUtil.showError();

	}

}
