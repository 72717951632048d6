/*
 * Draws a praise toggle for one topic, showing a count capped at "99+". It keeps that count and
 * the praised flag in sync with an optional ChannelThemeBean or CardContent. When the toggle
 * changes, UserHelper.checkAccessPermission decides first; a true result reverts the toggle.
 * Otherwise, when offline, the change is queued as a Tasks entry in shared preferences. When
 * online, a praise request is sent through NeighborhoodClient. In both cases setPraiseStatus
 * updates the count locally at once and flips isPraise_ll. onSuccess posts a refresh message to an
 * optional handler, and onFailure queues the change just as the offline path does.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import android.app.Activity;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelThemeBean;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.ui.ContentDetailsActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj;
import com.belvitra.hwcommunity.app.reqdatamode.Tasks;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.umeng.analytics.MobclickAgent;

public class LikeView extends LinearLayout implements ITextResponseListener, View.OnClickListener {
	private ToggleButton likeTogglebtn;
	private BaseTextResponserHandle btrh;
	/**
	 * Holds the state before the current click until setPraiseStatus flips it. The request type,
	 * the count step and the queued task all read it.
	 */
	private boolean isPraise_ll;
	/**
	 * putPraise keeps the id returned by the latest request so that onSuccess can match responses
	 * to it.
	 */
	private String topicId, putPraise;
	private Context mContext;
	private String cuount_str;//赞的数量
	/**
	 * Only the first constructor sets this; the bean-based constructors keep true.
	 */
	private boolean canBeLike = true;
	private ChannelThemeBean infoBean;
	Handler praiseListenerHandler;

	private NeighborStreamInfoObj.CardContent cardContent;

	public LikeView(Context context, String topicId, boolean isPraise, boolean isDetail, String cuount, boolean canBeLike) {
		super(context);
		mContext = context;
		// Assigned before initView because initView reads it to decide whether the toggle is
		// clickable.
		this.canBeLike = canBeLike;
		initView(context, topicId, isPraise, isDetail, cuount);
	}

	public LikeView(Context context, boolean isDetail, ChannelThemeBean info) {
		super(context);
		this.infoBean = info;
		mContext = context;
		initView(context, info.getTopicId(), info.getHasPraise(), isDetail, info.getPraiseCount());
	}

	public LikeView(Context context, boolean isDetail, NeighborStreamInfoObj.CardContent info) {
		super(context);
		this.cardContent=info;
		mContext = context;
		initView(context, info.getTopicId(), info.getIsPraise(), isDetail, info.getPraiseCount());
	}

	/**
	 * Optional; while it is null, a successful response triggers no refresh.
	 */
	public void setPraiseListenerHandle( Handler listenerHandler) {
		this.praiseListenerHandler = listenerHandler;
	}

	private void initView(Context context, String i_topicId, boolean i_isPraise_ll, boolean isDetail, String cuount) {
		LayoutInflater.from(context).inflate(R.layout.like_view, this);
		topicId = i_topicId;
		isPraise_ll = i_isPraise_ll;
		// An empty count is shown and counted as "0".
		if (CommonCheckUtil.isEmpty(cuount)) {
			cuount = "0";
		}
		cuount_str = cuount;
		btrh = new BaseTextResponserHandle(this);
		likeTogglebtn = (ToggleButton) findViewById(R.id.like_togglebtn);
		if (canBeLike) {
			likeTogglebtn.setClickable(true);
			likeTogglebtn.setOnClickListener(this);
		} else {
			likeTogglebtn.setClickable(false);
		}
		likeTogglebtn.setVisibility(View.VISIBLE);
		// A numeric count above 99 shows "99+", so "120" appears as "99+". A non-numeric count
		// such as "abc" is shown unchanged.
		try {
			if (Integer.parseInt(cuount) > 99) {
				setToggleText("99+");
			} else {
				setToggleText(cuount);
			}
		} catch (Exception e) {
			setToggleText(cuount);
		}
		// Setting the initial state before attaching the listener keeps this setChecked from
		// firing a request.
		likeTogglebtn.setChecked(isPraise_ll);
		likeTogglebtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton ctb, boolean ischecked) {//因为切换前的状态和切换后的状态相反 这里需要取反
				// When the check returns true, the toggle is set back and nothing is sent or
				// counted.
				if (UserHelper.checkAccessPermission((Activity) mContext)) {
					ctb.setChecked(!ischecked);
				} else {
					isfirst=false;
					boolean is_net = CommonCheckUtil.isNetworkAvailable(mContext, false);
					if (!is_net) {
						// Offline, the change is queued before setPraiseStatus flips the flag,
						// because savePraiseSP reads the pre-click state.
						savePraiseSP(topicId);
						setPraiseStatus();
					} else {
						
						// Type "1" praises and "0" cancels, chosen from the pre-click state; a
						// topic already praised sends "0".
						String type = "1";
						if(isPraise_ll) {
							type = "0";
							MobclickAgent.onEvent(mContext, "click_quxiaozantongicon");//点击取消赞的总数
						}else {
							MobclickAgent.onEvent(mContext, "click_notify_like");
							
							MobclickAgent.onEvent(mContext, "click_movement_liketcard");
							MobclickAgent.onEvent(mContext, "click_zantongiconpingdao");
							
							MobclickAgent.onEvent(mContext, "click_zantongicon");
						}
						
						// setPraiseStatus runs right after sending, so the shown count changes
						// before any response arrives.
						putPraise = NeighborhoodClient.putPraise(mContext, btrh, AppConstant.PRAISE,
								topicId, UserCache.getUser().getUserid(), type);
						setPraiseStatus();
					}
				}
			}
		});
	}
	

	
	/**
	 * Both labels get the same text, so the count does not change when the checked state flips.
	 */
	private void setToggleText(String text) {
		if (likeTogglebtn != null) {
			likeTogglebtn.setTextOff(text);
			likeTogglebtn.setTextOn(text);
		}
	}
	
	
	@Override
	public void onSuccess(String src, int reqType, String result) {
		// Responses for any request other than the latest praise are ignored.
		if (src.equals(putPraise)) {
			if (!CommonCheckUtil.isResStrError(result)) {
				try {
					BaseObj baseObj = CommonFastjsonUtil.strToBean(result, BaseObj.class);
					// Parse errors are swallowed, so a malformed ok response just skips the
					// refresh.
					if (baseObj.isOk() && praiseListenerHandler != null) {
							praiseListenerHandler.sendEmptyMessage(ContentDetailsActivity.HANDLE_WHAT_PRAISE_REFRESH);

					}

				} catch (Exception exception) {
				}
			}
		}
	}
	

	/**
	 * Queues the praise change for the topic, with type "0" to cancel when already praised and "1"
	 * otherwise. It must run before isPraise_ll is flipped.
	 */
	private void savePraiseSP(String i_topicId) {
		String type = "1";
		if (isPraise_ll) {
			type = "0";
		}
		Tasks tasks = new Tasks();
		tasks.setTopicId(i_topicId);
		tasks.setType(type);

		// Reloads the stored set first so earlier queued tasks survive. The whole set is then
		// written back as one JSON string under "PRAISE"/"praiseTask".
		MyApplication.tasks_set = MyApplication.getPraiseValueInSharedPreferences();
		MyApplication.tasks_set.add(tasks);
		String task_str = JSON.toJSONString(MyApplication.tasks_set);
		AppPref.setValueInSharedPreferences(mContext, "PRAISE", "praiseTask", task_str);
	}
	
	/**
	 * The count moves by one against the state before the flip. For example, 5 with a praise
	 * becomes 4, 5 without becomes 6, and 0 with a praise stays 0. A non-numeric count is
	 * counted as 0.
	 */
	private void setPraiseStatus() {
		// The count step and the bean values below all read isPraise_ll before the flip at the
		// end.
		setStatus();
		int count_sum;
		if (isPraise_ll) {
			count_sum = parseCount(cuount_str);
			if (count_sum > 0) {
				count_sum -= 1;
			} else {
				count_sum = 0;
			}
		} else {
			count_sum = parseCount(cuount_str);
			count_sum += 1;
		}
		// Stored so the next click counts from the updated value; for example, a "0" that was not
		// praised becomes "1".
		cuount_str = count_sum + "";
		// The beans get the new state as strings: "0" when the click removed a praise, "1" when it
		// added one.
		if (infoBean != null) {
			infoBean.setPraiseCount(cuount_str);
			if (isPraise_ll) {
				infoBean.setHasPraise("0");
			} else {
				infoBean.setHasPraise("1");
			}
		}
		if (cardContent!=null) {
			cardContent.setPraiseCount(cuount_str);
			if (isPraise_ll) {
				cardContent.setIsPraise("0");
			} else {
				cardContent.setIsPraise("1");
			}
		}
		// Applies the same cap as initView; 99 plus one gives 100 and shows "99+".
		if (count_sum > 99) {
			setToggleText("99+");
		} else {
			setToggleText(count_sum + "");
		}
		
		// The flip comes last because every step above needs the pre-click state.
		isPraise_ll = !isPraise_ll;
	}

	/**
	 * Integer.parseInt throws NumberFormatException on null as well, so a null count also becomes
	 * 0.
	 */
	private int parseCount(String count) {
		try {
			return Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Sets the toggle to isPraise_ll. setPraiseStatus calls it before the flip, so the value
	 * applied is the one held before the click.
	 */
	private void setStatus() {
		likeTogglebtn.setChecked(isPraise_ll);
	}
	
	@Override
	public void onFailure(String src, int reqType, String result) {
		// setPraiseStatus already flipped the state; savePraiseSP needs the state before the click.
		isPraise_ll = !isPraise_ll;
		savePraiseSP(topicId);
		// The optimistic count shown earlier stays; failure only adds the queued task.
		isPraise_ll = !isPraise_ll;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
		
	}
	boolean isfirst=true;
}
