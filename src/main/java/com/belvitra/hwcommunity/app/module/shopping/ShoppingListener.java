/*
 * Click listener that opens ShoppingManager, but only when UserHelper.checkAccessPermission
 * returns false for the held activity.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.content.Intent;
import android.view.View;

import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;

public class ShoppingListener implements View.OnClickListener {
	private  BaseActivity mContext;

	public ShoppingListener(BaseActivity context) {
		mContext = context;
	}

	@Override
	public void onClick(View v) {
		// When the permission check returns true, the click has no further effect here.
		if (!UserHelper.checkAccessPermission(mContext)) {
			Intent intent = new Intent(mContext, ShoppingManager.class);
			mContext.startActivity(intent);
		}

	}

}
