/*
 * Shows the user's group-buy orders as a paged, pull-to-refresh list, built on BaseRefreshListAct
 * with a GrouponIndentAdapter. Tapping a row opens GrouponIndentDetailActivity, while the
 * adapter's own callback opens the payment screen for that order. The static isNeedRefreshData
 * flag, set by the detail screen, makes onResume reload the first page. When payment returns, the
 * list refreshes and then moves on according to the action chosen on the end screen.
 */
package com.belvitra.hwcommunity.app.module.groupon.indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.app.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.BaseRefreshListAct;
import com.belvitra.hwcommunity.app.module.groupon.GrouponIndexAct;
import com.belvitra.hwcommunity.app.module.groupon.GrouponOrderEndAct;
import com.belvitra.hwcommunity.app.module.groupon.GrouponOrderSubmitAct;
import com.belvitra.hwcommunity.app.module.groupon.indent.adapter.GrouponIndentAdapter;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.BaseGrouponIndentIndexBean;
import com.belvitra.hwcommunity.app.module.groupon.indent.bean.GrouponIndentIndexItem;
import com.belvitra.hwcommunity.app.module.groupon.indent.http.HttpGrouponIndent;

import java.util.ArrayList;

public class GrouponIndentListActivity extends BaseRefreshListAct<GrouponIndentIndexItem>{
	
	//订单状态在详情页发生变化后设为true，
	//列表页onResume中判断此变量为true时，执行getListData方法,并将isNeedRefreshData变量设定为false
	public static boolean isNeedRefreshData=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("原产递订单列表");
		
		GrouponIndentAdapter mAdapter=(GrouponIndentAdapter)getmAdapter();
		// The adapter reports a pay action on one item; the submit screen opens with codeSubmit,
		// so its result comes back through onActivityResult.
		mAdapter.setAdapterClickVCallBack(new ResultCallBack<GrouponIndentIndexItem>() {
			@Override
			public void onResult(GrouponIndentIndexItem data) {
				startActivityForResult(GrouponOrderSubmitAct.getIntent(GrouponIndentListActivity.this, data.getId()), GrouponOrderSubmitAct.codeSubmit);
			}
		});
	}
	 
	// ------------------------------------project-------------------------------------//

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<GrouponIndentIndexItem> initAdapter() {
		return new GrouponIndentAdapter(new ArrayList<GrouponIndentIndexItem>(), this);
	}

	//--------------------------------------listener---------------------------------------//
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GrouponIndentIndexItem mData = (GrouponIndentIndexItem) parent.getItemAtPosition(position);
		if (mData != null) {
			// Row 0 never opens a detail, and the position passed on is shifted down by one, so a
			// tap on row 3 sends 2.
			if (position > 0) {
				startActivity(GrouponIndentDetailActivity.getIntent(this, mData.getId(), (position - 1)));
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if(isNeedRefreshData){
			// The flag is cleared right after the reload is requested, so that one change causes
			// only one reload.
			getListData(true);
			isNeedRefreshData=false;
		}
	}

	//--------------------------------------http---------------------------------------//
	
	@Override
	protected void getListData(final boolean isFirstPageFlag) {
		String mIndex = "";
		// A first-page load resets listIndex to 0. A later page increments it before the request;
		// if listIndex is 2, page "3" is requested. On failure it goes back to 2, so the next
		// attempt asks for the same page again.
		if (isFirstPageFlag) {
			listIndex = 0;
			mIndex = String.valueOf(0);
		} else {
			listIndex = listIndex + 1;
			mIndex = String.valueOf(listIndex);
		}
		HttpGrouponIndent.getBuyOrderList(GrouponIndentListActivity.this, mIndex,new BeanHttpHandleCallBack<BaseGrouponIndentIndexBean>() {
			@Override
			public Class<BaseGrouponIndentIndexBean> returnBean() {
				return BaseGrouponIndentIndexBean.class;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode,
					BaseGrouponIndentIndexBean responseBean) {
				load(responseBean, isFirstPageFlag);
			}

			@Override
			public void onFinish() {
				// Runs after success and after failure alike, so the pull-to-refresh indicator
				// always stops.
				getmPullToRefreshEndlessListView().onRefreshComplete();
			}

			@Override
			public void onFailure(String reqUrl, int statusCode,
					String responseString) {
				// Only a failed first page replaces the list with the error view; a failed later
				// page keeps the rows already loaded.
				if (isFirstPageFlag) {
					showError();
				} else {
					listIndex = listIndex - 1;
				}
			}
		});
	}

	//--------------------------------------other---------------------------------------//
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((Activity.RESULT_OK == resultCode) && (data != null)) {
			if (requestCode == GrouponOrderSubmitAct.codeSubmit) {
				// The list refreshes before any navigation. A missing type extra counts as browse,
				// which opens the group-buy index. Look opens the paid order's detail with
				// position -1. Any other type only refreshes.
				mRefresh();
				int type = data.getIntExtra(GrouponOrderEndAct.Itype, GrouponOrderEndAct.browse);
				String orderId = data.getStringExtra(GrouponOrderEndAct.Iresult);
				// 根据支付结束后选择的操作类型跳转
				if (type == GrouponOrderEndAct.browse) {
					Intent actintent = new Intent(this, GrouponIndexAct.class);
					startActivity(actintent);
				} else if (type == GrouponOrderEndAct.look) {
					Intent actintent = GrouponIndentDetailActivity.getIntent(this, orderId, -1);
					startActivity(actintent);
				}
			}
		}
	}

}
