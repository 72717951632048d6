/*
 * Lets the user submit an event idea: the screen holds four text fields, with the phone field
 * filled from the cached user, and an action-bar button labelled "提交". Tapping it checks the
 * fields in order, then sends their text through EventHttpClient.applyEvent while a loading dialog
 * shows. The response callbacks close the dialog and show either a confirmation alert or a failure
 * toast.
 */
package com.belvitra.hwcommunity.app.module.event.ui;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import org.apache.http.Header;

/**
 * 申请举办活动首页
 *
 */
public class EventApplyForHostingAct extends BaseActivity {

    private EditText mNameEd;
    private EditText mPhoneEd;
    private EditText mEventName;
    private EditText mEventRmark;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_act_hostevent);
		bindViews();
		 setTitle("活动创意");
	}
	
	private void bindViews() {
		mNameEd = (EditText) findViewById(R.id.event_act_hostevent_nameEd);
		mPhoneEd = (EditText) findViewById(R.id.event_act_hostevent_phoneEd);
		mEventName = (EditText) findViewById(R.id.event_act_hostevent_eventName);
		mEventRmark = (EditText) findViewById(R.id.event_act_hostevent_eventRmark);
		// Needs a cached user, since getUser() is dereferenced directly here.
		mPhoneEd.setText(UserCache.getUser().getTelephoneNum());
	}

	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	  MenuItem mItemtag = menu.add(0, 1, 0, "申请");
	  MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
	  mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	  // The item uses a custom action view, so clicks are caught by this TextView's own listener
	  // rather than through onOptionsItemSelected.
	  TextView recordView = (TextView) mItemtag.getActionView().findViewById(
	    R.id.ab_txt_item_tv);
	  recordView.setText("提交");
	  recordView.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {
		   // The || chain stops at the first check that returns true, so later fields are not
		   // checked; any true result cancels the submission.
		   boolean isFlage=CommonCheckUtil.checkEditTextEmpty(mNameEd, "请输入您的姓名")
					|| CommonCheckUtil.checkEditTextEmpty(mPhoneEd, "请输入您的手机号")
					|| CommonCheckUtil.checkEditTextEmpty(mEventName, "请输入您的活动创意")
					|| CommonCheckUtil.checkEditTextEmpty(mEventRmark, "请输入您的活动描述");
		   if(isFlage){
		    return;
		   }
		   hostEvent();;
	   }
	  });
	  return true;
	 }
	
	private void hostEvent() {
		// Every callback below calls dismissDialog(), so the loading dialog closes on success and
		// on both failure paths.
		showLoadingDialog();
		EventHttpClient.applyEvent(mNameEd.getText().toString(), mPhoneEd.getText().toString(), mEventName.getText().toString(), mEventRmark.getText().toString(), new JsonHttpResponseListener<RespString>(RespString.class) {
			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				dismissDialog();
				alert("提交成功！", "考拉君会仔细评估您的活动创意，如果可行，会进一步与您联系哦~", "", "我知道了", new IDialogListener() {
					
					@Override
					public void onPositiveClick() {
						
					}
					
					@Override
					public void onNegativeClick() {
						// Only the "我知道了" button's callback closes the screen; onPositiveClick
						// does nothing.
						finish();
					}
				});
			}
			
			// Receives the parsed RespString, while onFailure gets the raw status, headers and
			// error; both show the same toast.
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				dismissDialog();
				CommonToastUtil.show("申请失败");
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dismissDialog();
				CommonToastUtil.show("申请失败");
			}
		});
	}
}
