/*
 * Renders a like button for one topic and toggles it on click. Each constructor passes a topic id,
 * a liked flag and a count string to initView, which inflates the layout, shows either the
 * detail-style counter or the list-style icon and counter, and installs the click handler. After a
 * login check, a click toggles the display and count at once through setPraiseStatus. Online it
 * sends a praise request and reports success to an optional Handler; offline, or when the request
 * fails, it queues the requested action in SharedPreferences through savePraiseSP. isPraise_ll
 * holds the displayed state, and savePraiseSP must read it before setPraiseStatus flips it.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.ui.momentcards;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import android.app.Activity;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborhoodMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.widget.LikeAnimationEffect;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj;
import com.belvitra.hwcommunity.app.reqdatamode.Tasks;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.umeng.analytics.MobclickAgent;

public class LikeView extends LinearLayout implements ITextResponseListener {

	private LinearLayout ll_praise;
	/**
	 * Liked state as currently displayed; flipped at the end of setPraiseStatus and read by
	 * setStatus, savePraiseSP and the click handler.
	 */
	private boolean isPraise_ll;// 是否赞

	private boolean isDetail;
	private Context mContext;

	private TextView tv_praise_nobg;
	private TextView tv_prise;
	private ImageView img_praise;
	private String topicId;

	private BaseTextResponserHandle btrh;
	/**
	 * Request key returned by NeighborhoodClient.putPraise; onSuccess compares apiUrl with it.
	 */
	private String putPraise;
	/**
	 * Like count as text; it may be non-numeric, in which case the display shows it as given and
	 * the arithmetic treats it as 0.
	 */
	private String cuount_str;

	public LikeView(Context context, String topicId, boolean isPraise,
			boolean isDetail, String cuount) {
		super(context);
		initView(context, topicId, isPraise, isDetail, cuount);

	}

	private NeighborhoodMoment infoBean;

	/**
	 * Binds the view to a moment so that each toggle writes the new count and liked flag back into
	 * it.
	 */
	public LikeView(Context context, boolean isDetail,
			NeighborhoodMoment infoBean, boolean canBeLike) {
		super(context);
		this.infoBean = infoBean;
		this.canBeLike = canBeLike;
		initView(context, infoBean.getTopicId(), infoBean.isLiked(), isDetail,
				infoBean.getPraiseCount());

	}

	private NeighborStreamInfoObj.CardContent cardContent;

	/**
	 * Same as above for stream card content; canBeLike keeps its default of true.
	 */
	public LikeView(Context context, boolean isDetail,
			NeighborStreamInfoObj.CardContent cardContent) {
		super(context);
		this.cardContent = cardContent;
		initView(context, cardContent.getTopicId(),
				cardContent.getIsPraise(), isDetail,
				cardContent.getPraiseCount());

	}

	/**
	 * Optional; when set, it receives an empty message after the server accepts a praise request.
	 */
	Handler praiseListenerHandler;

	public void setPraiseListenerHandle(Handler listenerHandler) {
		this.praiseListenerHandler = listenerHandler;
	}

	/**
	 * When false, a click passes the login check but then changes nothing.
	 */
	private boolean canBeLike = true;

	private void initView(final Context context, String topicId,
			boolean isPraise, boolean isDetail, String cuount) {
		this.topicId = topicId;
		isPraise_ll = isPraise;
		this.isDetail = isDetail;
		// An empty count becomes "0" so the display and later arithmetic start from zero.
		if (CommonCheckUtil.isEmpty(cuount)) {
			cuount = "0";
		}
		cuount_str = cuount;
		btrh = new BaseTextResponserHandle(this);
		View view = inflate(context, R.layout.prause_view, null);
		tv_prise = (TextView) view.findViewById(R.id.tv_praise);
		tv_praise_nobg = (TextView) view.findViewById(R.id.tv_praise_nobg);
		img_praise = (ImageView) view.findViewById(R.id.img_praise);
		ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
		// Detail mode shows only tv_prise, and list mode shows the icon row with tv_praise_nobg. A
		// count above 99, e.g. "150", reads "99+", and text that fails to parse is shown
		// unchanged.
		if (isDetail) {
			ll_praise.setVisibility(View.GONE);
			tv_prise.setVisibility(View.VISIBLE);
			try {
				int str_count = Integer.parseInt(cuount);
				if (str_count > 99) {
					tv_prise.setText("99+");
				} else {
					tv_prise.setText(cuount);
				}
			} catch (Exception e) {
				tv_prise.setText(cuount);
			}
		} else {
			ll_praise.setVisibility(View.VISIBLE);
			tv_prise.setVisibility(View.GONE);
			try {
				int str_count = Integer.parseInt(cuount);
				if (str_count > 99) {
					tv_praise_nobg.setText("99+");
				} else {
					tv_praise_nobg.setText(cuount);
				}
			} catch (Exception e) {
				tv_praise_nobg.setText(cuount);
			}

		}
		// 判断是否点赞
		if (isPraise_ll) {
			if (isDetail) {
				tv_prise.setBackgroundResource(R.drawable.praise_big_ok);
				tv_prise.setTextColor(context.getResources().getColor(
						R.color.white));
			} else {
				img_praise
						.setImageDrawable(getResources().getDrawable(
								R.drawable.praise_red));
			}
		} else {
			if (isDetail) {
				tv_prise.setBackgroundResource(R.drawable.praise_big);
				tv_prise.setTextColor(context.getResources().getColor(
						R.color.praise));
			} else {
				img_praise
						.setImageDrawable(getResources().getDrawable(
								R.drawable.praise_gray));
			}
		}
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 登陆判断
				UserHelper.checkAccessPermission((Activity) LikeView.this.getContext(),
						new ResultCallListener() {
							@Override
							public <T> void onResult(T... arg) {
								if(canBeLike){
									// In list mode the first click skips this call;
									// setPraiseStatus below calls setStatus on every click.
									if (!isDetail&&!isfirst) {
										setStatus();// 设置视图的改变
									}
									isfirst = false;
									boolean praiseStates = CommonCheckUtil
											.isNetworkAvailable(mContext, false);
									if (!praiseStates) {
										// Queued before setPraiseStatus flips isPraise_ll, so the
										// stored code is the action the user requested.
										savePraiseSP(topicId);// 存储点赞或取消点赞的缓存
										setPraiseStatus();
									} else {
										String curStatus;
										// curStatus is the requested action: "0" removes an
										// existing like and "1" adds one.
										if (isPraise_ll) {
											curStatus = "0";
											MobclickAgent.onEvent(mContext,
													"click_quxiaozantongicon");
										} else {
											curStatus = "1";
											MobclickAgent.onEvent(mContext,
													"click_notify_like");
											MobclickAgent.onEvent(mContext,
													"click_movement_liketcard");
											MobclickAgent.onEvent(mContext,
													"click_zantongiconpingdao");
											MobclickAgent.onEvent(mContext,
													"click_zantongicon");
										}
										putPraise = NeighborhoodClient
												.putPraise(
														mContext,
														btrh,
														AppConstant.PRAISE,
														topicId,
														UserCache.getUser()
																.getUserid(),
														curStatus);
										// The display and the bound bean change at once, without
										// waiting for the response; onFailure queues the action
										// instead of redrawing.
										setPraiseStatus();
									}
								}
							}
						});

			}
		});
		mContext = context;
		addView(view);// 添加view
	}

	/**
	 * True until the first click passes the canBeLike check.
	 */
	boolean isfirst = true;

	/**
	 * Draws the new look, derives the new count from cuount_str, writes it to whichever of
	 * infoBean and cardContent is set, updates both counter views and then flips isPraise_ll. For
	 * example, liked with "5" gives 4 and unliked; liked with "0" stays at 0; unliked with "99"
	 * gives 100 and shows "99+".
	 */
	private void setPraiseStatus() {
		int curCount = 0;
		setStatus();
		if (this.isPraise_ll) {
			// Text in cuount_str that is not a decimal integer is counted as 0.
			int count_sum = parseCount(cuount_str);
			curCount = count_sum > 0 ? (count_sum - 1) : 0;
		} else {
			int count_sum = parseCount(cuount_str);
			curCount = count_sum + 1;
		}
		cuount_str = curCount + "";
		if (infoBean != null) {
			infoBean.setPraiseCount(cuount_str);
			if (isPraise_ll) {
				infoBean.setHasPraise("0");
			} else {
				infoBean.setHasPraise("1");
			}
		}
		if (cardContent != null) {
			cardContent.setPraiseCount(cuount_str);
			if (isPraise_ll) {
				cardContent.setIsPraise("0");
			} else {
				cardContent.setIsPraise("1");
			}
		}
		if (curCount > 99) {
			tv_prise.setText("99+");
			tv_praise_nobg.setText("99+");
		} else {

			tv_prise.setText(curCount + "");
			tv_praise_nobg.setText(curCount + "");
		}
		isPraise_ll = !isPraise_ll;

	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for malformed text, so
	 * both cases give 0.
	 */
	private int parseCount(String count) {
		try {
			return Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Draws the state opposite to isPraise_ll, which is the state about to be entered; in list
	 * mode it also plays a 1.0 to 1.5 scale animation on the icon.
	 */
	private void setStatus() {
		if (isPraise_ll) {
			if (isDetail) {
				tv_prise.setBackgroundResource(R.drawable.praise_big);
				tv_prise.setTextColor(getResources().getColor(R.color.praise));
			} else {
				img_praise.setImageDrawable(getResources().getDrawable(
						R.drawable.praise_gray));
				LikeAnimationEffect scaleAnimation = new LikeAnimationEffect(
						1.0f, 1.5f, img_praise);
				scaleAnimation.startAnim();
			}
		} else {
			if (isDetail) {
				tv_prise.setBackgroundResource(R.drawable.praise_big_ok);
				tv_prise.setTextColor(getResources().getColor(R.color.white));
			} else {
				img_praise.setImageDrawable(getResources().getDrawable(
						R.drawable.praise_red));
				LikeAnimationEffect scaleAnimation = new LikeAnimationEffect(
						1.0f, 1.5f, img_praise);
				scaleAnimation.startAnim();
			}
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Only the response to this view's own praise request is handled.
		if (apiUrl.equals(putPraise)) {
			if (CommonCheckUtil.isResStrError(responseString))
				return;
			try {
				BaseObj psObj = CommonFastjsonUtil.strToBean(responseString,
						BaseObj.class);
				// Nothing is redrawn here because the view was already toggled at click time; a
				// response that is not ok leaves that toggle in place.
				if (psObj.isOk()) {
					if(praiseListenerHandler !=null){
						praiseListenerHandler.sendEmptyMessage(418);
					}
					
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// setPraiseStatus already flipped isPraise_ll; restore the pre-toggle state for caching.
		isPraise_ll = !isPraise_ll;
		// Example: an unliked topic is clicked, so isPraise_ll becomes true; it is set back to
		// false here and savePraiseSP stores code "1", and the second flip keeps the displayed
		// liked state.
		savePraiseSP(topicId);
		isPraise_ll = !isPraise_ll;
	}

	/**
	 * 缓存点赞任务到SharedPreferences中（0取消点赞，1点赞）
	 * 
	 * @param topicId
	 *            话题的ID
	 */
	private void savePraiseSP(String topicId) {
		String code;
		if (this.isPraise_ll) {
			code = "0";
		} else {
			code = "1";
		}
		Tasks post_task = new Tasks();
		post_task.setTopicId(topicId);
		post_task.setType(code);
		// The shared task set is reloaded from preferences before adding, and the whole set is
		// written back as JSON under "PRAISE" and "praiseTask".
		MyApplication.tasks_set = MyApplication
				.getPraiseValueInSharedPreferences();

		MyApplication.tasks_set.add(post_task);

		// 创建缓存任务
		String tasks = JSON.toJSONString(MyApplication.tasks_set);
		AppPref.setValueInSharedPreferences(mContext, "PRAISE",
				"praiseTask", tasks);
	}
}
