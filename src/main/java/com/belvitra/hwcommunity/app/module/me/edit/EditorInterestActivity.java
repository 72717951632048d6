/*
 * Lets the user pick at most three of fifteen interest tags and saves them to the server as one
 * string. initView registers each tag's click handler and then simulates clicks to restore the
 * tags named in the "old_interest" extra, so restoring follows the same rules as tapping. Tag
 * clicks go through onClick, which records the selected state on each view's tag and counts
 * selections in a list. The "提交" action joins the selected texts and sends them through MeClient.
 * onSuccess matches the stored request URL, updates the cached user and returns the string to the
 * caller.
 */
package com.belvitra.hwcommunity.app.module.me.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

public class EditorInterestActivity extends BaseActivity implements View.OnClickListener,ITextResponseListener{
	
	private EditorInterestActivity mActivity;
	private TextView tv_one,tv_two,tv_three,tv_four,tv_five,tv_six,tv_seven,tv_eight,tv_nine,tv_ten,tv_eleven,tv_twelve,tv_thirteen,tv_fourteen,tv_fifteen;
	/**
	 * subString keeps the submitted text for onSuccess; setInterestUrl is the URL MeClient
	 * returned, used to recognise the matching response.
	 */
	private String subString,setInterestUrl;
	/**
	 * Holds all fifteen tags in layout order; both restoring and joining walk this order, so the
	 * saved string follows layout order, not the order of clicks.
	 */
	private final List<TextView> alltxtList = new ArrayList<TextView>();
	/**
	 * Holds the ids of the selected tags as strings; its size enforces the three-tag limit.
	 */
	private final List<String> count = new ArrayList<String>();
	private BaseTextResponserHandle btrh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor_interest);
		setTitle("爱好");
		mActivity = EditorInterestActivity.this;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The custom action view's TextView gets this activity as its listener, so a submit tap
		// arrives in onClick under R.id.ab_txt_item_tv.
		MenuItem mItemtag = menu.add(Menu.NONE, 1 , Menu.NONE, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		TextView btn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;
	}
	
	
	private void initView(){
		tv_one = (TextView) findViewById(R.id.tv_one);
		alltxtList.add(tv_one);
		tv_two = (TextView) findViewById(R.id.tv_two);
		alltxtList.add(tv_two);
		tv_three = (TextView) findViewById(R.id.tv_three);
		alltxtList.add(tv_three);
		tv_four = (TextView) findViewById(R.id.tv_four);
		alltxtList.add(tv_four);
		tv_five = (TextView) findViewById(R.id.tv_five);
		alltxtList.add(tv_five);
		tv_six = (TextView) findViewById(R.id.tv_six);
		alltxtList.add(tv_six);
		tv_seven = (TextView) findViewById(R.id.tv_seven);
		alltxtList.add(tv_seven);
		tv_eight = (TextView) findViewById(R.id.tv_eight);
		alltxtList.add(tv_eight);
		tv_nine = (TextView) findViewById(R.id.tv_nine);
		alltxtList.add(tv_nine);
		tv_ten = (TextView) findViewById(R.id.tv_ten);
		alltxtList.add(tv_ten);
		tv_eleven = (TextView) findViewById(R.id.tv_eleven);
		alltxtList.add(tv_eleven);
		tv_twelve = (TextView) findViewById(R.id.tv_twelve);
		alltxtList.add(tv_twelve);
		tv_thirteen = (TextView) findViewById(R.id.tv_thirteen);
		alltxtList.add(tv_thirteen);
		tv_fourteen = (TextView) findViewById(R.id.tv_fourteen);
		alltxtList.add(tv_fourteen);
		tv_fifteen = (TextView) findViewById(R.id.tv_fifteen);
		alltxtList.add(tv_fifteen);
		String old_interest = getIntent().getStringExtra("old_interest");
		for (TextView tView : alltxtList) {
			tView.setOnClickListener(this);
			if (!"".equals(old_interest)&&old_interest!=null) {
				// Matching is by substring, so any tag whose text appears anywhere in the old
				// value is selected, subject to the three-tag limit.
				if (old_interest.contains(tView.getText().toString())) {
					// The listener is set just above, so this click runs onClick and updates the
					// tag, colours and count exactly as a real tap would.
					tView.performClick();
				}
			}
		}	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_txt_item_tv:
			StringBuilder sb = new StringBuilder();
			for (TextView tView : alltxtList) {
				Object ischeck = tView.getTag();
				if (ischeck != null) {
					// A tag that was never clicked has a null tag and is skipped; only true counts
					// as selected.
					if ((boolean) ischeck) {
						sb.append(CommonCheckUtil.trim(tView.getText().toString())+"，");
					}
				}
			}
			if (sb.length() > 0) {
				showLoadingDialog("正在修改爱好...", true);
				// The last character is the trailing "，" separator, which is cut before a fixed
				// suffix is added; selecting "A" and "B" gives "A，B" followed by the suffix.
				subString = sb.toString().substring(0, sb.toString().length() - 1)+"的考拉";
				setInterestUrl =MeClient.meInfo(mActivity, btrh, UserCache.getUser().getKey(), null, null, subString);
			}else{
				CommonToastUtil.show("请选择您的爱好");
			}
			break;
			case R.id.tv_one:
			case R.id.tv_two:
			case R.id.tv_three:
			case R.id.tv_four:
			case R.id.tv_five:
			case R.id.tv_six:
			case R.id.tv_seven:
			case R.id.tv_eight:
			case R.id.tv_nine:
			case R.id.tv_ten:
			case R.id.tv_eleven:
			case R.id.tv_twelve:
			case R.id.tv_thirteen:
			case R.id.tv_fourteen:
			case R.id.tv_fifteen:
				
				// the view's tag holds its selected state
				Object ischecked = v.getTag();
				// The first click on a tag finds no tag yet; setting false here keeps the boolean
				// unboxing below from throwing.
				if (ischecked == null) {
					v.setTag(false);
				}
				
				if ((boolean) v.getTag()) {
					v.setBackgroundResource(R.drawable.bg_interest_gray);
					((TextView)v).setTextColor(getResources().getColor(R.color.text_common));
					v.setTag(false);
					// Concatenating with "" makes this a String, so remove(Object) runs rather
					// than remove(int index).
					count.remove(v.getId()+"");
				}else {
					// With three already selected, a fourth is refused and its state stays false.
					if (count.size()>2) {
						CommonToastUtil.showLong("最多选择3个爱好哦");
					}else{
						v.setBackgroundResource(R.drawable.bg_interest_green);
						((TextView)v).setTextColor(getResources().getColor(R.color.selector_btn_green_radiu_color_normal));
						v.setTag(true);
						count.add(v.getId()+"");
					}
					
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The loading dialog is closed before any check, so it also closes on error responses.
		dismissDialog();
		if (!CommonCheckUtil.isResStrError(responseString)) {
			if (apiUrl.equals(setInterestUrl)) {
				BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
				if (mObj!=null) {
					if (mObj.isOk()) {
						// The caller receives result code 100 with the new string under
						// "interest"; the cached user is updated before finish.
						setResult(100, new Intent().putExtra("interest", subString));
						User user = UserCache.getUser();
						user.setFavorite(subString);
						UserCache.setUser(user);
						finish();
					}else{
						CommonToastUtil.show(mObj.getDetail());
					}
				}else{
					CommonToastUtil.show(null);
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		CommonToastUtil.show();
		dismissDialog();
	}

	@Override
	public void onReload() {
		
	}
}
