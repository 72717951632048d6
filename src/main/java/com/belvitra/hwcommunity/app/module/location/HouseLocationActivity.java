/*
 * Shows the two extras as text only; a missing extra prints as "null", because getStringExtra
 * returns null and string concatenation renders it that way.
 */
package com.belvitra.hwcommunity.app.module.location;

import android.os.Bundle;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

/**
 * 房源位置：显示调用者传来的经纬度 "latitude"、"longitude"（地图由高德地图服务提供，这里只显示坐标）。
 */
public class HouseLocationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_location);
		setTitle("房源位置");
		TextView location = (TextView) findViewById(R.id.house_location_tv);
		location.setText("纬度 " + getIntent().getStringExtra("latitude") + "，经度 "
				+ getIntent().getStringExtra("longitude"));
	}
}
