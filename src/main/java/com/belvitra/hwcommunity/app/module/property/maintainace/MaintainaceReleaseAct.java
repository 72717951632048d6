/*
 * Lets the user write a repair request with up to six photos and send it. Chosen photos are kept
 * in Items and drawn as thumbnails in a four-column GridLayout, followed by a camera tile while
 * there is room; loadImg adds picked photos and updateImg replaces the whole set. On send, the
 * photos are uploaded one at a time through HttpUpload. Each success appends the returned key and
 * a comma to imgStr and advances sendImgIndex. After the last one, sendRelease strips the trailing
 * comma and posts the text and keys through HttpMaintainace.addRepair. On success the screen sets
 * RESULT_OK and finishes, which MaintainaceIndexAct uses to reload.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpUploadCallBack;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.commen.bean.BeanUpload;
import com.belvitra.hwcommunity.app.module.property.commen.http.HttpUpload;
import com.belvitra.hwcommunity.app.module.property.maintainace.http.HttpMaintainace;
import com.belvitra.hwcommunity.common.basic.BasePhotoAct;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MaintainaceReleaseAct extends BasePhotoAct {
	@SuppressWarnings("unused")
	private String tag = "MaintainaceReleaseAct";
	private EditText ed;
	private TextView textView;
	private ArrayList<PhotoItem> Items;
	private GridLayout mGridLayout;
	/**
	 * Photo limit: the camera tile disappears at this count, and the picker is asked only for the
	 * remaining number.
	 */
	private int maxPic = 6;
	private View addview;
	/**
	 * Tile edge in pixels: screen width minus 56dp of margins, split over four columns; e.g.
	 * 1080px at 3x density gives (1080 - 168) / 4 = 228.
	 */
	private int width;
	/**
	 * Comma-terminated list of uploaded keys, e.g. "k1,k2,"; updateImg resets it.
	 */
	private String imgStr = "";
	private String contentStr;
	/**
	 * Index of the next photo to upload; a failed upload does not advance it.
	 */
	private int sendImgIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_common_act_release);
		setTitle("发起保修");
		width = (CommonDeviceUtil.getScreenWidth() - CommonDeviceUtil.dip2px(56.0F)) / 4;
		Items = new ArrayList<PhotoItem>();
		initView();
	}
	
	private void gridAddBtn(){
		// The single camera tile is re-added at the end only while fewer than maxPic photos are
		// held. loadImg clears the grid before calling this, so the tile is not duplicated.
		if(Items.size() < maxPic){
			mGridLayout.addView(addview);
		}
	}
	
	@SuppressLint("NewApi")
	public void initView(){
		this.ed = (EditText)findViewById(R.id.property_common_act_release_ed);
		this.textView = (TextView)findViewById(R.id.property_common_act_release_tv);
		this.mGridLayout = (GridLayout)findViewById(R.id.property_common_act_release_l);
		this.mGridLayout.setColumnCount(4);
		mGridLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			
			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
			
			@Override
			public void onChildViewAdded(View parent, View child) {
				// The position is read from the child's Integer tag when it is added, and the cast
				// requires every added child to carry one. The click handler captures that
				// position and passes Items and the index to PhotoHelper.sendPhotoDelete.
				final int position = (Integer) child.getTag();
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(MaintainaceReleaseAct.this,PropertyUmeng.click_repair_pic);
						PhotoHelper.sendPhotoDelete(MaintainaceReleaseAct.this, Items, position);
					}
				});
			}
		});
		
		ed.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows how many of 200 characters remain, e.g. 35 typed characters give "165字".
				textView.setText(200 - s.length() + "字");
			}
		});
		

		// The camera tile is built once and re-added by gridAddBtn. Its click asks the picker for
		// maxPic minus the current count, e.g. 2 held photos allow 4 more.
		addview = ViewUtil.getImageView(this, Items.size(), width, width, new ViewUtil.ImageViewCallBack() {
			@Override
			public void initImageView(ImageView view, int position) {
				view.setImageResource(R.drawable.camera_16_01);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(MaintainaceReleaseAct.this,PropertyUmeng.add_repair_pic);
						PhotoHelper.sendPhoto(MaintainaceReleaseAct.this, maxPic-Items.size());
					}
				});
			}
		});
		gridAddBtn();
	}
	
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	        MenuItem mItemtag = menu.add(Menu.NONE, 1, 0, "发送");  
	        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
	        mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        TextView publishbtn = (TextView)mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
	        publishbtn.setText("发送");
	        publishbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(MaintainaceReleaseAct.this,PropertyUmeng.finish_apply_repair);
					contentStr = ed.getText().toString();
					// Sending needs text or at least one photo; empty text with photos is
					// accepted.
					if(CommonCheckUtil.isEmpty(contentStr) && Items.size()<1){
						CommonToastUtil.show("投诉内容不能为空");
					}else{
						if(Items.size()>0){
							getDialogHelper().showProgressDialog("上传图片",false);
							// The upload starts at sendImgIndex, so pressing send again after a
							// failed upload continues from that photo and keeps the earlier keys.
							// If every photo was already uploaded, the request is sent straight
							// away with the collected keys.
							if(sendImgIndex < Items.size()){
								sendImg(Items.get(sendImgIndex).getImgPath());
							}else{
								sendRelease(contentStr, imgStr);
							}
						}else{
							sendRelease(contentStr, imgStr);
						}
					}
				}
			});
	        return true;
	}

	@Override
	protected void loadImg(ArrayList<PhotoItem> photoItems) {
		// The grid is rebuilt from scratch after the new picks are appended, so each thumbnail's
		// position matches its index in Items.
		mGridLayout.removeAllViews();
		Items.addAll(photoItems);
		for(int i=0;i<Items.size();i++){
			// Each thumbnail gets index i both as its grid position and as the position argument
			// that initImageView uses to load that item's local image.
			mGridLayout.addView(ViewUtil.getImageView(this, i, width, width, new ViewUtil.ImageViewCallBack() {
				@Override
				public void initImageView(ImageView view, int position) {
					PhotoHelper.loadLocalImg(MaintainaceReleaseAct.this, view,
							Items.get(position).getImgPath(),ILoader.LOADER_TYPE.GRIDVIEW,ILoader.DRWABLE.SMALL_LOADING_GENERAL);
				}
			}), i);
			
		}
		gridAddBtn();
	}
	
	@Override
	protected void updateImg(ArrayList<PhotoItem> photoItems) {
		mGridLayout.removeAllViews();
		// The upload state is reset as well, because the earlier keys and the resume index no
		// longer match the new photo set.
		Items.clear();
		sendImgIndex = 0;
		imgStr = "";
		loadImg(photoItems);
	}
	
	/**
	 * 发送图片
	 * @param imgUrl
	 */
	private void sendImg(String imgUrl){
		// A path that is not a file is skipped: the index moves on without adding a key, so the
		// request can carry fewer keys than photos.
		if(CommonCheckUtil.isFile(imgUrl)){
			HttpUpload.uploadFile(this, imgUrl, new BeanHttpUploadCallBack() {

				@Override
				public Class<BeanUpload> returnBean() {
					return BeanUpload.class;
				}

				@Override
				public void onStart() {
					// Shows a 1-based counter, e.g. index 0 is announced as picture 1.
					getDialogHelper().updateProgressDialog("正在上传第" + (sendImgIndex + 1) + "张图片", -1);
				}

				@Override
				public void onSuccess(String reqUrl, int statusCode, BeanUpload responseBean) {
					if(isSuccess(responseBean)){
						// Keys are joined with a trailing comma that sendRelease removes. Each
						// success starts the next upload, so uploads run strictly one after
						// another.
						imgStr = imgStr + responseBean.getData().getMongoKey() + ",";
						sendImgIndex++;
						if(sendImgIndex < Items.size()){
							sendImg(Items.get(sendImgIndex).getImgPath());
						}else{
							sendRelease(contentStr, imgStr);
						}
					}else{
						// On a rejected response the index is not advanced and earlier keys are
						// kept, so the next send retries this photo.
						progressdismissDialog();
						CommonToastUtil.show("上传图片失败,请重试");
					}
				}

				@Override
				public void onFailure(String reqUrl, int statusCode, String responseString) {
					progressdismissDialog();
					CommonToastUtil.show("上传图片失败,请重试");
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					// Percentage of bytes sent, e.g. 51200 of 204800 bytes gives 25. The
					// multiplication comes first so that integer division does not round small
					// ratios down to 0.
					getDialogHelper().updateProgressDialog(null, bytesWritten * 100 / totalSize);
				}
				
			});
		}else{
			sendImgIndex++;
			if(sendImgIndex < Items.size()){
				sendImg(Items.get(sendImgIndex).getImgPath());
			}else{
				sendRelease(contentStr, imgStr);
			}
		}
	}

	/**
	 * 发送保修申请
	 */
	private void sendRelease(String content,String imgs){
		// This local variable shadows the field. Cutting the last character drops the trailing
		// comma, e.g. "a,b," becomes "a,b", and an empty string is passed on unchanged.
		String imgStr = "";
		if(!CommonCheckUtil.isEmpty(imgs)){
			imgStr = imgs.substring(0, imgs.length() - 1);
		}else{
			imgStr = imgs;
		}
		
		HttpMaintainace.addRepair(this, imgStr, content, new BeanHttpHandleCallBack<RespString>() {

			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, RespString responseBean) {
				progressdismissDialog();
				if(isSuccess(responseBean)){
					CommonToastUtil.show("发送成功");
					// RESULT_OK lets MaintainaceIndexAct reload its list once this screen
					// finishes.
					MaintainaceReleaseAct.this.setResult(RESULT_OK);
					finish();
				}else{
					CommonToastUtil.show("发送失败");
				}
			}

			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				progressdismissDialog();
				// A failed request closes the dialog and shows the same message used for failed
				// photo uploads.
				CommonToastUtil.show("上传图片失败,请重试");
			}

			@Override
			public void onFinish() {
			}
		});
	}

	@Override
	public void onReload() {
	}
}
