/*
 * Collects a rent-or-sell trusteeship application on one form and submits it. The form starts from
 * values kept in preferences, and each row opens a child screen with startActivityForResult.
 * onActivityResult writes the returned values into the row text and into the address and area
 * fields. Submitting reads most fields back from the on-screen text, but takes the village id from
 * the cached user. So when the form's village name differs from the user's, the village can first
 * be set on the server and the cached user updated, and only then is the application sent. Both
 * requests report to onSuccess and onFailure, which tell them apart by the URL returned when each
 * was issued.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.servicecircle.http.ServiceCircleClient;
import com.belvitra.hwcommunity.app.module.servicecircle.widget.RentSellTrusteeshipDialog;
import com.belvitra.hwcommunity.app.reqclient.LocationReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

public class RentSellTrusteeshipActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener {

	/**
	 * Kept for use as a Context inside the anonymous dialog listeners, where this would refer to
	 * the listener instead of the activity.
	 */
	private Activity mActivity;
	/**
	 * Shared response handler for both requests; it routes their results back to this activity's
	 * onSuccess and onFailure.
	 */
	private BaseTextResponserHandle btrh;

	private RelativeLayout rl_intent;
	private RelativeLayout rl_landlord;
	private RelativeLayout rl_address;
	private RelativeLayout rl_area;
	private RelativeLayout rl_housetype;
	private TextView tv_intent;
	private TextView tv_landlord_name;
	private TextView tv_landlord_phone;
	private TextView tv_address;
	private TextView tv_area;
	private TextView tv_housetype;
	private Button bt_submit;
	/**
	 * URLs returned when each request is issued; onSuccess compares the incoming apiUrl against
	 * these to tell the submission apart from the village change.
	 */
	private String RentSellUrl;
	private String setVillageUrl;
	private String isFirst;

	/**
	 * Address parts and area come from preferences or from the child screens; villageid and
	 * villageName feed the village change, and louhao and fanghao go into the submission as well
	 * as the address text.
	 */
	private String villageid, louhao, fanghao, area, villageName, villageAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_sell);
		setTitle("租售托管");
		// Read before initView because setValue checks it to decide whether to show the first-use
		// dialog.
		isFirst = AppPref.getValueInSharedPreferences(this, "rs_first", "rs_first");
		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(0, 1, 0, "帮助");
		// The item's action view carries the rsBtn button, whose clicks reach onClick and open the
		// RentSellFirst help screen.
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_rentsell_item);
		mItemtag.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		View morebtn = mItemtag.getActionView().findViewById(R.id.rsBtn);
		morebtn.setOnClickListener(this);

		return super.onCreateOptionsMenu(menu);
	}

	private void initView() {
		mActivity = this;
		btrh = new BaseTextResponserHandle(this);
		rl_intent = (RelativeLayout) this.findViewById(R.id.rl_intent);
		rl_landlord = (RelativeLayout) this.findViewById(R.id.rl_landlord);
		rl_address = (RelativeLayout) this.findViewById(R.id.rl_address);
		rl_area = (RelativeLayout) this.findViewById(R.id.rl_area);
		rl_housetype = (RelativeLayout) this.findViewById(R.id.rl_housetype);
		tv_intent = (TextView) this.findViewById(R.id.tv_intent);
		tv_landlord_name = (TextView) this.findViewById(R.id.tv_landlord_name);
		tv_landlord_phone = (TextView) this.findViewById(R.id.tv_landlord_phone);
		tv_address = (TextView) this.findViewById(R.id.tv_address);
		tv_area = (TextView) this.findViewById(R.id.tv_area);
		tv_housetype = (TextView) this.findViewById(R.id.tv_housetype);

		bt_submit = (Button) this.findViewById(R.id.bt_rent_sell_submit);
		setValue();
		setListener();
	}

	private void setValue() {
		villageid = AppPref.getValueInSharedPreferences(this, "RST", "villageid");
		villageName = AppPref.getValueInSharedPreferences(this, "RST", "villageName");
		villageAddress = AppPref.getValueInSharedPreferences(this, "RST", "villageAddress");
		louhao = AppPref.getValueInSharedPreferences(this, "RST", "louhao");
		fanghao = AppPref.getValueInSharedPreferences(this, "RST", "fanghao");
		tv_intent.setText(AppPref.getValueInSharedPreferences(this, "RST", "rsintent"));
		tv_landlord_name.setText(AppPref.getValueInSharedPreferences(this, "RST", "llmessage_name"));
		tv_landlord_phone.setText(AppPref.getValueInSharedPreferences(this, "RST", "llmessage_mobile"));
		// The address text is the address, the village name, the building number followed by 号 and
		// the room number followed by 室; e.g. address X, village Y, louhao 3 and fanghao 201 give
		// XY3号201室.
		tv_address.setText(new StringBuilder(String.valueOf(villageAddress)).append(villageName).append(louhao).append("号")
				.append(fanghao).append("室").toString());
		area = AppPref.getValueInSharedPreferences(this, "RST", "area");
		tv_area.setText(new StringBuilder(String.valueOf(area)).append("㎡").toString());
		tv_housetype.setText(AppPref.getValueInSharedPreferences(this, "RST", "housetype"));

		// When the first-use flag reads back as an empty string, the dialog is shown and a
		// non-empty marker is stored, so later opens of this screen skip it.
		if (isFirst != null && "".equals(isFirst)) {
			showFirstDia();
			AppPref.setValueInSharedPreferences(this, "rs_first", "rs_first", "sb");
		}
	}

	private void showFirstDia() {
		RentSellTrusteeshipDialog dialog = new RentSellTrusteeshipDialog(this);
		dialog.show();
	}

	private void setListener() {
		rl_intent.setOnClickListener(this);
		rl_landlord.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		rl_area.setOnClickListener(this);
		rl_housetype.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rsBtn:
				startActivity(new Intent(this, RentSellFirst.class));
				break;
			// Each row uses its own request code (address 300, intent 500, landlord 400, area 200,
			// house type 100), and onActivityResult only accepts a result whose result code equals
			// that request code.
			case R.id.rl_address:
				startActivityForResult(new Intent(mActivity, HouseAddressActivity.class).putExtra("ha",
						"ha"), 300);
				break;
			case R.id.rl_intent:
				startActivityForResult(new Intent(mActivity, RentSellIntentActivity.class).putExtra(
						"rsi", "rsi"), 500);
				break;
			case R.id.rl_landlord:
				// The current name and phone are passed along so the landlord screen can start
				// from them.
				startActivityForResult(
						new Intent(mActivity, LandlordMessageActivity.class).putExtra("lm", "lm")
								.putExtra("lmName", tv_landlord_name.getText().toString())
								.putExtra("lmPhone", tv_landlord_phone.getText().toString()), 400);
				break;
			case R.id.rl_area:
				startActivityForResult(
						new Intent(mActivity, AreaActivity.class).putExtra("aa", "aa").putExtra(
								"area", area), 200);
				break;
			case R.id.rl_housetype:
				startActivityForResult(
						new Intent(mActivity, HouseTypeActivity.class).putExtra("ht", "ht"), 100);
				break;

			// 提交
			case R.id.bt_rent_sell_submit:

				// A matching village name means the cached user's village id already fits the
				// form, so the application goes straight out; otherwise the user is asked whether
				// to switch villages.
				String villname = UserCache.getUser().getVillageName();
				if (villname != null && villname.equals(villageName)) {
					submitApply();
				} else {
					alert("", "您已填写其他小区信息，是否切换到该小区", "不切换", "切换", new IDialogListener() {
						@Override
						public void onPositiveClick() {
							submitApply();
						}

						@Override
						public void onNegativeClick() {
							// This branch sets the form's village on the server, passing the
							// landlord phone, the form's villageid and the user's city id; a
							// successful reply in onSuccess updates the cached user and then
							// submits.
							if (CommonCheckUtil.isNetworkAvailable(mActivity, true)) {
								showLoadingDialog("正在设置小区...", true);
								setVillageUrl = LocationReqClient.setVillage(mActivity, btrh,
										tv_landlord_phone.getText().toString().trim(), villageid,
										UserCache.getUser().getCityId());
							}
						}

					});
				}
				break;
		}
	}

	private void submitApply() {

		if (CommonCheckUtil.isNetworkAvailable(mActivity, true)) {
			showLoadingDialog("正在提交中...", true);

			// The intent text decides the type: exactly 出租房屋 after trimming gives 1, and any other
			// text, including an empty one, gives 2.
			String type;
			if (tv_intent.getText().toString().trim().equals("出租房屋")) {
				type = "1";
			} else {
				type = "2";
			}
			// Village, resident and tenement ids come from the cached user rather than the form,
			// which is why a village change must update the cache before this runs.
			String villageId = UserCache.getUser().getVillageId();
			String houseOwnerName = tv_landlord_name.getText().toString();
			String phoneNumber = tv_landlord_phone.getText().toString();
			String addr = tv_address.getText().toString();
			String residentId = UserCache.getUser().getResidentid();
			String tenementId = UserCache.getUser().getTenementId();
			// Area and house type are sent as shown on screen, so the area includes the appended ㎡
			// unit.
			String mianji = tv_area.getText().toString();
			String huxing = tv_housetype.getText().toString();
			String appraisal = "";// 估价
			RentSellUrl = ServiceCircleClient.rentSellTrusteeship(mActivity, btrh, UserCache
					.getUser().getKey(), villageId, type, houseOwnerName, phoneNumber, addr,
					tenementId, residentId, louhao, fanghao, mianji, huxing, appraisal);
			// Blocks repeat submissions while the request is in flight. A failed or rejected
			// submission enables the button again.
			bt_submit.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each block reads its extras only when both codes match, so a child screen closed without
		// a result leaves its row unchanged.
		if (requestCode == 500 && resultCode == 500) {

			String rsintent = data.getStringExtra("rsintent");
			tv_intent.setText(rsintent);
		}
		if (requestCode == 400 && resultCode == 400) {

			String landlord_name = data.getStringExtra("landlord_name");
			String landlord_mobile = data.getStringExtra("landlord_mobile");
			tv_landlord_name.setText(landlord_name);
			tv_landlord_phone.setText(landlord_mobile);
		}
		if (requestCode == 300 && resultCode == 300) {
			// The address result replaces all five address fields, so a later village change or
			// submission uses the newly chosen village.
			villageid = data.getStringExtra("villageid");
			louhao = data.getStringExtra("louhao");
			fanghao = data.getStringExtra("fanghao");
			villageName = data.getStringExtra("villageName");
			villageAddress = data.getStringExtra("villageAddress");
			tv_address.setText(new StringBuilder(String.valueOf(villageAddress)).append(villageName).append(louhao)
					.append("号").append(fanghao).append("室").toString());
		}
		if (requestCode == 200 && resultCode == 200) {
			// The raw area is kept in the field so it can be passed back to the area screen, while
			// the row shows it with ㎡ appended.
			area = data.getStringExtra("area");
			tv_area.setText(new StringBuilder(String.valueOf(area)).append("㎡").toString());

		}
		if (requestCode == 100 && resultCode == 100) {
			String housetype = data.getStringExtra("housetype");
			tv_housetype.setText(housetype);
		}

	}

	private void showDia() {

		// Only onNegativeClick does anything: it closes this activity through AppManager, while
		// onPositiveClick leaves the screen open.
		alert(null, "您的租售托管申请已提交，之后会有相关人员与您联系", "", "确定", new IDialogListener() {

			@Override
			public void onPositiveClick() {

			}

			@Override
			public void onNegativeClick() {
				AppManager mAppManager = AppManager.getInstance();
				if (mAppManager != null) {
					mAppManager.finishActivity(RentSellTrusteeshipActivity.class);
				}
			}
		});
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		dismissDialog();
		// Any reply to the submission first re-enables the button; an accepted one disables it
		// again below so the same application is not sent twice.
		if (apiUrl.equals(RentSellUrl)) {
			bt_submit.setEnabled(true);
		}
		// A response that fails the error check shows no message; only the dialog dismissal and
		// the button re-enable above take effect.
		if (!CommonCheckUtil.isResStrError(responseString)) {
			if (apiUrl.equals(RentSellUrl)) {
				BaseObj mObj = JSON.parseObject(responseString, BaseObj.class);
				if (mObj != null) {
					if (mObj.isOk()) {
						bt_submit.setEnabled(false);
						showDia();
					} else {
						CommonToastUtil.show(mObj.getDetail());
					}
				} else {
					CommonToastUtil.show(null);
				}
			}
			if (apiUrl.equals(setVillageUrl)) {
				BaseObj baseObj = JSONObject.parseObject(responseString, BaseObj.class);
				if (baseObj != null) {
					if (baseObj.isOk()) {
						CommonToastUtil.show("设置小区成功");

						// The cached user takes the form's village before submitApply runs, since
						// submitApply reads the village id from the cache.
						User user = UserCache.getUser();
						user.setVillageId(villageid);
						user.setVillageName(villageName);
						user.setVillageAddress(villageAddress);
						UserCache.setUser(user);

						submitApply();
					} else {
						CommonToastUtil.show(baseObj.getDetail());
					}
				} else {
					CommonToastUtil.show(null);
				}
			}
		}
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// A failure of either request re-enables the submit button, including a failed village
		// change.
		CommonToastUtil.show();
		dismissDialog();
		bt_submit.setEnabled(true);
	}
}
