/*
 * Shows group-buy items as full-screen pages in a vertical pager that the user can pull to
 * refresh. onCreate builds the views and the adapter once, then getData requests the item list. A
 * successful response is copied into the list the adapter shares, and the pager jumps to the first
 * item whose status is 1. Each page fragment's result callback calls getData again, so an action
 * inside any page reloads the whole list. The detail screen that a page opens reports back through
 * onActivityResult, which may then open the order detail.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.adapter.BaseFragmentPager;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.common.widget.viewpager.PullToRefreshVerticcalViewPager;
import com.belvitra.hwcommunity.app.common.widget.viewpager.VerticalCirclePageIndicator;
import com.belvitra.hwcommunity.app.common.widget.viewpager.VerticalViewPager;
import com.belvitra.hwcommunity.app.module.BaseActivity;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponIndex;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.groupon.indent.GrouponIndentDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class GrouponIndexAct extends BaseActivity {

	private PullToRefreshVerticcalViewPager pullToRefreshVerticcalViewPager;
	private VerticalViewPager viewPager;
	private VerticalCirclePageIndicator indicator;

	private MAdapter baseFragmentPager;
	/**
	 * Shared by reference with the adapter: initData refills this same list instead of replacing
	 * it, so the adapter sees the new items after notifyDataSetChanged.
	 */
	private List<GrouponIndex> grouponIndexs = new ArrayList<GrouponIndex>();
	/**
	 * Stays null until the first successful response sets it to 0; initData unboxes it, which is
	 * why onSuccess assigns it before calling initData.
	 */
	private Long currTime = null;

	@Override
	protected void onReload() {
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("原产递");
		setContentView(R.layout.groupon_act_index);
		initView();
		// The loading state stays until onSuccess shows the content or the empty message, or
		// onFailure shows the error state.
		showLoading();
		getData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initView() {
		// Each view is looked up only when it is not yet held, and the pager is taken from inside
		// the pull-to-refresh wrapper rather than by id.
		if (pullToRefreshVerticcalViewPager == null) {
			pullToRefreshVerticcalViewPager = (PullToRefreshVerticcalViewPager) findViewById(R.id.groupon_act_index_vp);
		}

		if (viewPager == null) {
			viewPager = pullToRefreshVerticcalViewPager.getRefreshableView();
		}

		if (indicator == null) {
			indicator = (VerticalCirclePageIndicator) findViewById(R.id.groupon_act_index_cpi);
		}
		pullToRefreshVerticcalViewPager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<VerticalViewPager>() {

			@Override
			public void onRefresh(PullToRefreshBase<VerticalViewPager> refreshView) {
				getData();
			}
		});
		// The adapter starts with time 0 and holds grouponIndexs itself, so it has no pages until
		// initData fills that list.
		baseFragmentPager = new MAdapter(grouponIndexs, getSupportFragmentManager());
		baseFragmentPager.setAcurTime(0);
		viewPager.setAdapter(baseFragmentPager);
		indicator.setViewPager(viewPager);

	}

	private void initData(List<GrouponIndex> indexs) {
		grouponIndexs.clear();
		grouponIndexs.addAll(indexs);
		baseFragmentPager.setAcurTime(currTime);
		baseFragmentPager.notifyDataSetChanged();
		// Example: statuses [2, 1, 1] select page 1; when no item has status 1, the current page
		// is left as it was.
		for (int i = 0; i < grouponIndexs.size(); i++) {
			if (grouponIndexs.get(i).getStatus() == 1) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	private void getData() {

		HttpGroupon.getGrpBugGoodsList(this, new BeanHttpHandleCallBack<BeanGrouponIndex>() {

			@Override
			public Class<BeanGrouponIndex> returnBean() {
				return BeanGrouponIndex.class;
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, BeanGrouponIndex responseBean) {
				if (currTime == null) {
					currTime = (long) 0;
				}
				if (isDataNotEmpty(responseBean)) {
					// A response that passes isDataNotEmpty but has no items shows the empty
					// message, and the pager keeps its old pages.
					if (responseBean.getData().getContent().size() < 1) {
						showEmpty("下期团购即将开始，请稍候");
					} else {
						initData(responseBean.getData().getContent());
						showContent();
					}
				} else {
					error(responseBean);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// Ends the pull-to-refresh indicator once the request finishes, whatever its
				// outcome.
				pullToRefreshVerticcalViewPager.onRefreshComplete();
			}

			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				showError();
			}
		});

	}

	/**
	 * Builds one GrouponIndexFrag per list item and rewires each fragment to the activity's reload
	 * and to the current item.
	 */
	private class MAdapter extends BaseFragmentPager<GrouponIndex> {

		private long acurTime;

		public MAdapter(List<GrouponIndex> data, FragmentManager fm) {
			super(data, fm);
		}

		@Override
		public Fragment getItem(int position, GrouponIndex data) {
			// instantiateItem repeats this callback on every fragment the superclass returns, not
			// only on those built here.
			GrouponIndexFrag frag = GrouponIndexFrag.newInstance(data, acurTime, position);
			frag.setResultCallBack(new ResultCallBack<String>() {
				@Override
				public void onResult(String data) {
					LogUtil.e("onResult", "GrouponIndexAct");
					GrouponIndexAct.this.getData();
				}
			});
			return frag;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			GrouponIndexFrag f = (GrouponIndexFrag) super.instantiateItem(container, position);
			f.setResultCallBack(new ResultCallBack<String>() {
				@Override
				public void onResult(String data) {
					LogUtil.e("onResult", "GrouponIndexAct");
					GrouponIndexAct.this.getData();
				}
			});
			// Here getData() is the adapter's list, not the activity's request method, which is
			// why onResult names GrouponIndexAct.this.getData(). Positions outside the list are
			// skipped, and a null item leaves the fragment's old bean in place.
			if (getData() != null && position >= 0 && position < getData().size()) {
				GrouponIndex p = getData().get(position);
				if (p != null) {
					f.setGrouponIndex(p);
				}
			}
			return f;
		}

		public void setAcurTime(long acurTime) {
			this.acurTime = acurTime;
		}

	}

	// 响应 GrouponIndexFrag 所启动的 GrouponDetailAct 的返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e("GrouponIndexAct", requestCode + "--" + resultCode + " --");
		// GrouponIndexFrag launches the detail screen through
		// getActivity().startActivityForResult, so the result arrives here. A missing type extra
		// defaults to browse, and only look opens the order detail for the returned order id.
		if (resultCode == RESULT_OK) {
			if (requestCode == GrouponDetailAct.CodeDetial && data != null) {
				int type = data.getIntExtra(GrouponOrderEndAct.Itype, GrouponOrderEndAct.browse);
				String orderId = data.getStringExtra(GrouponOrderEndAct.Iresult);
				LogUtil.e(
						"",
						data.getIntExtra(GrouponOrderEndAct.Itype, GrouponOrderEndAct.browse) + "----"
								+ data.getStringExtra(GrouponOrderEndAct.Iresult));
				if (type == GrouponOrderEndAct.look) {
					startActivity(GrouponIndentDetailActivity.getIntent(this, orderId, -1));
				}
			}
		}
	}

}
