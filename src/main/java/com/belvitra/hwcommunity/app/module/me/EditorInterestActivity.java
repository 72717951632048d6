/*
 * Lets the user pick up to three interests from fifteen text views, preselect the ones named in
 * the "old_interest" extra, and submit them. Each view's selection is kept in its tag as a
 * Boolean, and the `count` list of selected view ids enforces the cap. The action-bar button joins
 * the checked texts, sends them through MeClient.meInfo and keeps the returned URL. onSuccess uses
 * that URL to recognise the reply, and on success it returns the text, stores it on the cached
 * User and finishes.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.belvitra.hwcommunity.common.widget.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class EditorInterestActivity extends BaseActionBarActivity implements View.OnClickListener, ITextResponseListener {
	/**
	 * Holds this activity; it is used as the context for the loading dialog and the request.
	 */
	private EditorInterestActivity mActivity;
	private BaseTextResponserHandle btrh;
	private Dialog mDialog;

	private TextView tv_one, tv_two, tv_three, tv_four, tv_five, tv_six,
			tv_seven, tv_eight, tv_nine, tv_ten, tv_eleven, tv_twelve,
			tv_thirteen, tv_fourteen, tv_fifteen;
	/**
	 * Views are added in initView order, so that order decides the order of interests in the
	 * submitted text.
	 */
	private final List<TextView> alltxtList = new ArrayList<TextView>();
	/**
	 * Holds the ids (as strings) of the currently selected views; its size is what limits
	 * selection to three.
	 */
	private final List<String> count = new ArrayList<String>();

	/**
	 * URL returned by meInfo for the pending submit; onSuccess handles a response only when its
	 * URL equals this value.
	 */
	private String setInterestUrl;
	/**
	 * Submitted text; kept so onSuccess can put it in the result and the cached User without
	 * rebuilding it.
	 */
	private String subString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor_interest);
		setTitle("爱好");

		mActivity = this;
		btrh = new BaseTextResponserHandle(this);
		initView();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item has a custom action view, so taps reach onClick through the button's txt_btn id
		// rather than through the menu callback.
		MenuItem mItemtag = menu.add(0, 1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button btn = (Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;
	}

	private void initView() {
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

		// The listener must be set before performClick below, because performClick runs onClick,
		// which sets the tag, colour and `count`; the three-item cap also applies to preselection.
		String old_interest = getIntent().getStringExtra("old_interest");
		for (TextView tView : alltxtList) {
			tView.setOnClickListener(this);
			if (!"".equals(old_interest) && old_interest != null)
				if (old_interest.contains(tView.getText().toString())) {
					tView.performClick();
				}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_btn:
			StringBuilder sb = new StringBuilder();
			for (TextView tView : alltxtList) {
				Object ischeck = tView.getTag();
				if (ischeck != null)
					if ((Boolean) ischeck) {
						// Each checked view contributes its trimmed text plus a full-width comma,
						// in list order.
						sb.append(CommonCheckUtil.trim(tView.getText().toString()) + "，");
					}
			}
			if (sb.length() > 0) {
				mDialog = DialogManager.showLoadingDialog(mActivity, "", "正在修改爱好...", true);
				// Drops the trailing comma and appends a fixed suffix; e.g. "A，B，" becomes "A，B"
				// followed by that suffix.
				subString = sb.toString().substring(0, sb.toString().length() - 1) + "的考拉";

				// Only the key and the last argument are given; the two middle arguments are null.
				setInterestUrl = MeClient.meInfo(mActivity, btrh, UserCache.getUser().getKey(), null, null, subString);
			} else {
				CommonToastUtil.showShort("请选择您的爱好");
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
			Object ischecked = v.getTag();
			// A view never clicked has no tag and is treated as unselected.
			if (ischecked == null) {
				v.setTag(false);
			}
			// Already selected: restores the gray look and drops its id from `count`.
			if ((Boolean) v.getTag()) {
				v.setBackgroundResource(R.drawable.bg_interest_gray);
				((TextView) v).setTextColor(getResources().getColor(R.color.text_common));
				v.setTag(false);
				count.remove(v.getId() + "");
			} else {
				// Size above 2 means three are already chosen, so a fourth selection is refused
				// with a toast and the view stays unselected.
				if (count.size() > 2) {
					CommonToastUtil.showLong("最多选择3个爱好哦");
				} else {
					v.setBackgroundResource(R.drawable.bg_interest_green);
					((TextView) v).setTextColor(getResources().getColor(R.color.btn_green_light_color_normal));
					v.setTag(true);
					count.add(v.getId() + "");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Dismissed before the checks so the dialog closes even when the response is rejected or
		// belongs to another URL.
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
		if (!CommonCheckUtil.isResStrError(responseString))
			if (apiUrl.equals(setInterestUrl)) {
				BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
				if (mObj != null)
					if (mObj.isOk()) {
						// Result code 100 with the "interest" extra tells the caller the new
						// value.
						setResult(100, new Intent().putExtra("interest", subString));
						User user = UserCache.getUser();
						user.setFavorite(subString);
						UserCache.setUser(user);
						finish();
					} else {
						CommonToastUtil.showError(mObj.getDetail());
					}
				else {
					// A response that parses to null gets the generic error toast.
					CommonToastUtil.showError(null);
				}
			}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		CommonToastUtil.showError();
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
	}
}
