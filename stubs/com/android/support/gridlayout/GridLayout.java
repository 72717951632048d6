/*
 * Replacement for the app's modified grid layout (com.android.support.gridlayout.GridLayout): the
 * platform GridLayout that also reports taps and long presses on its cells to a
 * GridLayoutItemListener (with the cell's index).
 */
package com.android.support.gridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GridLayout extends android.widget.GridLayout {

	public interface GridLayoutItemListener {
		void onItemClick(View item, int index);

		boolean onItemLongClick(View item, int index);
	}

	private GridLayoutItemListener mItemListener;

	public GridLayout(Context context) {
		super(context);
	}

	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Cells already added and cells added later report to this listener. */
	public void setGridLayoutItemListener(GridLayoutItemListener listener) {
		mItemListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			listenTo(getChildAt(i));
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (mItemListener != null) {
			listenTo(child);
		}
	}

	private void listenTo(View child) {
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemListener != null) {
					mItemListener.onItemClick(v, indexOfChild(v));
				}
			}
		});
		child.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return mItemListener != null && mItemListener.onItemLongClick(v, indexOfChild(v));
			}
		});
	}
}
