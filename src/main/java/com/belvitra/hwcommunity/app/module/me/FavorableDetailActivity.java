/*
 * Shows the detail screen for one coupon and lets the user receive or share it. onCreate reads the
 * intent extras, sizes the header image from the screen width and sends the detail request. Each
 * request goes through ContentDetailsClient with btrh as the callback, and onSuccess routes each
 * reply by comparing its apiUrl with the identifier saved when that request was sent. A detail
 * reply is parsed with fastjson and passed to setData, which fills the views, builds the share URL
 * and sets the button from the coupon status. Clicks on the share icon, the submit button and the
 * shop name all go through onClick. The empty_view ViewSwitcher covers the content, showing child
 * 0 until data arrives and child 1 with a message on error.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonTimeUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.FavorableBean;
import com.belvitra.hwcommunity.app.module.me.view.TimeTextView_red;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.reqclient.ContentDetailsClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.share.ShareCommon;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

/**
 * 优惠券Activity
 */
public class FavorableDetailActivity extends BaseActionBarActivity implements
        View.OnClickListener, ITextResponseListener {

    /**
     * Created in onCreate with this activity as listener and passed to every request, so each
     * reply arrives in onSuccess or onFailure.
     */
    private BaseTextResponserHandle btrh;
    /**
     * Holds the identifier returned by GetCouponDetail; onSuccess matches apiUrl against it to
     * recognise detail replies. It is empty until the first request is sent.
     */
    private String getCouponDetail = "";// 获取优惠券详情标识
    /**
     * Holds the identifier returned by receiveCoupon; onSuccess matches apiUrl against it to
     * recognise receive replies.
     */
    private String receiveCouponUrl = "";// 领取优惠券标识
    private ImageView imageView_guide;
    private int window_width, window_height;// 屏幕宽度和高度
    private int cropWidth, cropHeight;// 截取的宽度和高度
    /**
     * Height-to-width ratio of the header image. For a 720-pixel-wide screen, cropHeight becomes
     * (int)(0.43333334f * 720) = 312.
     */
    private float IMAGE_SCALE = 0.433333334f;// 圖寬高比例
    private TextView tv_sum;// 发售量
    private TextView tv_count;// 数量
    private TextView tv_title;// 标题
    private TextView tv_name;// 商家
    private TextView tv_validTimeStart;// 有效期开始
    private TextView tv_validTimeEnd;// 有效期结束
    private Button btn_submit;// 领取
    private RelativeLayout rl_start_time;// 倒计时
    private TextView tv_yhqhao;// 优惠券号
    private RelativeLayout rl_yhqhao;// 优惠券号Rl
    private RelativeLayout rl_count;// 优惠券数量Rl
    private TimeTextView_red tv_start_time;// 倒计时
    private TextView tv_fqsj;
    private TextView tv_ruledesc;// 规则
    private RelativeLayout rl_content;
    private ViewSwitcher empty_view;
    private TextView textStatus;
    private String couponId;
    /**
     * Status code of the loaded coupon, read in onClick. It starts as "" so the equals calls there
     * work before any data arrives.
     */
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("优惠券详情");
        // Must exist before initView, receiveConpon or getData run, because each request passes it
        // as the callback.
        btrh = new BaseTextResponserHandle(this);
        setContentView(R.layout.activity_favorable_detail2);
        // Must run before initView, which sizes imageView_guide from cropWidth and cropHeight.
        setScreenWidthAndHeight(this);
        couponId = getIntent().getStringExtra("couponId");
        initView();
        // The shareStatus extra picks an action on open: "1011" sends a receive request at once,
        // and "1012" shows the share dialog. These are the same codes that onClick passes to
        // ShareCommon.shareCoupon.
        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("shareStatus"))) {
            if (getIntent().getStringExtra("shareStatus").equals("1011")) {// 进入领取
                receiveConpon();
            } else if (getIntent().getStringExtra("shareStatus").equals("1012")) {// 进入分享
                showDialog_share();
            }
        }
        String id = getIntent().getStringExtra("id");
        // For id "99", the coupon number from the "name" extra is shown, and the count row and
        // submit button are hidden. onCreateOptionsMenu also hides the share icon for this id.
        if (!CommonCheckUtil.isEmpty(id) && id.equals("99")) {
            tv_yhqhao.setText(getIntent().getStringExtra("name"));
            rl_yhqhao.setVisibility(View.VISIBLE);
            rl_count.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
        }
        // The detail request is sent after any receive request, so both can be pending at the same
        // time.
        getData();
    }

    /**
     * Only the width is used for the crop size. Height is read but does not affect cropWidth or
     * cropHeight.
     */
    private void setScreenWidthAndHeight(Activity mActivity) {
        WindowManager manager = mActivity.getWindowManager();
        window_width = manager.getDefaultDisplay().getWidth();
        window_height = manager.getDefaultDisplay().getHeight();

        cropWidth = window_width;
        cropHeight = (int) (IMAGE_SCALE * window_width);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        imageView_guide = (ImageView) findViewById(R.id.imageView_guide);
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) imageView_guide
                .getLayoutParams();
        params.width = cropWidth;
        // Adds the corner-radius dimension to the computed height.
        params.height = (int) (cropHeight + getResources().getDimension(R.dimen.indicator_corner_radius));
        imageView_guide.setLayoutParams(params);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_validTimeStart = (TextView) findViewById(R.id.tv_validTimeStart);
        tv_validTimeEnd = (TextView) findViewById(R.id.tv_validTimeEnd);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        tv_start_time = (TimeTextView_red) findViewById(R.id.tv_start_time);
        btn_submit.setOnClickListener(this);
        tv_ruledesc = (TextView) findViewById(R.id.tv_ruledesc);
        empty_view = (ViewSwitcher) findViewById(R.id.empty_view);
        textStatus = (TextView) empty_view.findViewById(R.id.text_status);
        // Starts visible on child 0, covering the content until a detail reply hides it.
        empty_view.setVisibility(View.VISIBLE);
        empty_view.setDisplayedChild(0);
        rl_yhqhao = (RelativeLayout) findViewById(R.id.rl_yhqhao);
        rl_count = (RelativeLayout) findViewById(R.id.rl_count);
        tv_yhqhao = (TextView) findViewById(R.id.tv_yhqhao);
        tv_fqsj = (TextView) findViewById(R.id.tv_fqsj);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        // Tapping the empty view sends the detail request again, which is how the retry message in
        // onFailure works.
        empty_view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getData();
            }
        });
        ImageView iv_loading = (ImageView) empty_view
                .findViewById(R.id.iv_loading);
        // The loading image's background must be an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading
                .getBackground();
        animationDrawable.start();
    }

    /**
     * 获取优惠券详情
     */
    private void getData() {
        // The returned identifier replaces the old one, so only the latest detail request is
        // matched in onSuccess.
        getCouponDetail = ContentDetailsClient.GetCouponDetail(
                AppConstant.COUPONDETAIL, this, btrh, couponId);
    }

    /**
     * 领取优惠券
     */
    private void receiveConpon() {
        receiveCouponUrl = ContentDetailsClient.receiveCoupon(
                AppConstant.RECEIVECOUPON, this, btrh, couponId);
    }

    /**
     * Besides filling the views, this stores bean, linkUrl, shareUrl and imageUrl, which onClick
     * later uses for sharing and for the shop link.
     */
    private void setData(FavorableBean favorableBean) {
        bean = favorableBean;
        String url = "";
        // If detailPic is empty, url stays "" and is still passed to the image loader.
        if (!CommonCheckUtil.isEmpty(favorableBean.getDetailPic())) {
            url = AppConstant.BASE_URL
                    + "hw-sq-app-web/file/downloadByKey.do?mKey="
                    + favorableBean.getDetailPic() + "&key="
                    + UserCache.getUser().getKey();
        }
        ImageDisplayer.newInstance().load(this, imageView_guide, url,
                ILoader.LOADER_TYPE.GENERAL, ILoader.DRWABLE.BIG_LOADING_GNERAL,
                ILoader.ROUNDANGLE.TEN);
        tv_sum.setText(favorableBean.getCount());
        tv_count.setText(favorableBean.getRemainCount());
        tv_validTimeStart.setText(CommonTimeUtil.getStrTime(favorableBean
                .getValidTimeStart()));
        tv_validTimeEnd.setText(CommonTimeUtil.getStrTime(favorableBean
                .getValidTimeEnd()));
        tv_title.setText(favorableBean.getName());
        tv_ruledesc.setText(favorableBean.getRuleDesc());
        status = favorableBean.getStatus();
        linkUrl = favorableBean.getLinkUrl();
        shareUrl = favorableBean.getShareUrl();
        String shopName = favorableBean.getShopName() == null ? "" : favorableBean.getShopName();
        // Appends encoded detailPic, name and shopName as query parameters; String.valueOf turns a
        // null value into the text "null". If encoding throws, the exception is printed and
        // shareUrl is left as it was.
        try {
            shareUrl += "?mKey=" + URLEncoder.encode(String.valueOf(favorableBean.getDetailPic()), "UTF-8") + "&name="
                    + URLEncoder.encode(String.valueOf(favorableBean.getName()), "UTF-8") + "&shopName="
                    + URLEncoder.encode(shopName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageUrl = url;
        // Without a shop name, tv_fqsj is hidden.
        if (shopName.equals("")) {
            tv_fqsj.setVisibility(View.GONE);
        }
        // Without a link, the shop name is plain grey text with no click listener. With one, it is
        // underlined and clicking it reaches the tv_name case in onClick, which opens WebActivity.
        if (CommonCheckUtil.isEmpty(linkUrl)) {
            tv_name.setText(Html.fromHtml(shopName));
            tv_name.setTextColor(getResources().getColor(R.color.textgrey));
            tv_name.setOnClickListener(null);
        } else {
            tv_name.setText(Html.fromHtml("<u>" + shopName
                    + "</u>"));
            tv_name.setOnClickListener(this);
        }
        // Status "1" is not yet started, "2" can be received, "3" is already received and "4" only
        // disables the button. Any other value leaves the button as it was.
        if (!CommonCheckUtil.isEmpty(status)) {
            if (status.equals("1")) {// 时间未到
                rl_start_time.setVisibility(View.VISIBLE);
                btn_submit.setText("分享领券");
                btn_submit.setEnabled(false);
                if (!CommonCheckUtil.isEmpty(favorableBean.getRemainMs())) {
                    long time = 0;
                    try {
                        // If remainMs does not parse, time stays 0 and the countdown row is
                        // hidden.
                        time = Long.parseLong(favorableBean.getRemainMs());
                    } catch (Exception e) {

                    }
                    if (time > 0) {// 避免倒计时到0时不消失
                        // 计算出天数和小时数
                        long hour = (time) / (1000 * 60 * 60 * 24);
                        long hour1 = (time % (1000 * 60 * 60 * 24))
                                / (1000 * 60 * 60);
                        long minute = (time % (1000 * 60 * 60)) / (1000 * 60);
                        // 计算差多少秒
                        long second = (time % (1000 * 60)) / 1000;
                        if (hour >= 1) {
                            hour1 += 24 * hour;
                        }
                        long[] times = {hour1, minute, second};
                        // The countdown also receives the button and its row, so it can act on
                        // them.
                        tv_start_time.setTimes(times, btn_submit,
                                rl_start_time);
                        // 防止重复run
                        if (!tv_start_time.isRun()) {
                            tv_start_time.run();
                        }
                        rl_start_time.setVisibility(View.VISIBLE);
                    } else {
                        rl_start_time.setVisibility(View.GONE);
                    }
                } else {
                    rl_start_time.setVisibility(View.GONE);
                }
            } else if (status.equals("2")) {// 可领取
                rl_start_time.setVisibility(View.GONE);
                btn_submit.setBackgroundResource(R.drawable.btn_green_light);
                btn_submit.setText("分享领券");
            } else if (status.equals("3")) {// 已领取
                rl_start_time.setVisibility(View.GONE);
                btn_submit.setBackgroundResource(R.drawable.btn_green_light);
                btn_submit.setText("分享");
            } else if (status.equals("4")) {
                rl_start_time.setVisibility(View.GONE);
                btn_submit.setEnabled(false);
            }
        }
        // Hides the loading or error cover once the views are filled.
        empty_view.setVisibility(View.GONE);
    }

    /**
     * 领取成功弹窗
     */
    private void showDialog() {

        // Shown after a successful receive. The positive button opens NewWalletMainACtivity, and
        // the other buttons do nothing.
        DialogManager.showSimpleDialog(this, "分享成功!", "优惠券可在我的钱包里查看",
                "前往查看", "取消", new ISimpleDialogListener() {

                    @Override
                    public void onPositiveButtonClicked(int requestCode) {
                        Intent intent = new Intent(
                                FavorableDetailActivity.this,
                                NewWalletMainACtivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onNeutralButtonClicked(int requestCode) {
                    }

                    @Override
                    public void onNegativeButtonClicked(int requestCode) {

                    }

                }, false);
    }

    /**
     * 分享成功弹窗
     */
    private void showDialog_share() {
        // Builds a centred, full-width dialog from a layout with no buttons set here; it closes on
        // back or on a touch outside.
        Dialog dialog = new Dialog(this, R.style.no_title);
        dialog.setContentView(R.layout.dialog_share_success);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action view's txt_btn image gets this activity as its click listener, so taps reach
        // the txt_btn case in onClick.
        MenuItem mItemtag = menu.add(0, 1, 0, "提交");
        MenuItemCompat.setActionView(mItemtag, R.layout.ab_img_item);
        mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        ImageView morebtn = (ImageView) mItemtag.getActionView().findViewById(
                R.id.txt_btn);
        morebtn.setBackgroundResource(R.drawable.share);
        morebtn.setOnClickListener(this);
        String id = getIntent().getStringExtra("id");
        if (!CommonCheckUtil.isEmpty(id) && id.equals("99")) {
            morebtn.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Stays null until setData runs. tv_name only gets a click listener inside setData, so bean is
     * set whenever the tv_name case runs.
     */
    private FavorableBean bean;
    String linkUrl = "";
    String imageUrl = "";
    String shareUrl = "";

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String title = tv_title.getText().toString();
        String content = tv_name.getText().toString();
        // couponId is written to the application object on every click, whichever view was tapped.
        MyApplication appContext = (MyApplication) getApplicationContext();
        appContext.couponId = couponId;
        switch (v.getId()) {
            case R.id.txt_btn:
                // The share icon always shares with code 1012.
                MobclickAgent.onEvent(appContext, "click_youshangjiaofenxiang");
                ShareCommon.shareCoupon(this, title, content, imageUrl,
                        shareUrl, 1012);
                break;
            case R.id.btn_submit:// 提交
                // The share runs only when checkAccessPermission returns false.
                if (!UserHelper.checkAccessPermission(this)) {
                    // Records one analytics event for status "2" and a different one for every
                    // other status, including "".
                    if (status.equals("2")) {// 可领取
                        MobclickAgent.onEvent(appContext,
                                "click_fenxiangdequan");
                    } else {
                        MobclickAgent.onEvent(appContext,
                                "click_fenxiangbudequan");
                    }
                    // Status "3" shares with code 1012 and every other status with 1011, the same
                    // codes onCreate checks in the shareStatus extra.
                    if (status.equals("3")) {// 已领取
                        ShareCommon.shareCoupon(this, title, content,
                                imageUrl, shareUrl, 1012);
                    } else {
                        ShareCommon.shareCoupon(this, title, content,
                                imageUrl, shareUrl, 1011);
                    }
                }
                break;
            case R.id.tv_name:
                // A non-empty id other than "99" records no analytics event, but the page still
                // opens.
                if (!CommonCheckUtil.isEmpty(getIntent()
                        .getStringExtra("id"))) {
                    if (getIntent().getStringExtra("id").equals("99")) {
                        MobclickAgent.onEvent(appContext,
                                "click_shangjiamingchenger");
                    }
                } else {
                    MobclickAgent.onEvent(appContext,
                            "click_shangjiamingcheng");
                }
                Intent intent = new Intent(this, WebActivity.class);
                // Opens the shop link in WebActivity with the bean's shop name and link URL.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("name", bean.getShopName());
                intent.putExtra("url", bean.getLinkUrl());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {
        // Replies that isResStrError flags are dropped with no change to the screen.
        if (CommonCheckUtil.isResStrError(responseString)) {
        } else {
            // These are two separate checks, not else-if, so each reply is tested against both
            // identifiers.
            if (apiUrl.equals(getCouponDetail)) {
                try {
                    JSONObject json = JSON.parseObject(responseString);
                    // A missing "status" unboxes to null and throws in the switch. The catch below
                    // then shows the retry message on the empty view.
                    Integer status = json.getInteger("status");
                    // 0 shows the server's detail text on empty_view child 1 and as a toast. 1
                    // parses "data" into a FavorableBean and fills the screen. Any other value
                    // changes nothing.
                    switch (status) {
                        case 0:// 错误
                            empty_view.setVisibility(View.VISIBLE);
                            textStatus.setText(json.getString("detail"));
                            empty_view.setDisplayedChild(1);
                            CommonToastUtil.showLong(json.getString("detail"));
                            break;
                        case 1:
                            empty_view.setVisibility(View.GONE);
                            rl_content.setVisibility(View.VISIBLE);
                            FavorableBean favorableBena = JSON.parseObject(
                                    json.getString("data"), FavorableBean.class);
                            setData(favorableBena);
                            break;
                    }
                } catch (Exception e) {
                    // Any parse or view error shows the retry message through onFailure, plus an
                    // error toast.
                    onFailure(apiUrl, statusCode, responseString);
                    CommonToastUtil.showError();
                }
            }
            if (apiUrl.equals(receiveCouponUrl)) {
                // If parsing returns null, an error toast is shown. A reply that is not ok shows
                // its detail text.
                BaseObj ss = JSON.parseObject(responseString, BaseObj.class);
                if (ss != null) {
                    if (ss.isOk()) {
                        // Reloads the details so the status and counts reflect the receive, then
                        // shows the success dialog.
                        getData();
                        showDialog();
                    } else {
                        CommonToastUtil.showShort(ss.getDetail());
                    }
                } else {
                    CommonToastUtil.showError();
                }
            }
        }
    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {
        // Used for failures of any request, including receive. It replaces the screen with a retry
        // message, and tapping it reloads the details.
        empty_view.setVisibility(View.VISIBLE);
        textStatus.setText("网络不给力,点击重新加载");
        empty_view.setDisplayedChild(1);
    }

}
