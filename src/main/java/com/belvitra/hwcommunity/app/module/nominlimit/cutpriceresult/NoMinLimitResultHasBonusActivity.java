/*
 * Shows the lottery screen for a winning no-limit bid. It has a start panel with a rotating
 * background and an egg to tap, and an end panel with the result and bonus texts. The response
 * bean comes from the intent or from saved state, and disPose turns it into hint strings with the
 * price and bonus highlighted. Tapping the egg hides its caption and grows it over 500 ms. When
 * that ends, the image changes, and after a further 500 ms the start panel slides left and fades
 * out while the end panel slides in. When the end panel's slide ends, a four-second countdown runs
 * and then finishes the activity.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.cutpriceresult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletKaolaCoinAct;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailCutPriceResponseBean;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 无底线有中奖
 * */
public class NoMinLimitResultHasBonusActivity extends BaseActionBarActivity implements View.OnClickListener {

	private DetailCutPriceResponseBean responseBean;
	private TextView tv_hint1;
	private ImageView kingeggs1;
	private ImageView kingeggstxt;
	private ImageView kingeggs_bg2;
	private ImageView kingeggs_bg3;
	private RelativeLayout lottery_start;

	private TextView tv_hint2;

	private View lottery_end;

	private TextView tv_end_hint1;

	private TextView tv_end_hint2;

	private Button btn_to_wallet;

	private Button btn_to_back;

	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ab.setTitle("抽奖");
		setContentView(R.layout.activity_lottery);

		// The bean is saved under the same "response" key, so a recreated activity keeps the
		// result it was started with.
		if (savedInstanceState != null) {
			responseBean = (DetailCutPriceResponseBean) savedInstanceState
					.getSerializable("response");
		} else {
			responseBean = (DetailCutPriceResponseBean) getIntent()
					.getSerializableExtra("response");
		}

