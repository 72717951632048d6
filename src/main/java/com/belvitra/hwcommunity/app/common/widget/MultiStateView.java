/*
 * A frame that shows at most one of four views at a time: loading, error, empty or content. init
 * builds the three state views in code and adds them at full size. Any other child added later,
 * from XML or code, becomes the content view, and the last such child replaces earlier ones.
 * Visibility is set only in setView, which runs after each add and on each state change;
 * setViewState skips it when the state is unchanged.
 */
package com.belvitra.hwcommunity.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;

/**
 * 多状态视图: 在内容, 加载中, 出错, 无数据四种状态间切换, 每次只显示当前状态的视图.
 * 加入的子视图(非状态视图)即为内容视图.
 */
public class MultiStateView extends FrameLayout {

	public enum ViewState {
		CONTENT, LOADING, ERROR, EMPTY
	}

	private View mContentView;
	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private ViewState mViewState = ViewState.CONTENT;

	public MultiStateView(Context context) {
		super(context);
		init(context);
	}

	public MultiStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 加载中: 一张带帧动画背景的图片; 叠放的两张分别供新基类(common_loadingview_iv)与
		// 旧基类 app/module/BaseFrag, BaseActivity(iv_loading)查找
		LinearLayout loading = centeredLayout(context);
		// The two loading images are stacked in the same frame, so whichever id a caller looks up,
		// the image sits in the same place.
		FrameLayout images = new FrameLayout(context);
		images.addView(loadingImage(context, R.id.common_loadingview_iv));
		images.addView(loadingImage(context, R.id.iv_loading));
		loading.addView(images);
		mLoadingView = loading;

		// 出错: 一行提示, 点击重新加载; 旧基类把提示写进 tv_fail
		LinearLayout error = centeredLayout(context);
		error.addView(stateText(context, R.id.common_errorview_fail, "请求失败，点击重新加载"));
		// The empty view also holds a blank text with the id tv_fail. A lookup by that id on this
		// view searches children in order, so it reaches the error view's copy first.
		error.addView(stateText(context, R.id.tv_fail, ""));
		mErrorView = error;

		// 无数据
		LinearLayout empty = centeredLayout(context);
		empty.addView(stateText(context, R.id.common_emptyview_tv, "暂无数据"));
		empty.addView(stateText(context, R.id.tv_fail, ""));
		mEmptyView = empty;

		addStateView(mLoadingView);
		addStateView(mErrorView);
		addStateView(mEmptyView);
		setView();
	}

	private LinearLayout centeredLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Each state layout is clickable, so a click listener set on it, such as a retry on the
		// error view, fires anywhere on its full-size area.
		layout.setClickable(true);
		return layout;
	}

	private ImageView loadingImage(Context context, int id) {
		ImageView iv = new ImageView(context);
		iv.setId(id);
		AnimationDrawable anim = new AnimationDrawable();
		anim.addFrame(getResources().getDrawable(R.drawable.ic_round_loading), 100);
		anim.setOneShot(false);
		iv.setBackgroundDrawable(anim);
		return iv;
	}

	private TextView stateText(Context context, int id, String text) {
		TextView tv = new TextView(context);
		tv.setId(id);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#999999"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		return tv;
	}

	private void addStateView(View view) {
		// Calls the superclass directly, so a state view never passes through the addView override
		// and cannot be taken for the content view.
		super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private boolean isStateView(View child) {
		return child == mLoadingView || child == mErrorView || child == mEmptyView;
	}

	/**
	 * The other addView overloads all end in this three-argument form, so children from inflation
	 * and from code both pass through here. Each non-state child replaces mContentView, and
	 * setView then hides it unless the state is CONTENT.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!isStateView(child)) {
			mContentView = child;
		}
		super.addView(child, index, params);
		setView();
	}

	@Override
	public void removeView(View view) {
		// Clearing the reference when the content view is removed through this method stops
		// setView from changing the removed view's visibility.
		if (view == mContentView) {
			mContentView = null;
		}
		super.removeView(view);
	}

	/** 取某个状态的视图 */
	public View getView(ViewState state) {
		switch (state) {
		case LOADING:
			return mLoadingView;
		case ERROR:
			return mErrorView;
		case EMPTY:
			return mEmptyView;
		case CONTENT:
		default:
			// Returns null for CONTENT until a content child has been added.
			return mContentView;
		}
	}

	public ViewState getViewState() {
		return mViewState;
	}

	public void setViewState(ViewState state) {
		if (state != mViewState) {
			mViewState = state;
			setView();
		}
	}

	/** 只显示当前状态的视图 */
	private void setView() {
		if (mLoadingView == null) {
			// 状态视图建好之前(父类构造时)不处理
			return;
		}
		mLoadingView.setVisibility(mViewState == ViewState.LOADING ? View.VISIBLE : View.GONE);
		mErrorView.setVisibility(mViewState == ViewState.ERROR ? View.VISIBLE : View.GONE);
		mEmptyView.setVisibility(mViewState == ViewState.EMPTY ? View.VISIBLE : View.GONE);
		if (mContentView != null) {
			mContentView.setVisibility(mViewState == ViewState.CONTENT ? View.VISIBLE : View.GONE);
		}
	}
}
