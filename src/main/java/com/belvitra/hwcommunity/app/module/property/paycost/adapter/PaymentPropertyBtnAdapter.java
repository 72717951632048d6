/*
 * Binds a list of strings to full-width buttons of a fixed height and draws the one at btnIndex as
 * selected. getView compares each position with btnIndex to pick the background and text colour.
 * It labels each button with the raw string, or, for property cards, with a month count formatted
 * as years or months, and attaches a click listener. Both binding the selected row and a click
 * report the string through PropertyBtnCallBack, so setBtnCallBack must be called before the list
 * first draws.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.paycost.view.card.PaymentCard;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;

import java.util.List;

public class PaymentPropertyBtnAdapter extends BelvitraBaseAdapter<String> {
	/**
	 * Position of the selected button. It starts at the first item and is changed by clicks or by
	 * setBtnIndex.
	 */
	private int btnIndex = 0;
	private int height;
	private int type;
	private PropertyBtnCallBack btnCallBack;

	public PaymentPropertyBtnAdapter(List<String> data, Context context,
			int height, int type) {
		super(data, context);
		this.height = height;
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height);
			convertView = new Button(getContext());
			holder = new ViewHolder(convertView);
			convertView.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String monthStr = getItem(position);
		// Reporting the selected value during binding lets the owner learn the default selection
		// without a click. It fires again each time that row is rebound.
		if (btnIndex == position) {
			holder.button.setBackgroundResource(R.drawable.box_jf_selected);
			holder.button.setTextColor(CommonResourceUtil
					.getColor(R.color.green_wallet));
			btnCallBack.onSelect(monthStr);
		} else {
			holder.button.setBackgroundResource(R.drawable.box_jf_nor);
			holder.button.setTextColor(CommonResourceUtil
					.getColor(R.color.common_text_black_3));
		}
		if (type == PaymentCard.CARD_PROPERTY) {
			// Example: "30" becomes getString(0, 30), which yields a two-year label with the half
			// marker.
			holder.button.setText(getString(0, NumberUtil.parse(monthStr, 0)));
		} else {
			holder.button.setText(monthStr);
		}
		setOnclick(holder.button, position, monthStr);
		return convertView;
	}

	private void setOnclick(Button button, final int position,
			final String monthStr) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the index and the callback change here; the highlight moves at the next
				// getView pass over these rows.
				btnIndex = position;
				btnCallBack.onSelect(monthStr);
			}
		});
	}

	public void setBtnCallBack(PropertyBtnCallBack btnCallBack) {
		this.btnCallBack = btnCallBack;
	}

	public int getBtnIndex() {
		return btnIndex;
	}

	public void setBtnIndex(int btnIndex) {
		this.btnIndex = btnIndex;
	}

	// Formats a month count as whole years (with "半" for a remainder) or as months
	private String getString(int y, int m) {
		String mString = "";
		// Each recursion moves twelve months into the year count: 30 goes (0,30) to (1,18) to
		// (2,6).
		if (m >= 12) {
			mString = getString(y + 1, m - 12);
		} else {
			if (y != 0) {
				mString += y + "年";
				if (m != 0) {
					// Any non-zero remainder, not only six, gets the half marker, so 13 months
					// reads as one year and a half.
					mString += "半";
				}
			} else {
				// Under twelve months with no years, the count is shown as months, including a
				// count of 0.
				mString += m + "个月";
			}
		}
		return mString;
	}

	class ViewHolder {
		Button button;

		public ViewHolder(View btnView) {
			button = (Button) btnView;
		}
	}

	public interface PropertyBtnCallBack {
		void onSelect(String monthStr);
	}
}
