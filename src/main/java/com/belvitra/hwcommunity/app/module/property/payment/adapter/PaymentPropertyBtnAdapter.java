/*
 * Supplies one full-width Button of fixed height per month-count string. btnIndex marks the
 * selected position, which is drawn with a green stroke, while all other rows are grey. The
 * callback receives the row's string each time the selected row is bound and on every click, so
 * setBtnCallBack must be called before the list is shown. Labels come from getString, which
 * converts the parsed month count into years. It does so through the shared yearNum counter, which
 * getView resets before each label.
 */
package com.belvitra.hwcommunity.app.module.property.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;

import java.util.List;

public class PaymentPropertyBtnAdapter extends BelvitraBaseAdapter<String> {
	/**
	 * Position drawn as selected; it starts at 0, so the first item is highlighted until something
	 * else is chosen.
	 */
	private int btnIndex = 0;
	/**
	 * Row height handed to AbsListView.LayoutParams for every button created.
	 */
	private int height;
	/**
	 * Year counter that getString increments while recursing; it only holds meaning during one
	 * label build.
	 */
	private int yearNum = 0;
	private PropertyBtnCallBack btnCallBack;

	public void setBtnCallBack(PropertyBtnCallBack btnCallBack) {
		this.btnCallBack = btnCallBack;
	}
	public PaymentPropertyBtnAdapter(List<String> data, Context context,
			int height) {
		super(data, context);
		this.height = height;
	}
	public int getBtnIndex() {
		return btnIndex;
	}
	public void setBtnIndex(int btnIndex) {
		this.btnIndex = btnIndex;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Rows are plain Buttons created in code rather than inflated; the holder is kept as
			// the tag so recycled rows skip setup.
			convertView = new Button(getContext());
			holder = new ViewHolder(convertView);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height);
			convertView.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String str = getItem(position);
		if (btnIndex == position) {
			holder.button
					.setBackgroundResource(R.drawable.shape_btn_redius_green_stroke);
			holder.button.setTextColor(CommonResourceUtil
					.getColor(R.color.green_wallet));
			// This fires during binding as well, so onSelect can be called again whenever the
			// selected row is redrawn, not only on a click.
			btnCallBack.onSelect(str);

		} else {
			holder.button
					.setBackgroundResource(R.drawable.shape_btn_redius_gray_stroke);
			holder.button.setTextColor(CommonResourceUtil
					.getColor(R.color.common_text_black_3));
		}
		// Reset is required because getString adds to yearNum; without it, years from the previous
		// row would be added to this row's label.
		yearNum = 0;
		LogUtil.e("paymentPropertyBtn", str);
		int num = NumberUtil.parse(str, 0);
		holder.button.setText(getString(num));
		// The listener is re-set on every bind so a recycled Button reports its current position
		// and string, not those of an older row.
		setOnclick(holder.button, position, str);
		return convertView;

	}

	class ViewHolder {
		Button button;

		public ViewHolder(View button) {
			this.button = (Button) button;
		}
	}

	private void setOnclick(final Button button, final int position,
			final String str) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click updates btnIndex and reports the string, but nothing here redraws the
				// rows.
				btnIndex = position;
				btnCallBack.onSelect(str);
			}
		});
	}

	public interface PropertyBtnCallBack {
		void onSelect(String propertyItem);
	}

	/**
	 * Builds the button label for a month count; counts of 12 or more
	 * are shown in years, with a trailing half year if months remain.
	 */
	private String getString(int i) {
		String str = "";
		// Each step removes 12 months and counts one year. For example, 30 goes to 18 (one year),
		// then 6 (two years), giving "2年半". An input of 12 gives "1年", while 15 also gives "1年半",
		// because any leftover month adds "半". A count below 12 with no years gives, for example,
		// "6个月".
		if (i >= 12) {
			yearNum++;
			i = i - 12;
			str = getString(i);
		} else {
			if (yearNum != 0) {
				str += yearNum + "年";
				if (i != 0) {
					str += "半";
				}
			} else {
				str += i + "个月";
			}
		}
		return str;

	}
}
