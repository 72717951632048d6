/*
 * Stand-in for the Reformer BLE door SDK's bound service (cn.com.reformer.rfBleService.BleService).
 * There is no Bluetooth here: the "scan" finds the door units someone, e.g. a test, announced with
 * putDoor(deviceId, rssi, openKey), where deviceId is the unit's 18 hex characters. openDoor
 * answers 0 (opened) when the key matches that unit's key, 1 (failed) when it doesn't, and 2
 * (connection lost) when the unit has gone; the answer comes from a worker thread, as from the SDK.
 */
package cn.com.reformer.rfBleService;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleService extends Service {

	private static final Map<String, Object[]> sDoors = new LinkedHashMap<String, Object[]>();

	private final LocalBinder mBinder = new LocalBinder();
	private final RfBleKey mRfBleKey = new RfBleKey();

	/** Makes a door unit "visible" to the scan. */
	public static void putDoor(String deviceId, int rssi, String openKey) {
		synchronized (sDoors) {
			sDoors.put(deviceId.toUpperCase(), new Object[] { hexToBytes(deviceId), rssi, openKey });
		}
	}

	public static void removeDoor(String deviceId) {
		synchronized (sDoors) {
			sDoors.remove(deviceId.toUpperCase());
		}
	}

	private static byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public RfBleKey getRfBleKey() {
		return mRfBleKey;
	}

	public class LocalBinder extends Binder {
		public BleService getService() {
			return BleService.this;
		}
	}

	public static class RfBleKey {
		private volatile boolean mStarted = false;
		private volatile OnCompletedListener mListener;

		public void init(byte[] key) {
			mStarted = true;
		}

		public void free() {
			mStarted = false;
		}

		public void setOnCompletedListener(OnCompletedListener listener) {
			mListener = listener;
		}

		public List<BleDevContext> getDiscoveredDevices() {
			List<BleDevContext> devices = new ArrayList<BleDevContext>();
			if (!mStarted) {
				return devices;
			}
			synchronized (sDoors) {
				for (Object[] door : sDoors.values()) {
					devices.add(new BleDevContext(((byte[]) door[0]).clone(), (Integer) door[1]));
				}
			}
			return devices;
		}

		public void openDoor(final byte[] mac, final String openKey) {
			new Thread() {
				@Override
				public void run() {
					int result = 2;
					synchronized (sDoors) {
						for (Object[] door : sDoors.values()) {
							if (mac != null && Arrays.equals(mac, (byte[]) door[0])) {
								result = door[2] != null && door[2].equals(openKey) ? 0 : 1;
							}
						}
					}
					OnCompletedListener listener = mListener;
					if (mStarted && listener != null) {
						listener.OnCompleted(mac, result);
					}
				}
			}.start();
		}
	}
}
