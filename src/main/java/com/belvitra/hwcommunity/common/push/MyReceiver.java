/*
 * Receives JPush broadcasts, logs each one with its extras, and turns custom messages into local
 * notifications that open a screen chosen by the numeric "type" in the message's JSON extras.
 * onReceive branches on the intent action, and only the custom-message branch calls
 * processCustomMessage. That method drops the message unless the cached user is logged in and the
 * "debug" field matches MyConfiguration.isDebug(). It then switches on the parsed type: most types
 * build a target intent, raise a static refresh flag and hand off to
 * UIHepler.showNormalNotification, while the two shop types only write a new shopId into
 * UserCache.
 */
package com.belvitra.hwcommunity.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.module.dynamic.DiscussActivity;
import com.belvitra.hwcommunity.app.module.dynamic.PraiseActivity;
import com.belvitra.hwcommunity.app.module.groupon.indent.GrouponIndentDetailActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.RedEnvelopesActivity;
import com.belvitra.hwcommunity.app.module.me.SystemSettingActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateCodeActivity;
import com.belvitra.hwcommunity.app.module.property.complaints.ComplaintsAct;
import com.belvitra.hwcommunity.app.module.property.maintainace.MaintainaceIndexAct;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyAnnouncementActivity;
import com.belvitra.hwcommunity.app.module.property.service.order.ServiceOrderDetailAct;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.VisitorHistoryDetailActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.PromotGameHistoryActivity;
import com.belvitra.hwcommunity.app.reqdatamode.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The int constants below are the values matched against the parsed "type" field in
 * processCustomMessage's switch; a type with no matching constant produces no notification.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Last shopId received from a shop-type push; starts empty and is overwritten on each such
     * message.
     */
    private String shopId = "";
    /**
     * Assigned from UserCache only in the shop-type cases, so it is null until the first one
     * arrives.
     */
    private User user;
	// 表示系统通知
	private final int PUSH_MSG_TOPIC = 0;
	// 表示商家信息
	private final int PUSH_MSG_SHOP = 1;
	// 表示商家认证通过
	private final int PUSH_MSG_SHOP_AUTH = 2;
	// 表示活动通知
	private final int PUSH_MSG_ACTIVITY = 3;

	// 表示评论信息推送
	private final int PUSH_MSG_TOPIC_REPLY = 4;

	/**
	 * Types 5, 6 and 7 take identical paths: each opens MainActivity with the refresh action.
	 */
	private final int PUSH_MSG_WY_SM = 5;
	private final int PUSH_MSG_WY_ZS = 6;
	private final int PUSH_MSG_WY_JY = 7;
	// 表示官推活动消息通知
	private final int PUSH_MSG_VILLAGE_TOPIC = 8;

	// 表示开店申请状态变化推送
	private final int PUSH_MSG_KDSB = -1;

	// 推广游戏
	private final int PUSH_MSG_PromotGame = 50;
	// 赞
	private final int PUSH_MSG_zan = 40;
	// 关闭店铺
	private final int PUSH_MSG_gbdp = -2;
	// 保修结单
	private final int PUSH_MSG_BXJD = 60;
	// 公共保修状态改变
	private final int PUSH_MSG_GGBXZTGB = 61;
	// 生活服务订单支付
	private final int PUSH_MSG_SMFWDDZF = 62;

	// 访客
	private final int PUSH_MSG_FK = 63;
	// 物业发布公告
	private final int PUSH_MSG_WYFBGG = 778;
	// 物业通知消息
	private final int PUSH_MSG_WYTSXX = 777;
	// 保修报告
	private final int PUSH_MSG_BXBGB = 76;
	// 生活服务-接单-派单 PUSH_MSG_SMFWJD
	private final int PUSH_MSG_SMFWJD = 64;
	// 社区投诉-最新处理
	private final int PUSH_MSG_ECTSKSCL = 75;
	// 社区投诉-处理完成
	private final int PUSH_MSG_ECTSCLWC = 77;
	// 认证成功
	private final int ATTESTATION_AUTH = 65;
	
	/**
	 * 团购订单处理中
	 */
	private final int GROUPON_INDENT = 70;
	/**
	 * 团购订单已完成
	 */
	private final int GROUPON_INDENT2 = 71;


	@Override
	public void onReceive(Context context, Intent intent) {
		// printBundle iterates these extras before any branch runs, so every broadcast handled
		// here is expected to carry extras.
		Bundle bundle = intent.getExtras();
		LogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		// The registration id is only logged; nothing here stores it or sends it anywhere.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent
				.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : "
					+ regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED
				.equals(intent.getAction())) {
			LogUtil.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
			// This is the only branch that can lead to a notification built by this app; the other
			// actions are logged only.
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
				.equals(intent.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Notifications posted by the SDK itself are only logged by id here, not changed.
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtil.d(TAG,
					"[MyReceiver] 接收到推送下来的通知的ID: "
							+ notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED
				.equals(intent.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK
				.equals(intent.getAction())) {
			LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
			Intent richIntent = new Intent(context, SystemSettingActivity.class);
			richIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			richIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// Defaults to false when the extra is absent, so a missing value is logged as
			// disconnected.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtil
					.e(TAG, "[MyReceiver]" + intent.getAction()
							+ " connected state change to " + connected);
		} else {
			// Any action not matched above, including ones the SDK may add, ends here and is only
			// logged.
			LogUtil.d(TAG, "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Each extra is read with the getter matching its known type: the notification id as int,
		// the connection flag as boolean, everything else as String. For example, a message
		// broadcast yields lines such as "\nkey:<message key>, value:<text>", one per key.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Pulls the message text, title and JSON extras out of the JPush bundle and, after the login
	 * and debug checks, either updates the cached user or shows one notification. The notification
	 * type passed on is the same number as the JSON "type", so each type maps to its own
	 * notification kind.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		String extrasMsg = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		// Reads the same key as title, so both title arguments given to showNormalNotification
		// carry the same text.
		String cnTitle = bundle.getString(JPushInterface.EXTRA_TITLE);
		JSONObject json;
		String type = "";
		String Voice = "";
		String workOrderId = "";
		// 获取声音设置
		Voice = UserCache.getUser().getIsVoiceOn();
		// A logged-out user only sees a toast; the message is dropped, and no notification is
		// queued for later.
		if (!UserCache.getUser().isLoginFlag()) {

			CommonToastUtil.show("请登录");
		} else {

			// Without JSON extras nothing happens at all, not even the generic notification.
			if (null != extrasMsg) {
				try {
					json = new JSONObject(extrasMsg);
					// A missing "type" key is turned into an empty string, which leads to the
					// generic notification below instead of aborting.
					try {
						type = json.getString("type");
					} catch (JSONException e) {
						type = "";
						e.printStackTrace();
					}

					// 只处理与当前调试模式一致的推送
					String debug = CommonCheckUtil.trim(json.getString("debug"));
					String debugable = String
					.valueOf(MyConfiguration.isDebug());
					if (!debugable.equals(debug)) {
						return;
					}

					Intent pushIntent = new Intent();

					// With no type there is no target screen: the intent becomes null and the
					// fixed type "10" is used, so the notification is shown but opens nothing
					// specific.
					if (CommonCheckUtil.isEmpty(type)) {
						pushIntent = null;
						type = "10";
						UIHepler.showNormalNotification(context,
								R.drawable.ic_launcher, cnTitle, title,
								message, pushIntent, Integer.parseInt(type), Voice);
					} else {
						// A non-numeric type such as "abc" becomes -100, which matches no case, so
						// the message ends without a notification or an exception.
						int pushId = 0;
						try {
							pushId = Integer.parseInt(type);
						} catch (NumberFormatException e) {
							pushId = -100;
						}
						// Any number with no case here, for example 9 or 100, falls through
						// without effect. In each case below Integer.parseInt(type) always equals
						// pushId, because the earlier parse already succeeded.
						switch (pushId) {
						// Shop-type pushes only update the cached user and show no notification; a
						// missing "shopId" throws JSONException, caught below, leaving the cache
						// untouched.
						case PUSH_MSG_KDSB:
							shopId = json.getString("shopId");
							
							// Reads the user, changes it and writes it back, so later readers of
							// UserCache see the new shopId.
							user = UserCache.getUser();
							user.setShopId(shopId);
							UserCache.setUser(user);
							break;
						case PUSH_MSG_gbdp:
							shopId = json.getString("shopId");
							user = UserCache.getUser();
							user.setShopId(shopId);
							UserCache.setUser(user);
							break;

						case PUSH_MSG_TOPIC:
							// Opens MainActivity with the refresh action and all original push
							// extras. NEW_TASK is needed because the launch comes from outside an
							// activity; CLEAR_TOP removes activities above an existing
							// MainActivity instead of stacking a new one.
							pushIntent.setClass(context, MainActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pushIntent.setAction(AppConstant.MY_RECEIVER_REFRESH);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
						
							break;

						case PUSH_MSG_SHOP:
							pushIntent.setClass(context, MainActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pushIntent.setAction(AppConstant.MY_RECEIVER_REFRESH);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);

							break;
						case PUSH_MSG_SHOP_AUTH:

							pushIntent.setClass(context, MainActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pushIntent.setAction(AppConstant.MY_RECEIVER_REFRESH);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;

						case PUSH_MSG_ACTIVITY:
							pushIntent.setClass(context, RedEnvelopesActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Sets a global static flag instead of the refresh action, so the
							// index screen finds out about the change the next time it checks the
							// flag.
							MyApplication.isIndexActivityRefresh = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;
						// 评论通知
						case PUSH_MSG_TOPIC_REPLY:
							pushIntent.setClass(context, DiscussActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Static flag that DiscussActivity's side can check to reload comments
							// when opened or resumed.
							AppConstant.DISCUSS_ACTIVITY_REFRESH = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;

						case PUSH_MSG_WY_SM:
							pushIntent.setClass(context, MainActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pushIntent.setAction(AppConstant.MY_RECEIVER_REFRESH);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;

						case PUSH_MSG_WY_JY:
							pushIntent.setClass(context, MainActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pushIntent.setAction(AppConstant.MY_RECEIVER_REFRESH);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;

						case PUSH_MSG_WY_ZS:

							pushIntent.setClass(context, MainActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pushIntent.setAction(AppConstant.MY_RECEIVER_REFRESH);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;

						case PUSH_MSG_VILLAGE_TOPIC:
							pushIntent.setClass(context, MainActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);

							pushIntent.setAction(AppConstant.MY_RECEIVER_REFRESH);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;
						case PUSH_MSG_zan:
							pushIntent.setClass(context, PraiseActivity.class);

							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// The same PRAISE_ACTIVITY flag is also set by every later case except
							// the attestation and groupon ones, so any of those pushes raises it.
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);

							break;

						case PUSH_MSG_PromotGame:

							pushIntent.setClass(context, PromotGameHistoryActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AppConstant.PROMOT_GAME_HISTORY_REFRESH = true;

							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;

						// Types 60, 61 and 76 all open MaintainaceIndexAct with the same extras
						// and flags; only the notification type number differs.
						case PUSH_MSG_BXJD:
							pushIntent.setClass(context, MaintainaceIndexAct.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AppConstant.PRAISE_ACTIVITY = true;

							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;
						case PUSH_MSG_GGBXZTGB:
							pushIntent.setClass(context, MaintainaceIndexAct.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;
						case PUSH_MSG_SMFWDDZF:
							pushIntent.setClass(context,ServiceOrderDetailAct.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// workOrderId is required here: a missing key throws JSONException,
							// caught below, so no notification is shown. The id is passed under
							// ServiceOrderDetailAct.ORDERID for the detail screen to load.
							workOrderId = json.getString("workOrderId");
							pushIntent.putExtra(ServiceOrderDetailAct.ORDERID, workOrderId);
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;

						case PUSH_MSG_FK:
						    // "data" carries the visitor record as a JSON string that fastjson
						    // maps onto VisitorInfoBean. An empty value skips the notification,
						    // and a missing key throws JSONException, which is caught below.
						    String vistorInfoStr = json.getString("data");
						    if(!CommonCheckUtil.isEmpty(vistorInfoStr))
						    {
						        VisitorInfoBean vistorInfo = CommonFastjsonUtil.jsonToObj(vistorInfoStr, VisitorInfoBean.class);
						        pushIntent.setClass(context,VisitorHistoryDetailActivity.class);
	                            pushIntent.putExtras(bundle);
	                            // The parsed bean travels as the "visitorInfo" extra alongside the
	                            // original push extras.
	                            pushIntent.putExtra("visitorInfo", vistorInfo);
	                            pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                            AppConstant.PRAISE_ACTIVITY = true;
	                            UIHepler.showNormalNotification(context,
	                                    R.drawable.ic_launcher, cnTitle, title,
	                                    message, pushIntent, Integer.parseInt(type), Voice);
						    }
							break;
						case PUSH_MSG_WYFBGG:
							pushIntent.setClass(context,PropertyAnnouncementActivity.class);
							pushIntent.putExtras(bundle);
							// Only this announcement type sets this action; type 777 opens the
							// same activity without it, which lets the activity tell the two
							// apart.
							pushIntent.setAction(PropertyAnnouncementActivity.DynamicInformationActivity);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);

							break;
						case PUSH_MSG_WYTSXX:
							pushIntent.setClass(context,PropertyAnnouncementActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);

							break;
						case PUSH_MSG_BXBGB:
							pushIntent.setClass(context,MaintainaceIndexAct.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);

							break;
						case PUSH_MSG_SMFWJD:
							pushIntent.setClass(context,ServiceOrderDetailAct.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							 workOrderId = json.getString("workOrderId");
							pushIntent.putExtra(ServiceOrderDetailAct.ORDERID, workOrderId);
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);

							break;
						case PUSH_MSG_ECTSKSCL:
							pushIntent.setClass(context,ComplaintsAct.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);

							break;
						case PUSH_MSG_ECTSCLWC:
							pushIntent.setClass(context,ComplaintsAct.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							AppConstant.PRAISE_ACTIVITY = true;
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);

							break;
						// Opens the door-plate attestation screen and sets no refresh flag.
						case ATTESTATION_AUTH:
							pushIntent.setClass(context,AttestationDoorPlateCodeActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							String applyId = "";
							try {
								// applyId is optional: a missing key leaves "", so the
								// notification is still shown, unlike the workOrderId cases.
								applyId = json.getString("applyId");
							} catch (Exception e) {
							}
							pushIntent.putExtra("applyId", applyId);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;
							
							
						// Types 70 and 71 share one path. orderId is optional in the same way as
						// applyId and falls back to "".
						case GROUPON_INDENT:
						case GROUPON_INDENT2:
						    pushIntent.setClass(context,GrouponIndentDetailActivity.class);
							pushIntent.putExtras(bundle);
							pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							String orderId = "";
							try {
							    orderId = json.getString("orderId");
							} catch (Exception e) {
							}
							pushIntent.putExtra("orderId", orderId);
							UIHepler.showNormalNotification(context,
									R.drawable.ic_launcher, cnTitle, title,
									message, pushIntent, Integer.parseInt(type), Voice);
							break;
						}

					}

				} catch (JSONException e) {
					// Each of these three failures only prints a stack trace and drops the rest of
					// the message. Changes made before the failure, such as a UserCache update,
					// are kept.
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
