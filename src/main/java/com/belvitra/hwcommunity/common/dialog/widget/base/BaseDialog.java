/*
 * Base for the app's custom dialogs: an untitled, transparent, dimmed-behind window whose
 * full-width outer layout centres a container holding the subclass's onCreateView. Android's show
 * sequence drives the calls: onCreate builds the layout and calls onCreateView once, then
 * onAttachedToWindow calls setUiBeforShow, sizes the container and plays the show animation.
 * dismiss plays the dismiss animation first when one is set, while superDismiss closes at once.
 * The builder-style setters return T so subclass calls chain.
 */
package com.belvitra.hwcommunity.common.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.common.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.Animator;

/**
 * 对话框基类: 子类在 onCreateView 中给出内容, 在 setUiBeforShow 中显示前设置界面;
 * 内容放在一个居中的容器里, 宽度为屏幕宽度乘 widthScale, 可带进出动画
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
	protected String TAG;
	protected Context context;
	protected DisplayMetrics dm;
	/** 宽度比例(屏幕宽度的倍数) */
	protected float widthScale = 1;
	/** 最外层的容器, 点击它(内容外)在 cancel 为真时关闭对话框 */
	protected LinearLayout ll_top;
	/** 内容的容器 */
	protected LinearLayout ll_control_height;
	private BaseAnimatorSet showAnim;
	private BaseAnimatorSet dismissAnim;
	private boolean isDismissAnim;
	/**
	 * Mirrors the outside-touch flag so taps on ll_top follow the same rule; kept in step by
	 * setCanceledOnTouchOutside.
	 */
	private boolean cancel = true;

	public BaseDialog(Context context) {
		super(context);
		setDialogTheme();
		this.context = context;
		TAG = getClass().getSimpleName();
	}

	/** 无标题, 透明背景 */
	private void setDialogTheme() {
		// Window features must be requested before content is set, so this runs in the
		// constructor, before onCreate calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/** 给出对话框的内容 */
	public abstract View onCreateView();

	/** 显示前设置界面 */
	public abstract void setUiBeforShow();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = context.getResources().getDisplayMetrics();

		ll_top = new LinearLayout(context);
		ll_top.setGravity(Gravity.CENTER);

		ll_control_height = new LinearLayout(context);
		ll_control_height.setOrientation(LinearLayout.VERTICAL);

		// onCreateView is called once per dialog, here, so subclasses build their views in it and
		// only update them in setUiBeforShow.
		ll_control_height.addView(onCreateView());
		ll_top.addView(ll_control_height);

		setContentView(ll_top, new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(cancel);

		ll_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancel) {
					dismiss();
				}
			}
		});
		// clicks on the content itself must not reach ll_top
		ll_control_height.setClickable(true);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		setUiBeforShow();

		// Example: widthPixels 1080 with widthScale 0.88 gives a 950 px container; widthScale 0
		// lets the content choose its own width.
		int width = widthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * widthScale);
		ll_control_height.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

		if (showAnim != null) {
			showAnim.playOn(ll_control_height);
		} else {
			BaseAnimatorSet.reset(ll_control_height);
		}
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		this.cancel = cancel;
		super.setCanceledOnTouchOutside(cancel);
	}

	@Override
	public void dismiss() {
		if (dismissAnim != null && ll_control_height != null && isShowing()) {
			// A dismiss during a running dismiss animation is ignored, so superDismiss runs once,
			// when the animation ends or is cancelled.
			if (isDismissAnim) {
				return;
			}
			dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					isDismissAnim = true;
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					isDismissAnim = false;
					superDismiss();
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					isDismissAnim = false;
					superDismiss();
				}
			}).playOn(ll_control_height);
		} else {
			// With no dismiss animation, before onCreate, or when not showing, the dialog closes
			// at once.
			superDismiss();
		}
	}

	/** 不带动画直接关闭 */
	public void superDismiss() {
		super.dismiss();
	}

	/** 设置显示的动画 */
	@SuppressWarnings("unchecked")
	public T showAnim(BaseAnimatorSet showAnim) {
		this.showAnim = showAnim;
		return (T) this;
	}

	/** 设置关闭的动画 */
	@SuppressWarnings("unchecked")
	public T dismissAnim(BaseAnimatorSet dismissAnim) {
		this.dismissAnim = dismissAnim;
		return (T) this;
	}

	/** 设置宽度比例 */
	@SuppressWarnings("unchecked")
	public T widthScale(float widthScale) {
		this.widthScale = widthScale;
		return (T) this;
	}

	/** dp 转 px */
	protected int dp2px(float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round: 15dp at density 1.5 is 22.5 + 0.5, giving 23 px.
		return (int) (dp * scale + 0.5f);
	}
}
