/*
 * Runs the shop application form: the user fills in the shop name, address, phones, description
 * and a delivery flag, and picks service type, business hours, map location and service range on
 * sub-screens started for a result. Photos come from the camera or the gallery, are cropped to a
 * file under FILE_SAVEPATH and uploaded one at a time. Every server reply arrives in onSuccess or
 * onFailure, which match apiUrl against the stored identifiers setAppShop and str_banner. The
 * issubmit flag blocks a second upload while one is pending, and pic_id collects the server photo
 * ids that applyshop joins into the submit request. The whole form is written into an
 * ApplyShopBean in onSaveInstanceState and read back in onCreate.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.location.GaodeMapActivity;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap;
import com.belvitra.hwcommunity.app.module.me.bean.ApplyShopBean;
import com.belvitra.hwcommunity.app.module.me.pic.PicViewPagerShopEditActivity;
import com.belvitra.hwcommunity.app.module.me.view.ShopEditTopView.PicType;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.app.reqdatamode.Areas;
import com.belvitra.hwcommunity.app.reqdatamode.PicDetailObj;
import com.belvitra.hwcommunity.app.module.me.bean.ShopDetailObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.IListDialogListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 申请开店
 * 
 */
public class ApplyShopActivity extends BaseActionBarActivity implements
		OnClickListener, ITextResponseListener ,OnFocusChangeListener{
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static ApplyShopActivity intstance = null;
	/**
	 * Request codes for the sub-screens: 101 service type, 102 business hours, 103 map location,
	 * 104 service range; onActivityResult compares the incoming code against each.
	 */
	private final int requestCode1 = 101;
	private final int requestCode2 = 102;
	private final int requestCode3 = 103;
	private final int requestCode4 = 104;
	/**
	 * Request codes for camera capture, gallery pick and crop; BYCAMERA and BYSDCARD also tell
	 * initSnapPhoto which source to open.
	 */
	private final static int BYCAMERA = 1;
	private final static int BYSDCARD = 2;
	private final static int BYCROP = 3;
	/**
	 * Sent to ServiceTypeActivity as "position"; holds 10000 until a result with a non-null type
	 * replaces it with the returned position.
	 */
	private int positions = 10000;// 服务类型的选中位置
	/**
	 * Response handler given to every request so that replies are routed back into this activity's
	 * onSuccess and onFailure.
	 */
	private BaseTextResponserHandle btrh;
	private EditText edt_shop_name, edt_shop_address, edt_phones,
			edt_service_phones, et_service_description;
	private TextView tv_service_type, tv_business_time, tv_service_range,tv_service_phone,tv_phone;
	private RelativeLayout rl_service_type, rl_business_time,
			rl_service_range,rl_delivery,rl_banner,rl_indoor,rl_menu;
	private ImageView img_location,img_delivery,img_exclamatio,img_checkmark,img_exclamatio_tt,img_checkmark_tt;
	private CheckBox cb_delivery;
	private String openTime = "";
	private String closeTime = "";
	/**
	 * Coordinates are kept as strings; "0" means the map screen has not supplied a value, and
	 * applyshop then falls back to the application's cached location.
	 */
	private String latitude = "0";
	private String longitude = "0";
	/**
	 * JSON array text sent to the server, built from the chosen areas in onActivityResult;
	 * applyshop rejects an empty value.
	 */
	private String service_range = "";// 服务范围
	/**
	 * Identifier returned by setApplyShopData; onSuccess recognises the submit reply by comparing
	 * apiUrl with it.
	 */
	private String setAppShop;
	
	/**服务范围*/
	private String service_reanStr = "";
	/**拍照保存的路径*/
	private final static String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/BELVITRA/ICON/";
	// 保存原图的Uri
	private Uri origUri;
	// 保存裁剪后图片的Uri
	private Uri cropUri;
	/**
	 * Progress bar of the tile whose upload is in flight; the _tt fields point at the tile that
	 * addImg last built with no recorded upload result.
	 */
	private ProgressBar	pb_upload,pb_upload_tt;
	
	/**  存储图片的本地路径*/	
	private String protraitPath = "";
	/**
	 * File at protraitPath, the crop output that setHeadIcon checks and uploads.
	 */
	private File protraitFile;
	/**
	 * 要上传的图片地址
	 */
	public String coverView_path = "";
	/**
	 * Containers that hold the photo tiles for cover, indoor, menu and environment pictures,
	 * paired with the add buttons declared next.
	 */
	private LinearLayout lly_indoor_adds,lly_menu_adds,lly_all_adds,lly_banner_adds;
	private ImageButton img_banner_adds,img_indoor_adds,img_menu_adds,img_all_adds;
	
	/**图片上传请求的标识*/
	private String str_banner="";
	/**
	 * Maps a local picture path to the shopPhotoId the server returned for it; filled on upload
	 * success, emptied entry by entry on delete, and its values form the pics parameter on submit.
	 */
	private Map<String,String> pic_id = new HashMap<String, String>();
	/**
	 * Paths whose upload the user cancelled from the delete dialog; applyshop drops these from
	 * pic_id's keys, so a reply that arrives later still leaves them out of the submission.
	 */
	private ArrayList<String> calcne_img = new ArrayList<String>();
	/**
	 * Side length of a photo tile in pixels, taken from R.dimen.ico_tag_l.
	 */
	private int eightydp;
	/**
	 * Left margin in pixels added to tiles outside the cover group.
	 */
	private int eightdp;
	/**
	 * True while no upload is pending. It is cleared before each setShopPic call and by addImg for
	 * a tile without a result, and it is set again only when a reply for str_banner arrives.
	 */
	private boolean issubmit=true;
	public ImageDisplayer imageDisplayer;
	/** 对话框 */
	private Dialog dialog;
	/**
	 * Display name and code of the chosen service type; an empty code makes applyshop stop with a
	 * toast.
	 */
	private String type = "",code="";
	/**
	 * Picture group for the next pick: 0 cover, 1 indoor, 2 menu, 3 environment, -1 not chosen
	 * yet; it decides the crop ratio, the target list and the upload type.
	 */
	public int currentPicupType=-1;
	/**
	 * Areas returned by LocationAreaActivity, sent back to it on the next visit as "areaStr" so
	 * the earlier choice goes along.
	 */
	ArrayList<Areas.AreaObj> selectAreaObjList = new ArrayList<Areas.AreaObj>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("申请开店");
		setContentView(R.layout.activity_apply_shop);
		intstance = ApplyShopActivity.this;
		btrh = new BaseTextResponserHandle(this);
		imageDisplayer = ImageDisplayer.newInstance();
		eightydp = getResources().getDimensionPixelSize(R.dimen.ico_tag_l);
		eightdp = getResources().getDimensionPixelSize(R.dimen.eight_dp);
		// Views must be found before the restore block below writes text into them and setImgs
		// fills the containers.
		initView();
		// Recreated after a configuration change or process death: every field saved in
		// onSaveInstanceState is read back from the bean.
		if(savedInstanceState != null){
			ApplyShopBean applyShopBean = (ApplyShopBean)savedInstanceState.getSerializable("applyShopBean");
			edt_shop_name.setText(applyShopBean.getShop_name()+"");
			edt_shop_address.setText(applyShopBean.getShop_address()+"");
			edt_phones.setText(applyShopBean.getPhones()+"");
			edt_service_phones.setText(applyShopBean.getService_phones()+"");
			et_service_description.setText(applyShopBean.getService_description()+"");
			type = applyShopBean.getType();
			tv_service_type.setText(applyShopBean.getType()+"");
			tv_business_time.setText(applyShopBean.getOpenTime()+"-"+applyShopBean.getCloseTime());
			latitude = applyShopBean.getLatitude() ;
			longitude = applyShopBean.getLongitude();
			code = applyShopBean.getCode();
			closeTime = applyShopBean.getCloseTime();
			openTime = applyShopBean.getOpenTime();
			service_range = applyShopBean.getService_range();
			service_reanStr = applyShopBean.getService_reanStr();
			tv_service_range.setText(service_reanStr);
			protraitPath = applyShopBean.getProtraitPath();
			currentPicupType = applyShopBean.getCurrentPicupType();
			// The restored lists and maps replace the empty ones created by the field
			// initialisers.
			list_banner = applyShopBean.getList_banner();
			list_indoor = applyShopBean.getList_indoor();
			list_menu = applyShopBean.getList_menu();
			list_all = applyShopBean.getList_all();
			list_isshow = applyShopBean.getList_isshow();
			pic_id = applyShopBean.getPic_id();
			calcne_img = applyShopBean.getCalcne_img();
			// Rebuilds the tiles from the restored lists; a path with no list_isshow entry gets a
			// spinner again and clears issubmit.
			setImgs();
		}
	}

	/**
	 * Copies the text fields and every piece of non-view form state into one serializable bean
	 * under the key "applyShopBean", the same key onCreate reads.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ApplyShopBean applyShopBean = new ApplyShopBean();
		String shop_name = edt_shop_name.getText().toString();
		String shop_address = edt_shop_address.getText().toString();
		String phones = edt_phones.getText().toString();
		String service_phones = edt_service_phones.getText().toString();
		String service_description = et_service_description.getText()
				.toString();
		// 0不显示，1显示
		String takeAway;
		// "1" means delivery is offered and "0" means it is not, the same encoding applyshop
		// sends.
		if (cb_delivery.isChecked()) {
			takeAway = "1";
		} else {
			takeAway = "0";
		}
		applyShopBean.setShop_name(shop_name);
		applyShopBean.setShop_address(shop_address);
		applyShopBean.setPhones(phones);
		applyShopBean.setService_phones(service_phones);
		applyShopBean.setService_description(service_description);
		applyShopBean.setTakeAway(takeAway);
		applyShopBean.setLatitude(latitude);
		applyShopBean.setLongitude(longitude);
		applyShopBean.setCode(code);
		applyShopBean.setCloseTime(closeTime);
		applyShopBean.setOpenTime(openTime);
		applyShopBean.setService_range(service_range);
		applyShopBean.setService_reanStr(service_reanStr);
		applyShopBean.setType(type);
		applyShopBean.setProtraitPath(protraitPath);
		applyShopBean.setCurrentPicupType(currentPicupType);
		applyShopBean.setList_banner(list_banner);
		applyShopBean.setList_indoor(list_indoor);
		applyShopBean.setList_isshow(list_isshow);
		applyShopBean.setList_menu(list_menu);
		applyShopBean.setList_all(list_all);
		applyShopBean.setPic_id(pic_id);
		applyShopBean.setCalcne_img(calcne_img);
		outState.putSerializable("applyShopBean", applyShopBean);
	}	
	
	/**
	 * 初始化组件
	 */
	private void initView() {
		edt_shop_name = (EditText) findViewById(R.id.edt_shop_name);
		edt_shop_address = (EditText) findViewById(R.id.edt_shop_address);
		edt_phones = (EditText) findViewById(R.id.edt_phones);
		edt_service_phones = (EditText) findViewById(R.id.edt_service_phones);
		et_service_description = (EditText) findViewById(R.id.et_service_description);
		tv_service_type = (TextView) findViewById(R.id.tv_service_type);
		tv_business_time = (TextView) findViewById(R.id.tv_business_time);
		rl_delivery = (RelativeLayout) findViewById(R.id.rl_delivery);
		img_delivery = (ImageView) findViewById(R.id.img_delivery);
		img_location = (ImageView) findViewById(R.id.img_location);
		cb_delivery = (CheckBox) findViewById(R.id.cb_delivery);
		rl_service_type = (RelativeLayout) findViewById(R.id.rl_service_type);
		rl_business_time = (RelativeLayout) findViewById(R.id.rl_business_time);
		tv_service_range = (TextView) findViewById(R.id.tv_service_range);
		rl_service_range = (RelativeLayout) findViewById(R.id.rl_service_range);
		// Moves the cursor to the end of whatever text the address field starts with.
		edt_shop_address.setSelection(edt_shop_address.getText().toString().length());
		tv_service_phone = (TextView) findViewById(R.id.tv_service_phone);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		img_banner_adds = (ImageButton) findViewById(R.id.img_banner_adds);
		img_indoor_adds = (ImageButton) findViewById(R.id.img_indoor_adds);
		img_menu_adds = (ImageButton) findViewById(R.id.img_menu_adds);
		img_all_adds = (ImageButton) findViewById(R.id.img_all_adds);
		lly_banner_adds = (LinearLayout) findViewById(R.id.lly_banner_adds);
		lly_indoor_adds = (LinearLayout) findViewById(R.id.lly_indoor_adds);
		lly_menu_adds = (LinearLayout) findViewById(R.id.lly_menu_adds);
		lly_all_adds = (LinearLayout) findViewById(R.id.lly_all_adds);
		rl_indoor = (RelativeLayout) findViewById(R.id.rl_indoor);
		rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
		rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);
		// Registered only after every view above has been found, because both methods use those
		// fields.
		setOnclickListener();
		setOnFouseListener();
	}
	/**
	 * 给文本框设置焦点更改事件 
	 */
	private void setOnFouseListener() {
		// Focus changes in these fields only send analytics events; see onFocusChange.
		edt_shop_name.setOnFocusChangeListener(this);
		edt_shop_address.setOnFocusChangeListener(this);
		edt_phones.setOnFocusChangeListener(this);
		edt_service_phones.setOnFocusChangeListener(this);
		et_service_description.setOnFocusChangeListener(this);
	}
	/**
	 *  给布局设置点击事件
	 */
	private void setOnclickListener() {
		// Row and button clicks all go to onClick in this activity, which dispatches by view id.
		rl_delivery.setOnClickListener(this);
		rl_service_type.setOnClickListener(this);
		img_location.setOnClickListener(this);
		rl_business_time.setOnClickListener(this);
		rl_service_range.setOnClickListener(this);
		img_banner_adds.setOnClickListener(this);
		img_indoor_adds.setOnClickListener(this);
		img_menu_adds.setOnClickListener(this);
		img_all_adds.setOnClickListener(this);
		// The two phone fields make each other optional: once the mobile field has text, the
		// landline label loses its asterisk and its "required" hint; clearing the field brings
		// both back. This matches applyshop's rule that at least one number is needed.
		edt_phones.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!CommonCheckUtil.isEmpty(s.toString())) {
					tv_service_phone.setText("座机");
					edt_service_phones.setHint("");
				} else {
					tv_service_phone.setText("座机*");
					edt_service_phones.setHint("必填");
				}
			}
		});
		// Mirror of the watcher above: text in the landline field makes the mobile field optional
		// in the label and hint.
		edt_service_phones.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!CommonCheckUtil.isEmpty(s.toString())) {
					tv_phone.setText("手机");
					edt_phones.setHint("");
				} else {
					tv_phone.setText("手机*");

					edt_phones.setHint("必填");
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// txt_btn is the submit button placed in the action bar by onCreateOptionsMenu.
		case R.id.txt_btn:// 提交申请
			applyshop();
			break;
		case R.id.rl_service_type:// 服务类型
			MobclickAgent.onEvent(this,"click_change_shoptype ");
			Intent intent = new Intent(ApplyShopActivity.this,
					ServiceTypeActivity.class);
			// The current selection goes to the type screen, which returns type, code and position
			// under requestCode1.
			intent.putExtra("position", positions);
			intent.putExtra("isShopEdit", false);
			startActivityForResult(intent, requestCode1);
			break;
		case R.id.img_location:// 当前位置
			Intent intent_addaress = new Intent(ApplyShopActivity.this,
					GaodeMapActivity.class);
			startActivityForResult(intent_addaress, requestCode3);
			break;
		case R.id.rl_service_range:// 服务范围
			MobclickAgent.onEvent(this,"click_change_shopvillage ");
			Intent intent_range = new Intent(ApplyShopActivity.this,LocationAreaActivity.class);
			intent_range.putExtra("fromActivity", "isApply");
			// The earlier area selection is attached only when one exists.
			if(selectAreaObjList != null && selectAreaObjList.size()>0){
				intent_range.putExtra("areaStr", selectAreaObjList);
			}
			startActivityForResult(intent_range, requestCode4);
			break;
		case R.id.rl_business_time:// 营业时间
			MobclickAgent.onEvent(this,"click_change_shopopentime ");
			Intent intent2 = new Intent(ApplyShopActivity.this,
					ActivityBusinessHours.class);
			startActivityForResult(intent2, requestCode2);
			break;
		case R.id.img_banner_adds:// 封面图添加
			// The picture group is set before the pending-upload check, so setHeadIcon and the
			// crop intents read it once the picker returns.
			currentPicupType =0;
			if(!issubmit){
				CommonToastUtil.showLong("图片还在上传，请稍后...");
			}else {
				showAlert_banner();
			}
			break;
		case R.id.img_indoor_adds:// 室内图添加
			currentPicupType =1;
			if(!issubmit){
				CommonToastUtil.showLong("图片还在上传，请稍后...");
			}else {
				showAlert_banner();
			}
			break;
		case R.id.img_menu_adds:// 菜单添加
			currentPicupType =2;
			if(!issubmit){
				CommonToastUtil.showLong("图片还在上传，请稍后...");
			}else {
				showAlert_banner();
			}
			break;
		case R.id.img_all_adds:// 环境图添加
			currentPicupType =3;
			if(!issubmit){
				CommonToastUtil.showLong("图片还在上传，请稍后...");
			}else {
				showAlert_banner();
			}
			break;
		case R.id.rl_delivery:// 外送\外卖
			MobclickAgent.onEvent(this,"click_change_doortodoor ");
			// Tapping the row flips the checkbox, and the image background is swapped to match the
			// new state.
			cb_delivery.setChecked(cb_delivery.isChecked() ? false : true);
			if (cb_delivery.isChecked()) {
				img_delivery.setBackgroundResource(R.drawable.check_bug);
			} else {
				img_delivery.setBackgroundResource(R.drawable.empty_checkbox_2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one item shown in the bar at all times; its action view holds the txt_btn button,
		// whose clicks go through onClick to applyshop.
		MenuItem mItemtag = menu.add(Menu.NONE, 1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag,R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		Button morebtn =(Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
		morebtn.setText("提交");
		morebtn.setOnClickListener(this);
		return true;
	}

	/**
	 * 申请开店
	 */
	private void applyshop() {
		if (CommonCheckUtil.isEmpty(edt_shop_name.getText().toString())) {
			CommonToastUtil.showLong("店铺名不能为空");
		} else if(code.equals("")){
			CommonToastUtil.showLong("请选择服务类别");
		} else if(CommonCheckUtil.isEmpty(edt_shop_address.getText().toString())){
			CommonToastUtil.showLong("请填写店铺地址");
		} else if (CommonCheckUtil.isEmpty(edt_phones.getText().toString()) && CommonCheckUtil.isEmpty(edt_service_phones.getText().toString())) {
			CommonToastUtil.showLong("手机和服务电话选填一个");
		} else {
			// The mobile number is format-checked only when present; if checkPhoneStyle returns
			// false the method returns with no toast of its own here.
			if(!CommonCheckUtil.isEmpty(edt_phones.getText().toString())){
				boolean checkPhoneStyle = CommonCheckUtil.checkPhoneStyle(this, edt_phones, true);
				if(!checkPhoneStyle){
					return ;
				}
			}
			if(!CommonCheckUtil.isEmpty(edt_service_phones.getText().toString()) && !CommonCheckUtil.isTelStyle(edt_service_phones.getText().toString())){
				CommonToastUtil.showLong("服务电话格式错误");
			} else if(CommonCheckUtil.isEmpty(service_range)){
				CommonToastUtil.showLong("未选择服务范围");
			} else if(CommonCheckUtil.isEmpty(openTime) || CommonCheckUtil.isEmpty(closeTime)){
				CommonToastUtil.showLong("请设置营业时间");
			} else {
				// The city id comes from the cached user; a null id stops submission and asks the
				// user to log in again.
				String cityId = UserCache.getUser().getCityId();
				if(cityId==null){
					CommonToastUtil.showLong("没有获取到您绑定的城市的ID，请重新登录后再试");
					return ;
				}
				if(!issubmit){
					CommonToastUtil.showLong("图片还在上传，请稍后...");
				} else if(list_banner.isEmpty() && list_indoor.isEmpty() && list_all.isEmpty() && list_menu.isEmpty()){
					CommonToastUtil.showLong("请上传店铺相册...");
				} else {
					// One loading dialog is created on first use and shown again on later submits;
					// onSuccess and onFailure dismiss it.
					if (dialog == null) {
						dialog = DialogManager.showLoadingDialog(this, "", "正在上传店铺信息...", false);
					} else if (!dialog.isShowing()) {
						dialog.show();
					}
					String shop_name = edt_shop_name.getText().toString();
					String shop_address = edt_shop_address.getText().toString();
					String phones = edt_phones.getText().toString();
					String service_phones = edt_service_phones.getText().toString();
					String service_description = et_service_description.getText().toString();
					String takeAway;
					if (cb_delivery.isChecked()) {
						takeAway = "1";
					} else {
						takeAway = "0";
					}
					LocationCommonAmap.MyLocationInfo myLocationInfo = MyApplication.getInstance().getmLocationInfo();
					// A coordinate still at "0" is replaced from the application's cached location
					// when that location has a latitude.
					if(latitude.equals("0") &&  myLocationInfo != null && myLocationInfo.getLatitude() != null){
						latitude = myLocationInfo.getLatitude();
					}
					if(longitude.equals("0") &&  myLocationInfo != null && myLocationInfo.getLatitude() != null){
						longitude = myLocationInfo.getLongitude();
					}
					// Builds the comma-joined photo ids. Example: pic_id {a.jpg→11, b.jpg→12} with
					// calcne_img [b.jpg] leaves list [a.jpg] and gives pics "11". Ids come out in
					// HashMap iteration order, not upload order.
					String pics = "";
					ArrayList<String> list = new ArrayList<String>();
					if(!pic_id.isEmpty()){
						for (Map.Entry<String, String> entry : pic_id.entrySet()) {  
							list.add(entry.getKey().toString());  
						}  
					}
					if(!calcne_img.isEmpty()){
						for (int i = 0; i < calcne_img.size(); i++) {
							list.remove(calcne_img.get(i));
						}
					}
					if(!pic_id.isEmpty()){
						for (Map.Entry<String, String> entry : pic_id.entrySet()) {  
							if(list.contains(entry.getKey().toString())){
								pics += entry.getValue().toString()+",";
							}
						}  
					}
					// Strips the trailing comma; with no ids pics stays "".
					if(pics.length()>0){
						pics = pics.substring(0, pics.length()-1);
					}
					// The returned identifier is kept so that onSuccess can tell this reply apart
					// from photo upload replies.
					setAppShop = ContentDetailsClient.setApplyShopData(AppConstant.CREATESHOP, this, btrh,UserCache.getUser().getKey(), shop_name, code, shop_address, latitude, longitude, phones, service_phones, service_range, openTime, closeTime, service_description, takeAway, cityId,pics);
					
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled sub-screens are ignored, so none of the form state changes on a non-OK result.
		if (resultCode == Activity.RESULT_OK) {
			// A camera shot is saved uncropped at origUri and goes on to the crop screen; the crop
			// result and the gallery pick, which crops itself, both end in setHeadIcon.
			if (requestCode == BYCAMERA) {
				setActionCrop();
			}
			if (requestCode == BYCROP) {
				setHeadIcon();
			}
			if (requestCode == BYSDCARD) {
				setHeadIcon();
			}
			// type and code are overwritten from the result even when null; position and the label
			// change only when type is non-null.
			if (requestCode1 == requestCode) {
				type = data.getStringExtra("type");
				code = data.getStringExtra("code");
				int position = data.getIntExtra("position", 0);
				if (type != null) {
					positions = position;
					tv_service_type.setText(type);
				}
			} else if (requestCode2 == requestCode) {
				// The hours screen returns "stateTime" and "endTime", which are shown joined by
				// "-".
				openTime = data.getStringExtra("stateTime");
				closeTime = data.getStringExtra("endTime");
				tv_business_time.setText(openTime + "-" + closeTime);
			} else if (requestCode3 == requestCode) {
				// The map screen returns the address text and the coordinates under "lat" and
				// "log".
				String address = data.getStringExtra("address");
				latitude = data.getStringExtra("lat");
				longitude = data.getStringExtra("log");
				edt_shop_address.setText(address);
			} else if (requestCode4 == requestCode) {// 服务范围
				// The area screen returns an ArrayList of AreaObj under "AreaObjs"; it is stored
				// only when non-empty.
				@SuppressWarnings("unchecked")
				ArrayList<Areas.AreaObj> hashSet = (ArrayList<Areas.AreaObj>)data.getSerializableExtra("AreaObjs");
				if(hashSet != null && hashSet.size()>0){
					selectAreaObjList = hashSet;
				}
				if (!hashSet.isEmpty()) {
					JSONArray json = new JSONArray();
					service_reanStr = "";
					service_range = "";
					for (Areas.AreaObj areaObj : hashSet) {
						try {
							// Each name is put in front of the string, so the names show in
							// reverse list order: areas [A, B] give "B,A,", and the trim below
							// leaves "B,A".
							service_reanStr = areaObj.getVillageName() + "," + service_reanStr;
							JSONObject jo = new JSONObject();
							jo.put("villageId", areaObj.getVillageId());
							jo.put("villageName", areaObj.getVillageName());
							jo.put("distance", areaObj.getDistance());
							json.put(jo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// org.json writes a fastjson JSONObject element as a quoted, escaped string;
					// the replacements remove backslashes and the quotes around each brace,
					// turning ["{\"villageId\":1}"] into [{"villageId":1}].
					service_range = json.toString().replace("\\", "").replace("\"{", "{").replace("}\"", "}");
					if(service_reanStr.length()>0){
						service_reanStr = service_reanStr.substring(0, service_reanStr.length()-1);
					}
					tv_service_range.setText(service_reanStr);
				}
			}	
		}
	}

	/**
	 * String的处理方法
	 * 
	 * @param s
	 * @return
	 */
	public String getString(String s) {
		String path = null;
		// A null argument yields the empty string.
		if (s == null) {
			path = "";
			return path;
		} else {
			for (int i = s.length() - 1; i > 0; i++) {
				s.charAt(i);
			}
			return path;
		}

	}

	/**
	 * 拍照上传图片的窗体对话框
	 */
	private void showAlert_banner() {
		
		// Item 0 opens the camera and item 1 the gallery; both then go through initSnapPhoto with
		// currentPicupType already set by the caller.
		DialogManager.showOptionalListDialog(this, "请选择", new String[]{"拍照上传", "选择照片"}, new IListDialogListener() {
			
			@Override
			public void onListItemSelected(String value, int number) {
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
	 * 图片的处理方式，存储拍照的图片，初始化图片的名称
	 * 
	 * @param type
	 *            区分是从拍照或者是从相册选择
	 */

	private void initSnapPhoto(int type) {
		// 判断是否挂载了SD卡
		String storageState = Environment.getExternalStorageState();
		// External storage must be mounted and the save folder is created if it is missing;
		// otherwise the method shows a toast and starts neither intent.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			CommonToastUtil.showShort("无法保存上传的图片，请检查SD卡");
			return;
		}
		// 简单的命名规则，用来区分上传图片的路径
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// One timestamp names both files, so an original and its crop share the suffix:
		// orig_<yyyyMMddHHmmss>.jpg and crop_<yyyyMMddHHmmss>.jpg.
		Date time = new Date();
		// 文件的命名规则：原图：指获取的图像的名称，crop_：表示裁剪的图片
		String orig = "orig_" + df.format(time) + ".jpg";
		String crop = "crop_" + df.format(time) + ".jpg";
		// Both paths end with the cropped image at this path, which setHeadIcon reads later.
		protraitPath = FILE_SAVEPATH + crop;
		protraitFile = new File(protraitPath);
		origUri = Uri.fromFile(new File(FILE_SAVEPATH, orig));
		cropUri = Uri.fromFile(protraitFile);
		// 判断当前是从拍照或从SD卡获取图片的途径
		if (type == BYCAMERA) {
			// The camera writes the full photo to origUri for cropping afterwards; the gallery
			// pick crops directly into cropUri.
			startActionCamera(origUri);
		} else if (type == BYSDCARD) {
			startActionPickCrop(cropUri, 1, 1);
		}

	}

	/**
	 * 拍照后进行剪切
	 */
	public void setActionCrop() {
		// Crops the camera photo at origUri into cropUri; the result returns under BYCROP.
		startActionCrop(origUri, cropUri, 1, 1);

	}

	/**
	 * 进行拍照获取图片
	 * 
	 * @param output
	 *            拍照获取到的图片指定在SD卡中到默认存储路径
	 */
	private void startActionCamera(Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the photo is written to the given file, and onActivityResult uses
		// the known origUri rather than the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		startActivityForResult(intent, BYCAMERA);
	}

	/**
	 * 进行相册的活动
	 * 
	 * @param output
	 * @param outputX
	 * @param outputY
	 */
	public void startActionPickCrop(Uri output, int outputX, int outputY) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");
		// Cover pictures use a 580:390 crop ratio; every other group uses outputX:outputY, which
		// the caller passes as 1 and 1, a square.
		if(currentPicupType==0){
			intent.putExtra("aspectX", 580);
			intent.putExtra("aspectY", 390);
		} else {
			intent.putExtra("aspectX", outputX);
			intent.putExtra("aspectY", outputY);
		}
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// The chooser result comes back under BYSDCARD, which onActivityResult sends straight to
		// setHeadIcon.
		startActivityForResult(Intent.createChooser(intent, "选择图片"), BYSDCARD);
	}

	/**
	 * 图片的剪切
	 * 
	 * @param data
	 * @param output
	 * @param outputX
	 * @param outputY
	 */
	public void startActionCrop(Uri data, Uri output, int outputX, int outputY) {
		// Crop action intent; the cropped image is written to output and the result returns under
		// BYCROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");
		if(currentPicupType==0){
			intent.putExtra("aspectX", 580);
			intent.putExtra("aspectY", 390);
		} else {
			intent.putExtra("aspectX", outputX);
			intent.putExtra("aspectY", outputY);
		}
		startActivityForResult(intent, BYCROP);
	}

	/**
	 * Set by the delete dialog: true when the tile's spinner was showing, so confirming counts as
	 * cancelling that upload and the path goes into calcne_img.
	 */
	boolean iscancle=false;
	/**
	 * 将获取的图片进行上传
	 */
	public void setHeadIcon() {

		// An empty path means no picture was prepared, so nothing is added or uploaded.
		if (protraitPath == null || "".equals(protraitPath)) {
			CommonToastUtil.showLong("对不起，该图片无法加载，请选择其他图片，谢谢");
			return;
		} else {
			// Upload type "1" marks the cover and "2" every other group.
			String type = "2";
			protraitFile = new File(protraitPath);
			if (!"".equals(protraitPath) && protraitFile.exists()) {
				// Records which path the pending upload belongs to; onSuccess and onFailure store
				// their result under this key.
				coverView_path = protraitPath;
				if(currentPicupType == 0){// 封面
					// Cover, indoor and menu hold a single picture, so their list is cleared
					// first; the environment list grows with each pick.
					if (!list_banner.isEmpty()) {
						list_banner.clear();
					}
					list_banner.add(coverView_path);
					type = "1";
				} else if(currentPicupType == 1){// 室内图
					type = "2";
					if (!list_indoor.isEmpty()) {
						list_indoor.clear();
					}
					list_indoor.add(coverView_path);
				} else if(currentPicupType == 2){// 菜单
					type = "2";
					if (!list_menu.isEmpty()) {
						list_menu.clear();
					}
					list_menu.add(coverView_path);
				} else if(currentPicupType == 3){// 环境图
					type= "2";
					list_all.add(coverView_path);
				}
			}
			try {
				File file_environmental = new File(protraitPath);
				if (file_environmental.exists()) {
					// Cleared before the request so that no other upload or submit can start until
					// a reply for str_banner arrives.
					issubmit=false;
					str_banner = ContentDetailsClient.setShopPic(AppConstant.ADDPHOTOASYN,
							this, btrh, UserCache.getUser().getKey(),
							type, file_environmental);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				CommonToastUtil.showLong("图片上传失败");
			}
			// The new path has no list_isshow entry yet, so its rebuilt tile shows a spinner and
			// becomes the _tt target.
			setImgs();
		}
	}
	/**
	 * Upload state per path: true uploaded, false failed, no entry still uploading.
	 */
	private Map<String, Boolean> list_isshow = new HashMap<String, Boolean>();
	/**
	 * Paths per picture group, in the order they were added.
	 */
	private ArrayList<String> list_banner = new ArrayList<String>();
	private ArrayList<String> list_indoor = new ArrayList<String>();
	private ArrayList<String> list_menu = new ArrayList<String>();
	private ArrayList<String> list_all = new ArrayList<String>();
	
	/**
	 * 设置相册
	 */
	private void setImgs() {
		ArrayList<PicType> allpics = getPicTypes();
		lly_banner_adds.removeAllViews();
		lly_indoor_adds.removeAllViews();
		lly_menu_adds.removeAllViews();
		lly_all_adds.removeAllViews();
		if(!allpics.isEmpty()){
			for (int i = 0; i < allpics.size(); i++){
				addImg(allpics.get(i).pathStr,allpics.get(i).tag,i,allpics.size(),allpics);
			}
		}
		
	}
	
	
	/**
	 * 设置图片和布局
	 */
	private void addImg(final String img_path,final int tag,final int position,
			int list_size, final ArrayList<PicType> picTypes) {
		// One tile view per picture, holding the thumbnail, a delete button, and status icons for
		// uploaded, failed and in progress.
		final View view = View.inflate(this, R.layout.imagerdel_applyshop,null);
		ImageView igm = (ImageView) view.findViewById(R.id.img);
		ImageView igm_del = (ImageView) view.findViewById(R.id.img_del); 
		final ImageView img_checkmarks = (ImageView) view.findViewById(R.id.img_checkmark); 
		final ImageView img_exclamatios = (ImageView) view.findViewById(R.id.img_exclamatio);
		final ProgressBar pb_uploads = (ProgressBar) view.findViewById(R.id.pb_upload);
		// The shared status fields point at the tile built last; onSuccess and onFailure change
		// these views.
		img_checkmark = img_checkmarks;
		img_exclamatio = img_exclamatios;
		pb_upload = pb_uploads;
		// No recorded result: show the spinner, remember this tile as the _tt target, and block
		// further uploads.
		if(list_isshow.get(img_path)==null){
			pb_upload_tt = pb_uploads;
			img_checkmark_tt = img_checkmarks;
			img_exclamatio_tt = img_exclamatios;
			pb_uploads.setVisibility(View.VISIBLE);
			issubmit=false;
		}else if(list_isshow.get(img_path)){
			img_checkmarks.setVisibility(View.VISIBLE);
		} else {
			img_exclamatios.setVisibility(View.VISIBLE);
		}
		// A file URI for the local picture, or "" when the file no longer exists.
		String pic_url = "";
		File file = new File(img_path);
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			if (uri != null) {
				pic_url = uri.toString();
			}
		}
		imageDisplayer.load(this, igm,pic_url, ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.TEN);
		// Square tile, eightydp on each side.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(eightydp, eightydp);
		igm.setTag(position);
		// Tap behaviour follows upload state: in progress shows a toast, uploaded opens the pager
		// at this tile's position over all pictures, and failed retries the upload when none is
		// pending.
		igm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list_isshow.get(img_path)==null){
					CommonToastUtil.showShort("正在上传...");
				} else if(list_isshow.get(img_path)){
					Intent intent_detail = new Intent(ApplyShopActivity.this,PicViewPagerShopEditActivity.class);
					intent_detail.putExtra("position", position);
					intent_detail.putExtra("allpics", picTypes);
					intent_detail.putExtra("title", "开店相册");
					startActivity(intent_detail);
				} else {
					if(!issubmit){
						CommonToastUtil.showLong("图片还在上传，请稍后...");
						return;
					} else {
						// The status fields are retargeted to this tile so that the reply of the
						// retried upload updates its icons.
						img_checkmark = img_checkmarks;
						img_exclamatio = img_exclamatios;
						pb_upload = pb_uploads;
						img_checkmarks.setVisibility(View.GONE);
						img_exclamatios.setVisibility(View.GONE);
						pb_uploads.setVisibility(View.VISIBLE);
						try {
							// The retried path becomes coverView_path, so the reply is recorded
							// against this picture.
							coverView_path = picTypes.get(position).pathStr;
							File file_environmental = new File(coverView_path);
							String type = "2";
							// Same type rule as setHeadIcon: tag 0 sends "1", every other tag
							// sends "2".
							if(picTypes.get(position).tag == 0){
								type = "1";
							} else if(picTypes.get(position).tag == 1){
								type = "2";
							} else if(picTypes.get(position).tag == 2){
								type = "2";
							} else if(picTypes.get(position).tag == 3){
								type = "2";
							}
							if (file_environmental.exists()) {
								issubmit=false;
								str_banner = ContentDetailsClient.setShopPic(AppConstant.ADDPHOTOASYN,
										ApplyShopActivity.this, btrh, UserCache.getUser().getKey(),
										type, file_environmental);
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							CommonToastUtil.showLong("上传失败");
						}
					}
				}
			}
		});
		igm.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Tiles outside the cover group get an eightdp left margin.
		if(tag!=0 ) {
			lp.leftMargin = eightdp;
		}
		igm.setLayoutParams(lp);
		igm_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String msg = "您确定要删除这张图片吗？";
				iscancle = false;
				// A visible spinner means the upload has not finished, so the dialog asks whether
				// to cancel it rather than delete.
				if(pb_uploads.getVisibility() == View.VISIBLE){
					msg = "是否取消上传?";
					iscancle = true;
				}
				DialogManager.showSimpleDialog(ApplyShopActivity.this, 
						"提示", msg,
						getString(R.string.ok), getString(R.string.cancel), new ISimpleDialogListener() {
					
					@Override
					public void onPositiveButtonClicked(int requestCode) {
						// Deleting the cover empties its whole list and container; the other
						// groups remove only this path and this view. Cover, indoor and menu show
						// their add row again, and the environment row never hides.
						if(tag == 0){
							if (!list_banner.isEmpty()) {
								list_banner.clear();
							}
							lly_banner_adds.removeAllViews();
							rl_banner.setVisibility(View.VISIBLE);
						}else if(tag == 1){
							if (!list_indoor.isEmpty()) {
								list_indoor.remove(img_path);
							}
							lly_indoor_adds.removeView(view);
							rl_indoor.setVisibility(View.VISIBLE);
						}else if(tag == 2){
							if (!list_menu.isEmpty()) {
								list_menu.remove(img_path);
							}
							lly_menu_adds.removeView(view);
							rl_menu.setVisibility(View.VISIBLE);
						}else if(tag == 3){
							if (!list_all.isEmpty()) {
								list_all.remove(img_path);
							}
							lly_all_adds.removeView(view);
						}
						// Dropping the id keeps the picture out of the submitted pics; a cancelled
						// path also goes into calcne_img, so a reply that arrives later is still
						// left out.
						pic_id.remove(img_path);
						if(iscancle){
							if(!calcne_img.contains(img_path)){
								calcne_img.add(img_path);
							}
						}
					}
					
					@Override
					public void onNegativeButtonClicked(int requestCode) {
					}

					@Override
					public void onNeutralButtonClicked(int requestCode) {
					}
				}, true);
			}
		});
		// The tile goes into its group's container, and cover, indoor and menu hide their add row,
		// so each of these groups shows one picture.
		if(tag==0) {
			lly_banner_adds.addView(view);
			rl_banner.setVisibility(View.GONE);
		}else if(tag==1) {
			lly_indoor_adds.addView(view);
			rl_indoor.setVisibility(View.GONE);
		}else if(tag==2) {
			lly_menu_adds.addView(view);
			rl_menu.setVisibility(View.GONE);
		} else if(tag==3){
			lly_all_adds.addView(view);
		}
	}
	/**
	 * 获取开店的相片类型
	 */
	private ArrayList<PicType> getPicTypes() {
		ArrayList<PicType> picTypes = new ArrayList<PicType>();
		if(!list_banner.isEmpty()){
			for (int i = 0; i < list_banner.size(); i++) {
				PicType picType = new PicType();
				picType.pathStr = list_banner.get(i);
				picType.tag=0;
				picType.isflag =false;
				picTypes.add(picType);
			}
		}
		if(!list_indoor.isEmpty()){
			for (int i = 0; i < list_indoor.size(); i++) {
				PicType picType = new PicType();
				picType.pathStr = list_indoor.get(i);
				picType.isflag = false;
				picType.tag=1;
				picTypes.add(picType);
			}
		}
		if(!list_menu.isEmpty()){
			for (int i = 0; i < list_menu.size(); i++) {
				PicType picType = new PicType();
				picType.pathStr = list_menu.get(i);
				picType.isflag = false;
				picType.tag=2;
				picTypes.add(picType);
			}
		}
		if(!list_all.isEmpty()){
			for (int i = 0; i < list_all.size(); i++) {
				PicType picType = new PicType();
				picType.pathStr = list_all.get(i);
				picType.isflag = false;
				picType.tag=3;
				picTypes.add(picType);
			}
		}
		return picTypes;
	}
	
	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The loading dialog is dismissed before the response is parsed.
		if (dialog != null && dialog.isShowing())dialog.dismiss();
		if (!CommonCheckUtil.isResStrError(responseString)) {
			// Submit reply: status "1" stores the new shop id in the cached user, opens
			// ShopEditActivity with storeId and residentId, flags MeFragment to refresh and closes
			// this screen; any other status shows the server's detail text.
			if(apiUrl.equals(setAppShop)){
				ShopDetailObj shopdetailobj = JSON.parseObject(responseString, ShopDetailObj.class);
				String status = shopdetailobj.getStatus();
				if (status.equals("1")) {
					CommonToastUtil.showLong(shopdetailobj.getDetail());
					ShopDetailObj.ShopDetail shopDetail = shopdetailobj.getShopDetail();
					Intent intent = new Intent(ApplyShopActivity.this, ShopEditActivity.class);
					User user = UserCache.getUser();
					user.setShopId(shopDetail.getShopId());
					UserCache.setUser(user);
					intent.putExtra("storeId", shopDetail.getShopId()+"");
					intent.putExtra("residentId", shopDetail.getResidentId()+"");
					startActivity(intent);
					MeFragment.isOnRefreshMeFramentUserName=true;
					ApplyShopActivity.this.finish();
				} else {
					CommonToastUtil.showLong(shopdetailobj.getDetail());
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			} else if(apiUrl.equals(str_banner)){
				// Photo upload reply: uploads are unblocked whatever the status turns out to be.
				issubmit=true;
				PicDetailObj picDetailObj = JSON.parseObject(responseString,PicDetailObj.class);
				String status = picDetailObj.getStatus();
				if (status.equals("1")) {
					// Both the last-targeted tile and the _tt tile switch from spinner to
					// checkmark.
					if(pb_upload != null){
						pb_upload.setVisibility(View.GONE);
					} 
					if(img_checkmark != null){
						img_checkmark.setVisibility(View.VISIBLE);
					}
					if(img_exclamatio != null){
						img_exclamatio.setVisibility(View.GONE);
					}
					if(pb_upload_tt != null && img_checkmark_tt != null && img_exclamatio_tt != null){
						pb_upload_tt.setVisibility(View.GONE);
						img_checkmark_tt.setVisibility(View.VISIBLE);
						img_exclamatio_tt.setVisibility(View.GONE);
					}
					PicDetailObj.PicDetailData data = picDetailObj.getData();
					String shopPhotoId = data.getShopPhotoId();
					// Stores the server photo id under the uploaded path for submission and marks
					// the path uploaded, which lets a tap on it open the pager.
					pic_id.put(coverView_path, shopPhotoId);
					list_isshow.put(coverView_path, true);
				} else {
					// A non-"1" status marks the path failed, so a tap on its tile retries the
					// upload.
					list_isshow.put(coverView_path, false);
					if(pb_upload != null){
						pb_upload.setVisibility(View.GONE);
					} 
					if(img_checkmark != null){
						img_checkmark.setVisibility(View.GONE);
					}
					if(img_exclamatio != null){
						img_exclamatio.setVisibility(View.VISIBLE);
					}
					if(pb_upload_tt != null && img_checkmark_tt != null && img_exclamatio_tt != null){
						pb_upload_tt.setVisibility(View.GONE);
						img_checkmark_tt.setVisibility(View.GONE);
						img_exclamatio_tt.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Any request failure dismisses the dialog, is logged with its status code and body, and shows
	 * the generic error toast.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// For a photo upload, both tracked tiles lose their spinner and show the failure icon, the
		// path is marked failed, and uploads are unblocked.
		if(apiUrl.equals(str_banner)){
			issubmit=true;
			if(pb_upload != null){
				pb_upload.setVisibility(View.GONE);
			}
			if(pb_upload_tt != null){
				pb_upload_tt.setVisibility(View.GONE);
			}
			if(img_exclamatio != null){
				img_exclamatio.setVisibility(View.VISIBLE);
			}
			if(img_exclamatio_tt != null){
				img_exclamatio_tt.setVisibility(View.VISIBLE);
			}
			list_isshow.put(coverView_path, false);
		}
		LogUtil.d2c(statusCode + "/" + responseString);
		CommonToastUtil.showError();
	}
	/**
	 * Sends one analytics event per field when it gains focus; losing focus does nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			switch (v.getId()) {
			case R.id.edt_shop_name:
				MobclickAgent.onEvent(this,"click_change_shopname ");
				break;
			case R.id.edt_shop_address:
				MobclickAgent.onEvent(this,"click_change_shopaddress ");
				break;
			case R.id.edt_phones:
				MobclickAgent.onEvent(this,"click_change_shopmobilephone ");
				break;
			case R.id.edt_service_phones:
				MobclickAgent.onEvent(this,"click_change_shopphone ");
				break;
			case R.id.et_service_description:
				MobclickAgent.onEvent(this,"click_change_servedescription ");
				break;
			default:
				break;
			}
		}
	}
}
