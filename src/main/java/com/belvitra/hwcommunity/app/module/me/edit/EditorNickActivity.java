/*
 * Edits the user's nickname. setValue prefills the field from the "old_nick" extra, and the button
 * handler checks the trimmed input before httpForService posts it. The response callback writes
 * the new name into the cached user and returns it to the caller. The callbacks read the nick
 * field that onClick set, so the request and its result handling rely on that order.
 */
package com.belvitra.hwcommunity.app.module.me.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import org.json.JSONObject;

public class EditorNickActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText et_nick;
	private Button bt_update_nick;
	private String nick = "";
	private EditorNickActivity mActivity;
	@SuppressWarnings("unused")
	private String setNickUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor_nick);
		setTitle("昵称");
		mActivity = EditorNickActivity.this;
		initView();
	}
	
	
	private void initView(){
		et_nick = (EditText) findViewById(R.id.et_nick);
		bt_update_nick = (Button) findViewById(R.id.bt_update_nick);
		setValue();
		bt_update_nick.setOnClickListener(this);
	}
	
	private void setValue(){
		String old_nick = getIntent().getStringExtra("old_nick");
		// Only a prefill of 1 to 16 characters is shown; anything else leaves the field empty.
		if (old_nick!=null&&!"".equals(old_nick)&&old_nick.length()>=1&&old_nick.length()<=16) {
			et_nick.setText(old_nick);
			// Puts the cursor after the last character.
			et_nick.setSelection(old_nick.length());
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_update_nick:
			nick = CommonCheckUtil.trim(et_nick.getText().toString());
			if (!"".equals(nick)) {
				// An unchanged name closes the screen without a request and without setting a
				// result.
				if (nick.equals(UserCache.getUser().getNickname())) {
					finish();
				}else if (nick.length()>16) {
					CommonToastUtil.show("昵称长度不得大于16个汉字");
				}else{
					httpForService(nick);
				}
			}else{
				CommonToastUtil.show("请输入昵称");
			}
			break;

		default:
			break;
		}
	}
	
	private void httpForService(String nickname){
		RequestParams requestParams = new RequestParams();
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("nickname", nickname);
		// Sex and hobby go out as empty strings alongside the new nickname.
		requestParams.put("sex", "");
		requestParams.put("hobby", "");
		KaoLaHttpClient.post(this, OldUrlConstants.UpdateInfoName, requestParams, new HttpHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// This dialog is closed in onFinish below.
				showLoadingDialog("正在修改昵称...", true);
			}
			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					// Status 0 shows the server's detail text and status 1 means success; any
					// other status does nothing.
					switch (status) {
						case 0:
								String detail = jsonObject.getString("detail");
								CommonToastUtil.show(detail);
							break;
						case 1:
								User user = UserCache.getUser();
								// Uses the nick field, which onClick set to the same value it
								// passed as nickname.
								user.setNickname(nick);
								UserCache.setUser(user);
								setResult(300, new Intent().putExtra("nick", nick));
								finish();
							break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				CommonToastUtil.show("请求超时");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dismissDialog();
			}
		});	
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onReload() {
		
	}
}
