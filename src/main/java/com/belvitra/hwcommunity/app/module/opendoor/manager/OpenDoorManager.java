/*
 * Opens Bluetooth door locks through the RfBleKey of the bound BleService and reports progress to
 * an OpenDoorResultListener. start() binds the service. Once onServiceConnected has stored the key
 * and set the wrapper as its completion listener, open() can poll for a listed door and send that
 * door's key. Results from the library and the manager's own timeout both pass through the
 * wrapper, which posts onOpenDoorComplete and then onOpenDoorFinish to the UI thread. stop() frees
 * the key and unbinds, so it pairs with start() on the same Activity.
 */
package com.belvitra.hwcommunity.app.module.opendoor.manager;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;
import cn.com.reformer.rfBleService.OnCompletedListener;

import com.belvitra.hwcommunity.app.module.opendoor.bean.Door;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OpenDoorManager implements ServiceConnection {

	/**
	 * Result codes for onOpenDoorComplete. The manager itself sends only FAILURE, for a null door
	 * list, and TIME_OUT; codes from the library's completion callback are passed on unchanged.
	 */
	public static final int OPEN_DOOR_SUCCESS = 0;
	public static final int OPEN_DOOR_FAILURE = 1;
	public static final int OPEN_DOOR_BREAK_CONNECTION = 2;
	public static final int OPEN_DOOR_TIME_OUT = 3;

	/**
	 * Set only while the service is connected. The polling task checks it for null, so calling
	 * open() before the connection just keeps polling until the timeout.
	 */
	private BleService.RfBleKey openDoorManger = null;
	private Activity activity;
	private OpenDoorResultListener openDoorResultListener;
	private OpenDoorResultListenerWrapper listenerWrapper;

	public OpenDoorManager(Activity activity,
			OpenDoorResultListener openDoorResultListener) {
		this.activity = activity;
		this.openDoorResultListener = openDoorResultListener;
		listenerWrapper = new OpenDoorResultListenerWrapper(
				openDoorResultListener);
	}

	public void start() {

		Intent bindIntent = new Intent(activity, BleService.class);
		activity.bindService(bindIntent, this, Service.BIND_AUTO_CREATE);
	}

	public void stop() {

		if (openDoorManger != null) {
			openDoorManger.free();
		}

		if (activity != null) {
			activity.unbindService(this);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

		BleService.LocalBinder binder = (BleService.LocalBinder) service;
		BleService mService = binder.getService();
		openDoorManger = mService.getRfBleKey();
		openDoorManger.init(null);
		// Routing completion through the wrapper moves library callbacks onto the Activity's UI
		// thread before they reach the listener.
		openDoorManger.setOnCompletedListener(listenerWrapper);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

		openDoorManger.free();
		openDoorManger = null;
	}

	/**
	 * Polls the scanned devices every 250 ms on a Timer thread and sends the open command for any
	 * listed door whose id matches a device.
	 */
	public void open(final List<Door> doorList) {

		openDoorResultListener.onOpenDoorStart();

		if (doorList == null) {

			openDoorResultListener.onOpenDoorComplete(OPEN_DOOR_FAILURE);

		} else {
			// A new Timer is made for each call, and it is cancelled on a match or on timeout.
			final Timer timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				int openTimes = 0;

				@Override
				public void run() {
					if (openDoorManger != null) {
						List<BleDevContext> deviceList = openDoorManger
								.getDiscoveredDevices();
						if (deviceList != null) {
							for (BleDevContext bleDevContext : deviceList) {
								for (Door targetDoor : doorList) {
									// A door needs both a non-empty id and a key before it is
									// compared.
									if (!TextUtils.isEmpty(targetDoor
											.getDeviceId())
											&& targetDoor.getOpenKey() != null) {
										if (OpenDoorUtils.isTheSameDevice(
												targetDoor.getDeviceId(),
												bleDevContext)) {
											// The id has just equalled an 18-character device
											// string, so stringToBytes gets the length it requires
											// and returns 9 bytes.
											openDoorManger.openDoor(
													OpenDoorUtils
															.stringToBytes(targetDoor
																	.getDeviceId()),
													targetDoor.getOpenKey());
											// Cancelling stops later runs but not this one, so the
											// remaining devices and doors are still checked in
											// this pass.
											timer.cancel();
										}
									} else {
										// An entry with an empty device id or a null key is
										// skipped, and doors listed after it are still checked.
										continue;
									}
								}
							}
						}
					}

					// The first run is at 0 ms and runs repeat every 250 ms, so the 21st run, at
					// 5000 ms, is the first with openTimes above 20 and reports the timeout.
					openTimes++;
					if (openTimes > 20) {
						timer.cancel();
						listenerWrapper.searchingTimeout();
					}
				}
			};
			timer.schedule(timerTask, 0, 250);
		}
	}

	/**
	 * Adapts the library's completion callback and the manager's timeout to the listener, running
	 * onOpenDoorComplete before onOpenDoorFinish on the Activity's UI thread.
	 */
	private class OpenDoorResultListenerWrapper implements OnCompletedListener {

		private OpenDoorResultListener openDoorResultListener;

		public OpenDoorResultListenerWrapper(
				OpenDoorResultListener openDoorResultListener) {
			this.openDoorResultListener = openDoorResultListener;
		}

		@Override
		public void OnCompleted(byte[] data, final int result) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openDoorResultListener.onOpenDoorComplete(result);
					openDoorResultListener.onOpenDoorFinish();
				}
			});
		}

		/**
		 * Called from the Timer thread, hence the hop to the UI thread.
		 */
		public void searchingTimeout() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openDoorResultListener
							.onOpenDoorComplete(OPEN_DOOR_TIME_OUT);
					openDoorResultListener.onOpenDoorFinish();
				}
			});
		}
	}

	/**
	 * 开门监听器
	 */
	public interface OpenDoorResultListener {

		/**
		 * 开门开始回调，用于提示 &quot;正在开门&quot;
		 */
		public void onOpenDoorStart();

		/**
		 * 开门结束回调，用于提示开门结果，包含开门成功和失败结果
		 * 
		 * @param result
		 *            {@link OpenDoorManager#OPEN_DOOR_SUCCESS}表示开门成功;<br>
		 *            {@link OpenDoorManager#OPEN_DOOR_FAILURE}表示开门失败;<br>
		 *            {@link OpenDoorManager#OPEN_DOOR_BREAK_CONNECTION}表示蓝牙连接断裂;<br>
		 *            {@link OpenDoorManager#OPEN_DOOR_TIME_OUT}表示超时;<br>
		 */
		public void onOpenDoorComplete(int result);

		/**
		 * 开门流程结束回调，在{@link #onOpenDoorComplete(int)}之后执行
		 */
		public void onOpenDoorFinish();
	}

}
