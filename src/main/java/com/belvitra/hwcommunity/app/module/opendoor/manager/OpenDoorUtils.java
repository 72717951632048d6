/*
 * Converts between a scanned BLE device and the 18-character uppercase hex form of a door id.
 * isTheSameDevice builds that form from the device's first nine mac entries, using bytePadLeft to
 * cut or pad each entry to two hex digits. stringToBytes turns a matching id back into nine signed
 * bytes for the open command.
 */
package com.belvitra.hwcommunity.app.module.opendoor.manager;

import android.text.TextUtils;

import cn.com.reformer.rfBleService.BleDevContext;

public class OpenDoorUtils {

	/**
	 * 判断是否是目标设备
	 * 
	 * @param targetDoor
	 *            目标门设备
	 * @param bleDevContext
	 *            蓝牙上下文
	 */
	public static boolean isTheSameDevice(String targetDoor,
			BleDevContext bleDevContext) {

		if (TextUtils.isEmpty(targetDoor) || bleDevContext == null) {
			return false;
		}

		boolean isValidDevice = false;
		StringBuffer stringBuffer = new StringBuffer();

		// Each entry becomes two hex digits: 5 gives "5" and then "05", while -1 gives "ffffffff"
		// and then "ff". After uppercasing, nine entries fill exactly 18 characters before the
		// rssi suffix.
		stringBuffer
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[0]),
						2))
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[1]),
						2))
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[2]),
						2))
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[3]),
						2))
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[4]),
						2))
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[5]),
						2))
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[6]),
						2))
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[7]),
						2))
				.append(bytePadLeft(Integer.toHexString(bleDevContext.mac[8]),
						2)).append(" (").append(bleDevContext.rssi).append(")");

		String deviceAdress = stringBuffer.toString().toUpperCase();

		// Only the 18-digit prefix is compared, so the rssi text never matters. The comparison is
		// case-sensitive, so an id written in lowercase never matches.
		if (targetDoor.equals(deviceAdress.substring(0, 18))) {
			isValidDevice = true;
		}

		return isValidDevice;
	}

	/**
	 * Keeps only the last two characters, then left-pads with zeros up to size when size is at
	 * most 16.
	 */
	public static String bytePadLeft(String outStr, int size) {
		if (outStr.length() > 2)
			outStr = outStr.substring(outStr.length() - 2);
		String pre = "0000000000000000";
		if (size > outStr.length() && size <= 16 && size >= 0) {
			pre = pre.substring(0, size - outStr.length());
			outStr = pre + outStr;
		}
		return outStr;
	}

	public static byte[] stringToBytes(String outStr) {
		byte[] by = null;
		// Any length other than 18 gives null rather than a partial array.
		if (outStr.length() != 18) {
			return null;
		}
		by = new byte[outStr.length() / 2];

		for (int i = 0; i < by.length; i++) {
			final String sTemp = outStr.substring(0 + (i * 2), 2 + (i * 2));
			// Hex pairs above 127 are shifted into the signed byte range, so "FF" (255) becomes -1
			// and "80" (128) becomes -128. A pair that is not hex throws NumberFormatException.
			if (Integer.valueOf(sTemp, 16).intValue() > 127) {
				by[i] = (byte) (Integer.valueOf(sTemp, 16).intValue() - 255 - 1);
			} else {
				by[i] = Byte.valueOf(sTemp, 16);
			}
		}

		return by;
	}

}
