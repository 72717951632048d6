/*
 * A list adapter that renders hypertext items as a title, body text and zero or more images.
 * getView reuses rows through a holder and hides an empty title or content. For the
 * comma-separated picture field it rebuilds the image container with one ImageView per key.
 * loadImg resizes each view once its bitmap arrives, scaling it to the content width and capping
 * the height at 1024 px. calculateImageSizeByTargetWitdh applies the same sizing rule to a known
 * size without loading anything.
 */
package com.belvitra.hwcommunity.app.module.event.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.event.bean.HyperTextItem;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class EventDescriptionListAdapter extends BelvitraBaseAdapter<HyperTextItem> {

	/**
	 * The target width for every image is the screen width minus 24dp; on a 1080 px screen at
	 * density 3 this comes to about 1008.
	 */
	private int imgWitdh = CommonDeviceUtil.getScreenWidth()- CommonDeviceUtil.dip2px(24);
	/**
	 * One params object is shared by every new ImageView until onLoadingComplete gives each view
	 * its own sized params.
	 */
	private LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	public EventDescriptionListAdapter(List<HyperTextItem> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HyperTextItem item = getItem(position);
		final ViewsHolder viewsHolder;
		if (convertView == null) {
			convertView = getInflater().inflate( R.layout.event_view_hypertext_item, null);
			viewsHolder = new ViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		} else {
			viewsHolder = (ViewsHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(item.getTitle())) {
			viewsHolder.titleView.setVisibility(View.VISIBLE);
			viewsHolder.titleView.setText(item.getTitle());
		}else {
			viewsHolder.titleView.setVisibility(View.GONE);
		}
		

		if (!TextUtils.isEmpty(item.getContent())) {
			viewsHolder.contentView.setVisibility(View.VISIBLE);
			viewsHolder.contentView.setText(item.getContent());
		}else {
			viewsHolder.contentView.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(item.getPicture())) {
			// Clearing first is required because a reused row still holds the previous item's
			// image views, which would otherwise pile up.
			viewsHolder.imageViewContainer.removeAllViews();
			viewsHolder.imageViewContainer.setVisibility(View.VISIBLE);
			// Each comma-separated entry is a file key that ImageUrlUtils turns into a URL, so
			// "a,b" produces two views loaded in order.
			String [] imageUrlKeys = item.getPicture().split(",");
			int imageViewSize = imageUrlKeys.length;
			for (int i = 0; i < imageViewSize; i++) {
				String imageUrlKey = imageUrlKeys[i];
				ImageView imageView = new ImageView(getContext());
				imageView.setLayoutParams(mlp);
				viewsHolder.imageViewContainer.addView(imageView);
				loadImg(ImageUrlUtils.getFileUrl(imageUrlKey), imageView,imgWitdh);
			}
		}else {
			viewsHolder.imageViewContainer.removeAllViews();
			viewsHolder.imageViewContainer.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * A plain width and height pair; the constructor takes width first.
	 */
	public static class ImageSize {
		private int witdh;
		private int height;
		
		public ImageSize(int witdh, int height) {
			this.height = height;
			this.witdh = witdh;
		}
		public int getHeight() {
			return height;
		}
		public void setHeight(int height) {
			this.height = height;
		}
		public int getWidth() {
			return witdh;
		}
		public void setWitdh(int witdh) {
			this.witdh = witdh;
		}
	}
	
	private class ViewsHolder {

		LinearLayout imageViewContainer;
		TextView titleView,contentView;

		public ViewsHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.title);
			contentView = (TextView) view.findViewById(R.id.content);
			imageViewContainer = (LinearLayout) view.findViewById(R.id.image_container);
		}
	}
	
	private void loadImg(String url, ImageView imgView, final int imgWitdh) {
		// For a null URL no load starts, and the view keeps the shared match-parent params with no
		// image.
		if (url != null) {
			UniversalImageLoader.getImageLoader().displayImage(url, imgView, UniversalImageLoader.getOptions(R.drawable.pic_zwt),new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					if (loadedImage != null) {
						ImageView imageView = (ImageView) view;
						LinearLayout.LayoutParams lp;
						int imgW_old = loadedImage.getWidth();
						int imgH_old = loadedImage.getHeight();
						// Integer arithmetic: an 800x1200 bitmap at width 1008 gives 1008*1200/800
						// = 1512, and the cap below turns that into 1024 high and 1008*1024/1512 =
						// 682 wide.
						int imgHeight = imgWitdh*imgH_old/imgW_old;
						int imgWidth = imgWitdh;
						if (imgHeight>1024) {
							// cap the height at 1024 and shrink the width proportionally
							imgWidth = imgWitdh*1024/imgHeight;
							imgHeight = 1024;
						}
						lp = new LinearLayout.LayoutParams(imgWidth,imgHeight);
						lp.gravity=Gravity.CENTER_HORIZONTAL;
						lp.bottomMargin = CommonDeviceUtil.dip2px(14);
						imageView.setLayoutParams(lp);
					}
				}
			});
		}
	}
	
	/**
	 * Same sizing rule as onLoadingComplete, but for a given size. A source width of zero makes
	 * the division throw ArithmeticException.
	 */
	public static ImageSize calculateImageSizeByTargetWitdh(ImageSize imageSize,int targetWitdh) {
		int imgW_old = imageSize.getWidth();
		int imgH_old = imageSize.getHeight();
		int realImgHeight = targetWitdh*imgH_old/imgW_old;
		int realImgWitdh = targetWitdh;
		if (realImgHeight>1024) {
			realImgWitdh = targetWitdh*1024/realImgHeight;
			realImgHeight = 1024;
		}
		return new ImageSize(realImgWitdh, realImgHeight);
	}
}
