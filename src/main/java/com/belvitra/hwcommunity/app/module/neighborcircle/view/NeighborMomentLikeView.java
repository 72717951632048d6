/*
 * A like button for one neighborhood moment. It shows a heart icon and a praise count taken from a
 * NeighborMoment, and each tap, once UserHelper grants access, flips the liked state on screen
 * before the server answers. setStatus swaps the icon, and setPraiseStatus adjusts the count,
 * writes it back into the shared NeighborMoment and flips isPraised, so code that reads isPraised
 * after that call sees the new state. Taps made offline, and requests that fail, are queued as
 * PraiseTasks in shared preferences instead.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.NeighborMoment;
import com.belvitra.hwcommunity.app.module.neighborcircle.bean.PraiseTasks;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborMomentClient;
import com.belvitra.hwcommunity.app.module.neighborcircle.utils.MomentChangeRecord;
import com.belvitra.hwcommunity.app.module.neighborcircle.widget.NeighborMomentLikeEffect;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class NeighborMomentLikeView extends LinearLayout {
	private TextView praiseTextView;
	private ImageView praiseImageView;
	private String topicId;
	private Context context;
	
	/**
	 * Liked state as currently shown; setPraiseStatus flips it at its very end, after using the
	 * old value to pick the count change.
	 */
	private boolean isPraised;
	/**
	 * Count kept as the server's string; it may not be numeric, so every read goes through
	 * parsePraiseCount or a guarded parse.
	 */
	private String praiseCount;
    private ResultCallBack<Boolean> callBack;
    
    private boolean canBeLike = true;

    private NeighborMoment neighborcircleItem;
    
    private boolean isFromNeighborMomentDetailAct;

    /**
     * callBack may be null; it then stays unset and the click path checks for that before calling
     * it.
     */
    public NeighborMomentLikeView(Context context,NeighborMoment indexItem,ResultCallBack<Boolean> callBack,boolean isFromNeighborMomentDetailAct) {
    	super(context);
    	this.context = context;
    	this.neighborcircleItem = indexItem;
    	this.topicId = indexItem.getTopicId();
    	this.isPraised = indexItem.getIsPraise();
    	this.praiseCount = indexItem.getPraiseCount();
    	this.isFromNeighborMomentDetailAct = isFromNeighborMomentDetailAct;
    	if(callBack != null){
    		this.callBack = callBack;
    	}
    	initView();
    }

   private void initView() {
	   // Inflated with no parent, so the view is attached only by addView at the end of this
	   // method.
	   View view = this.inflate(context, R.layout.neighborcircle_view_praise, null);
		praiseTextView = (TextView)view.findViewById(R.id.tv_praise_nobg);
		praiseImageView = (ImageView)view.findViewById(R.id.img_praise);
		praiseImageView.bringToFront();
		
		praiseTextView.setText(" "+praiseCount);
		// A non-numeric count only logs and keeps the raw text set above; a count such as "150" is
		// shown as 99+.
		try {
			if(Integer.parseInt(praiseCount) > 99){
				praiseTextView.setText("   99+");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(isPraised){
			praiseImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_neb_dz_pressed));
		}else {//灰色的
			praiseImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_neb_dz));
		}
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click does its work only inside the permission callback, and the view's
				// context must be a BaseActivity for this cast.
				UserHelper.checkAccessPermission((BaseActivity)NeighborMomentLikeView.this.getContext(), new  ResultCallListener() {
					
					@Override
					public <T> void onResult(T... arg) {
						if(canBeLike){
							// On the first click the icon is swapped only inside setPraiseStatus;
							// on later clicks setStatus also runs here first.
							if(!isfirst){
								setStatus();
							}
							isfirst = false;
							boolean isNetAvailable = CommonCheckUtil.isNetworkAvailable(context, false);
							// Offline, the toggle is queued using the state before the toggle
							// (currently liked means an unlike task), and the display still flips.
							if(!isNetAvailable){//没有网络情况下保存本地
								savePraiseSP(topicId);
								setPraiseStatus();
							}else{
								String type = null;
								// type is the action sent: "0" removes an existing like and "1"
								// adds one; callBack receives the new state.
								if(isPraised){
									type = "0";
									MobclickAgent.onEvent(context,"click_quxiaozantongicon");
									if(callBack != null){
										callBack.onResult(false);
									}
								}else{
									type = "1";
									MobclickAgent.onEvent(context, "click_zantongicon");
									if(callBack != null){
										callBack.onResult(true);
									}
								}
								setPraiseStatus();//View
								// The response listener is built after setPraiseStatus, so its
								// field captures the state after the flip.
								NeighborMomentClient.putPraise(context,new PraiseResponse(RespString.class), NeighborMomentClient.PRAISE,topicId,UserCache.getUser().getUserid(), type);
							}
						}
					}
				});
			}

		});
		if(isFromNeighborMomentDetailAct){//如果是从详情进入,不显示点赞数字
			praiseTextView.setVisibility(View.GONE);
		}
		addView(view);
	}
    
    boolean isfirst = true;
   /**
    * Reloads the stored task set before adding, so tasks queued earlier are kept; the whole set is
    * then rewritten as JSON under file PRAISE, key praiseTask. The type reflects the pending
    * action only while isPraised still holds the state before the toggle.
    */
   private void savePraiseSP(String topicid){
    	String type = null;
    	if (isPraised) {
    		type = "0";
		}else{
			type = "1";
		}
		PraiseTasks pt = new PraiseTasks();
		pt.setTopicId(topicid);
		pt.setType(type);
		MyApplication.tasks_set = MyApplication.getPraiseValueInSharedPreferences();
		MyApplication.tasks_set.add(pt);
		String Task_Str = JSON.toJSONString(MyApplication.tasks_set);
		AppPref.setValueInSharedPreferences(context, "PRAISE", "praiseTask", Task_Str);
    }
    
    public class PraiseResponse extends JsonHttpResponseListener<RespString>{

		// State after the toggle that this request was sent for.
		private final boolean praisedAfterToggle = isPraised;

		public PraiseResponse(Class<RespString> classOfT) {
			super(classOfT);
		}

		@Override
		protected void onPreProcessSuccess(RespString jsonObject) {
			// Records isPraised as it stands when the response arrives, which later taps may
			// already have changed.
			MomentChangeRecord.setIsLiked(isPraised);
		}
		@Override
		public void onFailure(String url, int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// isPraised is set back to the state before the toggle just long enough for
			// savePraiseSP to queue the same action as the failed request, then restored; an
			// unlike (state after the toggle false) is queued as type 0.
			boolean current = isPraised;
			isPraised = !praisedAfterToggle;
			savePraiseSP(topicId);
			isPraised = current;
		}
    }
    
    /**
     * Non-numeric text counts as 0, so a bad count becomes 1 after a like and stays 0 after an
     * unlike.
     */
    private int parsePraiseCount(){
    	try {
    		return Integer.parseInt(praiseCount);
    	} catch (NumberFormatException e) {
    		return 0;
    	}
    }

    //处理点赞、取消点赞的状态(仅仅影响显示)
    private void setPraiseStatus(){
    	int praiseCount_sum = 0;
    	setStatus();
    	// A liked state here means this tap unlikes: "5" becomes 4, and 0 never goes negative;
    	// otherwise "5" becomes 6.
    	if(isPraised){
    		praiseCount_sum = parsePraiseCount();
    		if(praiseCount_sum>0){
    			praiseCount_sum --;
    		}
    	}else{
    		praiseCount_sum = parsePraiseCount();
    		praiseCount_sum ++;
    	}
    	praiseCount = praiseCount_sum + "";
    	if(neighborcircleItem !=null){
    		neighborcircleItem.setPraiseCount(praiseCount);
    		// The moment gets the new state: "0" when this tap unlikes and "1" when it likes.
    		if(isPraised){
    			neighborcircleItem.setIsPraise("0");
    		}else{
    			neighborcircleItem.setIsPraise("1");
    		}
    	}
		if(praiseCount_sum > 99){
			praiseTextView.setText("   99+");
		}else{
			praiseTextView.setText(" "+praiseCount_sum);
		}
		// Flipped last, because every step above reads the value from before the toggle.
		isPraised = !isPraised;
    }
    //修改点赞的状态(灰色<->红色)
    private void setStatus(){
    	// The icon shows the state after the pending toggle, grey while currently liked and red
    	// while not; both branches replay the same scale effect.
    	if(isPraised) {//是红色，尚流程未完结,所以展示的是灰色的
    	    praiseImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_neb_dz));
    	    new NeighborMomentLikeEffect(1f,1.5f,praiseImageView).startAnim();
    	} else {
    		praiseImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_neb_dz_pressed));
    		new NeighborMomentLikeEffect(1f,1.5f,praiseImageView).startAnim();
    	}
    }
}
