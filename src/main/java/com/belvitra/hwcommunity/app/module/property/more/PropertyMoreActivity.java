/*
 * Shows the extra property services as four grouped lists on a pull-to-refresh screen. Any refresh
 * or reload asks MoreController for the full icon list; onSuccess sorts the icons by type into the
 * four group lists held in allServiceList, which is also what the adapter is built from and
 * refreshed with. An empty result shows an empty notice and then closes the screen, while a
 * failure shows an error only if nothing is on display yet.
 */
package com.belvitra.hwcommunity.app.module.property.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.more.adapter.MoreServicesAdapter;
import com.belvitra.hwcommunity.app.module.property.more.controller.MoreController;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;

import java.util.ArrayList;
import java.util.List;

public class PropertyMoreActivity extends
		BaseRefreshListAct<List<PropertyIconInfo>> implements
		MoreController.OnQueryServiceCallback {

	private MoreController controller;

	private List<PropertyIconInfo> visitedServices = new ArrayList<PropertyIconInfo>();
	private List<PropertyIconInfo> qualityServices = new ArrayList<PropertyIconInfo>();
	private List<PropertyIconInfo> recreationServices = new ArrayList<PropertyIconInfo>();
	private List<PropertyIconInfo> rimServices = new ArrayList<PropertyIconInfo>();
	/**
	 * Holds the four groups in a fixed order (visited, quality, recreation, rim); iniData fills
	 * them by index 0 to 3, so this order must match.
	 */
	private List<List<PropertyIconInfo>> allServiceList = new ArrayList<List<PropertyIconInfo>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate, so the controller and the four groups already exist when
		// the base class setup runs.
		controller = new MoreController(this);

		allServiceList.add(visitedServices);
		allServiceList.add(qualityServices);
		allServiceList.add(recreationServices);
		allServiceList.add(rimServices);

		super.onCreate(savedInstanceState);
		setTitle("更多服务");
	}
	

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	
	}

	@Override
	protected BelvitraBaseAdapter<List<PropertyIconInfo>> initAdapter() {
		return new MoreServicesAdapter(allServiceList,
				this);
	}

	@Override
	protected void getListData(boolean isRefresh) {
		// The refresh flag is ignored: refresh and non-refresh calls alike fetch the whole icon
		// list again.
		loadData();
	}

	public void loadData() {
		controller.getMoreIcons(this);
	}

	@Override
	public void onSuccess(List<PropertyIconInfo> data) {
		// Both loading indicators are ended before the data is applied, on empty results too.
		getmPullToRefreshEndlessListView().onRefreshComplete();
		getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
		iniData(data);
		// For an empty list iniData has already shown the empty notice; the screen then closes.
		if(data.size() <=0)finish();
	}

	public void iniData(List<PropertyIconInfo> data){
		if(data.size() >0){
			//服务分组  到访服务 品质服务，娱乐推荐，跳蚤和便民
			allServiceList.get(0).clear();
			allServiceList.get(1).clear();
			allServiceList.get(2).clear();
			allServiceList.get(3).clear();
			for (int i = 0; i < data.size(); i++) {
				if("1".equals(data.get(i).getType().trim())||"0".equals(data.get(i).getType().trim())){
					allServiceList.get(0).add(data.get(i));
				}else  if("2".equals(data.get(i).getType().trim())){
					allServiceList.get(1).add(data.get(i));
				}else  if("3".equals(data.get(i).getType().trim())){
					allServiceList.get(2).add(data.get(i));
				}else  if("4".equals(data.get(i).getType().trim())){
					allServiceList.get(3).add(data.get(i));
				}
			}
			getmAdapter().refresh(allServiceList);
			showContent();
		}else {
			showEmpty("暂无数据");
		}
	}
	
	@Override
	public void onFailure() {
		// Each check guards the next against null; the error replaces the screen only when there
		// is no adapter, no data or no grouped icon, so a failed refresh leaves earlier results
		// visible.
		if(getmAdapter() == null) showError("请求超时");
		else if(getmAdapter().getData() == null) showError("请求超时");
		else if(getmAdapter().getData().size() <= 0) showError("请求超时");
		else if(visitedServices.isEmpty() && qualityServices.isEmpty()
				&& recreationServices.isEmpty() && rimServices.isEmpty()) showError("请求超时");
	}

	@Override
	public void onReload() {
		mRefresh();
	}
}
