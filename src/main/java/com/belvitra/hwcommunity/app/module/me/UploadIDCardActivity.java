/*
 * Collects the front and back ID-card photos for shop verification and passes their file paths,
 * with the shop id, to UploadLicenseActivity. Tapping either image button records which side is
 * being chosen in card. A two-item dialog then starts either the camera followed by a crop, or a
 * gallery pick with crop, and both write to a timestamped file under a fixed external-storage
 * folder. onActivityResult hands every result to setHeadIcon, which shows the picture on the
 * matching button and marks that side as done. The submit action only moves on once both sides are
 * marked.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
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

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import eu.inmite.android.lib.dialogs.IListDialogListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 店铺认证——上传身份证正反面
 */
public class UploadIDCardActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	/**
	 * Set once a front image has been shown; together with img_ant it gates the submit action.
	 */
	private boolean img_pos=false;
	private boolean img_ant=false;
	/**
	 * Local file paths of the chosen front and back images, forwarded as extras to the next
	 * screen.
	 */
	private String positivePath="";
	private String sidepath="";
	private String shopId = "";
	/**
	 * Which side the next picked image belongs to: true for the front button, false for the back.
	 * It is set in onClick before the dialog and read later in setHeadIcon, so it must not change
	 * between launching a pick and receiving its result.
	 */
	private boolean card = true;
	public ImageDisplayer imageDisplayer;
	private ImageButton btn_sumbit, btn_sumbit_anti;
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/BELVITRA/ICON/";
	private static final int BYCAMERA = 1; // 从相机获取图片
	private static final int BYSDCARD = 2; // 从相册获取图片
	private static final int BYCROP = 3; // 图片剪切完毕
	private Uri origUri; // 原图的uri
	private Uri cropUri; // 剪切图的uri
	private File protraitFile; // 剪切后的图片
	private String protraitPath; // 剪切后图片的路径
	/**
	 * Static reference to the live instance, set in onCreate, which UploadLicenseActivity uses to
	 * finish this screen after a successful submit.
	 */
	public static UploadIDCardActivity infsein = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_idcard);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("\u4e0a\u4f20\u8eab\u4efd\u8bc1");
		infsein = this;
		imageDisplayer = ImageDisplayer.newInstance();
		btn_sumbit = (ImageButton) findViewById(R.id.btn_sumbit);
		btn_sumbit_anti = (ImageButton) findViewById(R.id.btn_sumbit_anti);
		btn_sumbit.setOnClickListener(this);
		btn_sumbit_anti.setOnClickListener(this);
		// A missing extra leaves shopId null; isEmpty then falls back to the cached user's shop id
		// when a user is cached.
		shopId = getIntent().getStringExtra("shopId");
		if (CommonCheckUtil.isEmpty(shopId)
				&& UserCache.getUser() != null) {
			shopId = UserCache.getUser().getShopId();
		}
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
	public void onClick(View v) {
		switch (v.getId()) {
		// Both sides must be chosen first; otherwise a toast names the first missing side, with
		// the front checked before the back.
		case R.id.txt_btn:
			// 提交
			if (img_pos && img_ant) {
			Intent intent = new Intent(this, UploadLicenseActivity.class);
			intent.putExtra("positivePath",positivePath);
			intent.putExtra("sidepath", sidepath);
			intent.putExtra("shopId", shopId);
			startActivity(intent);
			}else if (!img_pos) {
				CommonToastUtil.showLong("\u8bf7\u9009\u62e9\u8eab\u4efd\u8bc1\u6b63\u9762");
			}else if(!img_ant){
				CommonToastUtil.showLong("\u8bf7\u9009\u62e9\u8eab\u4efd\u8bc1\u53cd\u9762");
			}
			break;
		case R.id.btn_sumbit_anti:
			card = false;
			showAlert();
			break;
		case R.id.btn_sumbit:
			card = true;
			showAlert();
			break;
		}
	}

	private void showAlert() {
		final String[] items = new String[] { "\u62cd\u7167\u4e0a\u4f20", "\u9009\u62e9\u7167\u7247" };
		DialogManager.showOptionalListDialog(UploadIDCardActivity.this, "\u8bf7\u9009\u62e9",
				items, new IListDialogListener() {

					@Override
					public void onListItemSelected(String value, int number) {

						// Item 0 is the camera route and item 1 the gallery route; any other index
						// does nothing.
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
			// The original and the crop share one second-resolution timestamp, so they pair up by
			// name; two picks within the same second reuse the same file names.
			protraitFile = new File(protraitPath);
			// 原图的uri地址
			origUri = Uri.fromFile(new File(FILE_SAVEPATH, origFileName));
			// 剪切图的uri地址
			cropUri = Uri.fromFile(protraitFile);
			if (source == BYCAMERA) { // 照相
				startActionCamera(origUri);
			} else if (source == BYSDCARD) { // 图库
				// The gallery route crops inside the picker and writes straight to cropUri, so no
				// separate crop step follows.
				startActionPickCrop(cropUri, 1, 1);
			}
		} else {
			CommonToastUtil.showShort("\u65e0\u6cd5\u4fdd\u5b58\u4e0a\u4f20\u7684\u56fe\u7247\uff0c\u8bf7\u68c0\u67e5SD\u5361");
		}
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode,
			android.content.Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		// Only a successful camera shot starts the crop step, whose result comes back under
		// BYCROP.
		if (requestcode == BYCAMERA && resultcode == Activity.RESULT_OK) {
			// 裁剪图片
			startActionCrop(origUri, cropUri, 1, 1);
		}
		// Runs after every result, including cancels; setHeadIcon changes nothing until the file
		// at protraitPath exists, so after a camera result the view is updated by the later crop
		// result.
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
		// The hard-coded 600 and 375 extras ask for an 8:5 crop, since 600/75 = 8 and 375/75 = 5.
		intent.putExtra("aspectX", 600);
		intent.putExtra("aspectY", 375);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(Intent.createChooser(intent, "\u9009\u62e9\u56fe\u7247"), BYSDCARD);
	}

	public void startActionCrop(Uri data, Uri output, int aspectX, int aspectY) {
		// Runs the system crop action on the camera original and writes the cropped image to
		// output.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 600);
		intent.putExtra("aspectY", 375);
		startActivityForResult(intent, BYCROP);
	}

	/**
	 * 显示选中的身份证图片
	 */
	private void setHeadIcon() {
		// Before any pick protraitPath is null, so a toast is shown and no side is marked.
		if (protraitPath == null || "".equals(protraitPath)) {
			CommonToastUtil.showLong("\u5bf9\u4e0d\u8d77\uff0c\u8be5\u56fe\u7247\u65e0\u6cd5\u52a0\u8f7d\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u56fe\u7247\uff0c\u8c22\u8c22");
			return;
		}
		protraitFile = new File(protraitPath);
		if (protraitPath != null && !"".equals(protraitPath)
				&& protraitFile.exists()) {
			Bitmap bitmap = IOUtil.getBitmapByPath(protraitPath);
			// card decides which side receives this path and which button shows it; a later pick
			// for the same side overwrites the earlier path.
			if (card == true) {
				positivePath=protraitPath;
				img_pos=true;
				File file = new File(positivePath);
				if (file != null && file.exists()) {
					// 图形方式
					final Uri uri = Uri.fromFile(file);
					// Loads the file URI through the image loader with rounded corners and a
					// loading placeholder.
					imageDisplayer.load(this, btn_sumbit, uri.toString(),
							ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.BIG_LOADING_GNERAL,
							ILoader.ROUNDANGLE.TEN);
				} else {
					// 二进制方式
					btn_sumbit.setImageBitmap(bitmap);
				}
			} else {
				sidepath=protraitPath;
				img_ant=true;
				File file = new File(sidepath);
				if (file != null && file.exists()) {
					// 图形方式
					final Uri uri = Uri.fromFile(file);
					imageDisplayer.load(this, btn_sumbit_anti, uri.toString(),
							ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.BIG_LOADING_GNERAL,
							ILoader.ROUNDANGLE.TEN);
				} else {
					// 二进制方式
					btn_sumbit_anti.setImageBitmap(bitmap);
				}
			}
		}
	}
}