		// initView must run first, because disPose writes into the text views that it looks up.
		initView();
		disPose();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("response",responseBean );
	}

	private void disPose() {
		String tv1 = "";
		String tv2 = "";

		String uniquePrice = responseBean.getCutPrice();
		String klb = responseBean.getKaolabonus();
		String cutCount = responseBean.getSamePriceTimes();
		try {
			// Truncates the bonus to a whole number, so "12.50" becomes 12 and then "12". If
			// parsing throws, klb keeps its original text.
			klb=(int)Double.parseDouble(klb)+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flags are tested in order and the first true one decides both hints. Only the
		// not-unique case passes the same-price count as well as the price.
		if (responseBean.isLowestUnique()) {
			tv1 = String.format(getResources().getString(R.string.lottery_hint_1), uniquePrice);
			tv2 = String.format(getResources().getString(R.string.lottery_hint_6));
		} else if (responseBean.isUniqueNotLowest()) {
			tv1 = String.format(getResources().getString(R.string.lottery_hint_2), uniquePrice);
			tv2 = String.format(getResources().getString(R.string.lottery_hint_6));
		} else if (responseBean.isNotUnique()) {
			tv1 = String.format(getResources().getString(R.string.lottery_hint_3), cutCount, uniquePrice);
			tv2 = String.format(getResources().getString(R.string.lottery_hint_5));
		}
		// The bonus line is built in every case, whichever flag is set.
		String tv3 = String.format(getResources().getString(R.string.lottery_hint_4), klb);
		
		// Colours the first occurrence of the price in the formatted text. Text without the
		// price, such as the empty text when no flag is set, is shown uncoloured.
		int priceStart = tv1.indexOf(uniquePrice);
		tv_hint1.setText(priceStart < 0 ? (CharSequence) tv1 : spannableStringBuilders(tv1, priceStart,
				priceStart + uniquePrice.length(), Color.RED,
				(int) getResources().getDimension(R.dimen.text_font_04)));
		tv_hint2.setText(tv2);
		// lottery_hint_4 must contain klb verbatim, or indexOf gives -1 and setSpan rejects the range.
		tv_end_hint1.setText(spannableStringBuilders(tv3, tv3.indexOf(klb), tv3
				.indexOf(klb) + klb.length(), 0xff8acf1c,  (int) getResources().getDimension(R.dimen.text_font_05)));
	}

	/**
	 * 部分字符串变色
	 * */
	public SpannableStringBuilder spannableStringBuilders(String text,
			int start, int end, int color, int textSize) {
		// Both spans cover the characters from start up to end, not including end, so start 3 and
		// end 5 colour and resize characters 3 and 4. EXCLUSIVE_INCLUSIVE extends the spans over
		// text later inserted at end.
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan purpleSpan = new ForegroundColorSpan(color);
		builder.setSpan(purpleSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
		builder.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

	private void initView() {
		tv_hint1 = (TextView) findViewById(R.id.tv_hint1);
		kingeggs1 = (ImageView) findViewById(R.id.kingeggs1);
		kingeggstxt = (ImageView) findViewById(R.id.kingeggstxt);
		kingeggs_bg2 = (ImageView) findViewById(R.id.kingeggs_bg2);
		kingeggs_bg3 = (ImageView) findViewById(R.id.kingeggs_bg3);
		lottery_start = (RelativeLayout) findViewById(R.id.rl_lottery_start);
		tv_hint2 = (TextView) findViewById(R.id.tv_hint2);
		lottery_end = findViewById(R.id.lottery_end);
		// The end panel reuses the tv_hint1 and tv_hint2 ids, so these lookups search inside
		// lottery_end to get its own copies instead of the views found from the root.
		tv_end_hint1 = (TextView) lottery_end.findViewById(R.id.tv_hint1);
		tv_end_hint2 = (TextView) lottery_end.findViewById(R.id.tv_hint2);
		btn_to_wallet = (Button) lottery_end.findViewById(R.id.btn_to_wallet);
		btn_to_back = (Button) lottery_end.findViewById(R.id.btn_to_back);
		// The screen opens on the start panel, and the end panel stays hidden until the slide
		// animation.
		lottery_start.setVisibility(View.VISIBLE);
		lottery_end.setVisibility(View.GONE);
		kingeggs1.setOnClickListener(this);
		btn_to_back.setOnClickListener(this);
		btn_to_wallet.setOnClickListener(this);
		kingeggs_bg2.clearAnimation();
		kingeggs_bg2.startAnimation(backgroundAnimate());
		// The display width in pixels, used as the distance for the panels' slide in and out.
		width = getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.kingeggs1:
			kingeggstxt.setVisibility(View.GONE);
			// Hides the caption first, and then grows the egg.
			lotteryAnimate(kingeggs1);
			break;
		case R.id.btn_to_wallet:
			startActivity(new Intent().setClass(this, WalletKaolaCoinAct.class));
			break;
		case R.id.btn_to_back:
			finish();
			break;
		}
	}

	/**
	 * 背景旋转动画
	 * */
	private Animation backgroundAnimate() {
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		return operatingAnim;
	}

	/**
	 *  抽奖动画
	 * */
	private void lotteryAnimate(final ImageView kingeggs1) {
		// Removes the listener so that further taps cannot start the animation again.
		kingeggs1.setOnClickListener(null);
		ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private IntEvaluator mEvaluator = new IntEvaluator();

			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				int currentValue = (Integer) animator.getAnimatedValue();
				// The animated values 1 to 100 become fractions 0.01 to 1.
				float fraction = currentValue / 100f;
				// The start value is the egg's current laid-out width on each frame, so the width
				// moves toward the lottery_animator size. For example, from 200 px toward 300 px
				// at fraction 0.5 this gives 250.
				kingeggs1.getLayoutParams().width = mEvaluator.evaluate(fraction,
						kingeggs1.getWidth(), (int) getResources().getDimension(R.dimen.lottery_animator));
				kingeggs1.requestLayout();
			}
		});
		// The no-argument listener leaves isCutAnimator false, so its end callback takes the
		// egg-opened branch.
		valueAnimator.addListener(new ValueAnimatorListener());
		valueAnimator.setDuration(500).start();
	}

	/**
	 *  左右切换动画
	 * */
	public class ValueAnimatorListener implements Animator.AnimatorListener {

		/**
		 * False for the egg animation and true for the panel slides. tag is true only for the
		 * start panel's slide.
		 */
		private boolean isCutAnimator = false;
		private boolean tag;

		public ValueAnimatorListener() {
			
		}
		public ValueAnimatorListener( boolean tag) {
			this.tag=tag;
			isCutAnimator = true;
		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (isCutAnimator) {
				if (!tag) {
					// Only the end panel's slide ending reveals the panel and starts the
					// countdown, so the timer starts once.
					lottery_end.setVisibility(View.VISIBLE);
					timer.start();
				}
			} else {
				// Resets the width to WRAP_CONTENT so the new egg image takes its own size.
				kingeggs1.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				kingeggs1.setImageResource(R.drawable.kingeggs2);
				kingeggs_bg3.setVisibility(View.VISIBLE);

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						lottery_start.setVisibility(View.VISIBLE);
						lottery_end.setVisibility(View.VISIBLE);
						// The start panel fades from 1 to 0 and moves one screen width to the
						// left. The end panel fades in from one width to the right back to its
						// current offset.
						cutAnimator(lottery_start, true, 1f, 0f, lottery_start.getTranslationX(), -width);
						cutAnimator(lottery_end, false, 0f, 1f, width + lottery_end.getTranslationX(),
								lottery_end.getTranslationX());
					}
				}, 500);

			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	}

	/**
	 * 切换动画
	 * 
	 * @param view
	 *            操作的View
	 * @param tag
	 *            是否为抽奖turn layout 的动画
	 * @param from
	 *            alpha 开始数值
	 * @param to
	 *            alpha 结束数值
	 * @param mfrom
	 *            translationX 开始数值
	 * @param mto
	 *            translationX 结束数值
	 * */
	private void cutAnimator(View view, boolean tag, float from, float to, float mfrom, float mto) {
		ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[] { mfrom, mto });
		ObjectAnimator alphaAanimator = ObjectAnimator.ofFloat(view, "alpha", new float[] { from, to });
		AnimatorSet animatorSet = new AnimatorSet();
		// 不同属性的动画效果同时启动
		animatorSet.play(alphaAanimator).with(moveAnimator);
		// The duration is set on the set, so the alpha and move animations each last 2000 ms and
		// run together.
		animatorSet.setDuration(2000);
		animatorSet.start();
		animatorSet.addListener(new ValueAnimatorListener(tag));
	}

	/**
	 *  旋转渐显动画
	 * */
	private void rotateAnimator() {
		ObjectAnimator rotate = ObjectAnimator.ofFloat(tv_end_hint1, "rotation", new float[] { 0, 360 });
		ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(tv_end_hint1, "alpha", new float[] { 1, 0, 1 });
		ObjectAnimator scale = ObjectAnimator.ofFloat(tv_end_hint1, "scaleY", new float[] { 1f, 2f, 1f });
		AnimatorSet animSet = new AnimatorSet();
		// The fade and the rotation run together, and the vertical scale runs after them. With 500
		// ms each, the whole set lasts about 1000 ms.
		animSet.play(fadeInOut).with(rotate).before(scale);
		animSet.setDuration(500);
		animSet.start();
	}

	/**
	 *  闪烁动画
	 * */
	private void flickerAnimator() {
		// A single 200 ms blink of the second end hint, from visible to transparent and back.
		ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(tv_end_hint2, "alpha", new float[] { 1, 0, 1 });
		AnimatorSet animSet = new AnimatorSet();
		animSet.play(fadeInOut);
		animSet.setDuration(200);
		animSet.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		kingeggs_bg2.clearAnimation();
		kingeggs1.clearAnimation();
		// Cancelling is also harmless if the countdown never started.
		timer.cancel();
	}
	
	/**
	 * Set up when the activity is created, but it is started only from the end panel's slide
	 * listener. onTick divides the remaining milliseconds by 1000 and truncates, so a tick at 3998
	 * ms shows 3. onFinish closes the activity.
	 */
	CountDownTimer timer = new CountDownTimer(4000, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			int remain = (int) (millisUntilFinished / 1000);
			tv_end_hint2.setText(remain+"秒后返回无底线");
		}
		
		@Override
		public void onFinish() {
			finish();
		}
	};
}
