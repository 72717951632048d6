/*
 * Stand-in for the camera part of the QR reader view library (com.google.zxing.client.android):
 * there is no camera here; it only remembers whether the preview runs.
 */
package com.google.zxing.client.android.camera;

public class CameraManager {
	private boolean previewing;

	public synchronized void startPreview() {
		previewing = true;
	}

	public synchronized void stopPreview() {
		previewing = false;
	}

	public synchronized boolean isPreviewing() {
		return previewing;
	}
}
