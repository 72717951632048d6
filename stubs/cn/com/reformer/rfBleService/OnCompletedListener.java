/*
 * Stand-in for the Reformer BLE door SDK (cn.com.reformer.rfBleService): hears the result of an
 * open-door command (0 = opened).
 */
package cn.com.reformer.rfBleService;

public interface OnCompletedListener {
	void OnCompleted(byte[] data, int result);
}
