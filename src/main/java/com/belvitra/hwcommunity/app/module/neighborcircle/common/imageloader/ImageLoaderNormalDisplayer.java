package com.belvitra.hwcommunity.app.module.neighborcircle.common.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loading listener that shows the loaded picture as it is in its ImageView.
 */
public class ImageLoaderNormalDisplayer extends SimpleImageLoadingListener {

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && view instanceof ImageView) {
			((ImageView) view).setImageBitmap(loadedImage);
		}
	}
}
