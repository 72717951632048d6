/*
 * Shows a paged list of nearby shops for the user's village, filtered by a type passed in the
 * launching intent. The base list class calls getListData for refreshes and further pages.
 * getListData sets listIndex and calls httpForShopList, which posts the page request and feeds the
 * parsed shop list into the adapter. The response decides between the content, empty and error
 * states, and a short page marks the list fully loaded.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.shopAdapter;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceGatherObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListObj;
import com.belvitra.hwcommunity.app.reqdatamode.ServiceIndexListShopObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.ArrayList;

public class ShopActivity extends BaseRefreshListAct<ServiceIndexListShopObj> implements
		View.OnClickListener {

	/**
	 * Both default to empty strings and are overwritten in initData only by non-null intent
	 * extras, so a missing extra sends an empty type and keeps the default title.
	 */
	private String type="";
	private String title="";
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// An empty title, whether absent or passed empty, falls back to the default heading 周边小店.
		if(CommonCheckUtil.isEmpty(title)) {
			setTitle("周边小店");
		}else{
			setTitle(title);
		}
		initView();
	}

	private void initView() {
		getmPullToRefreshEndlessListView().getRefreshableView().setPadding(0, 0, 0, 0);
		getmPullToRefreshEndlessListView().getRefreshableView().setDivider(CommonResourceUtil.getDrawable(R.drawable.common_bg_content));
		getmPullToRefreshEndlessListView().getRefreshableView().setDividerHeight(CommonDeviceUtil.dip2px(1.0f));
		getmPullToRefreshEndlessListView().getRefreshableView().setSelector(android.R.color.transparent);
		getmPullToRefreshEndlessListView().getRefreshableView().addFooterView(ViewUtil.getListViewDriverSpace(this));
	}
	
	/*配置网络请求参数*/
	private RequestParams getRequestParams() {
		// listIndex is the current zero-based page set by getListData; the request asks for 10
		// items per page in the user's village.
		RequestParams requestParams = new RequestParams();
		requestParams.put("page", listIndex + "");
		requestParams.put("size", "10");
		requestParams.put("villageId", UserCache.getUser().getVillageId());
		requestParams.put("key", UserCache.getUser().getKey());
		requestParams.put("type", type);
		return requestParams;
	}

	public void httpForShopList() {
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hw-sq-app-web/serviceGather/shopList.do", getRequestParams(), new HttpHandler() {
			@Override
			public void onSuccess(String responseString) {
				BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString, BaseObj.class);
				// The outer object carries the payload as data, which is parsed again into the
				// service gather object; a null gather object or a null index object both show the
				// empty state.
				if (baseObj.isOk()) {
					ServiceGatherObj gatherObj = CommonFastjsonUtil.jsonToObj(baseObj.data,ServiceGatherObj.class);
					if(gatherObj == null) {
						showEmpty("暂无数据");
					} else {
						ServiceIndexListObj indexObj = gatherObj.getServiceGatherIndexVO();
						if(indexObj == null) {
							showEmpty("暂无数据");
							return;
						}
						// 如果是第一页，清空列表数据
						if (listIndex == 0 && getmAdapter() != null) {
							getmAdapter().clearData();
						}
						
						if (null != indexObj.getShop()&& indexObj.getShop().size() > 0) {
							getmAdapter().load(indexObj.getShop());
	
							// A page with fewer items than the common page size marks the list
							// fully loaded, and a full page resets that mark.
							if (indexObj.getShop().size() < ResponseConstants.COMMON_LIST_PAGE_SIZE) {
								getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
							} else {
								getmPullToRefreshEndlessListView().getRefreshableView().resetAllLoadingComplete();
							}
	
							showContent();
	
						} else {
							// An empty first page shows the empty state; an empty later page keeps
							// the items already shown, marks the list complete and tells the user
							// there is no more data.
							if (listIndex == 0) {
								showEmpty("暂无数据");
							} else {
								getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
								CommonToastUtil.show("没有更多数据");
								showContent();
							}
						}
						getmAdapter().notifyDataSetChanged();
					}
				} else {
					showError(baseObj.getDetail());
				}
			}
	
			@Override
			public void onFailure(String responseString) {
				showError();
			}
	
			@Override
			public void onFinish() {
				super.onFinish();
				// Ends both the pull-to-refresh indicator and the load-more indicator once the
				// request is done.
				getmPullToRefreshEndlessListView().onRefreshComplete();
				getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
			}
		});
	}

	@Override
	public void onReload() {
		mRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<ServiceIndexListShopObj> initAdapter() {
		return new shopAdapter(new ArrayList<ServiceIndexListShopObj>(), this);
	}

	@Override
	protected void getListData(boolean isRefresh) {
		// A refresh restarts at page 0; e.g. after a refresh and two load-mores, the third request
		// asks for page 2.
		if (isRefresh) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		httpForShopList();
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Reads the type filter and the title from the launching intent; the title is used in
		// onCreate and the type in every page request.
		intent = getIntent();
		if(intent != null) {
			if(intent.getStringExtra("type") != null){
				type = intent.getStringExtra("type");
			}
			if(intent.getStringExtra("title") != null){
				title = intent.getStringExtra("title");
			}
		}
	}
}
