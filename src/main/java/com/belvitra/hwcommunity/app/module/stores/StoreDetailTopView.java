/*
 * Builds and fills the header of the store detail list. Only the single-argument constructor
 * inflates the layout and creates the response handler and image loader. initView fills the header
 * from the loaded StoreDetailData: contact phone, shop-type icon request, banner, certification
 * badge, connection rate, address, hours, service villages and album thumbnails. Network replies
 * return through onSuccess and onFailure, matched against the request URL strings kept when each
 * request is sent. The call button confirms, dials, and records the call; a successful record sets
 * MyApplication.showDialNotification and bumps the stored dial count, which the activity reads in
 * onResume.
 */
package com.belvitra.hwcommunity.app.module.stores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.reqclient.StoreReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.StoreDetailObj;
import com.belvitra.hwcommunity.app.reqdatamode.StoreIconObj;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailTopView extends RelativeLayout implements View.OnClickListener,ITextResponseListener {
	private LinearLayout albumLayout;
	/**
	 * Chosen contact number; compared with "null" in onClick because it is built by string
	 * concatenation.
	 */
	private String phoneStr = "";
	private BaseTextResponserHandle btrh;
	private User user;
	private ImageView shoptypeIcoview;
	private String shopType;
	private View albumEmptyTxt;
	private View listEmptyProxy;
	/**
	 * URL returned when the icon request is sent, used in onSuccess to recognise its reply;
	 * callPhoneUrl plays the same role for the call record.
	 */
	private String storeIcon;
	private String callPhoneUrl;
	private ImageDisplayer imageDisplayer;
	private Context mContext;
	private ViewGroup mContainer;
	private View dynamicLayout;
	/**
	 * Pixel sizes of the ico_tag_l and eight_dp dimensions, used for thumbnail side length and
	 * spacing.
	 */
	private int eightydp;
	private int eightdp;
	StoreDetailObj.StoreDetailData storeInfoData;

	/**
	 * Only mContext is set here; btrh, the layout and imageDisplayer stay null, so initView needs
	 * an instance built with the single-argument constructor.
	 */
	public StoreDetailTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public StoreDetailTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public StoreDetailTopView(Context context) {
		super(context);
		mContext = context;
		btrh = new BaseTextResponserHandle(this);
		user = UserCache.getUser();
		LayoutInflater.from(mContext).inflate(R.layout.activity_store_detail_top, this);
		mContainer = (ViewGroup) findViewById(R.id.container);
		eightydp = getResources().getDimensionPixelSize(R.dimen.ico_tag_l);
		eightdp = getResources().getDimensionPixelSize(R.dimen.eight_dp);
		imageDisplayer = ImageDisplayer.newInstance();
	}
	public void initView(StoreDetailObj.StoreDetailData storeInfoData){
		this.storeInfoData = storeInfoData;					
		// Mobile is preferred, then phone, then shop phone; concatenating with "" turns a null
		// value into the text "null".
		phoneStr = storeInfoData.getMobile()+"";
		if(CommonCheckUtil.isEmpty(phoneStr)){
			phoneStr = storeInfoData.getPhone()+"";
		}
		if(CommonCheckUtil.isEmpty(phoneStr)){
			phoneStr = storeInfoData.getShopPhone()+"";
		}
		shoptypeIcoview =  (ImageView) findViewById(R.id.shoptype_icoview);
		albumEmptyTxt = findViewById(R.id.album_empty_txt);
		listEmptyProxy = findViewById(R.id.listemptyproxy);
		shopType = storeInfoData.getShopType();
		// The icon is fetched only for a non-empty shop type; the reply is applied in onSuccess
		// through setShopType.
		if(!TextUtils.isEmpty(shopType)){
			storeIcon = StoreReqClient.getStoreIcon(AppConstant.FINDCOMMONDICTBYDICTID, mContext, btrh,
					UserCache.getUser().getKey(),shopType);
		}
		ArrayList<String> picurls = 	(ArrayList<String>) storeInfoData.getPicUrls();
		String bannerUrl = "";
		// Banner URL first, else the first album picture, else an empty string.
		if (!CommonCheckUtil.isEmpty(storeInfoData.getBannerUrl())) {
			bannerUrl = AppConstant.getFileURL(storeInfoData.getBannerUrl());
		}else if(picurls != null && !picurls.isEmpty() && picurls.size()>=1){
			bannerUrl = AppConstant.getFileURL(picurls.get(0));
		}
		ImageView coverView = (ImageView) findViewById(R.id.cover_view);
		// mContext must be an Activity here, for this cast and for the call-button listener below.
		int imagehight = ApplicationUtils.getHttpImageHight((Activity) mContext);
		coverView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,imagehight));
		imageDisplayer.load(mContext, coverView, bannerUrl, ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL,
				ILoader.ROUNDANGLE.TEN, R.drawable.loading_02);
		View outSellService = findViewById(R.id.outSellService);
		// Only an out-sell value of exactly "0" hides the service; null or any other value shows
		// it.
		outSellService.setVisibility("0".equals(storeInfoData.getOutSell()) ? View.GONE  : View.VISIBLE);
		TextView authorizeView = (TextView) findViewById(R.id.authorizeview);
		String authorize = storeInfoData.getAuthorize();
		// "0" shows in-progress, "1" shows failed, "2" shows certified with the layout's own
		// styling, and null shows not certified; any other value keeps the previous text but stays
		// visible.
		if (authorize != null) {
			if (authorize.equals("0")) {
				authorizeView.setBackgroundResource(R.drawable.shadow_btn_oval_gary);
				authorizeView.setText("认证中");
				authorizeView.setTextColor(getResources().getColor(R.color.btn_one));
			} else if (authorize.equals("1")) {
				authorizeView.setText("认证未通过");
				authorizeView.setBackgroundResource(R.drawable.shadow_btn_oval_gary);
				authorizeView.setTextColor(getResources().getColor(R.color.btn_one));
			} else if (authorize.equals("2")) {
				authorizeView.setText("认证");
			}
			authorizeView.setVisibility(View.VISIBLE);
		} else {
			authorizeView.setVisibility(View.VISIBLE);
			authorizeView.setText("未认证");
			authorizeView.setBackgroundResource(R.drawable.shadow_btn_oval_gary);
			authorizeView.setTextColor(getResources().getColor(R.color.btn_one));
		}
		findViewById(R.id.callphone_view).setOnClickListener(this);
		findViewById(R.id.callphone_view).setOnLongClickListener(new ApplicationUtils.HideTestLogListener((Activity) mContext));
		TextView serv_detail_view = (TextView) findViewById(R.id.serv_detail_view);
		if(CommonCheckUtil.isEmpty(storeInfoData.getServiceDetail())){
			serv_detail_view.setText("这个商店很懒,没有写描述~");
		}else{
			serv_detail_view.setText(storeInfoData.getServiceDetail());
		}
		TextView shopsname_view = (TextView) findViewById(R.id.shopsname_view);
		shopsname_view.setText(storeInfoData.getShopName());
		TextView status_time_tv = (TextView) findViewById(R.id.status_time_tv);
		String connectionRate = storeInfoData.getConnectionRate();
		// "0" hides the rate; "85" shows "拨通率:85%"; null leaves the layout's visibility unchanged.
		if (connectionRate != null) {
			if (connectionRate.equals("0")) {
				status_time_tv.setVisibility(View.GONE);
			} else {
				status_time_tv.setVisibility(View.VISIBLE);
				status_time_tv.setText("拨通率:" + connectionRate + "%");
			}
		}
		albumLayout = (LinearLayout) findViewById(R.id.album_layout); // 相册
		// Thumbnails and their URL list are cleared so a repeat initView after reload does not
		// duplicate them.
		albumLayout.removeAllViewsInLayout();
		storePicUrls.clear();
		TextView addressTxtview = (TextView) findViewById(R.id.address_txtview);
		addressTxtview.setText(storeInfoData.getShopAddress());
		TextView timeTxtview = (TextView) findViewById(R.id.time_txtview);
		// Hours text containing "null" is blanked rather than shown.
		if (!TextUtils.isEmpty(storeInfoData.getShopTime()) && storeInfoData.getShopTime().contains("null")) {
			timeTxtview.setText("");
		}else {
			timeTxtview.setText(storeInfoData.getShopTime());
		}
		TextView rangeTxtview = (TextView) findViewById(R.id.range_txtview);
		dynamicLayout = findViewById(R.id.dynamic_layout);
		List<StoreDetailObj.ServiceRange> ranges = storeInfoData.getServiceRange();
		StringBuilder sbBuilder = new StringBuilder();
		// Village names are joined with commas and no trailing comma: [A, B, C] becomes "A,B,C".
		// getServiceRange must not return null.
		int rangesSize = ranges.size();
		for (int i = 0; i < rangesSize; i++) {
			StoreDetailObj.ServiceRange serviceRange = ranges.get(i);
			sbBuilder.append(serviceRange.getVillageName());
			if((rangesSize-1)!=i){
				sbBuilder.append(",");
			}
		}
		rangeTxtview.setText(sbBuilder.toString());
		if(picurls!=null ){
			int picNum = picurls.size();
			if(picNum!=0){
				albumEmptyTxt.setVisibility(View.GONE);
				albumLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < picNum; i++) {
					String picurl = picurls.get(i);
					picurl = AppConstant.getFileURL(picurl);
					// Each full URL goes into storePicUrls at the same index passed as the
					// thumbnail tag, so a tapped tag indexes this list.
					storePicUrls.add(picurl);
					addAlbumImage(picurl,i);
				}
			}
		}
		// With no pictures the empty text shows; INVISIBLE keeps the album's space in the layout.
		if (picurls==null || picurls.size()== 0) {
			albumEmptyTxt.setVisibility(View.VISIBLE);
			albumLayout.setVisibility(View.INVISIBLE);
		}
	}
	
    public void setShowDynamicTopView(boolean isShow) {
		// dynamicLayout is found in initView, so before that this does nothing.
		if (dynamicLayout != null) {
			if (isShow) {
				dynamicLayout.setVisibility(VISIBLE);
				listEmptyProxy.setVisibility(View.GONE);
			} else {
				listEmptyProxy.setVisibility(View.VISIBLE);
				dynamicLayout.setVisibility(View.GONE);
			}
		}
    }

	/**
	 * Full picture URLs in album order, handed whole to the pager with the tapped position.
	 */
	ArrayList<String> storePicUrls = new ArrayList<String>();
	public void addAlbumImage(String url,int position) {
		ImageView childpic = new ImageView(mContext);
		imageDisplayer.load(mContext, childpic, url, ILoader.LOADER_TYPE.ROUND,
				ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.TEN );
		// Square thumbnails of ico_tag_l size, each offset by one eight-dp left margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(eightydp, eightydp);
		childpic.setTag(position);
		childpic.setOnClickListener(imgOnClickListener);
		childpic.setScaleType(ImageView.ScaleType.FIT_CENTER);
		lp.leftMargin = eightdp;
		albumLayout.addView(childpic, lp);
	}
	OnClickListener imgOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the picture's index from addAlbumImage.
			int position = (Integer) v.getTag();
			Intent intent = new Intent(mContext, PicViewPagerActivity.class);
			intent.putExtra("position",position);
			intent.putExtra("title", storeInfoData.getShopName());
			intent.putExtra("allpics", storePicUrls);
			mContext.startActivity(intent);
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.callphone_view:
			MobclickAgent.onEvent(mContext, "click_call_commerce ");
			// Needs a non-empty number that is not the text "null"; if getSimState reports false,
			// nothing happens.
			if (!TextUtils.isEmpty(phoneStr) && !"null".equals(phoneStr)) {
				if(CommonDeviceUtil.getSimState(mContext)){
					DialogManager.showSimpleDialog((FragmentActivity) mContext, "提示","拨打商户电话" + phoneStr, "确定","取消" , new ISimpleDialogListener() {
						
						@Override
						public void onPositiveButtonClicked(int requestCode) {
							Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse("tel:"+phoneStr));  
							mContext.startActivity(intent1); 
							// After dialing, the call is recorded, and the request URL is kept for
							// matching in onSuccess.
							callPhoneUrl = StoreReqClient.callPhoneSaveService(mContext, btrh,storeInfoData.getShopId(), phoneStr);
						}
						
						@Override
						public void onNeutralButtonClicked(int requestCode) {
							
						}
						
						@Override
						public void onNegativeButtonClicked(int requestCode) {
							
						}
					}, true);
				}
			} else {
				CommonToastUtil.showShort("这个商店还没有电话哦~");
			}
			break;
		default:
			break;
		}
	}
	
	
	public void setShopType(String code,String iconMongodbKey) {
		ImageDisplayer imageDisplayer = ImageDisplayer.newInstance();
		// Loads the fetched icon fully rounded into the view found in initView, with its own
		// loader instance.
		imageDisplayer.load(mContext, shoptypeIcoview, iconMongodbKey,
				ILoader.LOADER_TYPE.ROUND, ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND,R.drawable.ic_loading01);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Replies that isResStrError flags are ignored entirely.
		if(!CommonCheckUtil.isResStrError(responseString)){
			if(apiUrl.equals(storeIcon)){
				StoreIconObj storeIconObj = JSON.parseObject(responseString, StoreIconObj.class);
				StoreIconObj.StoreIcon storeIcon = storeIconObj.getStoreIcon();
				String iconMongodbUrl = storeIcon.getIconMongodbUrl();
				// The user's key is appended as a query parameter to the resolved file URL.
				iconMongodbUrl =AppConstant.getFileURL(iconMongodbUrl)+"&key="+UserCache.getUser().getKey();
				setShopType(shopType,iconMongodbUrl);
			}
			// Checked separately from the icon case, so each reply is matched only by its own URL.
			if(apiUrl.equals(callPhoneUrl)){
				BaseObj baseObj = JSON.parseObject(responseString, BaseObj.class);
				if(baseObj.isOk()){
					MyApplication.showDialNotification = true;
					// Adds one to the persisted dial hint count after a successful record.
					int dialConutRecord = AppPref.getDialHintCount();
					AppPref.setDialHintCount(dialConutRecord+1);
				}else{
					MyApplication.showDialNotification = false;
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Any failed request, including the icon fetch, shows an error toast and clears the dial
		// notification flag.
		CommonToastUtil.showError();
		MyApplication.showDialNotification = false;
	}
	
}
