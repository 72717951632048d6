/*
 * Stand-in for the Reformer BLE door SDK (cn.com.reformer.rfBleService): a door unit found by the
 * scan, with its 9-byte address and signal strength.
 */
package cn.com.reformer.rfBleService;

public class BleDevContext {
	public byte[] mac;
	public int rssi;

	public BleDevContext(byte[] mac, int rssi) {
		this.mac = mac;
		this.rssi = rssi;
	}
}
