/*
 * Final step of shop verification: picks a business-licence photo and uploads it with the two
 * ID-card images from the previous screen. The photo flow mirrors UploadIDCardActivity, using
 * either the camera followed by a crop or a gallery pick with crop, into a timestamped file.
 * setHeadIcon stores that file in path and sets islicese. The submit action shows a loading dialog
 * and starts one request through StoreReqClient, keeping the returned URL in upload. onSuccess and
 * onFailure close the dialog, and on status "1" both verification screens are finished.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.reqclient.StoreReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import eu.inmite.android.lib.dialogs.IListDialogListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 店铺认证——上传营业执照
 */
public class UploadLicenseActivity extends BaseActionBarActivity implements
		ITextResponseListener, View.OnClickListener {
	public ImageDisplayer imageDisplayer;
	/**
	 * Response handler built with this activity as its listener and passed into the request, so
	 * replies arrive at onSuccess or onFailure.
	 */
	private BaseTextResponserHandle btrh;
	/**
	 * URL returned when the request starts; onSuccess ignores any reply whose apiUrl does not
	 * equal it.
	 */
	private String upload = "";
	private String path = "";
	private String shopId = "";
	private String positivePath="";
	private String sidepath="";
	/**
	 * Set only by setHeadIcon after a licence image is shown; it gates the submit action.
	 */
	private boolean islicese = false;
	/**
	 * Loading dialog of the current submit; null until the first submit.
	 */
	private Dialog dialog;
	private ImageButton btn_sumbit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("\u4e0a\u4f20\u8425\u4e1a\u6267\u7167");
		btrh = new BaseTextResponserHandle(this);
		setContentView(R.layout.activity_upload_license);
		btn_sumbit = (ImageButton) findViewById(R.id.btn_sumbit);
		btn_sumbit.setOnClickListener(this);
		// The shop id and both ID-card paths come from the extras set by UploadIDCardActivity;
		// each is null if the activity is started without them.
		shopId=getIntent().getStringExtra("shopId");
		positivePath=getIntent().getStringExtra("positivePath");
		sidepath=getIntent().getStringExtra("sidepath");
		imageDisplayer = ImageDisplayer.newInstance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(0, 1, 0, "\u63d0\u4ea4");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button morebtn = (Button) mItemtag.getActionView().findViewById(
				R.id.txt_btn);
		morebtn.setText("\u63d0\u4ea4");
		morebtn.setVisibility(View.VISIBLE);
		morebtn.setOnClickListener(this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Only the reply to the upload request is handled; replies for other URLs are ignored.
		if (apiUrl.equals(upload)) {
			// An error-shaped response only closes the dialog and shows no message.
			if (CommonCheckUtil.isResStrError(responseString)) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				BaseObj baseObj = JSON.parseObject(responseString,
						BaseObj.class);
				// Status "0" shows the server's detail text and status "1" means success; any
				// other status only closes the dialog.
				if (baseObj.getStatus().equals("0")) {
					CommonToastUtil.showLong(baseObj.getDetail());
				} else if (baseObj.getStatus().equals("1")) {
					CommonToastUtil.showLong("\u63d0\u4ea4\u6210\u529f,\u8bf7\u7b49\u5f85\u5ba1\u6838...");
					// Flags the shop edit screen to refresh, then finishes the ID-card screen
					// through its static instance and finishes this screen, so both verification
					// steps close.
					MyApplication.isShopEditActivityRefresh = true;
					if (UploadIDCardActivity.infsein != null) {
						UploadIDCardActivity.infsein.finish();
					}
					finish();
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		// Logs status and body joined by a slash, so a 500 reply with body x logs "500/x", before
		// a generic error toast.
		LogUtil.d2c(statusCode + "/" + responseString);
		CommonToastUtil.showError();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submit requires a chosen licence; the ID-card files are not checked again here.
		case R.id.txt_btn:
			// 提交
			if (islicese) {
				dialog = DialogManager.showLoadingDialog(this, "",
						"\u6b63\u5728\u63d0\u4ea4\u8ba4\u8bc1\u4fe1\u606f...", false);
				File idCardA=new File(positivePath);
				File idCardB=new File(sidepath);
				File license = new File(path);
				// An exception while starting the request closes the loading dialog and shows an
				// error, and upload keeps its previous value.
				try {
				// Sends the user key, shop id, licence file and both ID-card files to the audit
				// endpoint; the reply later reaches onSuccess or onFailure through btrh.
				upload = StoreReqClient.setShopAuthentication(AppConstant.BASE_URL
						+ "/hw-sq-app-web/shop/auditUploadMsg.do", this,
						btrh, UserCache.getUser().getKey(), this.shopId, license,idCardA,idCardB);
			} catch (Exception e) {
				e.printStackTrace();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				CommonToastUtil.showError();
			}
			} else {
				CommonToastUtil.showLong("\u8bf7\u9009\u62e9\u8425\u4e1a\u6267\u7167");
			}
			break;
		case R.id.btn_sumbit:
			showAlert();
			break;
		}
	}

	private void showAlert() {
		final String[] items = new String[] { "\u62cd\u7167\u4e0a\u4f20", "\u9009\u62e9\u7167\u7247" };
		DialogManager.showOptionalListDialog(UploadLicenseActivity.this, "\u8bf7\u9009\u62e9",
				items, new IListDialogListener() {

					@Override
					public void onListItemSelected(String value, int number) {

						// Item 0 starts the camera route and item 1 the gallery route; any other
						// index does nothing.
						switch (number) {
						case 0:
							initSnapPhoto(BYCAMERA);
							break;
						case 1:
							initSnapPhoto(BYSDCARD);
							break;
						}
					}
				});
	}

	/**
	 * 照相或从图库获取图片
	 * 
	 * @param source BYCAMERA 照相，BYSDCARD 图库
	 */
	private void initSnapPhoto(int source) {
		// 验证手机SD设备是否正常
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			// 时间戳
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());
			// 照相原图
			String origFileName = "orig_" + timeStamp + ".jpg";
			// 剪切后图
			String cropFileName = "crop_" + timeStamp + ".jpg";
			// 通过路径保存图片
			protraitPath = FILE_SAVEPATH + cropFileName;
			// The original and the crop share one second-resolution timestamp, so a repeat pick
			// within the same second reuses the same names.
			protraitFile = new File(protraitPath);
			// 原图的uri地址
			origUri = Uri.fromFile(new File(FILE_SAVEPATH, origFileName));
			// 剪切图的uri地址
			cropUri = Uri.fromFile(protraitFile);
			if (source == BYCAMERA) { // 照相
				startActionCamera(origUri);
			} else if (source == BYSDCARD) { // 图库
				startActionPickCrop(cropUri, 1, 1);
			}
		} else {
			CommonToastUtil.showShort("\u65e0\u6cd5\u4fdd\u5b58\u4e0a\u4f20\u7684\u56fe\u7247\uff0c\u8bf7\u68c0\u67e5SD\u5361");
		}
	}

	/**
	 * Capture state shared by initSnapPhoto, onActivityResult and setHeadIcon, used the same way
	 * as in the ID-card screen.
	 */
	private Uri origUri; // 原图的uri
	private Uri cropUri; // 剪切图的uri
	private File protraitFile; // 剪切后的图片
	private String protraitPath; // 剪切后图片的路径
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/BELVITRA/ICON/";
	private static final int BYCAMERA = 1; // 从相机获取图片
	private static final int BYSDCARD = 2; // 从相册获取图片
	private static final int BYCROP = 3; // 图片剪切完毕

	@Override
	protected void onActivityResult(int requestcode, int resultcode,
			android.content.Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		// Only a successful camera shot starts the crop step, whose result returns under BYCROP.
		if (requestcode == BYCAMERA && resultcode == Activity.RESULT_OK) {
			// 裁剪图片
			startActionCrop(origUri, cropUri, 1, 1);
		}
		// Runs after every result, including cancels; nothing changes until the file at
		// protraitPath exists.
		setHeadIcon();
	}

	private void startActionCamera(Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		startActivityForResult(intent, BYCAMERA);
	}

	public void startActionPickCrop(Uri output, int aspectX, int aspectY) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");
		// 600 and 450 ask for a 4:3 crop (600/150 = 4, 450/150 = 3), less wide than the ID card's
		// 8:5.
		intent.putExtra("aspectX", 600);
		intent.putExtra("aspectY", 450);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(Intent.createChooser(intent, "\u9009\u62e9\u56fe\u7247"), BYSDCARD);
	}

	public void startActionCrop(Uri data, Uri output, int aspectX, int aspectY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 600);
		intent.putExtra("aspectY", 450);
		startActivityForResult(intent, BYCROP);
	}

	/**
	 * 显示选中的营业执照图片
	 */
	private void setHeadIcon() {
		// Before any pick protraitPath is null, so a toast is shown and islicese stays unchanged.
		if (protraitPath == null || "".equals(protraitPath)) {
			CommonToastUtil.showLong("\u5bf9\u4e0d\u8d77\uff0c\u8be5\u56fe\u7247\u65e0\u6cd5\u52a0\u8f7d\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u56fe\u7247\uff0c\u8c22\u8c22");
			return;
		}
		protraitFile = new File(protraitPath);
		if (protraitPath != null && !"".equals(protraitPath)
				&& protraitFile.exists()) {
			
				path = protraitPath;
				File file = new File(path);
				if (file != null && file.exists()) {
					// 图形方式
					final Uri uri = Uri.fromFile(file);
					imageDisplayer.load(this, btn_sumbit, uri.toString(),
							ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.BIG_LOADING_GNERAL,
							ILoader.ROUNDANGLE.TEN);
				} else {
					// 二进制方式
					Bitmap bitmap = IOUtil.getBitmapByPath(protraitPath);
					btn_sumbit.setImageBitmap(bitmap);
				}
				// Marked only when the file exists, so a cancelled pick leaves an earlier licence
				// choice and its path in place.
				islicese = true;
		}
	}

}
