/*
 * Supplies Html image drawables that load asynchronously. An empty URLDrawable is returned at once
 * and filled when the image loader finishes. The bitmap is scaled to the target width keeping its
 * aspect ratio, with height capped at 4096. Setting the TextView's text again makes it lay out
 * with the drawable's new bounds.
 */
package com.belvitra.hwcommunity.app.common.widget.textview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.belvitra.hwcommunity.common.utils.CommonBitmapUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

//该imageGetter 获取网络图片
public class URLImageParser implements Html.ImageGetter {
	private TextView mTextView;//用来指定textView
	private int targetWidth;// 指定图片的宽

	public URLImageParser(TextView t, int targetWidth) {
		this.mTextView = t;
		this.targetWidth = targetWidth;
	}

	@Override
	public Drawable getDrawable(String source) {
		final URLDrawable urlDrawable = new URLDrawable();

		UniversalImageLoader.getImageLoader().loadImage(source, UniversalImageLoader.getOptions(R.drawable.zhanwei),new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				int originalWidth = loadedImage.getWidth();
				int originalHeight = loadedImage.getHeight();
				int width = targetWidth;
				//按照原始比例和要求的宽度计算高度
				int targetHeight = width * originalHeight / originalWidth;
				int leftWidth = 0;
				// For example, 500x5000 at width 720 gives 7200. Width then becomes 720*4096/7200,
				// which is 409 in integer maths. The spare 311 is halved to 155 as leftWidth for
				// centring.
				if (targetHeight > 4096) {//若是图片高度超过了4096的规定，就要做缩小处理
					leftWidth = width;
					width = width * 4096 / targetHeight;
					leftWidth = leftWidth - width;
					targetHeight = 4096;
				}
				Bitmap bmp = CommonBitmapUtil.scale(loadedImage, width,targetHeight);
				urlDrawable.bitmap = bmp;
				urlDrawable.setGravity(Gravity.CENTER_HORIZONTAL);
				urlDrawable.setBounds(0, 0, width, targetHeight);
				urlDrawable.leftWidth = leftWidth / 2;
				mTextView.invalidate();
				// Setting the same text again makes the TextView query the span's drawable size
				// anew.
				mTextView.setText(mTextView.getText());
			}
		});
		return urlDrawable;
	}
}
