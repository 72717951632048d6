/*
 * Shows a static product introduction screen whose content all comes from the
 * activity_product_info layout.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

public class ProductInfoActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_info);
		setTitle("产品简介");
	}
}
