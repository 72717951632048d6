package com.belvitra.hwcommunity.app.module.me.indent;

import android.content.Context;
import android.view.View;

/**
 * Opens the package delivery screen with the orderId and packageId fixed when this listener was
 * created.
 */
public class IShoppingDistributionListener implements View.OnClickListener{
	private Context mContext;
	private String orderId;
	private String packageId;
	public IShoppingDistributionListener(Context context,String orderId,String packageId) {
		this.orderId=orderId;
		this.packageId=packageId;
		this.mContext=context;
	}

	@Override
	public void onClick(View v) {
		mContext.startActivity(IShoppingDistributionAct.getIntent(mContext,orderId,packageId));
	}

}
