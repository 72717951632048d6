/*
 * Alert dialog base holding a title, a content text and three buttons whose texts, colours, sizes
 * and listeners callers set through chained setters. The constructor only creates the views and
 * sets the width to 88% of the screen; a subclass's onCreateView arranges them in ll_container,
 * and setUiBeforShow, run when the window attaches, copies the stored fields onto the views.
 * btnNum, btnText and setOnBtnClickL share one mapping: one item is the middle button, two are
 * left and right, three are left, middle and right.
 */
package com.belvitra.hwcommunity.common.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.common.dialog.listener.OnBtnClickL;
import com.belvitra.hwcommunity.common.dialog.widget.base.BaseDialog;

/**
 * 提示对话框的基类: 标题, 内容和一到三个按钮(左, 中, 右);
 * 子类在 onCreateView 中把这些控件放进 ll_container
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
	/** 容器 */
	protected LinearLayout ll_container;
	/** 标题 */
	protected TextView tv_title;
	protected String title;
	/**
	 * Colour and size fields without an initializer stay 0 unless a subclass sets them, which
	 * means a transparent colour and a zero text size.
	 */
	protected int titleTextColor;
	protected float titleTextSize_SP;
	/**
	 * Checked in setUiBeforShow: false hides the title row entirely.
	 */
	protected boolean isTitleShow = true;

	/** 内容 */
	protected TextView tv_content;
	protected String content;
	/**
	 * Defaults to vertical centring; setUiBeforShow applies it to the content text.
	 */
	protected int contentGravity = Gravity.CENTER_VERTICAL;
	protected int contentTextColor;
	protected float contentTextSize_SP;

	/** 按钮 */
	protected int btnNum = 2;
	protected LinearLayout ll_btns;
	protected TextView tv_btn_left;
	protected TextView tv_btn_right;
	protected TextView tv_btn_middle;
	/**
	 * Default button texts, kept for any button that btnText does not set.
	 */
	protected String btnLeftText = "取消";
	protected String btnRightText = "确定";
	protected String btnMiddleText = "继续";
	protected int leftBtnTextColor;
	protected int rightBtnTextColor;
	protected int middleBtnTextColor;
	protected float leftBtnTextSize_SP = 15f;
	protected float rightBtnTextSize_SP = 15f;
	protected float middleBtnTextSize_SP = 15f;
	protected int btnPressColor = Color.parseColor("#E3E3E3");

	protected OnBtnClickL onBtnLeftClickL;
	protected OnBtnClickL onBtnRightClickL;
	protected OnBtnClickL onBtnMiddleClickL;

	/** 圆角半径 */
	protected float cornerRadius_DP = 3;
	/** 背景颜色 */
	protected int bgColor = Color.parseColor("#ffffff");

	public BaseAlertDialog(Context context) {
		super(context);
		// 88% of the screen width; a 1080 px wide screen gives a 950 px dialog.
		widthScale(0.88f);

		ll_container = new LinearLayout(context);
		ll_container.setOrientation(LinearLayout.VERTICAL);

		tv_title = new TextView(context);

		tv_content = new TextView(context);

		ll_btns = new LinearLayout(context);
		ll_btns.setOrientation(LinearLayout.HORIZONTAL);

		tv_btn_left = new TextView(context);
		tv_btn_left.setGravity(Gravity.CENTER);

		tv_btn_middle = new TextView(context);
		tv_btn_middle.setGravity(Gravity.CENTER);

		tv_btn_right = new TextView(context);
		tv_btn_right.setGravity(Gravity.CENTER);
	}

	@Override
	public void setUiBeforShow() {
		tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
		// An empty title still shows a fixed default text unless isTitleShow is false.
		tv_title.setText(TextUtils.isEmpty(title) ? "温馨提示" : title);
		tv_title.setTextColor(titleTextColor);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);

		tv_content.setGravity(contentGravity);
		tv_content.setText(content);
		tv_content.setTextColor(contentTextColor);
		tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
		// Lines are spaced at 1.3 times the normal line height, with no extra pixels added.
		tv_content.setLineSpacing(0, 1.3f);

		tv_btn_left.setText(btnLeftText);
		tv_btn_right.setText(btnRightText);
		tv_btn_middle.setText(btnMiddleText);

		tv_btn_left.setTextColor(leftBtnTextColor);
		tv_btn_right.setTextColor(rightBtnTextColor);
		tv_btn_middle.setTextColor(middleBtnTextColor);

		tv_btn_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftBtnTextSize_SP);
		tv_btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightBtnTextSize_SP);
		tv_btn_middle.setTextSize(TypedValue.COMPLEX_UNIT_SP, middleBtnTextSize_SP);

		// one button: only the middle one; two: left and right; three: all
		if (btnNum == 1) {
			tv_btn_left.setVisibility(View.GONE);
			tv_btn_right.setVisibility(View.GONE);
		} else if (btnNum == 2) {
			tv_btn_middle.setVisibility(View.GONE);
		}

		tv_btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A button with no listener just closes the dialog; when a listener is set,
				// closing is left to it.
				if (onBtnLeftClickL != null) {
					onBtnLeftClickL.onBtnClick();
				} else {
					dismiss();
				}
			}
		});

		tv_btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBtnRightClickL != null) {
					onBtnRightClickL.onBtnClick();
				} else {
					dismiss();
				}
			}
		});

		tv_btn_middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBtnMiddleClickL != null) {
					onBtnMiddleClickL.onBtnClick();
				} else {
					dismiss();
				}
			}
		});
	}

	/** 设置标题 */
	@SuppressWarnings("unchecked")
	public T title(String title) {
		this.title = title;
		return (T) this;
	}

	/** 是否显示标题 */
	@SuppressWarnings("unchecked")
	public T isTitleShow(boolean isTitleShow) {
		this.isTitleShow = isTitleShow;
		return (T) this;
	}

	/** 设置内容 */
	@SuppressWarnings("unchecked")
	public T content(String content) {
		this.content = content;
		return (T) this;
	}

	/**
	 * 按钮个数, 1 到 3 个; 一个时是中间的按钮, 两个时是左右两个, 三个依次为左中右
	 */
	@SuppressWarnings("unchecked")
	public T btnNum(int btnNum) {
		// Out-of-range counts throw IllegalStateException at call time, e.g. btnNum(0).
		if (btnNum < 1 || btnNum > 3) {
			throw new IllegalStateException("btnNum is [1,3]!");
		}
		this.btnNum = btnNum;
		return (T) this;
	}

	/**
	 * 按钮文字, 依次对应 btnNum 个按钮(一个: 中; 两个: 左, 右; 三个: 左, 中, 右)
	 */
	@SuppressWarnings("unchecked")
	public T btnText(String... btnTexts) {
		// This length check is separate from btnNum: two texts with btnNum 1 set left and right,
		// which stay hidden, while the middle keeps its old text.
		if (btnTexts.length < 1 || btnTexts.length > 3) {
			throw new IllegalStateException(" range of param btnTexts length is [1,3]!");
		}
		if (btnTexts.length == 1) {
			this.btnMiddleText = btnTexts[0];
		} else if (btnTexts.length == 2) {
			this.btnLeftText = btnTexts[0];
			this.btnRightText = btnTexts[1];
		} else if (btnTexts.length == 3) {
			this.btnLeftText = btnTexts[0];
			this.btnMiddleText = btnTexts[1];
			this.btnRightText = btnTexts[2];
		}
		return (T) this;
	}

	/**
	 * 按钮点击事件, 依次对应 btnNum 个按钮(同 btnText)
	 */
	public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
		if (onBtnClickLs.length < 1 || onBtnClickLs.length > 3) {
			throw new IllegalStateException(" range of param onBtnClickLs length is [1,3]!");
		}
		// Slots not named keep their earlier listener, so a one-listener call leaves left and
		// right as they were, and a null there means the button just dismisses.
		if (onBtnClickLs.length == 1) {
			this.onBtnMiddleClickL = onBtnClickLs[0];
		} else if (onBtnClickLs.length == 2) {
			this.onBtnLeftClickL = onBtnClickLs[0];
			this.onBtnRightClickL = onBtnClickLs[1];
		} else if (onBtnClickLs.length == 3) {
			this.onBtnLeftClickL = onBtnClickLs[0];
			this.onBtnMiddleClickL = onBtnClickLs[1];
			this.onBtnRightClickL = onBtnClickLs[2];
		}
	}
}
