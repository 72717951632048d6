/*
 * Shows a static user-agreement layout under a fixed title; onReload does nothing.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.os.Bundle;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

/**
 * 无底线出价约定协议
 */
public class CargainAuctionProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cargain_auction_protocol);
		setTitle("无底线用户协议");
	}

	@Override
	public void onReload() {

	}

}
