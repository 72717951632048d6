/*
 * Lets the user crop a photo named by the photoPath extra and saves the crop as a JPEG in the
 * image cache. onCreate sizes the crop box from the screen, shows a spinner and starts
 * DealPhotoAsyncTask. That task decodes, rotates, scales and compresses the file off the main
 * thread, then either gives it to the CropImageView or closes the screen with a toast. Pressing
 * publish crops and writes the file on a worker thread, which reports back through mHandler. The
 * activity then finishes on the main thread, with result code 1 or a failure toast.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.view;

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
import com.belvitra.hwcommunity.app.widget.CropImageView;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;
import com.belvitra.hwcommunity.common.utils.CommonFileUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class PhotoPreviewActivity extends Activity implements View.OnClickListener{
	
	private CropImageView civ_photo_preview;
	private Drawable drawable;
	private TextView tv_right_publish;
	private String bmpPath = "";
	private int cropWidth;
	private int cropHeight;
	private int window_width, window_height;// 当前窗口的宽度和高度
	/**
	 * Crop height as a fraction of the screen width; on a 1080 px wide screen the box is 1080 by
	 * (int)(0.6465517 × 1080) = 698 px.
	 */
	public static float IMAGE_SCALE = 0.6465517f;
	/**
	 * Message codes that the save thread posts to mHandler.
	 */
	private static final int SAVE_FAIL = 0x0;
	private static final int SAVE_SUCCESSFULLY = 0x1;
	private ImageView iv_title_left;
	private ProgressDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_preview);
		// Must run before the task starts, since getimage reads the window and crop sizes set
		// here.
		setScreenWidthAndHeight();
		civ_photo_preview = (CropImageView) findViewById(R.id.civ_photo_preview);
		tv_right_publish = (TextView) findViewById(R.id.tv_right_publish);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		//显示进度
		loadingDialog = showLoadingDialog(PhotoPreviewActivity.this, "", "加载中...", false);
		//监听
		tv_right_publish.setOnClickListener(this);
		iv_title_left.setOnClickListener(this);
		// Decoding runs in the background; the result is applied in onPostExecute on the main
		// thread, which also closes loadingDialog.
		DealPhotoAsyncTask mDealPhotoAsyncTask = new DealPhotoAsyncTask();
		mDealPhotoAsyncTask.execute();//启用异步处理显示图片
	}
	
	//显示进度条方法
	public  ProgressDialog showLoadingDialog(Context mContext, String title,
            String msg, boolean cancelable) {
        // The dialog is already showing when returned; the caller keeps it only to dismiss it
        // later.
        ProgressDialog mypDialog = new ProgressDialog(mContext);
        // 实例化
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置进度条风格，风格为圆形，旋转的
        mypDialog.setTitle(title);
        // 设置ProgressDialog 标题
        mypDialog.setMessage(msg);
        // 设置ProgressDialog 提示信息
        mypDialog.setIndeterminate(true);
        // 设置ProgressDialog 的进度条是否不明确
        mypDialog.setCancelable(cancelable);
        // 设置ProgressDialog 是否可以按退回按键取消
        mypDialog.show();
        return mypDialog;
    }
	
	
	/**
	 * 获取窗口的宽度和高度，设置图片裁剪框
	 */
	private void setScreenWidthAndHeight() {
		WindowManager manager = this.getWindowManager();
		window_width = manager.getDefaultDisplay().getWidth();
		window_height = manager.getDefaultDisplay().getHeight();
		// The crop box always spans the full screen width, and its height follows IMAGE_SCALE.
		cropWidth = window_width;
		cropHeight = (int) (IMAGE_SCALE * window_width);
	}
	
	private Drawable getPreviewPhoto() {
		String photoPath = getIntent().getStringExtra("photoPath");
		try{
			photoPath = photoPath.substring("file:///".length());
		}catch(Exception e){
			LogUtil.e("PhotoPreviewActivity Method is getPreviewPhoto",e.getMessage());
		}
		Bitmap bitmap = null;
		bitmap = getimage(photoPath);
		// A null bitmap means the file could not be decoded; onPostExecute then shows a toast and
		// finishes.
		if (bitmap == null) {
			return null;
		}else{
			return new BitmapDrawable(bitmap);
		}
	}
	
	
	private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality starts at 100 and drops by 10 each pass until the JPEG is at most 200 KB. Size
        // is measured in whole KB by integer division, so 200 KB plus up to 1023 bytes still stops
        // the loop.
        while ( baos.toByteArray().length / 1024>200) {	//循环判断如果压缩后图片是否大于200kb,大于继续压缩		
        	baos.reset();//重置baos即清空baos
        	options -= 10;//每次都减少10
        	image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a new bitmap decoded from the final JPEG bytes, so it carries that encoding's
        // quality loss; the input bitmap is not changed.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

	
	private class DealPhotoAsyncTask extends AsyncTask<Void, Void, Drawable>{

		@Override
		protected Drawable doInBackground(Void... arg0) {
			// Runs on the background thread; all decoding, rotation and compression happen here.
			return getPreviewPhoto();
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			if(loadingDialog != null){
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
	/**
	 * Used when decoding fails; the activity closes without setting a result.
	 */
	private void dealFail() {
		CommonToastUtil.showLong("无法识别文件");
		finish();
	}
	
	public Bitmap getimage(String srcPath) {
    	//读取图片角度
    	int angle=0;
    	// Only the three rotation tags set an angle. Any other orientation, a missing tag, a null
    	// path or a read error leaves angle at 0.
    	if (srcPath != null) {
    		try {
               ExifInterface ei = new ExifInterface(srcPath);
               // 获取图片的旋转角度，有些系统把拍照的图片旋转了，有的没有旋转
               int tag = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                       ExifInterface.ORIENTATION_UNDEFINED);
                 if (tag == ExifInterface.ORIENTATION_ROTATE_90) {  		//tag等于6
                   angle = 90;
                 } else if (tag == ExifInterface.ORIENTATION_ROTATE_180) {	//tag等于3
                   angle = 180;
                 } else if (tag == ExifInterface.ORIENTATION_ROTATE_270) {	//tag等于8
                   angle = 270;
                 }
    		}catch(Exception e){
    	   e.printStackTrace();
         }
    	}
		
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
	 
		newOpts.inJustDecodeBounds = false;
		// w and h are the file's stored size before EXIF rotation, so a portrait photo that is
		// stored landscape is sampled by the width branch.
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = window_height;
		float ww = window_width;
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// For example, 3000×2000 on a 1080 px wide screen gives be = (int)(3000/1080) = 2. A
		// square image is scaled by the width branch.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// inSampleSize must be at least 1. The decoder rounds other values down to a power of two,
		// so be = 3 decodes at 1/2 size.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;//设置缩放比例
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		if (bitmap == null) {
			return null;
		}
		// Rotation is applied after sampling, so the crop-fit check below sees the upright
		// dimensions.
		if (angle != 0) {
			Matrix matrix = new Matrix();
			matrix.setRotate(angle);
			// 创建新的图片
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}

		float scaleWidth = 1;
		float scaleHeight = 1;
		int bitmapHeight = bitmap.getHeight();
		int bitmapWidth = bitmap.getWidth();
		// Upscales only when the bitmap is smaller than the crop box in some dimension, using one
		// whole-number factor for both axes so the aspect ratio holds. For example, 540×300
		// against a 1080×698 box gives factors 2.0 and about 2.33; the larger one rounded up is 3,
		// giving 1620×900.
		if (bitmapHeight < cropHeight || bitmapWidth < cropWidth) {
			if (bitmapHeight < cropHeight) {
				scaleHeight = cropHeight / ((float) bitmapHeight);
			}
			if (bitmapWidth < cropWidth) {
				scaleWidth = cropWidth / ((float) bitmapWidth);
			}

			double scaleStandard = Math.max(scaleHeight, scaleWidth);
			scaleStandard = Math.ceil(scaleStandard);
			bitmap = Bitmap.createScaledBitmap(bitmap,
					(int) scaleStandard * bitmapWidth, (int) scaleStandard
							* bitmapHeight, true);
		}
		//压缩bitmap的内存
		bitmap = compressImage(bitmap);//重新压缩
		return bitmap;
	}
	 
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_left:
			onTitleLeftClick();
			break;
		case R.id.tv_right_publish:
			onRightPublishClick();
			break;
		}
	}

	private void onRightPublishClick() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Each save gets a fresh random file name in the image cache directory, so earlier
				// crops are not overwritten.
				bmpPath = MyConfiguration.getImageCachePath()
						+ UUID.randomUUID().toString() + ".jpg";
				try {
					CommonFileUtil.createFile(bmpPath);
					// The cropped bitmap goes through the same 200 KB compression loop before it
					// is written.
					CommonFileUtil.writeImage(compressImage(civ_photo_preview.getCropImage()),
							bmpPath, 100);
					// The worker does not touch the UI itself; finishing happens when mHandler
					// handles this message.
					mHandler.sendEmptyMessage(SAVE_SUCCESSFULLY);
				} catch (Exception e) {
					e.printStackTrace();
					// On any exception the path is cleared and the failure message is sent
					// instead.
					bmpPath = null;
					mHandler.sendEmptyMessage(SAVE_FAIL);
				}
			}
		}).start();

	}
	
	protected void saveSuccessfully() {
		// Result code 1 is set without a data Intent before closing.
		setResult(1);
		finish();
	}

	private void saveFail() {
		CommonToastUtil.showLong("保存失败");
		finish();
	}

	private void onTitleLeftClick() {
		finish();
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages are
	 * handled there. dispatchMessage runs the default handling first, then switches on msg.what.
	 */
	private Handler mHandler = new Handler(){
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
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the spinner if the activity goes away before the decode task has dismissed it.
		if(loadingDialog != null)
			loadingDialog.dismiss();
		if (drawable != null) {
			drawable = null;
		}
	}
	
}
