/*
 * Shows a feedback screen with a text box and a submit button. onClick passes the input through
 * the trim helper and rejects it if empty; otherwise httpForFeedBack posts the user key and the
 * text. The response handler opens a loading dialog on start, finishes the screen when the JSON
 * status is 1, shows the server's detail otherwise, and closes the dialog in onFinish.
 */
package com.belvitra.hwcommunity.app.module.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import org.json.JSONObject;

/**
 * 建议反馈：输入意见后提交到建议接口(wy/feedback.do)
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_feedback;
	private Button bt_feedback_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitle("建议反馈");
		et_feedback = (EditText) findViewById(R.id.et_feedback);
		bt_feedback_submit = (Button) findViewById(R.id.bt_feedback_submit);
		bt_feedback_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_feedback_submit:
			// The empty check runs on the trimmed text, and the trimmed text is what gets sent.
			String content = CommonCheckUtil.trim(et_feedback.getText().toString());
			if (CommonCheckUtil.isEmpty(content)) {
				CommonToastUtil.show("请输入您的建议");
			} else {
				httpForFeedBack(content);
			}
			break;

		default:
			break;
		}
	}

	private void httpForFeedBack(String content) {
		RequestParams requestParams = new RequestParams();
		// The key is read when the user submits, so the user cache must already hold a user at
		// that point.
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("content", content);
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + AppConstant.PUBLISH_FEED_BACK, requestParams, new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog("正在提交...", true);
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// If status is missing or not a number, getInt throws and the catch shows the
					// failure toast. For example, {"status":0} with no detail shows the fallback
					// text.
					if (jsonObject.getInt("status") == 1) {
						CommonToastUtil.show("感谢您的反馈");
						// The screen closes only on success, so after a rejection the typed text
						// stays and can be resent.
						finish();
					} else {
						CommonToastUtil.show(jsonObject.optString("detail", "提交失败"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonToastUtil.show("提交失败");
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
				// Every failure callback shows the timeout message, whatever its real cause.
				CommonToastUtil.show("请求超时");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// This closes the dialog opened in onStart. Neither the success branch nor the
				// failure branch closes it.
				dismissDialog();
			}
		});
	}

	@Override
	public void onReload() {

	}
}
