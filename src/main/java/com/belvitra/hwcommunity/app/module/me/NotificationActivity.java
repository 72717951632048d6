/*
 * Shows five notification switches and keeps them in step with the cached user and the server;
 * Onoff1 covers push delivery, Onoff2 and Onoff3 two message categories, Onoff4 sound and Onoff5
 * shake. Each flag is held as a string, and only "0" means off. On start the flags are read from
 * UserCache into the fields and set on the switches. Each later toggle updates one field, applies
 * a local JPush effect for the push and sound switches, and posts all five flags to the server. A
 * status 1 reply is written back to the cache, and the switches are then reloaded from the cache.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.widget.SwitchButton;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActionBarActivity implements
		CompoundButton.OnCheckedChangeListener {
	private Context mContext;
	/**
	 * Flag strings copied from the cached user; initDate treats "0" as off and anything else,
	 * including null or empty, as on.
	 */
	private String RecevieWy;
	private String Voice;
	private String ReceiveMsg;
	private String RecevieShop;
	private String Shake;
	private SwitchButton Onoff1;
	private SwitchButton Onoff2;
	private SwitchButton Onoff3;
	private SwitchButton Onoff4;
	private SwitchButton Onoff5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		setTitle("消息提醒");
		mContext = this;
		// initView runs before listeners are attached, so its setChecked calls while loading the
		// cached flags never reach onCheckedChanged and never send a request.
		initView();
		setLinstener();

	}

	private void initView() {
		Onoff1 = (SwitchButton) findViewById(R.id.Onoff1);
		Onoff2 = (SwitchButton) findViewById(R.id.Onoff2);
		Onoff3 = (SwitchButton) findViewById(R.id.Onoff3);
		Onoff4 = (SwitchButton) findViewById(R.id.Onoff4);
		Onoff5 = (SwitchButton) findViewById(R.id.Onoff5);
		// Every switch starts on; initDate then turns off any switch whose cached flag is "0".
		Onoff1.setChecked(true);
		Onoff2.setChecked(true);
		Onoff3.setChecked(true);
		Onoff4.setChecked(true);
		Onoff5.setChecked(true);
		getDate();
		initDate(ReceiveMsg, RecevieWy, RecevieShop, Shake, Voice);
	}

	private void initDate(String ReceiveMsg, String RecevieWy,
			String RecevieShop, String Shake, String Voice) {

		// Only an exact "0" turns a switch off; for example null, "" or "1" all leave it on.
		if (!CommonCheckUtil.isEmpty(ReceiveMsg) && ReceiveMsg.equals("0")) {
			Onoff1.setChecked(false);
		} else {
			Onoff1.setChecked(true);
		}
		if (!CommonCheckUtil.isEmpty(RecevieWy) && RecevieWy.equals("0")) {
			Onoff2.setChecked(false);
		} else {
			Onoff2.setChecked(true);
		}
		if (!CommonCheckUtil.isEmpty(RecevieShop) && RecevieShop.equals("0")) {
			Onoff3.setChecked(false);
		} else {
			Onoff3.setChecked(true);
		}
		if (!CommonCheckUtil.isEmpty(Voice) && Voice.equals("0")) {
			Onoff4.setChecked(false);
		} else {
			Onoff4.setChecked(true);
		}
		if (!CommonCheckUtil.isEmpty(Shake) && Shake.equals("0")) {
			Onoff5.setChecked(false);
		} else {
			Onoff5.setChecked(true);
		}

	}

	private void getDate() {
		// Overwrites all five fields from the cache, dropping any toggled value that the cache has
		// not stored.
		ReceiveMsg = UserCache.getUser().getIsReceiveMsg();
		RecevieShop = UserCache.getUser().getIsRecevieShop();
		RecevieWy = UserCache.getUser().getIsRecevieWy();
		Shake = UserCache.getUser().getIsShakeOn();
		Voice = UserCache.getUser().getIsVoiceOn();
	}

	private void setDate(String ReceiveMsg, String RecevieWy,
			String RecevieShop, String Shake, String Voice) {
		// Writes the server's flags onto the cached user and stores it back, so later getDate
		// calls see them; the argument order puts Shake before Voice.
		User user = UserCache.getUser();
		user.setIsShakeOn(Shake);
		user.setIsReceiveMsg(ReceiveMsg);
		user.setIsRecevieShop(RecevieShop);
		user.setIsRecevieWy(RecevieWy);
		user.setIsVoiceOn(Voice);
		UserCache.setUser(user);
	}

	private void setLinstener() {
		Onoff1.setOnCheckedChangeListener(this);
		Onoff2.setOnCheckedChangeListener(this);
		Onoff3.setOnCheckedChangeListener(this);
		Onoff4.setOnCheckedChangeListener(this);
		Onoff5.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Whichever switch changed, its field becomes "1" or "0" from its current state, and then
		// all five fields are sent together, so the server always receives the full set.
		switch (buttonView.getId()) {
		case R.id.Onoff1:
			if (Onoff1.isChecked()) {
				Onoff1.setChecked(true);
				ReceiveMsg = "1";
				// Push delivery is resumed or stopped on this device at once, before the server
				// replies.
				JPushInterface.resumePush(this);
				LogUtil.d("Voice", "开启推送----NotificationActivity---115行触发");
			} else {
				Onoff1.setChecked(false);
				ReceiveMsg = "0";
				JPushInterface.stopPush(this);
				LogUtil.d("Voice", "停止推送----NotificationActivity---117行触发");
			}
			break;
		case R.id.Onoff2:
			if (Onoff2.isChecked()) {
				MobclickAgent.onEvent(this, "click_open_propertynotification");
				Onoff2.setChecked(true);
				RecevieWy = "1";
			} else {
				MobclickAgent.onEvent(this, "click_close_propertynotification");
				Onoff2.setChecked(false);
				RecevieWy = "0";
			}
			break;
		case R.id.Onoff3:
			if (Onoff3.isChecked()) {
				MobclickAgent.onEvent(this, "click_open_shopnotification");
				Onoff3.setChecked(true);
				RecevieShop = "1";
			} else {
				MobclickAgent.onEvent(this, "click_close_shopnotification");
				Onoff3.setChecked(false);
				RecevieShop = "0";
			}
			break;
		case R.id.Onoff4:
			if (Onoff4.isChecked()) {
				MobclickAgent.onEvent(this, "click_open_sound");
				Onoff4.setChecked(true);
				Voice = "1";
				// A silence time of 0:00 to 0:00 clears the quiet period, while the off branch
				// sets 0:00 to 23:59, which spans the whole day.
				JPushInterface.setSilenceTime(this, 0, 0, 0, 0);
				LogUtil.d("Voice", "开启声音");
			} else {
				MobclickAgent.onEvent(this, "click_close_sound");
				Onoff4.setChecked(false);
				Voice = "0";
				JPushInterface.setSilenceTime(this, 0, 0, 23, 59);
				LogUtil.d("Voice", "关闭声音----160行触发");
			}
			break;
		case R.id.Onoff5:
			if (Onoff5.isChecked()) {
				MobclickAgent.onEvent(this, "click_open_shake");
				Onoff5.setChecked(true);
				Shake = "1";
			} else {
				MobclickAgent.onEvent(this, "click_close_shake");
				Onoff5.setChecked(false);
				Shake = "0";
			}
			break;
		default:
			break;
		}
		HttpForJpushConfig(ReceiveMsg, RecevieWy, RecevieShop, Voice, Shake);
	}

	/** 网络请求推送设置 **/
	private void HttpForJpushConfig(String hReceiveMsg, String hRecevieWy,
			String hRecevieShop, String hVoice, String hShake) {
		// The order here is Voice then Shake, unlike initDate and setDate. The request carries the
		// cached user id and key along with the five flags.
		RequestParams params = new RequestParams();
		params.put("userId", UserCache.getUser().getUserid());
		params.put("isReceiveMsg", hReceiveMsg);
		params.put("isRecevieWy", hRecevieWy);
		params.put("isRecevieShop", hRecevieShop);
		params.put("isVoice", hVoice);
		params.put("isShake", hShake);
		params.put("key", UserCache.getUser().getKey());
		KaoLaHttpClient.post(mContext, AppConstant.JPUSHCONFIG, params,
				new HttpHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String responseString) {
						super.onSuccess(responseString);
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							// Status 0 shows the server's detail text, if there is any, and leaves
							// the cache untouched; status 1 stores the returned flags; any other
							// status is ignored. A JSON error is only printed.
							int status = jsonObject.getInt("status");
							switch (status) {
							case 0:
								String detail = jsonObject.getString("detail");
								if (!CommonCheckUtil.isEmpty(detail)) {
									CommonToastUtil.showError(detail);
								}
								break;
							case 1:
								JSONObject dataJsonObject = jsonObject
										.getJSONObject("data");
								String isReceiveMsg = dataJsonObject
										.getString("isReceiveMsg");
								String isRecevieWy = dataJsonObject
										.getString("isRecevieWy");
								String isRecevieShop = dataJsonObject
										.getString("isRecevieShop");
								String isVoice = dataJsonObject
										.getString("isVoice");
								String isShake = dataJsonObject
										.getString("isShake");
								// Caches the flags the server reports rather than the local
								// fields.
								setDate(isReceiveMsg, isRecevieWy,
										isRecevieShop, isShake, isVoice);
								break;
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String responseString) {
						super.onFailure(responseString);
						// Reloading from the cache resets the fields to the last confirmed values,
						// so the next toggle does not resend an unconfirmed one. initDate sets each
						// switch on or off to match.
						getDate();
						initDate(ReceiveMsg, RecevieWy, RecevieShop, Shake,
								Voice);
						CommonToastUtil.showShort("请求超时");
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Reloads the cache so the switches show the stored flags rather than the
						// toggled fields. For example, if Onoff3 was turned off but the cache
						// still holds "1", the switch is set back on.
						getDate();
						initDate(ReceiveMsg, RecevieWy, RecevieShop, Shake,
								Voice);

					}

				});
	}

}
