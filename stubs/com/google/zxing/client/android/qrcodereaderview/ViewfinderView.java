/*
 * Stand-in for the QR code reader's viewfinder (com.google.zxing.client.android.qrcodereaderview):
 * the frame drawn over the camera picture.
 */
package com.google.zxing.client.android.qrcodereaderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class ViewfinderView extends View {
	private CameraManager cameraManager;

	public ViewfinderView(Context context) {
		super(context);
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}
}
