/*
 * Edits the user's nickname, prefilling the field from the "old_nick" extra. The button trims the
 * input, rejects empty text, and finishes without a request when it equals the cached nickname. It
 * rejects input whose CommonStringUtil.getCount exceeds 8; otherwise it posts to
 * AppConstant.UpdateInfoName. A status 1 response updates the cached User, returns result code 300
 * with "nick", sets MeFragment's refresh flag and finishes.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonStringUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import org.json.JSONObject;

public class EditorNickActivity extends BaseActionBarActivity implements View.OnClickListener {
	private EditorNickActivity mActivity;
	private EditText et_nick;
	private Button bt_update_nick;
	private Dialog mDialog;

	private String setNickUrl;
	/**
	 * Set from the input right before the request and read back in onSuccess, so it holds the
	 * submitted value.
	 */
	private String nick = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor_nick);
		setTitle("昵称");

		mActivity = this;
		initView();

	}

	private void initView() {
		et_nick = (EditText) findViewById(R.id.et_nick);
		bt_update_nick = (Button) findViewById(R.id.bt_update_nick);
		setValue();
		bt_update_nick.setOnClickListener(this);

	}

	private void setValue() {
		String old_nick = getIntent().getStringExtra("old_nick");
		if (old_nick != null && !"".equals(old_nick)) {
			et_nick.setText(old_nick);
			// Puts the cursor after the prefilled text.
			et_nick.setSelection(old_nick.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_update_nick:
			nick = CommonCheckUtil.trim(et_nick.getText().toString());
			if (!"".equals(nick)) {
				if (nick.equals(UserCache.getUser().getNickname())) {
					// An unchanged nickname closes the screen without calling setResult.
					finish();
				} else {
					int nickcount = CommonStringUtil.getCount(nick);
					if (nickcount > 8) {
						CommonToastUtil.showShort("昵称长度不得大于8个汉字");
					} else {
						httpForService(nick);
					}
				}
			} else {
				CommonToastUtil.showShort("请输入昵称");
			}
			break;
		default:
			break;
		}
	}

	private void httpForService(final String nickname) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("nickname", nickname);
		// Sex and hobby are sent as empty strings alongside the nickname.
		requestParams.put("sex", "");
		requestParams.put("hobby", "");

		KaoLaHttpClient.post(this, AppConstant.UpdateInfoName, requestParams, new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
				mDialog = DialogManager
						.showLoadingDialog(mActivity, "", "正在修改昵称...", true);
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// A missing or non-numeric status throws; the catch only prints it, and
					// closing the dialog is left to onFinish.
					int status = jsonObject.getInt("status");
					// Only 0 (show the server's detail) and 1 (apply) are handled; any other
					// status does nothing.
					switch (status) {
					case 0:
						String detail = jsonObject.getString("detail");
						CommonToastUtil.showError(detail);
						break;
					case 1:
						User user = UserCache.getUser();
						user.setNickname(nick);
						UserCache.setUser(user);
						setResult(300, new Intent().putExtra("nick", nick));
						// Static flag on MeFragment, set so that screen knows the nickname
						// changed.
						MeFragment.isOnRefreshMeFramentUserName = true;
						finish();
						break;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.showError("请求超时");
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still showing when the activity is destroyed, e.g. after finish() in
		// onSuccess.
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
	}
}
