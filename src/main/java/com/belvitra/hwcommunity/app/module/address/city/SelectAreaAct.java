/*
 * Last step of the province, city and area picker. It lists the areas of the city held in the
 * incoming RequestCity, loaded by CityDBTask.AreaTask. A tapped area is written into that same
 * RequestCity, which is returned to the caller as a RESULT_OK extra under
 * SelectProvinceAct.ResultStr.
 */
package com.belvitra.hwcommunity.app.module.address.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.module.address.city.adapter.CitySelectAdapter;
import com.belvitra.hwcommunity.app.module.address.city.bean.City;
import com.belvitra.hwcommunity.app.module.address.city.bean.RequestCity;
import com.belvitra.hwcommunity.app.module.address.city.db.CityDBTask;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListAct;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaAct extends BaseRefreshListAct<City> {

	private RequestCity requestCity;

	/**
	 * requestCity is assigned only here, and getListData calls this, so onItemClick depends on the
	 * list having been loaded first.
	 */
	public void getIntentData() {
		requestCity = SelectProvinceAct.getResult(getIntent());
	}

	@Override
	public void onReload() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Pull-to-refresh is turned off and the list is marked fully loaded, so the area list
		// appears as a single page.
		getmPullToRefreshEndlessListView().setMode(PullToRefreshBase.Mode.DISABLED);
		getmPullToRefreshEndlessListView().getRefreshableView()
				.loadingCompleted();
		getmPullToRefreshEndlessListView().getRefreshableView()
				.allLoadingComplete();
		getmPullToRefreshEndlessListView().getRefreshableView().setDividerHeight(1);
		setPaddingGONE();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City city = (City) parent.getItemAtPosition(position);
		if (city != null) {
			requestCity.setArea(city);
			Intent it = new Intent();
			it.putExtra(SelectProvinceAct.ResultStr, requestCity);
			setResult(RESULT_OK, it);
			SelectAreaAct.this.finish();
		}
	}

	@Override
	protected ContentViewCallback initContentViewCallBack() {
		return null;
	}

	@Override
	protected BelvitraBaseAdapter<City> initAdapter() {
		return new CitySelectAdapter(new ArrayList<City>(), this);
	}

	@Override
	protected void getListData(boolean isRefresh) {
		// isRefresh is ignored, and each load re-reads the intent and queries areas by the chosen
		// city's id. A null result shows the error view, while any list, even an empty one,
		// replaces the adapter contents.
		getIntentData();
		new CityDBTask.AreaTask(requestCity.getCity().getId(),
				new CityDBTask.CityResultListener() {

					@Override
					public void getResult(List<City> cityList) {
						if (cityList != null) {
							getmAdapter().refresh(cityList);
							showContent();
						} else {
							showError();
						}
					}
				}).execute(new Context[0]);
	}

}
