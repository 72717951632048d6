/*
 * Shows a static details screen: onCreate only inflates the layout and sets the title, with no
 * data loading or listeners.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Bundle;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

/**
 * 服务圈帮忙砍价详情页面
 */
public class BargainDetailsActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bargain_details);
		setTitle("详情");
	}

}
