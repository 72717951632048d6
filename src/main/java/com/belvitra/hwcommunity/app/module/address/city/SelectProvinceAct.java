/*
 * First step of the picker. It lists provinces from CityDBTask.ProvinceTask, and a tap creates a
 * new RequestCity holding that province and starts SelectCityAct for a result. The RequestCity
 * travels through each step as a Serializable intent extra under ResultStr, and getResult is the
 * shared reader the later steps use to get it back. A RESULT_OK reply from the city step is passed
 * on unchanged and the activity finishes.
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

public class SelectProvinceAct extends BaseRefreshListAct<City> {
	
	public static int provinceCode = 734;
	public static String ResultStr = "requestCity";
	/**
	 * Request code for the SelectCityAct launch, matched again in onActivityResult.
	 */
	public int cityCode = 732;
	
	/**
	 * Casts the ResultStr extra back to RequestCity, and an intent without that extra yields null.
	 */
	public static RequestCity getResult(Intent it) {
		return (RequestCity) it.getSerializableExtra(ResultStr);
	}
	
	@Override
	public void onReload() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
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
			// Each tap starts a fresh selection, so no city or area from an earlier pick is
			// carried over.
			RequestCity requestCity = new RequestCity();
			requestCity.setProvince(city);
			Intent it = new Intent(this,SelectCityAct.class);
			it.putExtra(ResultStr, requestCity);
			startActivityForResult(it, cityCode);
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
		new CityDBTask.ProvinceTask(new CityDBTask.CityResultListener() {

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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK reply to the cityCode request ends this screen, and otherwise it stays open
		// for a new choice.
		if (resultCode == RESULT_OK) {
			if (requestCode == cityCode) {
				setResult(RESULT_OK, data);
				SelectProvinceAct.this.finish();
			}
		}
	}

}
