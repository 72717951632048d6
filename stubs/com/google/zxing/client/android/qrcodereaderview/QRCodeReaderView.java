/*
 * Stand-in for the QR code camera view (com.google.zxing.client.android.qrcodereaderview). There is
 * no camera: the view shows nothing, and a decoded code is handed in with onDecoded(text), e.g. by
 * a test, which reports it to the OnQRCodeReadListener while the preview runs, as the camera
 * decoder would.
 */
package com.google.zxing.client.android.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class QRCodeReaderView extends View {

	public interface OnQRCodeReadListener {
		void onQRCodeRead(String text, PointF[] points);

		void cameraNotFound();

		void QRCodeNotFoundOnCamImage();
	}

	private OnQRCodeReadListener mOnQRCodeReadListener;
	private final CameraManager mCameraManager = new CameraManager();

	public QRCodeReaderView(Context context) {
		super(context);
		mCameraManager.startPreview();
	}

	public QRCodeReaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCameraManager.startPreview();
	}

	public void setOnQRCodeReadListener(OnQRCodeReadListener onQRCodeReadListener) {
		mOnQRCodeReadListener = onQRCodeReadListener;
	}

	public CameraManager getCameraManager() {
		return mCameraManager;
	}

	/** One camera frame was decoded to text; null means a frame without a code. */
	public void onDecoded(String text) {
		if (mOnQRCodeReadListener == null || !mCameraManager.isPreviewing()) {
			return;
		}
		if (text == null) {
			mOnQRCodeReadListener.QRCodeNotFoundOnCamImage();
		} else {
			mOnQRCodeReadListener.onQRCodeRead(text, new PointF[0]);
		}
	}
}
