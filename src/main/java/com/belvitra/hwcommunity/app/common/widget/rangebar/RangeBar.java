/*
 * A horizontal bar split into evenly spaced ticks, with two thumbs that snap to tick indices.
 * While a finger drags a thumb, the thumb is drawn at the clamped touch x. On release, that x is
 * rounded to the nearest tick, stored in leftIndex or rightIndex, and reported to the listener if
 * it changed. xOf and nearestIndex map between tick index and x, using the thumb radius as the
 * margin at each end. Thumb bitmaps are decoded lazily from resource ids, with drawn circles as
 * the fallback.
 */
package com.belvitra.hwcommunity.app.common.widget.rangebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度条: 一条横线分成 tickCount-1 段, 两个滑块停在刻度上, 两滑块间画连接线.
 * barValueType 为 1 时只有右滑块(左端固定在 0).
 */
public class RangeBar extends View {

	private static final int DEFAULT_HEIGHT_DP = 50;

	private int tickCount = 3;
	private float tickHeightDp = 24;
	private float barWeightPx = 2;
	private int barColor = Color.LTGRAY;
	private float connectingLineWeightPx = 4;
	private int connectingLineColor = Color.parseColor("#33b5e5");
	private int thumbImageNormal;
	private int thumbImagePressed;
	private int barValueType;

	private Bitmap thumbNormal;
	private Bitmap thumbPressed;

	private int leftIndex = 0;
	/**
	 * Starts at the last of the three default ticks, so the full range is selected.
	 */
	private int rightIndex = tickCount - 1;
	/** 正在拖的滑块: 0 无, 1 左, 2 右 */
	private int dragging;
	private float dragX;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnRangeBarChangeListener listener;

	public RangeBar(Context context) {
		super(context);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	/** 刻度数(至少 2) */
	public void setTickCount(int tickCount) {
		// Fewer than 2 ticks is ignored, because the spacing divides by tickCount - 1. Any
		// accepted call resets both thumbs to the ends and notifies the listener, even when the
		// indices end up the same.
		if (tickCount < 2) {
			return;
		}
		this.tickCount = tickCount;
		leftIndex = 0;
		rightIndex = tickCount - 1;
		notifyChange();
		invalidate();
	}

	/** 刻度线高度(dp) */
	public void setTickHeight(float tickHeight) {
		this.tickHeightDp = tickHeight;
		invalidate();
	}

	/** 横线粗细(px) */
	public void setBarWeight(float barWeight) {
		this.barWeightPx = barWeight;
		invalidate();
	}

	public void setBarColor(int barColor) {
		this.barColor = barColor;
		invalidate();
	}

	/** 连接线粗细(px) */
	public void setConnectingLineWeight(float connectingLineWeight) {
		this.connectingLineWeightPx = connectingLineWeight;
		invalidate();
	}

	public void setConnectingLineColor(int connectingLineColor) {
		this.connectingLineColor = connectingLineColor;
		invalidate();
	}

	public void setThumbImageNormal(int thumbImageNormalID) {
		thumbImageNormal = thumbImageNormalID;
		// Dropping the cached bitmap makes thumb() decode the new resource on the next draw.
		thumbNormal = null;
		invalidate();
	}

	public void setThumbImagePressed(int thumbImagePressedID) {
		thumbImagePressed = thumbImagePressedID;
		thumbPressed = null;
		invalidate();
	}

	/** 1: 只有右滑块, 左端固定在 0 */
	public void setBarValueType(int barValueType) {
		this.barValueType = barValueType;
		// Only the left index is reset, the right thumb keeps its tick, and the listener is not
		// notified.
		if (barValueType == 1) {
			leftIndex = 0;
		}
		invalidate();
	}

	/**
	 * 设置两个滑块的刻度位置; 越界时不变
	 */
	public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
		if (leftThumbIndex < 0 || leftThumbIndex >= tickCount || rightThumbIndex < 0 || rightThumbIndex >= tickCount) {
			return;
		}
		// In single-thumb mode the left index is forced to 0, whatever value was passed.
		leftIndex = barValueType == 1 ? 0 : leftThumbIndex;
		rightIndex = rightThumbIndex;
		notifyChange();
		invalidate();
	}

	private void notifyChange() {
		if (listener != null) {
			listener.onIndexChangeListener(this, leftIndex, rightIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is used as given. Height is the given size when the mode is EXACTLY, the smaller
		// of 50dp and the limit when it is AT_MOST, and 50dp otherwise.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int desiredHeight = dp(DEFAULT_HEIGHT_DP);
		int height;
		MeasureSpecMode mode = MeasureSpecMode.getMode(heightMeasureSpec);
		if (mode == MeasureSpecMode.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (mode == MeasureSpecMode.AT_MOST) {
			height = Math.min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec));
		} else {
			height = desiredHeight;
		}
		setMeasuredDimension(width, height);
	}

	private Bitmap thumb(boolean pressed) {
		if (thumbNormal == null && thumbImageNormal != 0) {
			thumbNormal = BitmapFactory.decodeResource(getResources(), thumbImageNormal);
		}
		if (thumbPressed == null && thumbImagePressed != 0) {
			thumbPressed = BitmapFactory.decodeResource(getResources(), thumbImagePressed);
		}
		Bitmap b = pressed ? thumbPressed : thumbNormal;
		// A missing pressed image falls back to the normal one. If there is no normal image
		// either, null is returned and drawThumb paints a circle instead.
		return b != null ? b : thumbNormal;
	}

	private float thumbRadius() {
		Bitmap b = thumb(false);
		// Half the larger side of the normal bitmap, or 12dp without one. This value sets both the
		// bar's end margins and the fallback circle size.
		return b != null ? Math.max(b.getWidth(), b.getHeight()) / 2f : dp(12);
	}

	private float barLeft() {
		return getPaddingLeft() + thumbRadius();
	}

	private float barLength() {
		// Kept at least 1, so nearestIndex never divides by zero when the view is narrower than
		// its padding plus both thumbs.
		return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius());
	}

