/*
 * Runs the network and update work for the welcome screen from a single Context. forceUpdate
 * configures the Umeng update agent and, when a current activity exists, registers a listener that
 * shows a mandatory-upgrade dialog with download progress, or a retry dialog on failure.
 * httpForCityList syncs the stored city list against a saved dateVersion. httpForConfigInfo
 * replaces the cached User with the server copy, and sendActivate reports device details. size and
 * sizeDouble are written by the update listener.
 */
package com.belvitra.hwcommunity.app.module.guide_welcome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在WelcomeActivity的基础上抽取的逻辑辅助类-----WelcomeActivity跳转的逻辑辅助类
 * 
 */
public class WelcomeHelper {
	/**
	 * The failure dialog casts this Context to FragmentActivity, so it must be one whenever that
	 * case runs.
	 */
	private Context mContext = null;
	private String size = "0d";
	private double sizeDouble = 0;

	public WelcomeHelper(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 强制更新
	 */
	public void forceUpdate() {
		// The agent is reset to defaults, then the check config, auto popup and wifi-only options
		// are turned off before update starts the check. The listener below decides what the user
		// sees.
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(mContext);
		final Activity act = AppManager.getInstance().currentActivity();
		// With no current activity, the update flag is stored as false and no listener is
		// registered.
		if (act == null) {
			AppPref.setUpdateValueInSharedPreferences(false);
		} else {
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus,
						final UpdateResponse response) {
					switch (updateStatus) {

					case 0: // 有更新
						/* 更新包大小 */
						size = response.target_size;

						// target_size is divided by 1024 twice. Example: "1572864" gives 1.5,
						// which is formatted as "1.50" and parsed back to 1.5. Text that cannot be
						// parsed sets sizeDouble to 0.
						try {
							sizeDouble = Double.parseDouble(size);
							sizeDouble = sizeDouble / 1024 / 1024;
							/* 保留两位小数 */
							DecimalFormat df = new DecimalFormat("#####0.00");
							String formatString = df.format(sizeDouble);
							sizeDouble = Double.parseDouble(formatString);
						} catch (NumberFormatException e) {
							sizeDouble = 0;
						}

						// 获得Activity栈的当前Activity对象：
						final Activity act = AppManager.getInstance()
								.currentActivity();
						if (act == null) {
							AppPref.setUpdateValueInSharedPreferences(false);
						} else {
							// The dialog shows only when the top activity is a FragmentActivity;
							// otherwise nothing is shown for this update.
							if (act instanceof FragmentActivity) {
								DialogManager.showSimpleDialog(
										(FragmentActivity) act, "提示",
										"抱歉,您必须升级才能正常使用应用", "继续更新", "退出应用",
										new ISimpleDialogListener() {
											@Override
											public void onPositiveButtonClicked(
													int requestCode) {

												UmengUpdateAgent
														.setDownloadListener(new UmengDownloadListener() {
															// The progress dialog is created when this listener
															// is built on the positive click, so it is visible
															// before the download starts. The download callbacks
															// then drive it to 100 and dismiss it.
															ProgressDialog dialog = DialogManager
																	.showProgressDialog(
																			mContext,
																			"");

															@Override
															public void OnDownloadStart() {
															}

															@Override
															public void OnDownloadUpdate(
																	int progress) {
																dialog.setProgress(progress);
															}

															@Override
															public void OnDownloadEnd(
																	int result,
																	String file) {
																dialog.setProgress(100);
																dialog.dismiss();
															}
														});

												// response is the final parameter captured from
												// onUpdateReturned, so the download uses the update
												// the check returned.
												UmengUpdateAgent.startDownload(
														mContext, response);
											}

											@Override
											public void onNeutralButtonClicked(
													int requestCode) {
											}

											@Override
											public void onNegativeButtonClicked(
													int requestCode) {
												// Declining a mandatory update exits the whole app,
												// and the dialog's false argument is passed the same
												// way in both dialogs.
												AppManager.getInstance()
														.AppExit(mContext);
											}
										}, false);
							}
						}
						break;
					case 3: // 获取更新失败
						DialogManager.showSimpleDialog(
								(FragmentActivity) mContext, "提示",
								"获取更新失败，请重试", "重试", "退出应用",
								new ISimpleDialogListener() {
									@Override
									public void onPositiveButtonClicked(
											int requestCode) {

										// Retry calls forceUpdate again, which resets the agent,
										// starts a new check and registers a fresh listener.
										forceUpdate();
									}

									@Override
									public void onNeutralButtonClicked(
											int requestCode) {
									}

									@Override
									public void onNegativeButtonClicked(
											int requestCode) {
										AppManager.getInstance().AppExit(
												mContext);
									}
								}, false);
						break;
					default:
						break;

					}
				}

			});
		}
	}

	/**
	 * 获取城市接口
	 */
	public void httpForCityList() {

		RequestParams params = new RequestParams();
		// The saved dateVersion is sent. When a status 1 reply carries data, both the list and its
		// new dateVersion are stored, so the next call sends the updated value.
		String dateVersion = AppPref.getCityListDateVersion(mContext);
		params.put("dateVersion", dateVersion);

		KaoLaHttpClient.post(mContext, AppConstant.GET_CITY, params, new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);

				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 0:
						// Status 0 reads detail and discards it. A missing field throws a
						// JSONException that is caught below.
						jsonObject.getString("detail");
						break;
					case 1:
						String dataStr = jsonObject.getString("data");
						// Empty data leaves the stored list and its version unchanged.
						if (!TextUtils.isEmpty(dataStr)) {
							JSONObject dataObject = new JSONObject(dataStr);

							String contentStr = dataObject
									.getString("cityList");
							AppPref.saveCityList(contentStr);

							String dateVersion = dataObject
									.getString("dateVersion");
							AppPref.saveCityListDateVersion(mContext,
									dateVersion);

						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
			}
		});
	}

	/**
	 * 配置表
	 * 
	 */
	public void httpForConfigInfo() {

		RequestParams params = new RequestParams();
		// The request uses the key and phone number of the currently cached user.
		params.put("key", UserCache.getUser().getKey());
		params.put("mobileNumber", UserCache.getUser().getTelephoneNum());
		KaoLaHttpClient.post(mContext, AppConstant.CONFIGINFO, params, new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);

				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					// Only status 1 is handled. A non-null parsed User replaces the cached one
					// whole, and other statuses change nothing.
					switch (status) {
					case 1:
						String dataStr = jsonObject.getString("data");
						if (!TextUtils.isEmpty(dataStr)) {
							User user = CommonFastjsonUtil.strToBean(dataStr,
									User.class);
							if (user != null)
								UserCache.setUser(user);
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
			}
		});
	}
	
	/**
	 * 激活接口
	 */
	public void sendActivate() {
		RequestParams params = new RequestParams();
		params.put("userId", UserCache.getUser().getUserid());
		// Concatenating with an empty string turns a null IMEI or model into the text "null" and
		// not an absent value.
		params.put("deviceId", CommonDeviceUtil.getIMEI(mContext) + "");
		params.put("deviceName", Build.MODEL + "");
		params.put("osName", "Android");
		params.put("osVersion", Build.VERSION.RELEASE + "");
		
		// The handler overrides nothing, so the response is not used.
		KaoLaHttpClient.post(mContext, AppConstant.ACTIVATE, params, new HttpHandler() {
		});
	}
}
