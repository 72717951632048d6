/*
 * Shows the paged product list for this module, with a history button in the action bar.
 * getListData sets the page index, and initHttp sends that page through the controller along with
 * the cached user's key, id and phone number. setData takes the returned rows and filters and
 * relabels them with formatProductListData. It then replaces the adapter contents on page 0 or
 * appends the rows on later pages, and an empty or missing first page shows a blank state instead.
 * notifyListDataChange runs the same formatting again on the adapter's current rows.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.nominlimit.list.adapter.NoMinLimitListAdapter;
import com.belvitra.hwcommunity.app.module.nominlimit.list.bean.NoMinlimitListBean;
import com.belvitra.hwcommunity.app.module.nominlimit.list.controller.NoMinLimitListController;
import com.belvitra.hwcommunity.app.module.servicecircle.HistoryActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NoMinLimitListActivity extends BaseRefreshListAct<NoMinlimitListBean> implements
		View.OnClickListener {

	NoMinLimitListController controller;

	RequestParams param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("无底线");

	}

	@Override
	protected void initData() {
		super.initData();
		controller = new NoMinLimitListController();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 1 gets a custom action view, so taps land on the inner TextView and reach
		// onClick through its listener, not through onOptionsItemSelected.
		MenuItem mItemtag = menu.add(Menu.NONE, 1, 0, "历史");

		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);

		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		TextView btn = (TextView) mItemtag.getActionView().findViewById(
				R.id.ab_txt_item_tv);

		btn.setText("历史");
		btn.setOnClickListener(this);

		return true;
	}

	public void initHttp() {
		param = new RequestParams();
		param.put("source", "1");
		param.put("key", UserCache.getUser().getKey());
		// listIndex is sent as is, so the first page requested is page 0.
		param.put("page", listIndex + "");
		param.put("userId", UserCache.getUser().getUserid());
		param.put("mobileNumber", UserCache.getUser().getTelephoneNum());
		controller.httpForProductList(this, param);
	}

	public void onRefreshComplete() {
		getmPullToRefreshEndlessListView().onRefreshComplete();

	}

	public void setData(List<NoMinlimitListBean> dataList) {
		showContent();
		formatProductListData(this, dataList);

		// Only the first page chooses between the two blank states: null shows the error view with
		// reload, and an empty list shows the empty view.
		if (listIndex == 0 && (dataList == null || dataList.isEmpty())) {
			if(dataList==null){
				setDataReload("暂无数据");
			}else if(dataList.isEmpty()){				
				setDataEmpty("暂无数据");
			}
		} else {
			if (listIndex == 0) {
				getmAdapter().refresh(dataList);
			} else {
				getmAdapter().load(dataList);
			}
		}

	}
	public void notifyListDataChange() {
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// The rows are formatted on the UI thread just before notifyDataSetChanged, so the
				// change and the redraw happen in the same UI-thread pass.
				formatProductListData(NoMinLimitListActivity.this, getmAdapter().getData());
				getmAdapter().notifyDataSetChanged();
				
			}
			
		});
		
	}
	/**
	 * 格式化无底线列表数据---处理无底线详情界面与列表界面状态不匹配的问题
	 * 
	 * @param mContext
	 * @param dataList
	 */
	public void formatProductListData(Context mContext,List<NoMinlimitListBean> dataList) {
		if (dataList != null) {
			/*
			 * 一:先过滤掉已抢光,已流拍的数据
			 */
			List<NoMinlimitListBean> copyDataList = ListUtils.listDeepCopy(mContext,dataList);
			for (NoMinlimitListBean listBean : copyDataList) {
				// Only status "0" and "1" are kept; any other status, including null, is removed.
				if (!"0".equals(listBean.getStatus())
						&& !"1".equals(listBean.getStatus())) {
					dataList.remove(listBean);
				}
			}
			/*
			 * 二:状态转换
			 */
			for (NoMinlimitListBean listBean : dataList) {
				// listStatus maps this way: status "0" with a saved alarm for the product gives
				// "0", status "0" without one gives "2", and status "1" gives "1".
				if ("0".equals(listBean.getStatus())) {
					if (AppPref.hasProductAlarmMapping(mContext,
							listBean.getProductId())) {// 判断是否有设置过闹钟
						listBean.setListStatus("0");
					} else {
						listBean.setListStatus("2");
					}
				} else if ("1".equals(listBean.getStatus())) {// 计时中
					listBean.setListStatus("1");
				}
			}
		}
	}
	public void setDataEmpty(String emptyStr) {
		// On the first page the whole list area shows the state. On later pages only a toast
		// appears and the loaded rows stay.
		if(listIndex==0){
			showEmpty(emptyStr);
		}else{
			CommonToastUtil.show(emptyStr);
		}

	}

	public void setDataReload(String failStr) {
		// Same split as setDataEmpty, with the error view on the first page.
		if(listIndex==0){
			showError(failStr);
		}else{
			CommonToastUtil.show(failStr);
		}
	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<NoMinlimitListBean> initAdapter() {
		return new NoMinLimitListAdapter(
				new ArrayList<NoMinlimitListBean>(), this,
				getmPullToRefreshEndlessListView().getRefreshableView());
	}

	@Override
	protected void getListData(boolean flag) {
		// A refresh asks for the first page (0) again, load-more for the next one.
		if (flag) {
			listIndex = 0;
		} else {
			listIndex++;
		}
		initHttp();

	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.ab_txt_item_tv:
			mIntent = new Intent(this, HistoryActivity.class);
			startActivity(mIntent);
			break;

		}
	}

	@Override
	public void onReload() {
		mRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
