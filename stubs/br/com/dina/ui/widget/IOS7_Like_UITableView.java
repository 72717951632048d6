/*
 * Replacement for the iOS-style table library (br.com.dina.ui): a vertical list of rows added with
 * addBasicItem and shown by commit(); a tapped row is reported to the ClickListener by its index.
 */
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;

import java.util.ArrayList;
import java.util.List;

public class IOS7_Like_UITableView extends LinearLayout {

	public interface ClickListener {
		void onClick(int index);
	}

	private final List<BasicItem> mItemList = new ArrayList<BasicItem>();
	private ClickListener mClickListener;

	public IOS7_Like_UITableView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public IOS7_Like_UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addBasicItem(BasicItem item) {
		mItemList.add(item);
	}

	public void setClickListener(ClickListener listener) {
		mClickListener = listener;
	}

	public void commit() {
		removeAllViews();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
				getResources().getDisplayMetrics());
		for (int i = 0; i < mItemList.size(); i++) {
			final int index = i;
			TextView row = new TextView(getContext());
			row.setText(mItemList.get(i).getTitle());
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			row.setClickable(true);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onClick(index);
					}
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
