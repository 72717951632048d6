/*
 * Front end for image loading. A lazily created singleton, built with double-checked locking on a
 * volatile field, forwards the instance load overloads straight to UniversalImageLoader. The
 * static helpers load a URL into a view unless the view's tag already holds it, then record that
 * URL in the tag. The width-based helper scales the result through ComputingImageLoadListener
 * instead.
 */
package com.belvitra.hwcommunity.common.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.imageloader.ILoader.DRWABLE;
import com.belvitra.hwcommunity.common.imageloader.ILoader.LOADER_TYPE;
import com.belvitra.hwcommunity.common.imageloader.ILoader.ROUNDANGLE;
import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;

public class ImageDisplayer {

	private static volatile ImageDisplayer imageDisplayer;
	
	public static ImageDisplayer newInstance(){
		if(imageDisplayer == null){
			synchronized (ImageDisplayer.class) {
				if(imageDisplayer == null){
					imageDisplayer = new ImageDisplayer();
				}
			}
		}
		return imageDisplayer;
	}
	
	private ImageDisplayer(){
		
	}
	
	public void load(Context context, ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name, ROUNDANGLE angle){
		UniversalImageLoader.load(context,targetImageView, imgUri, type, name, angle);
	}
	
	
	public void load(Context context,ImageView targetImageView,String imgUri,LOADER_TYPE type,DRWABLE name,ROUNDANGLE angle,ProgressBar progressBar){
		UniversalImageLoader.load(context, targetImageView, imgUri, type, name, angle,progressBar,-1);
	}
	public void load(Context context,ImageView targetImageView,String imgUri,LOADER_TYPE type,DRWABLE name,ROUNDANGLE angle,ProgressBar progressBar,int loadingPicId){
		UniversalImageLoader.load(context, targetImageView, imgUri, type, name, angle,progressBar,loadingPicId);
	}	
	public void load(Context context,ImageView targetImageView,String imgUri,LOADER_TYPE type,DRWABLE name,ROUNDANGLE angle,int loadingPicId){
		UniversalImageLoader.load(context, targetImageView, imgUri, type, name, angle,loadingPicId);
	}
	
	public void load(Context context, ImageView targetImageView, String imgUri, LOADER_TYPE type, DRWABLE name){
		UniversalImageLoader.load(context, targetImageView, imgUri, type, name);
	}
	
	/**
	 * The key becomes a file URL through ImageUrlUtils, then loadImg decides whether to reload.
	 */
	public static void load(ImageView targetImageView,String imgKey,int loadingPicId){
		loadImg(targetImageView, ImageUrlUtils.getFileUrl(imgKey), loadingPicId);
	}
	
	public static void load(ImageView targetImageView,String imgKey){
		loadImg(targetImageView, ImageUrlUtils.getFileUrl(imgKey), R.drawable.pic_zwt);
	}
	
	/**
	 * Takes an already complete URL, so no key conversion happens.
	 */
	public static void loadUrl(ImageView targetImageView,String url,int loadingPicId){
		loadImg(targetImageView, url, loadingPicId);
	}
	
	// 已显示同一地址时不重复加载
	private static void loadImg(ImageView imageView,String imgKey,int loadingPicId) {
		// The tag must be null or a String, since it is cast. Example: tag "a.png" and a request
		// for "a.png" skip loading; tag "b.png", an empty tag or no tag all lead to initImg.
		if(imageView.getTag() != null){
			String imgUrl = (String)imageView.getTag();
			if (!TextUtils.isEmpty(imgUrl)) {
				if (!imgUrl.equals(imgKey)) {
					initImg(imageView, imgKey, loadingPicId);
				}
			} else {
				initImg(imageView, imgKey, loadingPicId);
			}
		}else{
			initImg(imageView, imgKey, loadingPicId);
		}
		
	}

	private static void initImg(ImageView imageView, String url,
			int loadingPicId) {
		// The tag is written after requesting the load, so a repeat request for the same URL is
		// skipped next time.
		loadImgKey(imageView, url, loadingPicId);
		imageView.setTag(url);
		imageView.setBackgroundResource(android.R.color.transparent);
	}
	
	private static void loadImgKey(ImageView imageView,String imgKey,int loadingPicId) {
		// Uses the application context rather than the view's, with general, unrounded settings
		// and the caller's placeholder.
		ImageDisplayer.newInstance().load(CommonToolsUtil.getApplicationContext(), imageView, imgKey,
				LOADER_TYPE.GENERAL, DRWABLE.SMALL_LOADING_GENERAL, ROUNDANGLE.ZERO, loadingPicId);
	}
	
	
	public static void load(ImageView imageView,String url,int width,int loadingPicId){
		// Neither reads nor sets the view tag, so the same URL is requested again on every call.
		UniversalImageLoader.getImageLoader().loadImage(ImageUrlUtils.getFileUrl(url), UniversalImageLoader.getOptions(loadingPicId),new ComputingImageLoadListener(imageView,width));
	}
}
