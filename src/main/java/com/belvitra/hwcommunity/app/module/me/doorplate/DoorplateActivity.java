/*
 * Screen that, when created, runs the base activity setup and then inflates the doorplate index
 * layout, adding no logic of its own.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate;

import android.os.Bundle;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

/**
 * 门牌index
 */
public class DoorplateActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_act_doorplate_index);
	}
}
