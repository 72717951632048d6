package com.belvitra.hwcommunity.app.common.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖排的圆点页码: 每页一个圆点, 当前页的圆点实心
 */
public class VerticalCirclePageIndicator extends View {

	private final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewPager viewPager;
	private int currentPage;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}
	};

	public VerticalCirclePageIndicator(Context context) {
		super(context);
		init();
	}

	public VerticalCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		pageFill.setStyle(Paint.Style.FILL);
		pageFill.setColor(Color.TRANSPARENT);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(density);
		stroke.setColor(Color.parseColor("#BBBBBB"));
		fill.setStyle(Paint.Style.FILL);
		fill.setColor(Color.parseColor("#FE2C53"));
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		adapter.registerDataSetObserver(observer);
		view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				invalidate();
			}
		});
		currentPage = view.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int count() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * radius + 2);
		int count = count();
		int height = (int) (getPaddingTop() + getPaddingBottom() + count * 2 * radius + (count - 1) * radius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.max(height, 0), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		if (count == 0) {
			return;
		}
		float step = radius * 3;
		float x = getPaddingLeft() + radius + 1;
		float top = getPaddingTop() + radius + 1;
		for (int i = 0; i < count; i++) {
			float y = top + i * step;
			canvas.drawCircle(x, y, radius, pageFill);
			canvas.drawCircle(x, y, radius, stroke);
		}
		canvas.drawCircle(x, top + currentPage * step, radius, fill);
	}
}
