package com.belvitra.hwcommunity.app.module.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 选图, 拍照, 看图和显示本地图片的入口. 选图的结果在 onActivityResult 里,
 * 请求码为 PhotoUtil.PhotoCode.PHOTOALBUM, "imgs" 为所选图片(ArrayList&lt;PhotoItem&gt;)
 */
public class PhotoHelper {

	/**
	 * 从相册选图
	 *
	 * @param maxCount 最多选几张
	 */
	public static void sendPhoto(Activity activity, int maxCount) {
		Intent intent = new Intent(activity, PhotoPickAct.class);
		intent.putExtra(PhotoPickAct.EXTRA_MAX, maxCount);
		// The result arrives under PHOTOALBUM, which PhotoPickAct fills with "imgs" or leaves as
		// cancelled.
		activity.startActivityForResult(intent, PhotoUtil.PhotoCode.PHOTOALBUM.getCode());
	}

	/**
	 * 拍照, 照片写到返回的 Uri(图片缓存目录里的新文件), 结果为 RESULT_OK 时从这个 Uri 读取
	 */
	public static Uri sendCamera(Context context) {
		// The cache path and the file name are joined with no separator, so the cache path must
		// end with one for the photo to land inside that directory.
		Uri output = Uri.fromFile(new File(MyConfiguration.getImageCachePath() + UUID.randomUUID().toString() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		((Activity) context).startActivityForResult(intent, PhotoUtil.PhotoCode.CAMERA.getCode());
		// The caller has to keep this Uri to find the photo once the CAMERA result arrives.
		return output;
	}

	/**
	 * 看图, 从第 position 张开始
	 *
	 * @param imgType PhotoUtil.PhotoImgType 的值: 本地文件或网络地址
	 */
	public static void sendPhotoLook(Activity activity, ArrayList<PhotoItem> items, int position, View v,
			int imgType) {
		Intent intent = new Intent(activity, PhotoViewAct.class);
		intent.putExtra(PhotoUtil.EXTRA_IMGS, items);
		intent.putExtra(PhotoViewAct.EXTRA_POSITION, position);
		intent.putExtra(PhotoViewAct.EXTRA_IMG_TYPE, imgType);
		// Started without a result, so view-only browsing returns nothing to the caller.
		activity.startActivity(intent);
	}

	/**
	 * 看已选的本地图片并可删除; 结果(请求码 PhotoCode.DELETE)的 "imgs" 为剩下的图片
	 */
	public static void sendPhotoDelete(Activity activity, ArrayList<PhotoItem> items, int position) {
		Intent intent = new Intent(activity, PhotoViewAct.class);
		intent.putExtra(PhotoUtil.EXTRA_IMGS, items);
		intent.putExtra(PhotoViewAct.EXTRA_POSITION, position);
		intent.putExtra(PhotoViewAct.EXTRA_IMG_TYPE, PhotoUtil.PhotoImgType.LOCAL.getIntVlue());
		intent.putExtra(PhotoViewAct.EXTRA_DELETE, true);
		// Forces local images and delete mode. PhotoViewAct.finish returns the remaining list
		// under DELETE.
		activity.startActivityForResult(intent, PhotoUtil.PhotoCode.DELETE.getCode());
	}

	/**
	 * 显示本地图片(文件路径), 网络地址照常加载
	 */
	public static void loadLocalImg(Context context, ImageView imageView, String path,
			ILoader.LOADER_TYPE type, ILoader.DRWABLE name) {
		UniversalImageLoader.load(context, imageView, toUri(path), type, name);
	}

	/** 文件路径加上 file:// , 已带协议的不变 */
	static String toUri(String path) {
		if (path == null || path.contains("://")) {
			return path;
		}
		return "file://" + path;
	}
}
