/*
 * Shows a like count and like state for one topic and toggles both when the view is tapped. Each
 * constructor calls initView, which inflates the layout and picks either the big detail-page
 * button or the compact icon-and-count row. It also attaches a click handler that first passes
 * UserHelper.checkAccessPermission. On each click, setPraiseStatus updates the UI, the bound bean
 * and the count at once, then flips isPraise_ll; online the click also sends the request, and
 * offline it queues a task through savePraiseSP. Results come back through onSuccess, which
 * notifies an optional Handler, and onFailure, which queues the same kind of task as the offline
 * path.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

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
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.ChannelThemeBean;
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

/**
 * 点赞
 */
public class PraiseView extends LinearLayout implements ITextResponseListener{
	private ImageView img_praise;
	private LinearLayout ll_praise;
	private TextView tv_prise;
	private TextView tv_praise_nobg;
	/**
	 * True while the current user's like is shown as set; flipped at the end of every
	 * setPraiseStatus, so during a click it still holds the state from before the tap.
	 */
	private boolean isPraise_ll;//是否已经点过赞
	private String topicId;
	/**
	 * URL string returned by NeighborhoodClient.putPraise for the latest request; onSuccess
	 * ignores responses whose apiUrl differs from it.
	 */
	private String putPraise;
	private BaseTextResponserHandle btrh;
	/**
	 * Count as text; initView turns null or empty into "0", and setPraiseStatus rewrites it with
	 * the new number after each toggle.
	 */
	private String cuount_str;
	private Context mContext;
	private boolean isDetail;//是否是详情页面
	/**
	 * Optional receiver set through setPraiseListenerHandle; when a like request succeeds it gets
	 * an empty message with what = 418.
	 */
	Handler praiseListenerHandler;
	/**
	 * At most one of infoBean and cardContent is set, by the matching constructor; setPraiseStatus
	 * writes the new count and like flag back into whichever is non-null, so the bound object
	 * stays in step with the view.
	 */
	private ChannelThemeBean infoBean;
	private NeighborStreamInfoObj.CardContent cardContent;
	
	public PraiseView(Context context, String topicId, boolean isPraise_ll,boolean isDetail,String cuount_str) {
		super(context);
		initView(context, topicId, isPraise_ll, isDetail, cuount_str);
	}
	
	public void setPraiseListenerHandle(Handler praiseListenerHandler){
		this.praiseListenerHandler = praiseListenerHandler;
	}
	
	public PraiseView(Context context,boolean isDetail ,ChannelThemeBean infoBean) {
		super(context);
		this.infoBean = infoBean;
		initView(context, infoBean.getTopicId(), infoBean.getHasPraise(), isDetail, infoBean.getPraiseCount());
	}
	
	public PraiseView(Context context, boolean isDetail, NeighborStreamInfoObj.CardContent cardContent) {
		super(context);
		this.cardContent = cardContent;
		initView(context, cardContent.getTopicId(), cardContent.getIsPraise(), isDetail, cardContent.getPraiseCount());
	}

