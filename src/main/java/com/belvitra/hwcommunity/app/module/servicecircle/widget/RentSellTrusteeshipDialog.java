/*
 * Shows a dialog built from the dialog_rs_first layout, whose tv_know view closes it when tapped.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.dialog.widget.base.BaseDialog;

public class RentSellTrusteeshipDialog extends BaseDialog<RentSellTrusteeshipDialog> {

	private TextView mTextView;
	public RentSellTrusteeshipDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView() {
		View view = getLayoutInflater().inflate(R.layout.dialog_rs_first, null);
		mTextView = (TextView) view.findViewById(R.id.tv_know);
		return view;
	}

	@Override
	public void setUiBeforShow() {
		// Relies on onCreateView having run first so that mTextView is set; a tap only dismisses
		// the dialog and reports no result.
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
