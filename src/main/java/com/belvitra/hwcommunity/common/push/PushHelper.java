/*
 * Registers a JPush alias and tag set for the device off the main thread. Each setAliasAndTags
 * call creates and executes a new SetAliasAndTags task, whose background step calls
 * JPushInterface.setAliasAndTags with the application context from CommonToolsUtil.
 * isReTrySetJpushTag is a public static flag that none of the shown code reads or writes.
 */
package com.belvitra.hwcommunity.common.push;

import android.os.AsyncTask;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;

import java.util.Set;

public class PushHelper {
	public static boolean isReTrySetJpushTag = false;

	public static void setAliasAndTags(String alias, Set<String> tags) {
		SetAliasAndTags aat = new SetAliasAndTags(alias, tags);
		aat.execute();
	}

	public static void setAliasAndTags(String alias, Set<String> tags,
			TagAliasCallback tagAliasCallback) {
		SetAliasAndTags aat = new SetAliasAndTags(alias, tags, tagAliasCallback);
		aat.execute();
	}

	static class SetAliasAndTags extends AsyncTask<String, Integer, String> {
		private String alias;
		private Set<String> tags;
		private TagAliasCallback aliasCallback;

		public SetAliasAndTags(String alias, Set<String> tags) {
			this.alias = alias;
			this.tags = tags;
		}

		public SetAliasAndTags() {

		}

		public SetAliasAndTags(String alias, Set<String> tags, TagAliasCallback tagAliasCallback) {
			this.alias = alias;
			this.tags = tags;
			this.aliasCallback = tagAliasCallback;
		}
		
		@Override
		protected String doInBackground(String... params) {
			// A null callback selects the JPush overload without one, so the outcome of the call
			// is not reported back to the caller.
			if (aliasCallback != null) {
				JPushInterface.setAliasAndTags(CommonToolsUtil.getApplicationContext(),
						alias, tags, aliasCallback);
			} else {
				JPushInterface.setAliasAndTags(CommonToolsUtil.getApplicationContext(),
						alias, tags);
			}
			return null;
		}
	}
}
