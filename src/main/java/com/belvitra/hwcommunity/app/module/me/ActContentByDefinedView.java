/*
 * Builds a two-page DefinedScrollView: page 0 shows the result of a share-success request and page
 * 1 reveals eight rule rows one after another. setupView inflates both pages, sets the iv_red
 * image to jump to page 1 and starts the request. The request's handler fills page 0's texts,
 * shows its success block and retries failed requests a limited number of times. Row reveals are
 * Runnables posted to one Handler with growing delays, and onDestroy removes any still pending.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.view.DefinedScrollView;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ActContentByDefinedView extends BaseActionBarActivity implements View.OnClickListener {
	
	private DefinedScrollView scrollView;
	
	private LayoutInflater inflater;
	
	private int pageCount = 0;
	
	/**
	 * Used only for the delayed row reveals; clearing it in onDestroy drops reveals that have not
	 * run yet.
	 */
	private Handler handler = new Handler();
	private LinearLayout.LayoutParams param;
	
	/**分享红包部分*/
	private LinearLayout mLinearLayout;
	private LinearLayout ll_share_success;
	private TextView tv_share_money;
	private TextView tv_hint_record;
	/**
	 * Filled in setupView for page 1. setInvisible and loadContent walk all eight slots, so every
	 * slot must be assigned before either runs.
	 */
	private LinearLayout[] lls = new LinearLayout[8];
	private void setupView() 
	{
		scrollView = (DefinedScrollView)findViewById(R.id.definedview);
		pageCount = 2;
		// Each page is wrapped in its own LinearLayout and added in loop order, so the share
		// result is the first child and the rules are the second.
		for(int i= 0;i < pageCount;i++){
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			inflater = this.getLayoutInflater();
			if(i == 0){
				View addview = inflater.inflate(R.layout.activity_share_success, null);
				super.iniView(addview);
				ll_share_success = (LinearLayout)addview.findViewById(R.id.ll_share_success);
				tv_share_money = (TextView)addview.findViewById(R.id.tv_share_money);
				tv_hint_record = (TextView)addview.findViewById(R.id.tv_hint_record);
				addview.findViewById(R.id.iv_red).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						scrollView.snapToScreen(1);//跳转到第二页
					}
				});
				//初始化接口
				httpForSuccess();
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview,param);
				scrollView.addView(mLinearLayout);
			}else{
				View addview = inflater.inflate(R.layout.share_success_rule, null);
				//add auto animation layout
				lls[0] = (LinearLayout)addview.findViewById(R.id.ll_animation1);
				lls[1] = (LinearLayout)addview.findViewById(R.id.ll_animation2);
				lls[2] = (LinearLayout)addview.findViewById(R.id.ll_animation3);
				lls[3] = (LinearLayout)addview.findViewById(R.id.ll_animation4);
				lls[4] = (LinearLayout)addview.findViewById(R.id.ll_animation5);
				lls[5] = (LinearLayout)addview.findViewById(R.id.ll_animation6);
				lls[6] = (LinearLayout)addview.findViewById(R.id.ll_animation7);
				lls[7] = (LinearLayout)addview.findViewById(R.id.ll_animation8);
				//启动
				loadContent(lls);
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview,param);
				scrollView.addView(mLinearLayout);
			}
		}
		scrollView.setPageListener(new DefinedScrollView.PageListener(){
			@Override
			public void page(int page) 
			{
				setCurPage(page);
			}
		});
	}
	
	/**
	 * Hides all rows, then posts row j with a delay of j*1000 ms: row 0 at once and row 7 after
	 * 7000 ms. Each fade lasts 1000 ms, so one row finishes fading in as the next begins.
	 */
	private void loadContent(LinearLayout[] lls) {
		setInvisible();
		for (int j = 0; j < lls.length; j++) {
            final LinearLayout ll = lls[j];
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    setAnimation(ll);
                }
            };
            handler.postDelayed(r, j * 1000);
        }
	}
	
	/**
     * 设置所有View的空间是不可见的
     */
    private void setInvisible() {
        for (int i = 0; i < lls.length; i++) {
            lls[i].setVisibility(View.GONE);
        }
    }

    /**
     * 将控件从透明到不透明
     */
    private void setAnimation(LinearLayout ll) {
        // Alpha goes from 0 to 1 over one second. The row is made visible first so the fade is
        // drawn, and setFillAfter keeps it fully opaque afterwards.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        ll.setVisibility(View.VISIBLE);
        animation.setFillAfter(true);
        ll.setAnimation(animation);
    }
	
	private void setCurPage(int page) 
	{
		//当前页面
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fling_page_main);
		setupView();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	
	/** 分享成功请求 **/
	private void httpForSuccess()
	{
		// shareStatus and way are sent only when the launching intent carries non-empty values.
		// The mac value is the Android id joined to the IMEI, and each call builds a new handler.
		RequestParams params = new RequestParams();
		String key = UserCache.getUser().getKey();
		params.put("key", key);
		params.put("activityId", getIntent().getStringExtra("activityId"));
		params.put("channel", "1");
		params.put("versionCode", "5.0");
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("shareStatus"))) {
			params.put("shareStatus", getIntent().getStringExtra("shareStatus"));
		}
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("way"))) {
			params.put("way", getIntent().getStringExtra("way"));
		}
		params.put("mac", CommonDeviceUtil.getAndroidId(this) + CommonDeviceUtil.getIMEI(this));
		KaoLaHttpClient.RedEnvelopesPost(this, HostConstants.BASE_URL + "hoss-society/app5/activity/sucessShare.do", params, getHttpHandler());
	}
	/**
	 * Shared by every handler this activity creates and never reset. Starting at 3, a failure
	 * retries while the count is 0 or more, which allows up to four retries; after that, a failure
	 * shows the reload view.
	 */
	private int retryCount = 3;
	public HttpHandler getHttpHandler() 
	{
		return new HttpHandler() 
		{
			@Override
			public void onStart() 
			{
				super.onStart();
				showLoadingView();
			}
			@Override
			public void onSuccess(String result) 
			{
				super.onSuccess(result);
				showNormalView();
				try
				{
					JSONObject object = new JSONObject(result);
					int status = object.getInt("status");
					// Status 0 shows the generic error and 1 fills in the result; any other status
					// changes nothing beyond the normal view shown above.
					switch (status) 
					{
						case 0:
							CommonToastUtil.showError();
							break;
						case 1:
							//如果成功，显示
							JSONObject data = object.getJSONObject("data");
							String recordStatus = CommonCheckUtil.replaceEmptyString(data.getString("recordStatus"), "");
							String money = data.getString("money");
							try
							{
								// The prefix has 18 characters before ￥, so index 18 is ￥ and the
								// amount starts at 19. For money "12.5", the span covers 18 to 23,
								// which is "￥12.5", drawn 1.2 times larger, in orange and bold.
								SpannableString msp = new SpannableString("恭喜您，扣除20%平台服务费之后获得￥"+money+"返现");
	  							msp.setSpan(new RelativeSizeSpan(1.2f),18,19+money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	  							msp.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), 18,19+money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	  						    msp.setSpan(new StyleSpan(Typeface.BOLD), 18,19+money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								//status为1，返现记录加入
								if(recordStatus.equals("1") && !money.equals("0")){
									tv_share_money.setText("分享成功,红包到手!");
									tv_hint_record.setText(msp);
									tv_hint_record.setMovementMethod(LinkMovementMethod.getInstance());
								}else if(CommonCheckUtil.isEmpty(money) || money.equals("0") || recordStatus.equals("0")){
									tv_share_money.setText("分享成功");
									tv_hint_record.setText("");
									tv_hint_record.setMovementMethod(LinkMovementMethod.getInstance());
								}
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							// Reached for every status 1 reply, even when the text step above
							// throws, because that exception is caught inside the case.
							ll_share_success.setVisibility(View.VISIBLE);
							MyApplication.isIndexActivityRefresh = true;
							break;
						default:
							break;
					}
				}catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String error) 
			{
				super.onFailure(error);
				if (retryCount >= 0) {
					httpForSuccess();
					retryCount--;
				} else {
					showReloadView("请求超时");
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
	}
	
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
  	}
	
	/**
	 * A manual reload uses the retry counter as it stands.
	 */
	@Override
	public void reload() 
	{
		super.reload();
		httpForSuccess();
	}
}
