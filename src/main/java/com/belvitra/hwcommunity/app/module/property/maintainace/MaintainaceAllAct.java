/*
 * Lists repair requests page by page in a pull-to-refresh list inherited from BaseRefreshListAct.
 * The base class calls getListData, which asks HttpMaintainace.queryAllRepairByVillageId for page
 * listIndex and passes each response, with the refresh flag, to the inherited load method. Rows
 * are drawn by a MaintainaceAllAdapter that starts on an empty list, and tapping a row does
 * nothing.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.property.maintainace.adapter.MaintainaceAllAdapter;
import com.belvitra.hwcommunity.app.module.property.maintainace.bean.BeanMaintainace;
import com.belvitra.hwcommunity.app.module.property.maintainace.bean.Maintainace;
import com.belvitra.hwcommunity.app.module.property.maintainace.http.HttpMaintainace;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;

import java.util.ArrayList;

public class MaintainaceAllAct extends BaseRefreshListAct<Maintainace> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("全部报修");
	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		// No custom layout or view setup is supplied here, unlike MaintainaceIndexAct, which
		// returns a callback with its own layout and list id.
		return null;
	}
	
	@Override
	protected BelvitraBaseAdapter<Maintainace> initAdapter() {
		return new MaintainaceAllAdapter(new ArrayList<Maintainace>(), this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	 /**
     * 加载列表更新UI
     */
    @Override
	protected void getListData(final boolean flag){
    	// A true flag means a fresh load, so paging restarts at index 0; otherwise the next page
    	// is requested, e.g. after pages 0 and 1 a load-more asks for 2. The index moves before
    	// the request is sent.
    	if (flag) {
    		listIndex = 0;
    	}else {
    		listIndex = listIndex + 1;
    	}
    	
    		HttpMaintainace.queryAllRepairByVillageId(this, listIndex, new BeanHttpHandleCallBack<BeanMaintainace>() {
				@Override
				public Class<BeanMaintainace> returnBean() {
					return BeanMaintainace.class;
				}
				@Override
				public void onStart() {
				}
				@Override
				public void onSuccess(String reqUrl, int statusCode, BeanMaintainace responseBean) {
					// The whole response and the flag go to the inherited load, so no empty-data
					// check is made here.
					load(responseBean,flag);
				}
				@Override
				public void onFailure(String reqUrl, int statusCode, String responseString) {
					// Only a failed first page switches to the error view; a failed load-more
					// keeps the rows already shown.
					if (flag) {
						showError();
					}
				}
				@Override
				public void onFinish() {
					// Ends the pull-to-refresh indicator once the request is over, whether it
					// succeeded or failed.
					getmPullToRefreshEndlessListView().onRefreshComplete();
				}
			});
    	
	}
}
