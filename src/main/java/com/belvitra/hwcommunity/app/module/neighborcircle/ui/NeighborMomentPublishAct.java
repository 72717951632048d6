/*
 * Lets the user write a post of up to 200 characters, attach up to nine photos and send both
 * through NeighborMomentClient. Photos reach the screen through the loadImg and updateImg
 * overrides. They are drawn as square tiles in a four-column grid, followed by a camera tile while
 * there is still room; tapping a photo tile passes its position to sendPhotoDelete. The send
 * button checks the input, stores the text in contentStr and, when there are photos, compresses
 * them in the background into the shared files list before publish runs. publish retries network
 * failures, and on success it returns RESULT_OK and flags NeighborMomentFragment for a refresh.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextUtils;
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
import com.belvitra.hwcommunity.app.common.callback.LimitClickOnClickListener;
import com.belvitra.hwcommunity.app.module.neighborcircle.NeighborMomentFragment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentPublishResultResp;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMomentUmengEvent;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.common.basic.BasePhotoAct;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.utils.AsyncConpressTask;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 
* @ClassName: NeighborMomentPublishAct 
* @Description: 发布邻里见闻 
*
 */
public class NeighborMomentPublishAct extends BasePhotoAct{
	private TextView restrictTV;
	private EditText contentEt;
	private GridLayout imageLayout;
	private View addView;
	/**
	 * Caps the photo count; the camera tile asks the picker only for the slots left, and
	 * addImageView hides that tile once the cap is reached.
	 */
	private int maxPic = 9;//最大图片
	private int sendImgIndex = 0;
	private String imgStr = "";
	private String contentStr = "";
	/**
	 * Extra attempts allowed after a network failure; the send click resets it to 3, so one send
	 * makes at most four requests.
	 */
	private int retryRequestCount = 3;
	/**
	 * The event id is put into the intent only when it is non-empty, so onCreate reads null
	 * otherwise and publish passes that null on.
	 */
	public static void startNeighborMomentPublishActForResult(Activity activity,String eventId,int requestCode){
		Intent intent = new Intent(activity,NeighborMomentPublishAct.class);
		if(!TextUtils.isEmpty(eventId))
			intent.putExtra("event_id", eventId);
		activity.startActivityForResult(intent,requestCode);
	}
	private int width;
	private ArrayList<PhotoItem> imageItems;
	/**邻里见闻话题id**/
	private String eventId;
	NeighborMomentUmengEvent umengEvent = new NeighborMomentUmengEvent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighborcircle_act_publish_message);
		setTitle("发布见闻");
		eventId = getIntent().getStringExtra("event_id");
		// Side length of each square tile: screen width minus 56dp, split over the four columns,
		// e.g. a 1080 px screen where 56dp is 168 px gives (1080 - 168) / 4 = 228 px.
		width = (CommonDeviceUtil.getScreenWidth() - CommonDeviceUtil.dip2px(56)) / 4;
		imageItems = new ArrayList<PhotoItem>();
		iniView();
		
	}
	
	private void iniView() {
		contentEt = (EditText) findViewById(R.id.et_content);
		restrictTV = (TextView) findViewById(R.id.tv_restrict);
		imageLayout = (GridLayout) findViewById(R.id.gl_images);
		imageLayout.setColumnCount(4);
		restrictTV.setVisibility(View.GONE);
		//--------图片容器的Child Listener---------	
		ViewGroup.OnHierarchyChangeListener childViewListener = new ViewGroup.OnHierarchyChangeListener() {
			
			@Override
			public void onChildViewRemoved(View parent, View child) {}
			
			@Override
			public void onChildViewAdded(View parent, View child) {
				// Runs for every child added to the grid, the camera tile included, because it
				// comes before the addView check.
				MobclickAgent.onEvent(NeighborMomentPublishAct.this,umengEvent.click_OK);
				// 新增的图片点击后按位置删除
				if (child == addView) return;
				// A photo tile's Integer tag is taken as its index into imageItems; the value is
				// captured once here, and loadImg rebuilds every tile, so each new tile gets its
				// own value.
				final int positon = (Integer)child.getTag();
				child.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						sendPhotoDelete(imageItems, positon);
					}
				}) ;
			}
		};
		imageLayout.setOnHierarchyChangeListener(childViewListener);
		//--------输入内容监听--------
		contentEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The counter stays hidden until 20 or fewer characters remain, e.g. 185
				// characters gives 15 and shows "还可输入15字".
				int lastNum = 200 - s.length();
				if(lastNum > 20){
					restrictTV.setVisibility(View.GONE);
				}else{
					restrictTV.setVisibility(View.VISIBLE);
					restrictTV.setText("还可输入" + lastNum + "字" );
				}
			}
		});
		// 添加图片的View
		addView = ViewUtil.getImageView(this, imageItems.size(), width, width, new ViewUtil.ImageViewCallBack() {
			
			@Override
			public void initImageView(ImageView imageView,int position) {
				MobclickAgent.onEvent(NeighborMomentPublishAct.this,umengEvent.click_camera);
				imageView.setImageResource(R.drawable.camera_16_01);
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Requests only the free slots, e.g. with 3 photos already chosen the
						// picker may return 6 more.
						PhotoHelper.sendPhoto(NeighborMomentPublishAct.this, maxPic - imageItems.size());
					}
				});
			}
		});
		addImageView();
	}
	
	@Override
	public void onReload() {

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(0,1, 0, "发送");
		MenuItemCompat.setActionView(mItemtag,R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		publishbtn.setText("发送");
		// The handler sits on the TextView inside the custom action view, wrapped in
		// LimitClickOnClickListener.
		publishbtn.setOnClickListener(new LimitClickOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentStr = contentEt.getText().toString();
				// Sending is refused only when the text is empty and there are no photos, so a
				// post with photos alone is accepted.
				if (CommonCheckUtil.isEmpty(contentStr)&&imageItems.size()<=0) {
					CommonToastUtil.show("发布内容不能为空");
				} else {
					// Newlines become tabs before sending, and empty text is sent as "".
					contentStr = CommonCheckUtil.isEmpty(contentStr)?"":contentStr.replace('\n', '\t');
					showLoadingDialog("正在发送...", false);
					retryRequestCount = 3;
					if (imageItems.size()>0) {
						// With photos, publish runs only from the compression callback, after
						// files has been filled.
						AsyncCompressImage();
					}else{
						publish();
						MobclickAgent.onEvent(NeighborMomentPublishAct.this, umengEvent.click_send);
					}
				}

			}
		}));
		return true;
	}
	
	/**
	 * Output of the compression step, read by publish; it is cleared at the start of each
	 * compression so that a second send does not add the same files twice.
	 */
	List<File> files = new ArrayList<File>();
	private void AsyncCompressImage(){
		files.clear();
		List<String> filePaths = new ArrayList<String>();
		for (PhotoItem item : imageItems) {
			filePaths.add(item.getImgPath());
		}
		// 开始压缩
		final AsyncConpressTask asyncTask = new AsyncConpressTask(new AsyncConpressTask.CompressTaskListener() {
			@Override
			public void onConpressFinish(List<File> result) {
				files.addAll(result);
				publish();
			}
			
		}, filePaths);
		asyncTask.execute();
	}
	
	
	public void publish() {
		// Sends the contentStr, files and eventId fields as they stand, so callers must set them
		// first.
		NeighborMomentClient.publishContent(this, contentStr, files, eventId, new JsonHttpResponseListener<NeighborMomentPublishResultResp>(
				NeighborMomentPublishResultResp.class) {
			
			@Override
			protected void onPreProcessSuccess(NeighborMomentPublishResultResp jsonObject) {
				CommonToastUtil.show("发送成功");				
				// Static flag read by the list fragment so that it reloads and shows the new post.
				NeighborMomentFragment.isNeighborMomentFragmentNeedRefresh = true;
				setResult(RESULT_OK);
				finish();

			}
			@Override
			protected void onPreProcessFailure(NeighborMomentPublishResultResp jsonObject) {
				super.onPreProcessFailure(jsonObject);
				CommonToastUtil.show(jsonObject.getDetail());
			}
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Each network failure calls publish again with a new listener; starting from 3
				// this gives three retries, and the failure toast appears only when the last one
				// fails.
				if (retryRequestCount>0) {
					retryRequestCount--;
					publish();
				}else{
					CommonToastUtil.show("发送失败");
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dismissDialog();
			}
		});
	}
	

	/**
	 * 添加或者更新图片时调用imagelayout相关处理
	 */
	private void addImageView(){
		// Appends the camera tile only while fewer than maxPic photos are shown; at nine photos no
		// tile is added.
		if(imageItems.size()<maxPic){
			imageLayout.addView(addView); 
		}
	}
	
	
	@Override
	protected void loadImg(final ArrayList<PhotoItem> photoItems) {
		// New photos are appended to imageItems, and then the whole grid is rebuilt from the list
		// so that tile i always shows imageItems.get(i).
		imageLayout.removeAllViews();
		imageItems.addAll(photoItems);
		for(int i=0;i<imageItems.size();i++){
			imageLayout.addView(ViewUtil.getImageView(this, i, width, width, new ViewUtil.ImageViewCallBack() {
				@Override
				public void initImageView(ImageView imageView,int position) {
					PhotoHelper.loadLocalImg(NeighborMomentPublishAct.this,imageView, imageItems.get(position).getImgPath(),ILoader.LOADER_TYPE.GRIDVIEW, ILoader.DRWABLE.SMALL_LOADING_GENERAL);
				}
			}), i);
		}
		addImageView();
	}

	@Override
	protected void updateImg(final ArrayList<PhotoItem> photoItems) {
		// Replaces the selection rather than adding to it: the list is emptied, then loadImg
		// rebuilds the grid from the new photos.
		imageLayout.removeAllViews();
		imageItems.clear();
		loadImg(photoItems);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
