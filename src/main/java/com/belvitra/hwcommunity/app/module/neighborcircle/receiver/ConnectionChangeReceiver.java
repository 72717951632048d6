/*
 * Replays praise requests that were queued in shared preferences, once a broadcast arrives and the
 * device has an available active network. The queue is a JSON array of PraiseTasks under key
 * "praiseTask" in the "PRAISE" store. Each task is posted to the praise endpoint with the cached
 * user's id and key, and each successful post deletes its own task from the stored queue.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseTasks;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;

import java.util.ArrayList;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	// Read when a broadcast arrives: the host strings need the application, which the system may
	// not have created yet when it makes this receiver.
	private static String praise() {
		return HostConstants.BASE_URL + "hw-sq-app-web/topic/praise.do";
	}

	/**
	 * Tasks match on topic id and type compared as strings, so boxed and null values compare by
	 * their text: two null topic ids both become "null" and match.
	 */
	private static boolean sameTask(PraiseTasks a, PraiseTasks b) {
		return String.valueOf(a.getTopicId()).equals(String.valueOf(b.getTopicId()))
				&& String.valueOf(a.getType()).equals(String.valueOf(b.getType()));
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, or one that is not available, the queue is left untouched for a
		// later broadcast.
		if (info == null || !info.isAvailable())
			return;

		String valueInSharedPreferences = AppPref.getValueInSharedPreferences(
				MyApplication.getInstance(), "PRAISE", "praiseTask");

		try {

			final ArrayList<PraiseTasks> strToList = (ArrayList<PraiseTasks>) JSON
					.parseArray(valueInSharedPreferences, PraiseTasks.class);
			// A null or empty parse result means nothing is queued, so no request is sent.
			if (strToList == null || strToList.isEmpty())
				return;
			for (int i = 0; i < strToList.size(); i++) {
				final PraiseTasks tasks = strToList.get(i);

				RequestParams params = new RequestParams();
				params.put("topicId", tasks.getTopicId());
				params.put("userId", UserCache.getUser().getUserid());
				params.put("type", tasks.getType());
				params.put("key", UserCache.getUser().getKey());
				// Posts go out one per task without waiting for each other, and each callback
				// handles only the task it captured.
				KaoLaHttpClient.post(MyApplication.getInstance(), praise(),
						params, new HttpHandler() {
							@Override
							public void onSuccess(String responseString) {
								super.onSuccess(responseString);
								// Only a successful post removes its task; the currently stored
								// list, minus that task, is then written back, so tasks whose
								// posts fail stay queued.
								strToList.remove(tasks);
								ArrayList<PraiseTasks> stored = (ArrayList<PraiseTasks>) JSON
										.parseArray(AppPref.getValueInSharedPreferences(
												MyApplication.getInstance(), "PRAISE",
												"praiseTask"), PraiseTasks.class);
								if (stored == null)
									return;
								for (int j = 0; j < stored.size(); j++) {
									// Only the first stored match is removed, so a duplicate
									// queued task stays for a later replay.
									if (sameTask(stored.get(j), tasks)) {
										stored.remove(j);
										break;
									}
								}
								String task_str = JSON.toJSONString(stored);
								AppPref.setValueInSharedPreferences(
										MyApplication.getInstance(), "PRAISE",
										"praiseTask", task_str);
							}
						});

			}

		} catch (Exception e) {
			// Any exception thrown before the posts are sent, such as unparseable JSON, drops the
			// whole queue.
			AppPref.setValueInSharedPreferences(context, "PRAISE",
					"praiseTask", "");
		}
	}

}
