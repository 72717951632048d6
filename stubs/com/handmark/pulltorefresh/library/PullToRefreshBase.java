/*
 * Replacement for the pull-to-refresh library (com.handmark.pulltorefresh, app's modified copy):
 * a vertical layout holding a pull header and the refreshable view. Pulling the view down from its
 * top past the header height and releasing it, or setState(MANUAL_REFRESHING), calls the
 * OnRefreshListener; onRefreshComplete() hides the header again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The pull header here is a plain LoadingLayout whose layout height follows the finger and changes
 * without animation, where the library moves its header and footer by scrolling and animates them;
 * no footer exists, so nothing is ever pulled from the end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	static final float FRICTION = 2.0f;

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullToRefresh() {
			return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}
	}

	public static enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(final PullToRefreshBase<V> refreshView);
	}

	public static interface OnPullEventListener<V extends View> {
		public void onPullEvent(final PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public static interface OnLastItemVisibleListener {
		public void onLastItemVisible();
	}

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private int mTouchSlop;
	private float mInitialMotionY;
	private float mLastMotionY;
	private boolean mIsBeingDragged = false;
	private State mState = State.RESET;
	private Mode mMode = Mode.PULL_FROM_START;
	private int mHeaderHeight;

	protected T mRefreshableView;
	private LoadingLayout mHeaderLayout;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The refresh threshold is a fixed 60dp, where the library uses the measured size of its
		// header.
		mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				context.getResources().getDisplayMetrics());
		mHeaderLayout = new LoadingLayout(context);
		super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Children given in a layout go into the refreshable view, as in the library. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		final T refreshableView = getRefreshableView();
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
		super.addView(child, -1, params);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public abstract Orientation getPullToRefreshScrollDirection();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mHeaderLayout;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			if (!mode.showHeaderLoadingLayout() && !isRefreshing()) {
				setHeaderScroll(0);
			}
		}
	}

	public final State getState() {
		return mState;
	}

	public final boolean isPullToRefreshEnabled() {
		return mMode.permitsPullToRefresh();
	}

	public void setPullToRefreshEnabled(boolean enable) {
		setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/**
	 * REFRESHING and MANUAL_REFRESHING show the header and call the refresh listener (posted to
	 * the main looper, as the library calls it once the header has scrolled in); RESET hides it.
	 */
	public final void setState(State state, final boolean... params) {
		mState = state;
		switch (mState) {
		case RESET:
			mIsBeingDragged = false;
			mHeaderLayout.reset();
			setHeaderScroll(0);
			break;
		case PULL_TO_REFRESH:
			mHeaderLayout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			mHeaderLayout.releaseToRefresh();
			break;
		case REFRESHING:
		case MANUAL_REFRESHING:
			mHeaderLayout.refreshing();
			setHeaderScroll(mHeaderHeight);
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					callRefreshListener();
				}
			});
			break;
		case OVERSCROLLING:
		default:
			break;
		}
		if (null != mOnPullEventListener) {
			mOnPullEventListener.onPullEvent(this, mState, mMode);
		}
	}

	private void callRefreshListener() {
		if (isRefreshing() && null != mOnRefreshListener) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void setHeaderScroll(int height) {
		ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
		if (lp != null && lp.height != height) {
			lp.height = height;
			mHeaderLayout.setLayoutParams(lp);
		}
	}

	/**
	 * Only the start is checked: PULL_FROM_END never allows a pull here, and BOTH pulls only from
	 * the top, whereas the library also pulls from the end when isReadyForPullEnd holds.
	 */
	private boolean isReadyForPull() {
		return mMode.showHeaderLoadingLayout() && isReadyForPullStart();
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (isRefreshing()) {
				return true;
			}
			if (isReadyForPull()) {
				final float y = event.getY();
				final float diff = y - mLastMotionY;
				// Only vertical travel counts; the library by default also needs it to exceed the
				// horizontal travel, so a sideways swipe here can still start a pull.
				if (diff > mTouchSlop) {
					mLastMotionY = y;
					mIsBeingDragged = true;
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				mLastMotionY = mInitialMotionY = event.getY();
				mIsBeingDragged = false;
			}
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		if (isRefreshing()) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				mLastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				mLastMotionY = mInitialMotionY = event.getY();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mState == State.RELEASE_TO_REFRESH && null != mOnRefreshListener) {
					setState(State.REFRESHING, true);
					return true;
				}
				setState(State.RESET);
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void pullEvent() {
		final int newScrollValue = Math.round(Math.max(mLastMotionY - mInitialMotionY, 0) / FRICTION);
		setHeaderScroll(newScrollValue);
		if (newScrollValue != 0) {
			if (mState != State.PULL_TO_REFRESH && mHeaderHeight >= newScrollValue) {
				setState(State.PULL_TO_REFRESH);
			} else if (mState != State.RELEASE_TO_REFRESH && mHeaderHeight < newScrollValue) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}
}
