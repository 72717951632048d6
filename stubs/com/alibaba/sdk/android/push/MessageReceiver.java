/*
 * Stand-in for the Alibaba cloud push SDK (com.alibaba.sdk.android.push.MessageReceiver): the
 * broadcast receiver the app extends (ALiPushReceiver) to hear pushed messages. No push server
 * exists here; deliverMessage (e.g. from a test) sends the broadcast the SDK would send for a
 * custom message, and onReceive turns it into onMessage. The app's subclass must be registered in
 * the manifest for ACTION_MESSAGE_RECEIVED.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE_RECEIVED = "com.alibaba.push2.action.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_CONTENT = "content";

	/** Sends a custom message (title and content, as the push console would) to this app. */
	public static void deliverMessage(Context context, String title, String content) {
		Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_CONTENT, content);
		context.sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE_RECEIVED.equals(action)) {
			CPushMessage message = new CPushMessage();
			message.setTitle(intent.getStringExtra(EXTRA_TITLE));
			message.setContent(intent.getStringExtra(EXTRA_CONTENT));
			onMessage(context, message);
		} else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
			onNotificationOpened(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
					intent.getStringExtra("extraMap"));
		}
	}

	protected void onMessage(Context context, CPushMessage cPushMessage) {
	}

	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
	}

	protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
	}
}
