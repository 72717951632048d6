/*
 * Shows a static service-advantages screen: it only inflates its layout and sets the title.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Bundle;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

public class RentSellFirst extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentsell_first);
		setTitle("服务优势");
	}

	@Override
	public void onReload() {
	}

}
