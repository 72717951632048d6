/*
 * Displays an activity page and lets a logged-in user share it for a cash reward. `onCreate` reads
 * the activity id and country flag from the intent and calls `activityContent.do`, whose reply
 * supplies the page URL for the WebView and the house id for the details button. A Handler counts
 * down a freeze time passed in the intent; while it runs, the share button shows the remaining
 * time and clicks on it do nothing. A share click checks login and service-fee consent, then posts
 * `beforeShare.do`, whose reply opens the share alert either directly or after a confirm dialog.
 * The `activityIsPause` and `mDialog` fields stop dialogs from opening while the screen is paused,
 * or on top of an open share alert.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.module.me.bean.Index_Activity_List_Bean;
import com.belvitra.hwcommunity.app.module.me.bean.ShareActivitesBean;
import com.belvitra.hwcommunity.app.module.me.bean.ShareBean;
import com.belvitra.hwcommunity.app.module.me.util.IDialogCheckboxClickCallback;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SharingActivites extends BaseActionBarActivity implements View.OnClickListener {
    private WebView newsWeb;
    private ProgressBar progressBar;
    private RelativeLayout contentRL;

    /**
     * Initial page URL; replaced by `contentUrl` from the activity response before `initWebView`
     * loads it.
     */
    private String news_url = "www.shop.example";
    /**
     * Stays null until `httpForActivites` succeeds; `onClick` falls back to a fixed id while it is
     * empty.
     */
    private String houseId;
    private Button nextBtn;
    private Button nextBtn2;
    private LinearLayout detailView;   //内容视图
    private String asctivityId = null;  //活动Id
    private ShareActivitesBean sBean; //系统活动对象
    private String haiwaiCountry = null;
    private ShareBean shareBean = null;
    private String method;
    private String shareStatus;
    /**
     * Share alert currently shown; checked with `isShowing` so a second alert is not stacked on
     * top of an open one.
     */
    private Dialog mDialog;
    /**
     * Rebuilt by `getRequestParams` before every request, so earlier parameters never carry over.
     */
    RequestParams requestParams;


    /**
     * 倒计时延迟时间，默认一秒
     */
    long handlerDelayTime = 1000;
    /**
     * 冻结剩余时间
     */
    long freezeRemainMillisLong = 0;
    /**
     * Once set, stops `iniView` from queuing a second countdown chain.
     */
    boolean handlerStartFlag = false;  //Freeze定时器是否已开启标记

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // `super.onCreate` and `setContentView`.
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        houseId = null;
        this.setTitle("活动分享");
        setContentView(R.layout.activity_sharing_activities);

        // Runs before the extras below are read; `iniView` reads its own extras (`method`,
        // `shareStatus`, freeze time) directly from the intent.
        iniView();

        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("asctivityId"))) {
            asctivityId = getIntent().getStringExtra("asctivityId");
        }

        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("haiwaiCountry"))) {
            haiwaiCountry = getIntent().getStringExtra("haiwaiCountry");
        }

        // Called last because the request sends `asctivityId`, which is read just above; an empty
        // extra leaves it null.
        httpForActivites();

    }

    /**
     * Binds views, sets the share button label and, if a freeze time was passed, decides whether
     * to start the countdown or leave the button enabled in orange.
     */
    @Override
    public void iniView() {
        contentRL = (RelativeLayout) this.findViewById(R.id.contentRL);
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        progressBar.setMax(100);
        newsWeb = (WebView) this.findViewById(R.id.newsWeb);
        nextBtn = (Button) this.findViewById(R.id.nextBtn);
        nextBtn2 = (Button) this.findViewById(R.id.nextBtn2);

        nextBtn2.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        this.detailView = (LinearLayout) findViewById(R.id.detailView);

        method = getIntent().getStringExtra("method");
        shareStatus = getIntent().getStringExtra("shareStatus");

        disPostBtn();

        // Only a non-empty extra is parsed; the extra must hold a decimal long, which `parseLong`
        // converts into the remaining milliseconds.
        if(!CommonCheckUtil.isEmpty(getIntent().getStringExtra("freezeRemainMillisLong"))){

            freezeRemainMillisLong = Long.parseLong(getIntent().getStringExtra("freezeRemainMillisLong"));
            boolean isStarted = getIntent().getBooleanExtra("isStarted",false);

            // Evaluates as `(freeze>0 && money present) || !isStarted || method=="1"`. Example:
            // freeze 5000, money empty, `isStarted` true, method "0" gives the else branch, which
            // zeroes the freeze and shows the orange button.
            if(freezeRemainMillisLong>0 && !CommonCheckUtil.isEmpty(getIntent().getStringExtra("money"))
                    || !isStarted || method.equals("1") ){

                if (!handlerStartFlag) {
                    // A zero delay makes the first tick run on the next main-loop pass, so the
                    // countdown text appears right away.
                    handler.sendEmptyMessageDelayed(0, 0);
                    handlerStartFlag = true;
                }

            }else{

                // Zeroing the freeze lets `onClick` accept share clicks.
                freezeRemainMillisLong = 0;
                nextBtn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_special_orange));

            }
        }

    }

    /**
     * Shows "share" plus the money extra when `method` or `shareStatus` is "0", otherwise the
     * mystery red-envelope label; also called when the countdown ends to restore the label.
     */
    public void disPostBtn() {
        if ("0".equals(method) || shareStatus.equals("0")) {
            nextBtn2.setText("分享" + getIntent().getStringExtra("money"));
        } else {
            nextBtn2.setText("神秘红包");
        }
    }

    /**
     * Called from the activity response once `news_url` holds the content URL; attaches clients,
     * loads the page, then applies settings.
     */
    private void initWebView() {

        newsWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar's max is 100 (set in `iniView`), matching the 0–100 progress the WebView
                // reports; at 100 the bar is hidden for good.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });


        newsWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });


        if (!CommonCheckUtil.isEmpty(news_url)) {
            newsWeb.loadUrl(news_url);
        }

        WebSettings webSettings = newsWeb.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(true);
        // Serves cached content whenever a cached copy exists, even if it has expired, and uses
        // the network only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so no tick touches the views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);

        // Clears `contentRL`'s children before destroying the WebView, then nulls the field; a
        // late `initWebView` call then throws `NullPointerException`, which the caller catches.
        contentRL.removeAllViews();
        newsWeb.destroy();
        newsWeb = null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.nextBtn:
                // An empty country flag means the activity response data was not received, so only
                // an error toast is shown. Only "0" opens the domestic house detail screen; other
                // values do nothing.
                if (CommonCheckUtil.isEmpty(haiwaiCountry)) {
                    CommonToastUtil.showError("服务器错误");
                } else {
                    if (haiwaiCountry.equals("0")) {//国内
                        Intent intent = new Intent();
                        intent.setClass(this, Activity_House_Detail_China.class);
                        if (CommonCheckUtil.isEmpty(houseId)) {
                            intent.putExtra("houseId", "52");
                        } else {
                            intent.putExtra("houseId", houseId);
                        }

                        startActivity(intent);
                    }
                }

                break;
            case R.id.nextBtn2:

                // Returns early when `UserHelper.checkAccessPermission` returns true, or while a
                // freeze countdown is still running.
                if(UserHelper.checkAccessPermission(this) || freezeRemainMillisLong>0){
                    return;
                }

                boolean isLogin = UserCache.getUser().isLoginFlag();

                if (isLogin) {

                    String isHintService = AppPref.getValueInSharedPreferences(
                            this, "DATA_SHAREPREFERRENCE",
                            "HAS_HINT_SERVICE");

                    // The fee prompt appears until the user accepts it with the checkbox ticked,
                    // which stores `HAS_HINT_SERVICE`; after that, clicks go straight to
                    // `httpBeforeShare`.
                    if(CommonCheckUtil.isEmpty(isHintService)){


                        String serviceConfig = AppPref.getValueInSharedPreferences(
                                this, "DATA_SHAREPREFERRENCE",
                                "SERVICE_CONFIG");

                        if(CommonCheckUtil.isEmpty(serviceConfig)){
                            // With no stored fee setting, the prompt text shows "20%".
                            serviceConfig = "20%";
                        }

                        //创建自定义对话框
                        DialogManager.showCustomCheckboxDialog(this,
                                "尊敬的用户,您好",
                                "您通过分享获取的返现，平台将收取"+serviceConfig+"的服务费,是否接受?","接受",
                                "不接受",new IDialogCheckboxClickCallback() {

                            @Override
                            public void onPositiveClick(Dialog dialog, boolean isChecked) {
                                dialog.dismiss();
                                // Unticked acceptance still proceeds with sharing, but the prompt
                                // returns on the next click.
                                if(isChecked){
                                    //按钮点击触发不再提醒和隐藏
                                    AppPref.setValueInSharedPreferences(
                                            Activity_SharingActivites.this, "DATA_SHAREPREFERRENCE",
                                            "HAS_HINT_SERVICE", "true");
                                }

                                // Uses the intent extra directly rather than the `asctivityId`
                                // field.
                                httpBeforeShare(getIntent().getStringExtra("asctivityId"));

                            }

                            @Override
                            public void onNegativeClick(Dialog dialog, boolean isChecked) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false);


                    }else{
                        httpBeforeShare(getIntent().getStringExtra("asctivityId"));
                    }



                } else {
                    //跳转到登录注册页面
                    Intent intent = new Intent(this,LoginManagerAct.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Asks the server whether sharing can go ahead. A reply of `status` 1 with `data` "1" opens
     * the share alert at once in mode 1. `data` "0" or "2" first shows the server's detail message
     * through `share`. `status` 0 shows the detail as an error toast.
     */
    private void httpBeforeShare(String activityId) {
        requestParams = getRequestParams();
        requestParams.put("activityId",activityId);
        // Sends a fixed `versionCode` of "5.0" alongside the common key, mac and channel fields.
        requestParams.put("versionCode","5.0");
        KaoLaHttpClient.RedEnvelopesPost(
                this,
                HostConstants.BASE_URL + "hoss-society/app5/activity/beforeShare.do",
                requestParams,
                new HttpHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onSuccess(String responseString) {
                        super.onSuccess(responseString);

                        try {
                            JSONObject jsonObject = new JSONObject(responseString);

                            int status = jsonObject.getInt("status");
                            switch (status) {
                                case 1: {
                                    String data = jsonObject.getString("data");

                                    if(data.equals("1")){

                                        // Returns early if a share alert is already open, so
                                        // repeated clicks do not open several alerts.
                                        if(mDialog != null && mDialog.isShowing())
                                        {
                                            return;
                                        }
                                         mDialog = DialogManager.showActivityShareAlert(Activity_SharingActivites.this,
                                                 getIntent().getStringExtra("shareLinkTitle"),getIntent().getStringExtra("activityTitle"),getIntent().getStringExtra("housePic"),
                                                 getIntent().getStringExtra("shareUrl"), getIntent().getStringExtra("asctivityId"),1,getIntent().getStringExtra("houseId"),true);

                                    }else if(data.equals("0")|| data.equals("2")){
                                        String detail = jsonObject.getString("detail");

                                        if(CommonCheckUtil.isEmpty(detail)){
                                            // A missing detail falls back to a default "red
                                            // envelopes are all gone, keep sharing?" message.
                                            detail = "分享红包被抢完啦，你还要继续分享吗?";
                                        }

                                        share(detail);


                                    }

                                    break;
                                }
                                case 0: {
                                    String detail = jsonObject.getString("detail");

                                    CommonToastUtil.showError(detail + "请重试");
                                    break;
                                }

                                default:
                                    break;

                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that lacks `status`, ends here
                            // with a retry toast.
                            CommonToastUtil.showError("请重试");
                        }
                    }

                    @Override
                    public void onFailure(String responseString) {
                        super.onFailure(responseString);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Shows the confirm dialog only while the activity is in the foreground; "continue" opens the
     * share alert in mode 0.
     */
    private void share(String detail) {
        if(!activityIsPause){

            DialogManager.showSimpleDialog(this, "提示", detail, "继续", "取消", new ISimpleDialogListener() {
                @Override
                public void onPositiveButtonClicked(int requestCode) {
                    // Checked again at click time because the activity may have paused, or an
                    // alert may have opened, after the dialog appeared.
                    if(activityIsPause ||(mDialog != null && mDialog.isShowing()))
                        return;

                    mDialog = DialogManager.showActivityShareAlert(Activity_SharingActivites.this,
                            getIntent().getStringExtra("shareLinkTitle"),getIntent().getStringExtra("activityTitle"),getIntent().getStringExtra("housePic"),
                            getIntent().getStringExtra("shareUrl"), getIntent().getStringExtra("asctivityId"),0,getIntent().getStringExtra("houseId"),true);

                }

                @Override
                public void onNegativeButtonClicked(int requestCode) {

                }

                @Override
                public void onNeutralButtonClicked(int requestCode) {

                }
            },false);

        }
    }

    /**
     * Set in `onPause` and cleared in `onResume`; `share` reads it before showing or acting on
     * dialogs.
     */
    private boolean activityIsPause = false;


    /**
     * 查询服务器上活动
     */
    private void httpForActivites() {

        requestParams = getRequestParams();
        requestParams.put("activityId",
                asctivityId);


        KaoLaHttpClient.post(this,
                HostConstants.BASE_URL + "hoss-society/app5/activity/activityContent.do",
                requestParams,
                new HttpHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onSuccess(String responseString) {
                        super.onSuccess(responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            shareBean = new ShareBean();
                            int status = jsonObject.getInt("status");
                            switch (status) {
                                case 0: {

                                    break;
                                }

                                case 1: {

                                    JSONObject jsonobject = jsonObject.getJSONObject("data");
                                    news_url = jsonobject.getString("contentUrl");
                                    houseId = jsonobject.getString("houseId");
                                    // The same `data` object is read twice: field by field for the
                                    // URL and house id, and as a whole string that fastjson maps
                                    // to `ShareBean`.
                                    String data = jsonObject.getString("data");
                                    shareBean = CommonFastjsonUtil.strToBean(data, ShareBean.class);

                                    //判断是否需要查看详情按钮
                                    if (CommonCheckUtil.isEmpty(houseId) || Integer.parseInt(houseId) < 0) {
                                        nextBtn.setVisibility(View.GONE);
                                    } else {
                                        nextBtn.setVisibility(View.VISIBLE);
                                    }

                                    // Catches the `NullPointerException` that `initWebView` throws
                                    // when a response arrives after `onDestroy` has nulled
                                    // `newsWeb`.
                                    try {
                                        initWebView();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                    // The content view is revealed only after a `status` 1 reply;
                                    // `status` 0 and other values leave it as it was.
                                    detailView.setVisibility(View.VISIBLE);

                                    break;
                                }
                                default:
                                    break;

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String responseString) {
                        super.onFailure(responseString);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityIsPause = false;
    }

    /**
     * Builds the fields shared by both requests: the cached user key, a device identifier made by
     * joining the Android id and IMEI, and channel "1".
     */
    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();

        String mkey = UserCache.getUser().getKey();
        requestParams.put("key",
                mkey);

        requestParams.put("mac",
                CommonDeviceUtil
                        .getAndroidId(this) + CommonDeviceUtil.getIMEI(this));
        requestParams.put("channel", "1");

        return requestParams;

    }
    /**
     * Each tick subtracts a fixed 1000 ms and reschedules itself after `handlerDelayTime` while
     * more than one delay remains. Example: 3500 becomes 2500, then 1500, then 500. At 500 the
     * check 500−1000 fails, so the else branch restores the label and orange button and sets the
     * freeze to 0, which reenables share clicks.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (freezeRemainMillisLong - handlerDelayTime > 0) {
                freezeRemainMillisLong = freezeRemainMillisLong - 1000;
                handler.sendEmptyMessageDelayed(1, handlerDelayTime);
                nextBtn2.setText(Index_Activity_List_Bean.getFreezeTimeShowTxt(freezeRemainMillisLong));
                nextBtn2.setBackgroundDrawable(getResources().getDrawable(R.color.btn_special_x_grey));

            } else {

                disPostBtn();
                nextBtn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_special_orange));

                freezeRemainMillisLong = 0;
                // Leaving the flag set and clearing the queue ends the chain; nothing restarts it
                // after the countdown ends.
                handlerStartFlag = true;
                handler.removeCallbacksAndMessages(null);

            }
        };
    };

}