	/**
	 * Runs once from each constructor. Counts above 99 show as "99+", and a count that does not
	 * parse is displayed unchanged here.
	 */
	private void initView(Context context, String topicId, boolean isPraise_ll,boolean isDetail,String cuount_str){
		this.topicId = topicId;
		this.isPraise_ll = isPraise_ll;
		this.isDetail = isDetail;
		if (CommonCheckUtil.isEmpty(cuount_str)) {
			cuount_str = "0";
		}
		this.cuount_str = cuount_str;
		btrh = new BaseTextResponserHandle(this);
		View view = View.inflate(context, R.layout.prause_view, null);
		tv_prise = (TextView) view.findViewById(R.id.tv_praise);
		tv_praise_nobg = (TextView) view.findViewById(R.id.tv_praise_nobg);
		img_praise = (ImageView) view.findViewById(R.id.img_praise);
		ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
		// Detail pages use only tv_prise with a background; the list form hides it and shows
		// ll_praise, whose icon and tv_praise_nobg carry the state.
		if (isDetail) {
			ll_praise.setVisibility(View.GONE);
			tv_prise.setVisibility(View.VISIBLE);
			try {
				int str_count = Integer.parseInt(cuount_str);
				if (str_count > 99) {
					tv_prise.setText("99+");
				}else {
					tv_prise.setText(cuount_str);
				}
			} catch (Exception e) {
				tv_prise.setText(cuount_str);
			}
		}else{
			ll_praise.setVisibility(View.VISIBLE);
			tv_prise.setVisibility(View.GONE);
			try {
				int str_count = Integer.parseInt(cuount_str);
				if (str_count > 99) {
					tv_praise_nobg.setText("99+");
				}else {
					tv_praise_nobg.setText(cuount_str);
				}
			} catch (Exception e) {
				tv_praise_nobg.setText(cuount_str);
			}
		}
		if (isPraise_ll) {
			// 点过赞
			if (isDetail) {
				tv_prise.setBackgroundResource(R.drawable.praise_big_ok);
				tv_prise.setTextColor(context.getResources().getColor(R.color.white));
			}else {
				img_praise.setImageDrawable(getResources().getDrawable(R.drawable.praise_red));
			}
		}else{
			//没点过赞
			if (isDetail) {
				tv_prise.setBackgroundResource(R.drawable.praise_big);
				tv_prise.setTextColor(context.getResources().getColor(R.color.praise));
			}else {
				img_praise.setImageDrawable(getResources().getDrawable(R.drawable.praise_gray));
			}
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// getContext() must be an Activity for this cast; the rest of the click runs
				// inside the permission callback.
				UserHelper.checkAccessPermission((Activity) getContext(), new ResultCallListener() {
					@Override
					public <T> void onResult(T... arg) {
						// isfirst is false from the second click on, so from then on the list form
						// also runs setStatus here, before the setStatus inside setPraiseStatus;
						// isfirst is never set back to true.
						if (!isDetail) {
							if (!isfirst) {
								setStatus();
							}
						}
						isfirst = false;
						// mContext is assigned at the end of initView, before any click can reach
						// this point.
						boolean isNet = CommonCheckUtil.isNetworkAvailable(mContext, false);
						if (!isNet) {
							// The task is saved before setPraiseStatus flips isPraise_ll, so
							// savePraiseSP sees the pre-click state and stores the intended
							// action.
							savePraiseSP(topicId);
							setPraiseStatus();
						}else {
							// 请求点赞接口
							String praise = "1";// isPraise_ll 为false 表示没点过赞 需要增加
							if (PraiseView.this.isPraise_ll) {
								// isPraise_ll 为true的时候 点过赞 需要减少点赞数量
								praise = "0";// 0：没点过赞，1：点过赞
								MobclickAgent.onEvent(mContext, "click_quxiaozantongicon");//点击了取消赞按钮
							}else {
								MobclickAgent.onEvent(mContext, "click_notify_like");
								MobclickAgent.onEvent(mContext, "click_movement_liketcard");
								MobclickAgent.onEvent(mContext, "click_zantongiconpingdao");//点击了赞统icon
								MobclickAgent.onEvent(mContext, "click_zantongicon");
							}
							
							// The request is sent first, and setPraiseStatus then changes the view
							// without waiting for the response.
							putPraise = NeighborhoodClient.putPraise(mContext,btrh, AppConstant.PRAISE,
									topicId, UserCache.getUser().getUserid(), praise);
							setPraiseStatus();
						}
					}
				});
				
			}
		});
		mContext = context;
		addView(view);
	}
	
	// Text in cuount_str that is not a decimal integer is counted as 0.
	private int parseCount(String count){
		try {
			return Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Example: count "5" while liked gives 4, flag "0" on the bound bean and isPraise_ll false;
	 * count "99" while not liked gives 100, shown as "99+". A liked count of 0 stays 0.
	 */
	private void setPraiseStatus(){
		setStatus();
		int count = 0;
		if (isPraise_ll) {
			// isPraise_ll 为true的时候 点过赞 需要减少点赞数量
			int count_sum = parseCount(cuount_str);
			if (count_sum>0) {
				count = count_sum - 1;
			}
		}else{
			int count_sum = parseCount(cuount_str);
			count = count_sum + 1;
		}
		cuount_str = count + "";
		if (infoBean != null) {
			infoBean.setPraiseCount(cuount_str);
			if (isPraise_ll) {
				infoBean.setHasPraise("0");
			}else {
				infoBean.setHasPraise("1");
			}
		}
		if (cardContent != null) {
			cardContent.setPraiseCount(cuount_str);
			if (isPraise_ll) {
				cardContent.setIsPraise("0");
			}else {
				cardContent.setIsPraise("1");
			}
		}
		// Both text views are written because only one of them is visible, depending on isDetail.
		if (count>99) {
			tv_prise.setText("99+");
			tv_praise_nobg.setText("99+");
		}else
		{
			tv_prise.setText(count + "");
			tv_praise_nobg.setText(count + "");
		}
		isPraise_ll = !isPraise_ll;
	}
	
	
	boolean  isfirst = true;
	/** 处理点赞 的事件------
	 * 
	 */
	private void setStatus(){
		if (isPraise_ll) {
			// 点赞过 重置为没点赞时的状态
			if (isDetail) {
				tv_prise.setBackgroundResource(R.drawable.praise_big);
				tv_prise.setTextColor(getResources().getColor(R.color.praise));
			}else{
				img_praise.setImageDrawable(getResources().getDrawable(R.drawable.praise_gray));
				LikeAnimationEffect look = new LikeAnimationEffect(1.0f, 1.5f, img_praise);
				look.startAnim();
			}
		}else{
			// 点赞过
			if (isDetail) {
				tv_prise.setBackgroundResource(R.drawable.praise_big_ok);
				tv_prise.setTextColor(getResources().getColor(R.color.white));
			}else{
				img_praise.setImageDrawable(getResources().getDrawable(R.drawable.praise_red));
				LikeAnimationEffect look = new LikeAnimationEffect(1.0f, 1.5f, img_praise);
				look.startAnim();
			}
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Only the like request's URL is handled; an error string or a parse exception ends here
		// without touching the view, which already shows the new state.
		if (apiUrl.equals(putPraise)) {
			if (CommonCheckUtil.isResStrError(responseString)) {
				return;
			}
			try {
				BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
				if (baseObj.isOk()) {
					if (praiseListenerHandler != null) {
						praiseListenerHandler.sendEmptyMessage(418);
					}
				}
				
			} catch (Exception e) {
			}
			
		}
	}

	/**
	 * apiUrl is not checked; in the shown code btrh is only passed to putPraise. The view keeps
	 * its new state and only a pending task is queued.
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
			// 保存在 点赞的 标记
			// setPraiseStatus already flipped the state; savePraiseSP needs the state before the click.
			isPraise_ll = !isPraise_ll;
			savePraiseSP(topicId);
			isPraise_ll = !isPraise_ll;
	}

	
	/**
	 * Reloads the queued tasks into the static MyApplication.tasks_set and adds one Tasks entry,
	 * type "1" to like or "0" to unlike, chosen from isPraise_ll as it stands now. It then stores
	 * the whole collection as JSON under "PRAISE" / "praiseTask".
	 */
	private void savePraiseSP(String topicId){
		String type = "1";//点赞
		if (isPraise_ll) {
			// isPraise_ll 为true的时候 点过赞 需要减少点赞数量
			type = "0";// 0：没点过赞，1：点过赞
		}
		
		Tasks tasks = new Tasks();
		tasks.setTopicId(topicId);
		tasks.setType(type);
		MyApplication.tasks_set = MyApplication.getPraiseValueInSharedPreferences();
		MyApplication.tasks_set.add(tasks);
		String task_str = JSON.toJSONString(MyApplication.tasks_set);
		AppPref.setValueInSharedPreferences(mContext, "PRAISE", "praiseTask", task_str);
	}
}
