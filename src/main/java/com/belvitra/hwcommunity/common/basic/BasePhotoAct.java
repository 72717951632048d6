/*
 * Routes photo results back to the activity. onActivityResult ignores results that are not OK or
 * carry no data, and reads the PhotoItem list from the EXTRA_IMGS extra. It then sends album picks
 * to loadImg and delete-screen results to updateImg, matching on the request code. Any other
 * request code leads to neither call.
 */
package com.belvitra.hwcommunity.common.basic;

import android.content.Intent;

import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;

import java.util.ArrayList;

/**
 * 带选图的界面: 相册选图(PhotoHelper.sendPhoto)的结果交给 loadImg,
 * 看图删除(PhotoHelper.sendPhotoDelete)后剩下的图片交给 updateImg
 */
public abstract class BasePhotoAct extends BaseActivity {

	/**
	 * 新选的图片, 加到已有的后面
	 */
	protected abstract void loadImg(ArrayList<PhotoItem> photoItems);

	/**
	 * 删除后剩下的全部图片, 替换已有的
	 */
	protected abstract void updateImg(ArrayList<PhotoItem> photoItems);

	/**
	 * 看图删除, 结果交给 updateImg
	 */
	protected void sendPhotoDelete(ArrayList<PhotoItem> items, int position) {
		PhotoHelper.sendPhotoDelete(this, items, position);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed: a cancelled picker returns no intent, and reading an extra from
		// a null intent would throw.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		ArrayList<PhotoItem> photoItems = (ArrayList<PhotoItem>) data.getSerializableExtra(PhotoUtil.EXTRA_IMGS);
		if (photoItems == null) {
			return;
		}
		if (requestCode == PhotoUtil.PhotoCode.PHOTOALBUM.getCode()) {
			loadImg(photoItems);
		} else if (requestCode == PhotoUtil.PhotoCode.DELETE.getCode()) {
			updateImg(photoItems);
		}
	}
}
