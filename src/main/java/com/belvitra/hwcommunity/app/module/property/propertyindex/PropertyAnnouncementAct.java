/*
 * Shows a paged list of property announcements with a header of property details above it.
 * onCreate inflates the header and requests the details through queryTenementInfo; when they
 * arrive, initInfo fills the header and attaches it to the list once. getListData fetches list
 * pages through queryTenementList, using listIndex as the page number, and hands each response to
 * the base class's load. Pull-to-refresh (mRefresh) reloads both the list and the header details.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.widget.image.CircleImageView;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.NeighborMomentDetailAct;
import com.belvitra.hwcommunity.app.module.property.ServiceFragment;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.propertyindex.adapter.PropertyAnnouncementAdapter;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyAnnouncement;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyAnnouncementInfo;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyAnnouncementInfo;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyAnnouncementItem;
import com.belvitra.hwcommunity.app.module.property.propertyindex.http.HttpPropertyIndex;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class PropertyAnnouncementAct extends BaseRefreshListAct<PropertyAnnouncementItem> {

	/**
	 * Keeps addHeaderView to one call, because initInfo runs again on every header response,
	 * including each one after mRefresh.
	 */
	private boolean isHeadAdd = false;
	/**
	 * Inflated in onCreate with no parent; the views below are looked up inside it.
	 */
	private View mheaderView;
	
	private CircleImageView mImg;
	private TextView title;
	private TextView name;
	private TextView tel;
	private ImageView telImg;
	private TextView location;
	
	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}


	@Override
	protected BelvitraBaseAdapter<PropertyAnnouncementItem> initAdapter() {
		return new PropertyAnnouncementAdapter(new ArrayList<PropertyAnnouncementItem>(),this);
	}


	@Override
	protected void getListData(final boolean flag) {
		// When flag is true this is a full refresh and paging restarts at 0; otherwise the next
		// page is requested, so listIndex moves from 2 to 3 before the request goes out.
		if(flag){
			listIndex = 0;
		}else{
			listIndex++;
		}
		HttpPropertyIndex.queryTenementList(this, listIndex,
				new JsonHttpResponseListener<BeanPropertyAnnouncement>(
						BeanPropertyAnnouncement.class) {
					@Override
					protected void onPreProcessSuccess(
							BeanPropertyAnnouncement jsonObject) {
						// Marks the service fragment for refresh and sets RESULT_OK for the caller
						// once a page has loaded.
						ServiceFragment.isNeedServiceFragmentRefresh = true;
						setResult(RESULT_OK);
						load(jsonObject, flag);
					}

					@Override
					public void onFailure(String url, int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						// A failed refresh shows the error view. A failed next-page request rolls
						// listIndex back, for example from 3 to 2, so that the same page is asked
						// for again, and ends the list's loading state.
						if (flag)
							showError();
						else {
							listIndex--;
							getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
						}
					}

					@Override
					protected void onPreProcessFailure(
							BeanPropertyAnnouncement jsonObject) {
						super.onPreProcessFailure(jsonObject);
						 // A failure response from the server still goes to load with the same
						 // flag, but the result flags are not set.
						 load(jsonObject, flag);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure, so the pull-to-refresh indicator
						// always stops.
						getmPullToRefreshEndlessListView().onRefreshComplete();
					}
				});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts the header row, so the item is taken from the parent rather than the
		// adapter's list; the null check skips rows that have no item.
		PropertyAnnouncementItem mItem = (PropertyAnnouncementItem)parent.getItemAtPosition(position);
		if(mItem != null){
			Intent intent = NeighborMomentDetailAct.getIntent(this, mItem.getTopicId());
			startActivity(intent);
		}
	}
	
	

	/**
	 * 生命周期方法
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("物业公告");
		// Not attached here: the header only enters the list after a successful details response.
		mheaderView = getLayoutInflater().inflate(R.layout.property_item_announcement_top, null);
		
		mImg = (CircleImageView)mheaderView.findViewById(R.id.property_announcement_img);
		title = (TextView)mheaderView.findViewById(R.id.property_announcement_title);
		name = (TextView)mheaderView.findViewById(R.id.property_announcement_name);
		tel = (TextView)mheaderView.findViewById(R.id.property_announcement_tel);
		location = (TextView)mheaderView.findViewById(R.id.property_announcement_location);
		telImg = (ImageView)mheaderView.findViewById(R.id.property_announcement_telImg);
		queryTenementInfo();
	}
	
	/**
	 * 初始化View
	 * @param announcementInfo
	 */
	private void initInfo(final PropertyAnnouncementInfo announcementInfo){
		// Each empty field is hidden rather than left blank, so missing details leave no empty
		// rows.
		if(!TextUtils.isEmpty(announcementInfo.getVillageName())){
			title.setText(announcementInfo.getVillageName());
			title.setVisibility(View.VISIBLE);
		}else{
			title.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(announcementInfo.getTenementName())){
			name.setText(announcementInfo.getTenementName());
			name.setVisibility(View.VISIBLE);
		}else{
			name.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(announcementInfo.getTenementAddress())){
			location.setText("地址:" + announcementInfo.getTenementAddress());
			location.setVisibility(View.VISIBLE);
		}else{
			location.setVisibility(View.GONE);
		}
		
		// The phone text and the dial icon are shown or hidden together.
		if(!TextUtils.isEmpty(announcementInfo.getVillagePhone())){
			tel.setText("电话:" + announcementInfo.getVillagePhone());
			tel.setVisibility(View.VISIBLE);
			telImg.setVisibility(View.VISIBLE);
			//电话点击拨打
			telImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(PropertyAnnouncementAct.this, PropertyUmeng.click_call_property);
					// The number is checked again at click time before the call dialog opens; an
					// empty number shows a toast instead.
					if(!CommonCheckUtil.isEmpty(announcementInfo.getVillagePhone())){
						getDialogHelper().showSendCall(announcementInfo.getVillagePhone());
					}else{
						CommonToastUtil.show("暂无电话号码");
					}
				}
			});
		}else{
			tel.setVisibility(View.GONE);
			telImg.setVisibility(View.GONE);
		}
		
		// If the details request never succeeds, the list is shown with no header at all.
		if(!isHeadAdd){
			getmPullToRefreshEndlessListView().getRefreshableView().addHeaderView(mheaderView);
			isHeadAdd = true;
		}
	}
	
	/**
	 * 物业地址简介
	 */
	private void queryTenementInfo(){
		HttpPropertyIndex.queryTenementInfo(this, new JsonHttpResponseListener<BeanPropertyAnnouncementInfo>(
				BeanPropertyAnnouncementInfo.class) {
			// Failures are ignored, so the header keeps its last content or stays unattached.
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

			@Override
			protected void onPreProcessSuccess(BeanPropertyAnnouncementInfo jsonObject) {
				// isDataEmpty stops initInfo from running without data.
				if(!isDataEmpty(jsonObject)){
					initInfo(jsonObject.getData());
				}
			}

			@Override
			protected void onPreProcessFailure(
					BeanPropertyAnnouncementInfo jsonObject) {
				super.onPreProcessFailure(jsonObject);
			}
		});
	}
	
	/**
	 * Reloads the list through super and requests the header details again; the fields are updated
	 * in place because isHeadAdd blocks a second header.
	 */
	public void mRefresh() {
		super.mRefresh();
		queryTenementInfo();
	}
	
	@Override
	public void finish() {
		// Sets RESULT_OK on every exit, even when no page loaded.
		setResult(RESULT_OK);
		super.finish();
	}
}
