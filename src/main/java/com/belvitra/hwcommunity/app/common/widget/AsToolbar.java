/*
 * Builds a title bar in code: a vertical layout holding a 48dp Toolbar and, below it, a 1px
 * divider that stays hidden until setBottomLineVisible is called. Inside the Toolbar, one
 * full-size frame stacks three children: a left row, a centred single-line title and a right row.
 * Screens fill these through the getters. paddingStatusBar pushes the whole bar below a
 * translucent status bar by padding the outer layout.
 */
package com.belvitra.hwcommunity.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;

/**
 * 工具条: 一个 Toolbar, 里面左边一排(返回键等), 居中的标题, 右边一排(按钮), 下面一条分割线
 */
public class AsToolbar extends LinearLayout {

	private Toolbar mToolbar;
	private LinearLayout mLeftLin;
	private LinearLayout mRightLin;
	private TextView mTitle;
	private View mBottomLine;

	public AsToolbar(Context context) {
		super(context);
		init(context);
	}

	public AsToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		int barHeight = dip2px(48);

		mToolbar = new Toolbar(context) {
			@Override
			public void addView(View child, int index, ViewGroup.LayoutParams params) {
				// a view a screen adds goes before the content frame, so it is measured and laid out first
				super.addView(child, getChildCount() == 0 ? index : 0, params);
			}
		};
		// Zero content insets let the frame span the toolbar's full width, so the left row starts
		// at the edge and the title is centred on the whole bar.
		mToolbar.setContentInsetsAbsolute(0, 0);
		mToolbar.setMinimumHeight(barHeight);
		addView(mToolbar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

		// Each of the three children in this full-size frame is placed by its own gravity,
		// independent of the others' sizes.
		FrameLayout content = new FrameLayout(context);
		mToolbar.addView(content, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
				Toolbar.LayoutParams.MATCH_PARENT));

		mLeftLin = new LinearLayout(context);
		mLeftLin.setOrientation(HORIZONTAL);
		mLeftLin.setGravity(Gravity.CENTER_VERTICAL);
		content.addView(mLeftLin, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

		mTitle = new TextView(context);
		mTitle.setId(R.id.toolbar_title);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setTextColor(Color.parseColor("#333333"));
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// Margins of one bar height on each side keep a long title clear of a row up to 48dp wide
		// on either side. The title stays centred and is cut with an ellipsis at the end.
		titleParams.leftMargin = barHeight;
		titleParams.rightMargin = barHeight;
		content.addView(mTitle, titleParams);

		mRightLin = new LinearLayout(context);
		mRightLin.setOrientation(HORIZONTAL);
		mRightLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		content.addView(mRightLin, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

		mBottomLine = new View(context);
		mBottomLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
		mBottomLine.setVisibility(GONE);
		// The divider is 1 pixel, not 1dp, so it stays a hairline at any density.
		addView(mBottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	public Toolbar getToolbar() {
		return mToolbar;
	}

	/** 左边一排, 放返回键 */
	public LinearLayout getToolbarLeftLin() {
		return mLeftLin;
	}

	/** 右边一排, 放按钮 */
	public LinearLayout getToolbarRightLin() {
		return mRightLin;
	}

	public TextView getToolbarTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/** 显示底部分割线 */
	public void setBottomLineVisible() {
		mBottomLine.setVisibility(VISIBLE);
	}

	/**
	 * 透明状态栏(4.4 起)下, 顶部留出状态栏的高度
	 */
	public void paddingStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = 0;
			// The height comes from the platform's status_bar_height dimension. If the lookup
			// finds nothing, the id is 0 and the top padding is set to 0.
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			}
			// Only the top padding is replaced and the other sides are kept, so calling this twice
			// sets the same value again instead of adding to it.
			setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
		}
	}

	private int dip2px(float dip) {
		// Rounds to the nearest pixel. For example, 48dp at density 1.33 is 63.84, plus 0.5 is
		// 64.34, truncated to 64.
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
