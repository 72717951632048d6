/*
 * Hosts a child view inside a container layout and forwards clicks to an optional listener, first
 * logging an analytics event when the tag button is clicked. The View-based constructor inflates
 * the shared container layout and adds the child, while the layout-id constructor inflates the
 * given layout directly and keeps no child reference.
 */
package com.belvitra.hwcommunity.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;
import com.umeng.analytics.MobclickAgent;

public class NeighborCircleItemView extends RelativeLayout implements
		View.OnClickListener {
	private static final String TAG = NeighborCircleItemView.class
			.getSimpleName();

	private ViewGroup mContainer;
	private Context mContext;
	Boolean isTransition;
	View viewchild1;

	/**
	 * The XML constructors skip initView, so mContainer and viewchild1 stay null.
	 */
	public NeighborCircleItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public NeighborCircleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * The inflated layout must hold R.id.container, or mContainer is null.
	 */
	public NeighborCircleItemView(Context context, int childId) {
		super(context);
		mContext = context;
		initView(childId);
	}

	public View getViewChild1() {
		return viewchild1;
	}

	/**
	 * childViw must not already have a parent, since addView throws in that case.
	 */
	public NeighborCircleItemView(Context context, View childViw) {
		super(context);
		mContext = context;
		initView(childViw);
	}

	private void initView(View childView1) {
		LayoutInflater.from(mContext)
				.inflate(R.layout.item_neightborview_container, this);
		mContainer = (ViewGroup) findViewById(R.id.container);

		// 保留动画绘制缓存
		mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		viewchild1 = childView1;
		mContainer.addView(childView1);
	}

	private void initView(int childId) {
		LayoutInflater.from(mContext).inflate(childId, this);
		mContainer = (ViewGroup) findViewById(R.id.container);
	}
	
	
	public Boolean getIsTransition() {
		return isTransition;
	}

	ViewClickListener vcl;

	public void setViewClickListener(ViewClickListener vcl) {
		this.vcl = vcl;
	}

	public interface ViewClickListener {

		public void onClick(View vTag);

		public void onAnimationEnd();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tag_btn:
			// 点击邻里圈tag按钮
			MobclickAgent.onEvent(mContext, "click_tag");
			postInvalidate();

			break;

		default:
			break;
		}
		// Runs for every view routed here, after the tag-button branch; nothing is called if no
		// listener was set.
		if (vcl != null) {
			vcl.onClick(v);
		}

	}

}
