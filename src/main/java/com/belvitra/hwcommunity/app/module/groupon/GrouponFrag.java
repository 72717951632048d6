/*
 * Shows the group-buy home list: a toolbar with the community name and a cart button, a header
 * strip of special offers, and a paged list of goods. A refresh first fetches the special offers.
 * When that request finishes, it fetches page 0 of goods with the special ids, so the goods
 * request sees the newest header data. Both first responses are cached as JSON and read back in
 * initCache to show content before the network answers. The static grouponFragRefresh flag or an
 * empty state makes onResume refresh, and the countdown in isTimeRefresh retries failed refreshes.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.common.widget.BadgeView;
import com.belvitra.hwcommunity.app.common.widget.MultiStateView;
import com.belvitra.hwcommunity.app.module.groupon.adapter.GrouponIndexAdapter;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponSpecial;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.cache.GrouponCache;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.groupon.view.GrouponItemSpecialLinView;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingListener;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingManager;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class GrouponFrag extends BaseRefreshListFrag<GrouponIndex> {

	private GrouponItemSpecialLinView mSpecialLinView;
    private AsToolbar mAsToolbar;
    private BadgeView mCartNumber;
    
    /**
     * Set from outside to ask for one refresh on the next onResume, which clears it first.
     */
    public static boolean grouponFragRefresh = false;
    private int isTimeRefresh = 0;         // 秒杀后延迟刷新：失败时剩余的重试刷新次数
    public static GrouponFrag newInstance() {
		GrouponFrag frag = new GrouponFrag();
		Bundle bundle = new Bundle();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	protected ContentViewCallback initContentView() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<GrouponIndex> initAdapter() {
		ArrayList<GrouponIndex> arrayList = new ArrayList<GrouponIndex>();
		GrouponIndexAdapter grouponIndexAdapter = new GrouponIndexAdapter(arrayList, getBaseActivity(), new ResultCallBack<String>() {

			@Override
			public void onResult(String data) {
				// A refresh started from this adapter callback gets the first attempt plus up to
				// three repeats; each failed first-page load in onFailure uses one.
				isTimeRefresh = 3;
				mRefresh();
			}
		});
		grouponIndexAdapter.setClickBack(new ResultCallBack<GrouponIndex>() {
			
			@Override
			public void onResult(GrouponIndex data) {
				// Opens the goods detail screen with the item's goods id as text and expects a
				// result under GrouponManagerAct.CodeDetial.
				startActivityForResult(GrouponDetailAct.getIntent(getBaseActivity(), data.getGoodsId().toString()),
	                           GrouponManagerAct.CodeDetial);
			}
		});
		return grouponIndexAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void getListData(boolean isRefresh) {
		// A refresh resets paging and starts with the special offers, whose onFinish then loads
		// page 0 of goods. Loading more skips the specials and asks for the next page directly.
		if (isRefresh) {
			listIndex = 0;
			getGrpBuyGoodsSpecialList();
		} else {
			listIndex++;
			getProductList(listIndex,isRefresh);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void initCache() {
		super.initCache();
		// JSON cached from the last non-empty special list and the last first page lets the screen
		// show content before any request returns; a null or empty cache is skipped.
		String grouponSpecailString = GrouponCache.getGrouponSpecialListCache();
		if (!TextUtils.isEmpty(grouponSpecailString)) {
			BeanGrouponSpecial beanGrouponSpecial = CommonGsonUtil.getGson().fromJson(grouponSpecailString, BeanGrouponSpecial.class);
			mSpecialLinView.setData(beanGrouponSpecial.getData().getContent());
			showContent();
		}
		String grouponString = GrouponCache.getGrouponCache();
		if (!TextUtils.isEmpty(grouponString)) {
			BeanGrouponIndex beanGrouponIndex = CommonGsonUtil.getGson().fromJson(grouponString, BeanGrouponIndex.class);
			GrouponIndexAdapter grouponIndexAdapter = (GrouponIndexAdapter)getmAdapter();
			grouponIndexAdapter.loadCache(beanGrouponIndex.getData().getContent());
		}
	}
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again through a show/hide switch, the resume logic runs
		// again, so the title, refresh flag and cart count are checked once more.
		if (!hidden) {
			onResume();
		}
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		mAsToolbar = new AsToolbar(getBaseActivity());
		mAsToolbar.setLayoutParams(new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mAsToolbar.setTitle(UserCache.getUser().getVillageName());
		mAsToolbar.setBackgroundResource(R.drawable.common_toolbar_bg);
		mAsToolbar.getToolbarTitle().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseActivity(), LocationAreaActivity.class));
			}
		});;
		mAsToolbar.paddingStatusBar();
		mAsToolbar.setBottomLineVisible();
		addHeadView(mAsToolbar);
		addListHeader();
		// A 48 dp square cart button placed first in the toolbar's right-hand container;
		// ShoppingListener handles its clicks.
		View topBtn = LayoutInflater.from(getActivity()).inflate(R.layout.ab_groupon_item, null);
		topBtn.setLayoutParams(new LinearLayout.LayoutParams(
		        CommonDeviceUtil.dip2px(48), CommonDeviceUtil.dip2px(48)));
		topImageView = (ImageView) topBtn.findViewById(R.id.ab_groupon_item_iv);
		topImageView.setBackgroundResource(android.R.color.transparent);
		mTopImageViewRl = (RelativeLayout) topBtn.findViewById(R.id.ab_groupon_item_rl);
		mTopImageViewRl.setOnClickListener(new ShoppingListener(getBaseActivity()));
		mAsToolbar.getToolbarRightLin().addView(topBtn, 0);
		mAsToolbar.getToolbarTitle().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), LocationAreaActivity.class));
			}
		});
		// The badge returned here is kept so onResume can update the cart count.
		mCartNumber = ShoppingManager.setShoppingNumber(getBaseActivity(), mTopImageViewRl);
	}
	
	private ImageView topImageView;
	private RelativeLayout mTopImageViewRl;
	@Override
	protected void initData() {
		super.initData();
		// Adds 8 dp of bottom padding under the list and turns off dividers after the header and
		// footer views.
		getmPullToRefreshEndlessListView().getRefreshableView().setPadding(0, 0, 0, CommonDeviceUtil.dip2px(8));
		getmPullToRefreshEndlessListView().getRefreshableView().setFooterDividersEnabled(false);
		getmPullToRefreshEndlessListView().getRefreshableView().setHeaderDividersEnabled(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mAsToolbar != null) {
    		mAsToolbar.setTitle(UserCache.getUser().getVillageName());
    	}
		// The flag is cleared before refreshing, so one request triggers one refresh. An empty
		// list also triggers a refresh on each resume.
		if (grouponFragRefresh) {
			grouponFragRefresh = false;
			mRefresh();
		} else if (MultiStateView.ViewState.EMPTY ==  getContainer().getViewState()) {
			mRefresh();
		}
		ShoppingPerform.getShoppingNumber(getContext());
		ShoppingManager.setTopNumber(mCartNumber);
	}
	
	private void addListHeader() {
		mSpecialLinView = new GrouponItemSpecialLinView(getContext());
		// Passing false makes the special-offer header not selectable, so list item clicks skip
		// it.
		getmPullToRefreshEndlessListView().getRefreshableView().addHeaderView(mSpecialLinView,null,false);
	}
	
	/**
	 * currIndex is the page to fetch, and isClearData marks a first-page load from a refresh,
	 * which replaces the list, is cached and may retry on failure. A failed later page rolls
	 * listIndex back only if no refresh has changed it in the meantime.
	 */
	private void getProductList(final int currIndex, final boolean isClearData) {
		HttpGroupon.getGrpBugGoodsList(getBaseActivity(), currIndex, mSpecialLinView.getSpecialIds(), new JsonHttpResponseListener<BeanGrouponIndex>(BeanGrouponIndex.class) {
			@Override
			protected void onPreProcessSuccess(BeanGrouponIndex jsonObject) {
				// Success resets the retry count, so a later failure does not trigger leftover
				// retries; only page 0 is written to the cache.
				displayDataWithFailureNotify(jsonObject, "下期团购即将开始，请稍候", isClearData);
				isTimeRefresh = 0;
				if (isClearData) {
					String beanGrouponF = CommonGsonUtil.getGson().toJson(jsonObject);
					GrouponCache.saveGrouponList(beanGrouponF);
				}
				getmPullToRefreshEndlessListView().onRefreshComplete();
				getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
			}
			
			@Override
			protected void onPreProcessFailure(BeanGrouponIndex resultObject) {
				displayDataWithFailureNotify(resultObject, "下期团购即将开始，请稍候", isClearData);
			}
			@Override
			public void onFinish() {
			super.onFinish();
				getmPullToRefreshEndlessListView().onRefreshComplete();
				getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
			}
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

				// 刷新失败时按剩余次数重试
				if(isClearData){
					// Each remaining retry is spent on a new refresh. With none left, the list
					// keeps its old rows if it has any and otherwise shows the error state, and
					// loading is marked complete.
					if (isTimeRefresh > 0) {     
						isTimeRefresh--;
						mRefresh();
					} else {
						if (getmAdapter() != null && getmAdapter().getData() != null && getmAdapter().getData().size() > 0) {
							showContent();
						} else {
							showError();
						}
						getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
						getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
					}
				} else if (listIndex == currIndex) {
					// 加载下一页失败时回退页码，下次加载仍请求这一页
					listIndex = currIndex - 1;
				}
				// The toast appears on every failure, including each one followed by an automatic
				// retry.
				CommonToastUtil.show("网络打瞌睡了，稍后再试");
			}
		});
	}

	/**
	 * Fetches the special-offer header. Every outcome updates the header, and onFinish chains the
	 * first goods page, so that page is requested whether this call succeeds or fails.
	 */
	private void getGrpBuyGoodsSpecialList() {
		HttpGroupon.getGrpBuyGoodsSpecialList(getBaseActivity(), new JsonHttpResponseListener<BeanGrouponSpecial>(BeanGrouponSpecial.class) {
			@Override
			protected void onPreProcessSuccess(BeanGrouponSpecial jsonObject) {
				if (jsonObject.getData() != null && jsonObject.getData().getContent() != null) {
					// An empty list clears the header without touching the cache, so the
					// previously cached specials remain for the next start.
					if (jsonObject.getData().getContent().size() == 0) {
						mSpecialLinView.setData(null);
					} else {
						mSpecialLinView.setData(jsonObject.getData().getContent());
						String beanGrouponSpecial = CommonGsonUtil.getGson().toJson(jsonObject);
						GrouponCache.saveSpecialList(beanGrouponSpecial);
					}
				} else {
					mSpecialLinView.setData(null);
				}
			}
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				mSpecialLinView.setData(null);
			}
			@Override
			protected void onPreProcessFailure(BeanGrouponSpecial jsonObject) {
				super.onPreProcessFailure(jsonObject);
				mSpecialLinView.setData(null);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				getProductList(listIndex, true);
			}
		});
	}
}