	private float xOf(int index) {
		// For example, with width 400, no padding, radius 20 and 5 ticks, the bar starts at 20 and
		// is 360 long, so index 2 is at 20 + 360 × 2 / 4 = 200.
		return barLeft() + barLength() * index / (tickCount - 1);
	}

	private int nearestIndex(float x) {
		// The inverse of xOf, rounded and clamped. On the same bar, x = 260 gives 240 × 4 / 360 =
		// 2.67, which rounds to index 3.
		int index = Math.round((x - barLeft()) * (tickCount - 1) / barLength());
		return Math.max(0, Math.min(tickCount - 1, index));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;

		paint.setColor(barColor);
		paint.setStrokeWidth(barWeightPx);
		canvas.drawLine(barLeft(), y, barLeft() + barLength(), y, paint);
		float tickHalf = dp(tickHeightDp) / 2f;
		// With a tick height of 0, only the bar is drawn and no tick marks.
		if (tickHalf > 0) {
			for (int i = 0; i < tickCount; i++) {
				float x = xOf(i);
				canvas.drawLine(x, y - tickHalf, x, y + tickHalf, paint);
			}
		}

		// The thumb being dragged follows dragX, the other stays on its tick, and the connecting
		// line runs between the two.
		float leftX = dragging == 1 ? dragX : xOf(leftIndex);
		float rightX = dragging == 2 ? dragX : xOf(rightIndex);
		paint.setColor(connectingLineColor);
		paint.setStrokeWidth(connectingLineWeightPx);
		canvas.drawLine(leftX, y, rightX, y, paint);

		// In single-thumb mode the left thumb is not drawn, but the connecting line still starts
		// at tick 0.
		if (barValueType != 1) {
			drawThumb(canvas, leftX, y, dragging == 1);
		}
		drawThumb(canvas, rightX, y, dragging == 2);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		Bitmap b = thumb(pressed);
		if (b != null) {
			canvas.drawBitmap(b, x - b.getWidth() / 2f, y - b.getHeight() / 2f, null);
		} else {
			// The shared paint keeps its default fill style, so the fallback thumb is a solid
			// circle in the connecting-line colour.
			paint.setColor(connectingLineColor);
			canvas.drawCircle(x, y, thumbRadius(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (barValueType == 1) {
				dragging = 2;
			} else {
				if (leftIndex == rightIndex) {
					// When both thumbs share a tick, the left one is picked if they sit on the
					// last tick, where the right thumb could not move further. It is also picked
					// if they are past tick 0 and the touch is to their left. Otherwise the right
					// one is picked.
					dragging = rightIndex == tickCount - 1 || (leftIndex > 0 && x < xOf(leftIndex)) ? 1 : 2;
				} else {
					// Otherwise the nearer thumb is picked; a touch exactly halfway picks the
					// right one.
					dragging = Math.abs(x - xOf(leftIndex)) < Math.abs(x - xOf(rightIndex)) ? 1 : 2;
				}
			}
			dragX = clampX(x);
			// Keeps scrolling parents from taking over the gesture while a thumb moves.
			getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging != 0) {
				dragX = clampX(x);
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging != 0) {
				// The release x is clamped while dragging is still set, so a thumb cannot snap
				// past the other. A cancel commits the position the same way as a lift.
				int index = nearestIndex(clampX(x));
				int oldLeft = leftIndex;
				int oldRight = rightIndex;
				if (dragging == 1) {
					leftIndex = index;
				} else {
					rightIndex = index;
				}
				dragging = 0;
				getParent().requestDisallowInterceptTouchEvent(false);
				if (oldLeft != leftIndex || oldRight != rightIndex) {
					notifyChange();
				}
				invalidate();
			}
			return true;
		}
		// Other actions, such as a second pointer going down, fall through to the default
		// handling.
		return super.onTouchEvent(event);
	}

	/** 左滑块不过右滑块, 右滑块不过左滑块 */
	private float clampX(float x) {
		float min = barLeft();
		float max = barLeft() + barLength();
		if (dragging == 1) {
			// For example, with the right thumb on tick 3, the left thumb stops at xOf(3); the
			// right thumb is bounded by the left one only in two-thumb mode.
			max = xOf(rightIndex);
		} else if (dragging == 2 && barValueType != 1) {
			min = xOf(leftIndex);
		}
		return Math.max(min, Math.min(max, x));
	}

	private int dp(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 滑块刻度位置改变的回调
	 */
	public interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
	}
}
