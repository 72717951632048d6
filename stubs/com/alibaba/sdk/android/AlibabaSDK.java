/*
 * Stand-in for the Alibaba Baichuan SDK (com.alibaba.sdk.android.AlibabaSDK) and the services the
 * app gets from it. No Alibaba server is reached:
 * - start-up (asyncInit) succeeds, answered on the main looper;
 * - OpenAccountService.tokenLogin opens a session for any non-empty token, fails for an empty one;
 * - OpenTradeService.showPayOrder answers UNPAID (onFailure 10003, cancelled). Only a caller's own
 *   payNextOrder(), e.g. a test, makes the next order answer paid;
 * - CloudPushService keeps the bound account and tags in memory and answers success at once.
 *   Messages are delivered with MessageReceiver.deliverMessage.
 */
package com.alibaba.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.opentrade.OpenTradeService;
import com.alibaba.sdk.android.opentrade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.opentrade.callback.TradeResult;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class AlibabaSDK {

	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static Environment sEnvironment = Environment.ONLINE;
	private static boolean sPayNextOrder = false;

	private static final OpenAccountService sOpenAccountService = new OpenAccountService() {
		@Override
		public void tokenLogin(Activity activity, final String token, final LoginCallback loginCallback) {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					if (TextUtils.isEmpty(token)) {
						loginCallback.onFailure(10010, "token is empty");
					} else {
						loginCallback.onSuccess(new OpenAccountSession());
					}
				}
			});
		}
	};

	private static final OpenTradeService sOpenTradeService = new OpenTradeService() {
		@Override
		public void showPayOrder(Activity activity, final Long orderId, String text, String secondText, long money,
				String thirdText, final TradeProcessCallback tradeProcessCallback) {
			final boolean paid;
			synchronized (AlibabaSDK.class) {
				paid = sPayNextOrder;
				sPayNextOrder = false;
			}
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					if (paid) {
						TradeResult result = new TradeResult();
						result.paySuccessOrders = new ArrayList<Long>();
						result.paySuccessOrders.add(orderId);
						tradeProcessCallback.onPaySuccess(result);
					} else {
						tradeProcessCallback.onFailure(10003, "取消支付");
					}
				}
			});
		}
	};

	private static final CloudPushService sCloudPushService = new CloudPushService() {
		private String account;
		private final Set<String> tags = new LinkedHashSet<String>();

		@Override
		public void register(Context context, CommonCallback callback) {
			callback.onSuccess();
		}

		@Override
		public synchronized void bindAccount(String account, CommonCallback callback) {
			this.account = account;
			callback.onSuccess();
		}

		@Override
		public synchronized void unbindAccount(CommonCallback callback) {
			this.account = null;
			callback.onSuccess();
		}

		@Override
		public synchronized void addTag(String tag, CommonCallback callback) {
			tags.add(tag);
			callback.onSuccess();
		}

		@Override
		public synchronized void removeTag(String tag, CommonCallback callback) {
			tags.remove(tag);
			callback.onSuccess();
		}
	};

	public static void setEnvironment(Environment environment) {
		sEnvironment = environment;
	}

	public static void asyncInit(Context context, final InitResultCallback callback) {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess();
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> type) {
		if (type == OpenAccountService.class) {
			return (T) sOpenAccountService;
		}
		if (type == OpenTradeService.class) {
			return (T) sOpenTradeService;
		}
		if (type == CloudPushService.class) {
			return (T) sCloudPushService;
		}
		return null;
	}

	/** Makes the next showPayOrder answer paid (once). */
	public static synchronized void payNextOrder() {
		sPayNextOrder = true;
	}
}
