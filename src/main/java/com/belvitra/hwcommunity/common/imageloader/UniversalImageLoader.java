/*
 * Wraps the Universal Image Loader library in static methods that choose display options from a
 * loader type, a round-corner setting and a placeholder id, then pass the URI and ImageView to one
 * shared ImageLoader. Every load goes through getImageLoader, which initializes the singleton once
 * with an application-context configuration and reapplies the stored network-deny flag on each
 * call. List, list-round and grid loads share one static listener that fades an image in only the
 * first time its URI completes. The viewpager path instead shows a ProgressBar during the load.
 */
package com.belvitra.hwcommunity.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * ImageLoader 工具类
 */
public class UniversalImageLoader {

	/**
	 * Shared by every list, list-round and grid load. It is created once by
	 * getImageLoadingListener and then reused, so its record of shown URIs spans all of those
	 * views.
	 */
	private static  ImageLoadingListener loadingListener;
	/**
	 * Volatile for the double-checked test in getImageLoader; stays null until the first call
	 * there.
	 */
	private static  volatile ImageLoader imageLoader;
	/**
	 * Kept even before the loader exists so getImageLoader can apply it on each call; false by
	 * default, which allows network downloads.
	 */
	private static  volatile boolean isDenyNetwork;
	
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private UniversalImageLoader() {

	}

