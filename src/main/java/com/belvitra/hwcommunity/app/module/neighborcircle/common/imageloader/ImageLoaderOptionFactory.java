package com.belvitra.hwcommunity.app.module.neighborcircle.common.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for the universal image loader.
 */
public class ImageLoaderOptionFactory {

	/**
	 * Options without a default (loading/empty/failure) image: the view keeps what it shows until
	 * the picture arrives; pictures are cached in memory and on disk.
	 */
	public static DisplayImageOptions getNonDefaultImageOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
