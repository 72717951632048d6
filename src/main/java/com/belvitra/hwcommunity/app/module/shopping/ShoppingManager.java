/*
 * Hosts the shopping fragments and picks which one to show from the launch intent: an intent whose
 * "name" extra equals NAME opens the order-making fragment with the order info and order id it
 * carries, and any other intent opens the shopping index. getCurrentFrag and onNewIntent both go
 * through getIntentData, so a newly delivered intent is added as a fresh fragment. Static helpers
 * build those intents and create and refresh the cart-count badge from ShoppingCache.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.belvitra.hwcommunity.app.common.widget.BadgeView;
import com.belvitra.hwcommunity.app.module.shopping.bean.SCMakeInfo;
import com.belvitra.hwcommunity.app.module.shopping.cache.ShoppingCache;
import com.belvitra.hwcommunity.common.basic.BaseFragManagerAct;
import com.belvitra.hwcommunity.common.basic.BaseFragment;

public class ShoppingManager extends BaseFragManagerAct {
	/**
	 * Must match the literal "make" that getIntentMakeOrder writes, because getIntentData compares
	 * the "name" extra against this field.
	 */
	static public String NAME = "make";

	@Override
	public BaseFragment getCurrentFrag() {
		return getIntentData(getIntent());
	}

	public void showMakeOrder(BaseFragment baseFragment, SCMakeInfo cartInfo) {
		addFragment(baseFragment,
				ShoppingMakeOrderFrag.newInstance(cartInfo, null));
	}

	public static Intent getIntent(Context context) {
		return new Intent(context, ShoppingManager.class);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BaseFragment f = getIntentData(intent);
		if (f == null) {
			ActivityCompat.finishAfterTransition(this);
		}
		addFragment(null, f);
	}

	private BaseFragment getIntentData(Intent intent) {
		SCMakeInfo scMakeInfo = (SCMakeInfo) intent
				.getSerializableExtra("scMakeInfo");
		String orderId = intent.getStringExtra("orderId");
		String name = intent.getStringExtra("name");
		// Calling equals on NAME means a missing "name" extra (null) is not an error and simply
		// falls through to the index fragment.
		return NAME.equals(name) ? ShoppingMakeOrderFrag.newInstance(
				scMakeInfo, orderId) : ShoppingIndexFrag.newInstance();
	}

	public static Intent getIntentMakeOrder(Context context,
			SCMakeInfo scMakeInfo, String orderId) {
		Intent intent = new Intent(context, ShoppingManager.class);
		intent.putExtra("scMakeInfo", scMakeInfo);
		intent.putExtra("name", "make");
		intent.putExtra("orderId", orderId);
		return intent;
	}

	/**
	 * 设置BadgeView数字显示
	 */
	public static void setTopNumber(BadgeView badgeView) {
		// A null badge is ignored, and a count of zero or below hides the badge instead of showing
		// 0.
		if (badgeView != null) {
			int number = ShoppingCache.getShoppingCount();
			if (number > 0) {
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setBadgeCount(number);
			} else {
				badgeView.setVisibility(View.GONE);
			}
		}
	}

	public static BadgeView setShoppingNumber(Context context, View view) {
		BadgeView badge = new BadgeView(context);
		badge.setTargetView(view);
		badge.setBadgePadding(4, 1, 4, 1);
		badge.setBadgeMargin(0, 10, 6, 0);
		badge.setTextSize(8.0F);
		badge.setBackground(9, Color.parseColor("#FE2C53"));
		return badge;
	}

}
