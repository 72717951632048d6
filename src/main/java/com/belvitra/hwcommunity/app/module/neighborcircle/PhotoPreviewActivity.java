/*
 * Loads the photo named by the "photoPath" intent extra on a background AsyncTask, applies its
 * EXIF rotation, then downsamples, upscales and JPEG-compresses it before showing it in a
 * CropImageView. The crop frame is screen-wide, so setScreenWidthAndHeight must run first:
 * decoding reads the window and crop sizes it fills in. Tapping publish crops the view and writes
 * a new JPEG to the image cache on a plain thread, then reports back through mHandler. On success
 * the file path is handed to PublishContentActivity.instance and the activity finishes with result
 * 1; the back button clears that shared path instead.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.widget.CropImageView;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class PhotoPreviewActivity extends Activity implements View.OnClickListener {

	private ImageView iv_title_left;
	private CropImageView civ_photo_preview;// 图片显示控制器
	private TextView tv_right_publish;// 右边发布文字
	/**
	 * Screen size in pixels, used by getimage as the bound when choosing a sample size.
	 */
	private int window_width, window_height;// 屏幕宽、高
	/**
	 * Crop frame: the full screen width, and PublishHelp.IMAGE_SCALE times that width as the
	 * height; images smaller than this are enlarged in getimage.
	 */
	private int cropWidth, cropHeight;// 裁剪框宽、高
	/**
	 * Set from the AsyncTask result on the UI thread; null means decoding failed.
	 */
	private Drawable drawable;// 要裁剪的图片
	/**
	 * Path of the JPEG written by publish, set on the worker thread before the success message is
	 * sent, set to null on failure, and read by saveSuccessfully.
	 */
	private String bmpPath = "";
	/**
	 * Shown in onCreate before decoding starts; dismissed when the task finishes or the activity
	 * is destroyed.
	 */
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_preview);

		// Must run before the task below, because getimage and onPostExecute read the screen and
		// crop sizes.
		setScreenWidthAndHeight();

		civ_photo_preview = (CropImageView) findViewById(R.id.civ_photo_preview);
		tv_right_publish = (TextView) findViewById(R.id.tv_right_publish);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);

		loadingDialog = showLoadingDialog(this, "", "加载中...", false);
		tv_right_publish.setOnClickListener(this);
		iv_title_left.setOnClickListener(this);

		DealPhotoAsyncTask mDealPhotoAsyncTask = new DealPhotoAsyncTask();
		mDealPhotoAsyncTask.execute();
	}

	/**
	 * Builds, shows and returns an indeterminate spinner dialog; the caller keeps the reference so
	 * it can dismiss it later.
	 */
	public ProgressDialog showLoadingDialog(Context mContext, String title,
			String msg, boolean cancelable) {
		ProgressDialog mypDialog = new ProgressDialog(mContext);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setTitle(title);
		mypDialog.setMessage(msg);
		mypDialog.setIndeterminate(true);
		mypDialog.setCancelable(cancelable);
		mypDialog.show();
		return mypDialog;
	}

	/**
	 * 设置屏幕宽高//
	 */
	private void setScreenWidthAndHeight() {
		WindowManager manager = getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		cropWidth = window_width;
		// The float product is truncated, so a scale of 0.75 on a 1080 pixel wide screen would
		// give 810.
		cropHeight = (int) (PublishHelp.IMAGE_SCALE * window_width);
	}

	/**
	 * 获得要裁剪的图片//
	 */
	private Drawable getPreviewPhoto() {
		String photoPath = getIntent().getStringExtra("photoPath");
		try {
			// Drops the first eight characters without checking what they are; if the extra is
			// missing or shorter than that, the exception is logged and the path is used
			// unchanged.
			photoPath = photoPath.substring("file:///".length());
		} catch (Exception e) {
			LogUtil.e("PhotoPreviewActivity Method is getPreviewPhoto", e.getMessage());
		}
		Bitmap bitmap = getimage(photoPath);
		// A null bitmap becomes a null drawable, which onPostExecute treats as an unreadable file.
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	/**
	 * 压缩bitmap质量--大小
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Quality starts at 100 and drops 10 per pass until the size in whole KB is 200 or less,
		// or quality reaches 0.
		// The result is decoded back, so the bitmap carries the JPEG loss.
		while (baos.toByteArray().length / 1024 > 200 && options > 0) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * 无法识别文件//
	 */
	private void dealFail() {
		CommonToastUtil.showLong("无法识别文件");
		finish();
	}

	/**
	 * Decodes srcPath sized for the screen, rotated upright and enlarged to cover the crop frame,
	 * then compressed; returns null when the file cannot be decoded.
	 */
	@SuppressWarnings("deprecation")
	public Bitmap getimage(String srcPath) {
		int angle = 0;
		if (srcPath != null) {
			try {
				// Only 90, 180 and 270 degree tags set an angle; any other tag or a read error
				// leaves it at 0.
				ExifInterface exifInterface = new ExifInterface(srcPath);
				int tag = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				if (tag == ExifInterface.ORIENTATION_ROTATE_90) {
					angle = 90;
				} else if (tag == ExifInterface.ORIENTATION_ROTATE_180) {
					angle = 180;
				} else if (tag == ExifInterface.ORIENTATION_ROTATE_270) {
					angle = 270;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 首先进行缩放尺寸的判定--//
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated; the flag is cleared before the real decode.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = window_height;
		float ww = window_width;
		int be = 1;
		// Example: 4000x3000 on a 1080 wide screen gives be = 3 (3.7 truncated). A square image
		// is scaled by its width.
		if (w >= h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;

		// Second decode, this time with the sample size; a null result means the file is not a
		// decodable image.
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		if (bitmap == null) {
			return null;
		}
		// 角度旋转--//
		if (angle != 0) {
			Matrix matrix = new Matrix();
			matrix.setRotate(angle);
			// Rotating by 90 or 270 degrees yields a new bitmap with width and height swapped, so
			// the sizes below are read afterwards.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		// 判断高度是否小于截取框高度或宽度是否小于截取框宽度，再进行放大时截取框可以有效截取区域--//
		float scaleHeight = 1;
		float scaleWidth = 1;
		int bitmapHeight = bitmap.getHeight();
		int bitmapWidth = bitmap.getWidth();
		if (bitmapHeight < cropHeight || bitmapWidth < cropWidth) {
			// 高拉升
			if (bitmapHeight < cropHeight) {
				scaleHeight = (float) cropHeight / (float) bitmapHeight;
			}
			// 长拉升
			if (bitmapWidth < cropWidth) {
				scaleWidth = (float) cropWidth / (float) bitmapWidth;
			}
			// The larger factor wins and is rounded up to a whole number so both sides reach the
			// frame: 800x600 against a 1080x720 frame gives 1.35 and 1.2, which rounds up to 2 and
			// yields 1600x1200.
			double scaleStandard = Math.max(scaleHeight, scaleWidth);
			scaleStandard = Math.ceil(scaleStandard);// 对double处理成整数
			bitmap = Bitmap.createScaledBitmap(bitmap,
					(int) scaleStandard * bitmapWidth, (int) scaleStandard
							* bitmapHeight, true);
		}
		bitmap = compressImage(bitmap);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			onTitleLeftClick();
			break;

		case R.id.tv_right_publish:
			onRightPublishClick();
			break;

		default:
			break;
		}

	}

	/**
	 * 点击发布//
	 */
	private void onRightPublishClick() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A random UUID name keeps each publish from overwriting an earlier file.
				bmpPath = MyConfiguration.getsImageCachePath()+ UUID.randomUUID().toString() + ".jpg";
				try {
					IOUtil.createFile(bmpPath);
					// getCropImage runs on this worker thread; the cropped bitmap goes through the
					// 200 KB compression loop before being written at quality 100.
					IOUtil.writeImage(compressImage(civ_photo_preview.getCropImage()), bmpPath, 100);
					mHandler.sendEmptyMessage(SAVE_SUCCESSFULLY);
				} catch (Exception e) {
					e.printStackTrace();
					bmpPath = null;
					mHandler.sendEmptyMessage(SAVE_FAIL);
				}
			}
		}).start();

	}

	/**
	 * Created during construction on the main thread, so messages sent from the save thread are
	 * handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SAVE_FAIL:
				saveFail();
				break;
			case SAVE_SUCCESSFULLY:
				saveSuccessfully();
				break;
			default:
				break;
			}
		}

	};

	private static final int SAVE_FAIL = 0;// 保存失败
	private static final int SAVE_SUCCESSFULLY = 1;// 保存成功

	private void saveFail() {
		CommonToastUtil.showLong("保存失败");
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (drawable != null) {
			drawable = null;
		}
	}

	/**
	 * 点击左上角按钮
	 */
	private void onTitleLeftClick() {
		// Clears the path shared through the static PublishContentActivity.instance before
		// closing.
		PublishContentActivity.instance.bmpPath = "";
		finish();
	}

	/**
	 * 保存成功
	 */
	protected void saveSuccessfully() {
		// Passes the saved file to the publishing screen through its static instance, which must
		// still exist at this point.
		PublishContentActivity.instance.bmpPath = bmpPath;
		// 删除临时照片
		PublishContentActivity.instance.deleteTempPhoto();

		// Result code 1 tells the caller a cropped image was saved.
		setResult(1);
		finish();
	}

	/**
	 * 图片处理线程//
	 */
	private class DealPhotoAsyncTask extends AsyncTask<Void, Void, Drawable> {

		@Override
		protected Drawable doInBackground(Void... params) {
			// Runs off the UI thread; all decoding, rotation, scaling and compression happen here.
			return getPreviewPhoto();
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			// Runs on the UI thread. The dialog is dismissed first; then either the crop view gets
			// the image and the frame size, or the activity closes with a toast.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			drawable = result;
			if (drawable != null) {
				civ_photo_preview.setDrawable(drawable, cropWidth, cropHeight);
			} else {
				dealFail();
			}
		}

	}

}
