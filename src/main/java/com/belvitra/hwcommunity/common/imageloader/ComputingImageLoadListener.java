/*
 * Listener that scales a loaded bitmap to a fixed width, keeping its aspect ratio, and shows it in
 * the given view; a null bitmap clears the image instead.
 */
package com.belvitra.hwcommunity.common.imageloader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvitra.hwcommunity.common.utils.CommonBitmapUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

@SuppressLint("NewApi")
public class ComputingImageLoadListener extends SimpleImageLoadingListener {
	private ImageView mImageView;
	private int targetWidth;
	public ComputingImageLoadListener(ImageView imageView,int width){
		this.mImageView = imageView;
		targetWidth = width;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(loadedImage != null){
			int drawableWidth = loadedImage.getWidth();
			int drawableHeight = loadedImage.getHeight();
			int targetHeight = targetWidth * drawableHeight / drawableWidth;
			// 高度超过4096时按比例缩小
			if(targetHeight > 4096){
				// Example: width 720 with a 100x1000 bitmap gives height 7200, so width becomes
				// 409 and height 4096; the field keeps the smaller width for later callbacks.
				targetWidth = 4096 * targetWidth / targetHeight;
				targetHeight = 4096;
			}
			mImageView.setBackgroundResource(android.R.color.transparent);
			mImageView.setImageBitmap(CommonBitmapUtil.scale(loadedImage, targetWidth, targetHeight));
		}else{
			mImageView.setImageBitmap(loadedImage);
		}
	}
}
