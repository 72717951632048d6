package com.belvitra.hwcommunity.app.module.dynamic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.DynamicClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hub screen that shows unread counts for mentions, replies, likes and topics and opens each list.
 */
public class DynamicActivity extends BaseActionBarActivity implements View.OnClickListener, ITextResponseListener{
	
	private DynamicActivity instance;
	
	private RelativeLayout rl_at;
	private RelativeLayout rl_discuss;
	private RelativeLayout rl_praise;
	private RelativeLayout rl_theme;
	
	private TextView at_count;
	private TextView discuss_count;
	private TextView praise_count;
	private TextView theme_count;
	
	private BaseTextResponserHandle btrh;
	private Dialog mDialog;
	private String dynamicUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("我的动态");
		setContentView(R.layout.activity_dynamic);
		btrh = new BaseTextResponserHandle(this);
		instance = this;
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts are fetched on every resume, so returning from a list screen shows fresh badges.
		requestForDynamic();
	}

	private void initView(){
		rl_at =(RelativeLayout)findViewById(R.id.rl_at);
		rl_discuss =(RelativeLayout)findViewById(R.id.rl_discuss);
		rl_praise =(RelativeLayout)findViewById(R.id.rl_praise);
		rl_theme =(RelativeLayout)findViewById(R.id.rl_theme);
		at_count =(TextView)findViewById(R.id.at_count);
		discuss_count =(TextView)findViewById(R.id.discuss_count);
		praise_count =(TextView)findViewById(R.id.praise_count);
		theme_count =(TextView)findViewById(R.id.theme_count);
		
		rl_at.setOnClickListener(this);
		rl_discuss.setOnClickListener(this);
		rl_praise.setOnClickListener(this);
		rl_theme.setOnClickListener(this);
	}
	
	private void requestForDynamic(){
		// Each request opens a new dialog; mDialog holds only the latest one.
		mDialog = DialogManager.showLoadingDialog(instance, "", "正在获取动态信息", true);
		dynamicUrl = DynamicClient.dynamic(instance, btrh);
	}
	
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Dismissed before any check so the dialog closes on every outcome.
		mDialog.dismiss();
		if (!CommonCheckUtil.isNetworkAvailable(instance, false)) {
			CommonToastUtil.showShort("网络异常");
		} else if (CommonCheckUtil.isResStrError(responseString)) {
			CommonToastUtil.showShort("数据异常");
		} else if (apiUrl.equals(dynamicUrl)) {
			BaseObj obj = JSON.parseObject(responseString, BaseObj.class);
			if (obj != null)
				if (obj.isOk()) {
					String data = obj.data;
					// Empty data leaves all four badges as they were.
					if (!CommonCheckUtil.isEmpty(data)) {
						try {
							JSONObject jsonObject = new JSONObject(data);
							
							// All four values are read before any view changes, so one missing or
							// non-int key throws and leaves every badge untouched.
							int atCount = jsonObject.getInt("atCount");
							int praiseCount = jsonObject.getInt("praiseTopicCount");
							int discussCount = jsonObject.getInt("replyCount");
							int topicCount = jsonObject.getInt("topicCount");
							
							// A count of zero or less hides its badge instead of showing "0".
							if (atCount > 0){
								at_count.setVisibility(View.VISIBLE);
								at_count.setText(String.valueOf(atCount));
							} else{
								at_count.setVisibility(View.GONE);
							}
							
							if (praiseCount > 0){
								praise_count.setVisibility(View.VISIBLE);
								praise_count.setText(String.valueOf(praiseCount));
							} else{
								praise_count.setVisibility(View.GONE);
							}
							
							if (discussCount > 0){
								discuss_count.setVisibility(View.VISIBLE);
								discuss_count.setText(String.valueOf(discussCount));
							} else{
								discuss_count.setVisibility(View.GONE);
							}
							
							if (topicCount > 0){
								theme_count.setVisibility(View.VISIBLE);
								theme_count.setText(String.valueOf(topicCount));
							} else{
								theme_count.setVisibility(View.GONE);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					CommonToastUtil.showShort(obj.getDetail());
				}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		mDialog.dismiss();
		CommonToastUtil.showError(null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_at:
			MobclickAgent.onEvent(this, "click_atme_messege");
			startActivity(new Intent(instance,AtActivity.class));
			break;
		case R.id.rl_discuss:
			MobclickAgent.onEvent(this, "click_notify_comment");
			startActivity(new Intent(instance,DiscussActivity.class));
			break;
		case R.id.rl_praise:
			MobclickAgent.onEvent(this, "click_notify_like");
			startActivity(new Intent(instance,PraiseActivity.class));
			break;
		case R.id.rl_theme:
			MobclickAgent.onEvent(this, "click_notify_feed");
			startActivity(new Intent(instance,ThemeActivity.class));
			break;
		default:
			break;
		}
	}
	
}