	/**
	 * GENERAL and LIST_GENERAL use loadingPicId as the placeholder when it is positive, else
	 * zhanwei. ROUND and LIST_ROUND map TEN to radius 15, ALL_ROUND to 360 and any other angle to
	 * 0. VIEWPAGER and GRIDVIEW always use zhanwei. The name argument is never read, and a type
	 * matching none of the branches, null included, loads nothing.
	 */
	public static void load(Context mContext, ImageView targetImageView, String imgUri,ILoader.LOADER_TYPE type,ILoader.DRWABLE name,ILoader.ROUNDANGLE angle,ProgressBar progressBar,int loadingPicId)
	{
		if(type==ILoader.LOADER_TYPE.GENERAL){
			if(loadingPicId<=0){
			// 普通加载器
			generalLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei);
			}else if(loadingPicId>0){
				generalLoad(mContext, targetImageView, imgUri, loadingPicId);
			}
		}else if(type==ILoader.LOADER_TYPE.ROUND){

			// TEN ignores loadingPicId and always pairs radius 15 with the default placeholder.
			if(angle==ILoader.ROUNDANGLE.TEN){
				// 圆角加载器
				roundLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei, 15);
			}else if(angle==ILoader.ROUNDANGLE.ALL_ROUND){

				// Only the fully round branches honour a custom placeholder; without one, ROUND
				// falls back to R.drawable.myhouse_headicon instead of zhanwei.
				if(loadingPicId>0){
					roundLoad(mContext, targetImageView, imgUri, loadingPicId, 360);
				}else if(loadingPicId<=0){
					roundLoad(mContext, targetImageView, imgUri, R.drawable.myhouse_headicon, 360);
				}
			}else{//默认
				roundLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei, 0);
			}


		}else if(type==ILoader.LOADER_TYPE.LIST_GENERAL){
			if(loadingPicId<=0){
				// 普通加载器
				listGeneralLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei);
			}else if(loadingPicId>0){
				listGeneralLoad(mContext, targetImageView, imgUri, loadingPicId);
			}

		}else if(type==ILoader.LOADER_TYPE.LIST_ROUND){
			if(angle==ILoader.ROUNDANGLE.TEN){
				// 圆角加载器
				listRoundLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei, 15);
			}else if(angle==ILoader.ROUNDANGLE.ALL_ROUND){
				// Unlike the ROUND branch, the LIST_ROUND fully round fallback is the general
				// zhanwei placeholder.
				if(loadingPicId<=0){
					listRoundLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei, 360);
				}else if(loadingPicId>0){
					listRoundLoad(mContext, targetImageView, imgUri, loadingPicId, 360);
				}
			}else{//默认
				listRoundLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei, 0);
			}
		}else if(type==ILoader.LOADER_TYPE.VIEWPAGER){

			// progressBar is non-null only through the eight-argument overload; with null,
			// viewpagerLoad falls back to generalLoad.
			viewpagerLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei,progressBar);
		}else if(type==ILoader.LOADER_TYPE.GRIDVIEW){

			gridviewLoad(mContext, targetImageView, imgUri, R.drawable.zhanwei);
		}


	}

	public static void load(Context mContext, ImageView targetImageView, String imgUri,ILoader.LOADER_TYPE type,ILoader.DRWABLE name,ILoader.ROUNDANGLE angle)
	{
		// Passes a null ProgressBar and -1, so every placeholder choice falls to the defaults.
		load(mContext, targetImageView, imgUri, type, name, angle,null,-1);
	}

	public static void load(Context mContext, ImageView targetImageView, String imgUri,ILoader.LOADER_TYPE type,ILoader.DRWABLE name)
	{
		// ZERO matches neither TEN nor ALL_ROUND, so round types get radius 0.
		load(mContext, targetImageView, imgUri, type, name, ILoader.ROUNDANGLE.ZERO);
	}

	public static void load(Context mContext, ImageView targetImageView, String imgUri,ILoader.LOADER_TYPE type,ILoader.DRWABLE name,ILoader.ROUNDANGLE angle,int loadingPicId)
	{
		load(mContext, targetImageView, imgUri, type, name, angle,null,loadingPicId);

	}

	

	/**
	 * @Title: generalLoad 
	 * @Description:1.普通加载器
	 */
	public static void generalLoad(Context mContext, ImageView targetImageView,
			String uri,int loadingDrawable) {
		// No listener is attached, so these loads skip the first-display fade of
		// AnimateFirstDisplayListener; only the 100 ms displayer fade in the options applies.
		DisplayImageOptions options = getOptions(loadingDrawable);
		getImageLoader().displayImage(uri, targetImageView, options);
	}

	/**
	 * @Title: roundLoad 
	 * @Description:2.圆角加载器
	 */
	public static void roundLoad(Context mContext, ImageView targetImageView,
			String uri,int loadingDrawable,int roundAngle) {
		// Round options turn memory caching off, so bitmaps shown this way are not kept in the
		// memory cache.
		DisplayImageOptions options = getOptions(loadingDrawable,roundAngle);
		getImageLoader().displayImage(uri, targetImageView, options);
	}
	
	public static void listGeneralLoad(Context mContext, ImageView targetImageView,
			String uri,int loadingDrawable){

		DisplayImageOptions options = getOptions(loadingDrawable);
		// Reassigns the shared field to the same lazily created instance on every call.
		loadingListener=getImageLoadingListener();
		getImageLoader().displayImage(uri, targetImageView, options,loadingListener);
	}
	
	public static void listRoundLoad(Context mContext, ImageView targetImageView,
			String uri,int loadingDrawable,int roundAngle){

		DisplayImageOptions options = getOptions(loadingDrawable,roundAngle);
		loadingListener=getImageLoadingListener();
		getImageLoader().displayImage(uri, targetImageView, options,loadingListener);
	}
	
	public static void gridviewLoad(Context mContext, ImageView targetImageView,
			String uri,int loadingDrawable){

		DisplayImageOptions options = getOptions(loadingDrawable);
		loadingListener=getImageLoadingListener();
		getImageLoader().displayImage(uri, targetImageView, options,loadingListener);
	}
	 
	public static void viewpagerLoad(Context context, ImageView targetImageView,
			String uri,int loadingDrawable, final ProgressBar progressBar){

		// With no progress bar this path is identical to generalLoad.
		if(progressBar==null){
			generalLoad(context, targetImageView, uri, loadingDrawable);
		}else{
			DisplayImageOptions options = getOptions(loadingDrawable);
			// The anonymous listener captures progressBar. It is shown when loading starts and
			// hidden on completion or failure; a cancelled load leaves it as it was.
			getImageLoader().displayImage(uri, targetImageView, options,new SimpleImageLoadingListener() {
				public void onLoadingStarted(String imageUri, View view) {
					super.onLoadingStarted(imageUri, view);
					progressBar.setVisibility(View.VISIBLE);
				}
				public void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					progressBar.setVisibility(View.GONE);
				}
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Stores the flag for later getImageLoader calls and applies it at once only if the loader
	 * already exists. Otherwise it takes effect on the first initialization.
	 */
	public static void setIsDenyNetwork(boolean iDenyNetwork){

		isDenyNetwork = iDenyNetwork;
		if(imageLoader!=null)
			imageLoader.denyNetworkDownloads(iDenyNetwork);


	}

	/**
	 * @Title: getImageLoader 
	 * @Description: 设置ImageLoader
	 */
	public static ImageLoader getImageLoader() {
		// The outer check avoids taking the class lock on every call, and the inner check stops
		// two threads from both running init.
		if(imageLoader == null){
			synchronized (UniversalImageLoader.class){
				if(imageLoader == null){
					imageLoader = ImageLoader.getInstance();
					// 上下文设置为ApplicationContext
					//优化设置
					ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(CommonToolsUtil.getApplicationContext())
							.threadPoolSize(5)
							.threadPriority(Thread.NORM_PRIORITY - 1) 
							.denyCacheImageMultipleSizesInMemory()	
							.memoryCacheExtraOptions(480, 800) 
							.diskCacheSize(50 * 1024 * 1024)
							.diskCacheFileCount(500) 
							// 任务处理顺序：后加入的任务先处理
							.tasksProcessingOrder(QueueProcessingType.LIFO) 
							.build();
					// The configuration caps memory-cache bitmaps at 480x800, allows 50 * 1024 *
					// 1024 = 52,428,800 bytes and 500 files on disk, and processes queued tasks
					// LIFO.
					imageLoader.init(config);
				}
			}
		}
		// Runs on every call, so the latest setIsDenyNetwork value is applied even if it was set
		// before initialization.
		imageLoader.denyNetworkDownloads(isDenyNetwork);
		return imageLoader;
	}

	/**
	 * 普通加载设置
	 */
	public static DisplayImageOptions getOptions(int loadingDrawable){
		
		// Only 0 is swapped for the default; load passes its own id only after checking it is
		// positive.
		if(loadingDrawable==0){
			loadingDrawable = R.drawable.zhanwei;
		}
		
		// One id covers the loading, empty-URI and failure states. Memory caching is on here,
		// unlike in the other two overloads, and scaling is EXACTLY.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(loadingDrawable) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(loadingDrawable) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(loadingDrawable) // 设置图片加载或解码过程中发生错误显示的图片
		.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY) // 图片缩放比例大小
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.displayer(new FadeInBitmapDisplayer(100)) // 设置图片渐显的时间
		.build(); // 构建完成

	}

	public static DisplayImageOptions getOptions(){

		// Same as getOptions(int) with zhanwei fixed as the placeholder, except that memory
		// caching is off.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.zhanwei) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.zhanwei) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.zhanwei) // 设置图片加载或解码过程中发生错误显示的图片
		.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
		.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY) // 图片缩放比例大小
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.displayer(new FadeInBitmapDisplayer(100)) // 设置图片渐显的时间
		.build(); // 构建完成

	}
	
	/**
	 * 圆角加载设置
	 */
	public static DisplayImageOptions getOptions(int loadingDrawable,int roundAngle){
		// Unlike getOptions(int), a 0 id is not replaced and no scale type is set.
		// RoundedBitmapDisplayer takes the radius as given and replaces the fade-in displayer, so
		// round loads get no options-driven fade.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(loadingDrawable) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(loadingDrawable) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(loadingDrawable) // 设置图片加载或解码过程中发生错误显示的图片
		.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
		.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.displayer(new RoundedBitmapDisplayer(roundAngle)) // 是否设置为圆角，弧度为多少
				.build(); // 构建完成
	}

	/**
	 * @Title: getImageLoadingListener 
	 * @Description: 设置ImageLoadingListener
	 */
	public static ImageLoadingListener getImageLoadingListener() {
		// Creates the single shared instance on first use; unlike getImageLoader, this check is
		// not locked.
		if (loadingListener == null) {
			loadingListener = new AnimateFirstDisplayListener();
		}
		return loadingListener;
	}

	/**
	 * @Description: 图片首次显示时渐显
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * URIs already faded in, kept in a synchronized list. Entries are only added here, so a
		 * URI fades at most once for the life of this listener.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips both the fade and the record, so a later successful load of that
			// URI still fades.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// A 500 ms fade on first display, longer than the 100 ms displayer fade in
					// getOptions(int).
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
