/*
 * Lists the districts of the city already chosen on the province screen and writes the one the
 * user picks back into that screen's shared static city object. onCreate binds an empty list and
 * asks CityUtils to load districts for the city code. CityUtils posts the loaded list to mHandler,
 * which swaps in a new adapter. An item click copies the district's name and id and finishes with
 * RESULT_OK.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.CitySelectAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.citylist.CityUtils;
import com.belvitra.hwcommunity.app.module.servicecircle.citylist.MyRegion;

import java.util.ArrayList;

public class SelectDistinctActivity extends BaseActionBarActivity {

	private ListView lv_city_select;
	private ArrayList<MyRegion> mCity;
	private CitySelectAdapter mCitySelectAdapter;
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
		        // mCity is replaced here, not just the adapter, because the click listener indexes
		        // mCity by position and must read the same list the adapter shows.
		        mCity = (ArrayList<MyRegion>)msg.obj;
		        mCitySelectAdapter = new CitySelectAdapter(SelectDistinctActivity.this, mCity);
				lv_city_select.setAdapter(mCitySelectAdapter);
				mCitySelectAdapter.notifyDataSetChanged();
				break;
			}	
		}
	};
	private CityUtils util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_region);
		setTitle("收货地址");
		lv_city_select = (ListView) findViewById(R.id.lv_city_select);
		// Starts with an empty list so the screen shows nothing, and a click has no row to hit,
		// until the handler receives the loaded districts.
		mCity = new ArrayList<MyRegion>();
		mCitySelectAdapter = new CitySelectAdapter(SelectDistinctActivity.this, mCity);
		lv_city_select.setAdapter(mCitySelectAdapter);
        util = new CityUtils(SelectDistinctActivity.this, mHandler);
        // Requires SelectProvinceActivity.city to be set before this screen starts, because its
        // city code selects which districts are loaded.
        util.initDistricts(SelectProvinceActivity.city.getCityCode());
        lv_city_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyRegion mMyRegion = mCity.get(position);
				SelectProvinceActivity.city.setDistrict(mMyRegion.getName());
				SelectProvinceActivity.city.setDistrictCode(mMyRegion.getId());
				// The result carries no Intent data, so the caller reads the chosen district from
				// the static city object.
				setResult(RESULT_OK);
				finish();
			}
        });
	}

}
