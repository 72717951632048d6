/*
 * Shows the detail page of one group-buy item. The item id comes from the fragment arguments and
 * is fetched by getData, and a successful reply goes to initData(GrouponDetail), which fills the
 * text views, both copies of the floating price-and-buy bar, the countdown, the status button, the
 * detail cards and the share icon. The fetched GrouponDetail is kept in mGrouponDetail, and every
 * click handler reads it, so none of them can act before the first successful load. A page reload
 * from onReload or from a finished countdown runs the same path again, and onScroll, driven by the
 * scroll view and by a global layout listener, keeps the top copy of the bar positioned.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonResourceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonTimeUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.ListUtils;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.common.util.ViewUtil;
import com.belvitra.hwcommunity.app.common.widget.LineView;
import com.belvitra.hwcommunity.app.common.widget.SuspensionScrollView;
import com.belvitra.hwcommunity.app.module.basic.BaseFrag;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponDetail;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponDetail;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponDetailInfo;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.groupon.view.GrouponDetailItemView;
import com.belvitra.hwcommunity.app.module.groupon.view.GrouponDetailSuspensionView;
import com.belvitra.hwcommunity.app.module.groupon.view.PoorCountDownTimer;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.http.BlankJsonRespProcessor;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class GrouponDetailFrag extends BaseFrag implements SuspensionScrollView.OnScrollListener {

    /**
     * Floating bar inside the page content. mSuspensionTop below gets the same text, backgrounds
     * and click handlers, and only its position is changed by onScroll.
     */
    private GrouponDetailSuspensionView mSuspension;
    private SuspensionScrollView mSuspensionScrollView;
    private TextView mContent;
    private LinearLayout mCardItems;
    private View mAccount;
    private ImageView mBgImg;
    private TextView mName;
    private TextView mTime;
    private TextView mStock;
    private TextView mOrigin;//原产地           
    private TextView mBrand;//品牌            
    private TextView mLin;//每人限购描述
    private GrouponDetail mGrouponDetail;
    /**
     * Only one countdown runs at a time: initTime cancels the previous timer before starting a new
     * one, and onDestroy cancels the last one.
     */
    private PoorCountDownTimer countDownTimer;
    /**
     * Kept so the listener added on an earlier load can be removed before a new one is added,
     * because initData runs again on every reload.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    private String grouponId;

    private GrouponDetailSuspensionView mSuspensionTop;
    private FrameLayout mFrameLayout;
    private int CodeorderIsNull = 805;
    /**
     * Vertical offset of mSuspension measured on the first onScroll call that produced a positive
     * value. While it stays 0, onScroll measures the offset again on every call.
     */
    private int mSuspensionLocation = 0;
    /**
     * Becomes true once mSuspensionLocation holds a positive offset. From then on onScroll stops
     * measuring the screen position of mSuspension.
     */
    private boolean isSet = false;
    private LinearLayout shareLin;
    private ImageView shareIcon;

    /**
     * The id is stored under the "grouponId" argument key, which onCreate reads back, so the
     * fragment should be created through this method.
     */
    public static GrouponDetailFrag newInstance(String grouponId) {
        GrouponDetailFrag frag = new GrouponDetailFrag();
        Bundle bundle = new Bundle();
        bundle.putString("grouponId", grouponId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if the fragment was created without arguments, for example by its plain
        // constructor instead of newInstance.
        grouponId = getArguments().getString("grouponId");
        // Without this call, onPrepareOptionsMenu, which adds the share action, would not be
        // called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onReload() {
        getData(grouponId);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("商品详情");
    }

    @Override
    protected void initView(View view) {
        // The loading state stays on screen until getData succeeds and calls showContent.
        showLoading();
        mFrameLayout = (FrameLayout) view.findViewById(R.id.groupon_frag_detail_fl);
        mSuspensionScrollView = (SuspensionScrollView) view.findViewById(R.id.groupon_act_detail_sl);
        mSuspensionScrollView.setLayoutTransition(ViewUtil.getLayoutTransition());
        mName = (TextView) view.findViewById(R.id.groupon_act_detail_name);
        mContent = (TextView) view.findViewById(R.id.groupon_act_detail_content);
        mBgImg = (ImageView) view.findViewById(R.id.groupon_detail_bgImg);
        mTime = (TextView) view.findViewById(R.id.groupon_detail_time);
        mStock = (TextView) view.findViewById(R.id.groupon_detail_stock);
        mOrigin = (TextView) view.findViewById(R.id.groupon_detail_origin);
        mBrand = (TextView) view.findViewById(R.id.groupon_detail_brand);

        mSuspension = (GrouponDetailSuspensionView) view.findViewById(R.id.groupon_act_detail_suspension);
        mSuspensionTop = (GrouponDetailSuspensionView) view.findViewById(R.id.groupon_act_detail_suspensionTop);

        mLin = (TextView) view.findViewById(R.id.groupon_detail_linm);//每人限购的描述
        mCardItems = (LinearLayout) view.findViewById(R.id.groupon_act_detail_cardItem);
        mAccount = view.findViewById(R.id.groupon_act_detail_account);
        // Width and height both get the screen width, so the account view is square. On a screen
        // 1080 pixels wide it becomes 1080 by 1080.
        int logoImgWidth = CommonDeviceUtil.getScreenWidth();
        FrameLayout.LayoutParams logoImgParams = new FrameLayout.LayoutParams(logoImgWidth, logoImgWidth);
        mAccount.setLayoutParams(logoImgParams);
        mFrameLayout.setLayoutTransition(ViewUtil.getLayoutTransition());
    }

    @Override
    protected void initData() {
        getData(grouponId);
    }

    @Override
    protected int getContentView() {
        return R.layout.groupon_frag_detail;
    }

    /**
     * Runs after every successful fetch and overwrites the views with the new data. Call order
     * matters: initSuspension fills both bars before initButton sets their buttons, and the layout
     * listener is attached last, so the first layout after the data arrives positions the top bar.
     */
    private void initData(GrouponDetail data) {
        mGrouponDetail = data;
        ImageDisplayer.load(mBgImg, mGrouponDetail.getBigImg(), R.drawable.pic_list_detail);
        mName.setText(mGrouponDetail.getGoodsName());
        mContent.setText(mGrouponDetail.getGoodsRemark());
        mBgImg.setBackgroundResource(android.R.color.transparent);
        // Fills the shipping text, the struck-through market price and the sell price in both
        // floating bars.
        initSuspension();

        mStock.setText(mGrouponDetail.getBuyGoodsCountStr());
        mOrigin.setText(mGrouponDetail.getReadme());
        // The brand row only appears when a brand is present. Tapping it opens WebActivity with
        // the brand name and brand URL and records an analytics event first.
        if (!TextUtils.isEmpty(mGrouponDetail.getBrand())) {
            mBrand.setVisibility(View.VISIBLE);
            mBrand.setText(mGrouponDetail.getBrand());
            mBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getBaseActivity(), "click_group_business");
                    Intent intent = new Intent(getBaseActivity(), WebActivity.class);
                    intent.putExtra("name", mGrouponDetail.getBrand());
                    intent.putExtra("url", mGrouponDetail.getBrandUrl());
                    startActivity(intent);
                }

            });
        } else {
            mBrand.setVisibility(View.GONE);
        }

        //限制限购数量，如果data返回的值是0则不显示限购提示 
        if (mGrouponDetail.getLimitCount() == 0) {
            // The limit text is hidden for a limit of 0 and filled from getLimitCountStr for any
            // other value.
            mLin.setVisibility(View.GONE);
        } else {
            mLin.setText(mGrouponDetail.getLimitCountStr());
        }

        /**
         * 判断是否显示库存剩余
         */
        if (mGrouponDetail.isShowSurplus()) {
            mStock.setText(mGrouponDetail.getSurplusStockStr());
        } else {
            mStock.setText(mGrouponDetail.getBuyGoodsCountStr());
        }
        // Status 0 is the upcoming case. The other statuses count down to the end time instead of
        // the start time, and each case hides the time view when the matching show flag is off.
        if (mGrouponDetail.getStatus() == 0) {
            //待开始
            if (mGrouponDetail.isShowDistanceStartTime()) {
                // For an upcoming item, a start more than 30 × CommonTimeUtil.nm after the current
                // time is shown as fixed text from getStartTimeStr. Otherwise a countdown runs to
                // the start time.
                if (mGrouponDetail.getStartTime() - mGrouponDetail.getCurrentTime() > CommonTimeUtil.nm * 30L) {
                    mTime.setText(mGrouponDetail.getStartTimeStr());
                } else {
                    initTime(mGrouponDetail.getStartTime());
                }
            } else {
                mTime.setVisibility(View.INVISIBLE);
            }
        } else {
            //进行中 已抢完 已下架
            if (mGrouponDetail.isShowDistanceEndTime()) {
                initTime(mGrouponDetail.getEndTime());
            } else {
                mTime.setVisibility(View.INVISIBLE);
            }
        }
        // Cleared first so a reload does not add the explanation cards a second time.
        mCardItems.removeAllViews();
        // Each non-null explanation entry adds one item view and one 8-high separator line, and
        // null entries add nothing.
        if (!ListUtils.isEmpty(mGrouponDetail.getProductExplanation())) {
            for (int i = 0; i < mGrouponDetail.getProductExplanation().size(); i++) {
                getDetailCard(mGrouponDetail.getProductExplanation().get(i));
            }
        }

        // initButton can hide mTime for statuses 2 and 3, after the time branch above has set it.
        initButton();

        // Does nothing until the share menu views exist, that is until onPrepareOptionsMenu has
        // run.
        intActionBar();
        // Removing the listener from the earlier load stops older listeners from piling up on the
        // view tree observer across reloads.
        if (mLayoutListener != null) {
            mSuspensionScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        }
        // A layout pass places mSuspensionTop again from its layout parameters, so onScroll is
        // rerun after each pass to restore the position it sets by hand.
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                GrouponDetailFrag.this.onScroll(mSuspensionScrollView.getScrollY());
            }
        };
        // The scroll listener covers user scrolling and the layout listener covers relayouts, and
        // both end in onScroll.
        mSuspensionScrollView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        mSuspensionScrollView.setOnScrollListener(this);
    }

    /**
     * Adds nothing when detailInfo is null.
     */
    private void getDetailCard(GrouponDetailInfo detailInfo) {
        if (detailInfo != null) {
            GrouponDetailItemView detailItemView = new GrouponDetailItemView(getBaseActivity());
            detailItemView.setData(detailInfo);
            mCardItems.addView(detailItemView);
            LineView detailLineView = new LineView(getBaseActivity());
            detailLineView.setBackgroundResource(R.color.common_bg_content);
            detailLineView.setViewHeight(8);
            mCardItems.addView(detailLineView);
        }

    }

    //初始化悬浮浮层
    private void initSuspension() {
        // Two fixed decimals, so a price of 12.5 is shown as "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // The three delivery cases are checked in order and the first match wins. If none of them
        // matches, the current price text and image are left unchanged from the layout or from the
        // previous load.
        if (mGrouponDetail.isSelfFetchRange()) {
            mSuspension.getCurrentPrice().setText("支持免费自提");
            mSuspensionTop.getCurrentPrice().setText("支持免费自提");
            mSuspension.getCurrentPriceImg().setVisibility(View.GONE);
            mSuspensionTop.getCurrentPriceImg().setVisibility(View.GONE);
        } else if (mGrouponDetail.isSelfDeliver()) {
            // A null self-delivery fee is shown as free shipping, and any other fee is shown
            // through its toString value.
            if (mGrouponDetail.getSelfSupportFee() == null) {
                mSuspension.getCurrentPrice().setText("免运费");
                mSuspensionTop.getCurrentPrice().setText("免运费");
            } else {
                mSuspension.getCurrentPrice().setText("运费:" + mGrouponDetail.getSelfSupportFee().toString());
                mSuspensionTop.getCurrentPrice().setText("运费:" + mGrouponDetail.getSelfSupportFee().toString());
            }
            mSuspension.getCurrentPriceImg().setVisibility(View.GONE);
            mSuspensionTop.getCurrentPriceImg().setVisibility(View.GONE);
        } else if (mGrouponDetail.isAllRange()) {
            // Example: postage 8 with the money-based free-postage type and an amount of 99 gives
            // "运费:8元(满99.00元免运费)". A null postage starts the text with "免运费" and hides the price
            // image.
            String str = "";
            if (mGrouponDetail.getPostage() == null) {
                str += "免运费";
                mSuspension.getCurrentPriceImg().setVisibility(View.GONE);
                mSuspensionTop.getCurrentPriceImg().setVisibility(View.GONE);
            } else {
                str = "运费:" + mGrouponDetail.getPostage() + "元";
            }

            // The free-postage suffix is added only when its type flag is set and its threshold is
            // non-null. The number type shows the raw count, and the money type shows the amount
            // formatted with two decimals.
            if (mGrouponDetail.isFreePostageTypeNumber()) {
                if (mGrouponDetail.getFreePostageNum() != null) {
                    str += "(满" + mGrouponDetail.getFreePostageNum() + "份免运费)";
                }
            } else if (mGrouponDetail.isFreePostageTypeMoney()) {
                if (mGrouponDetail.getFreePostageAmount() != null) {
                    str += "(满" + df.format(mGrouponDetail.getFreePostageAmount()) + "元免运费)";
                }
            }
            mSuspension.getCurrentPrice().setText(str);
            mSuspensionTop.getCurrentPrice().setText(str);
            mSuspension.setImageClick(currentPriceImgCilck);
            mSuspensionTop.setImageClick(currentPriceImgCilck);
        }
        // The market price is shown in both bars and struck through by OR-ing
        // STRIKE_THRU_TEXT_FLAG into the existing paint flags, so the other paint flags are kept.
        mSuspension.getOriginalCharge().setText(mGrouponDetail.getMrketPriceStr());
        mSuspensionTop.getOriginalCharge().setText(mGrouponDetail.getMrketPriceStr());
        mSuspension.getOriginalCharge().getPaint().linkColor = CommonResourceUtil.getColor(R.color.common_divider);
        mSuspension.getOriginalCharge().getPaint().setFlags(mSuspension.getOriginalCharge().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //设置中划线显示    
        mSuspensionTop.getOriginalCharge().getPaint().linkColor = CommonResourceUtil.getColor(R.color.common_divider);
        mSuspensionTop.getOriginalCharge().getPaint().setFlags(mSuspensionTop.getOriginalCharge().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The sell price is prefixed with the yen sign and formatted with "0.00", for example 39
        // becomes "￥39.00".
        mSuspension.getCurrentCharge().setText("￥" + df.format(mGrouponDetail.getSellPrice()));
        mSuspensionTop.getCurrentCharge().setText("￥" + df.format(mGrouponDetail.getSellPrice()));
    }

    //点击运费
    private View.OnClickListener currentPriceImgCilck = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Builds the shipping explanation from the free-postage rule and the stepped postage
            // rule. It is attached only in the all-range case of initSuspension.
            MobclickAgent.onEvent(getBaseActivity(), GrouponUmeng.click_group_postage);
            String content = "";
            if (mGrouponDetail.isFreePostageTypeMoney()) {
                content += ("满" + mGrouponDetail.getFreePostageAmount() + "免运费");
            } else if (mGrouponDetail.isFreePostageTypeNumber()) {
                content += ("满" + mGrouponDetail.getFreePostageNum() + "件免运费");
            }
            // Example: 3 items within the base postage of 5, then an increase of 1.0 for every 2
            // more items, appends "3件以内,运费5元,每增加2件,运费增加1.0元". A quantity of 0 skips this part.
            if (mGrouponDetail.getPostageWithinQuantity() != 0) {
                content += mGrouponDetail.getPostageWithinQuantity() + "件以内," +
                        "运费" + mGrouponDetail.getPostageStr() + "元," +
                        "每增加" + mGrouponDetail.getPostageIncreaseQuantity() + "件,运费增加" + mGrouponDetail.getPostageIncreaseMoney().doubleValue() + "元";
            }
            // The dialog is shown only when at least one rule produced text. Both dialog callbacks
            // do nothing, so the dialog simply closes.
            if (!TextUtils.isEmpty(content)) {
                getBaseActivity().alert("运费说明", content, null, "我知道了", new IDialogListener() {

                    @Override
                    public void onPositiveClick() {
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
            }
        }
    };


    /**
     * Counts down from time minus the server-reported current time, so the device clock does not
     * affect the remaining time.
     */
    private void initTime(long time) {
        Long remainTime = mGrouponDetail.getCurrentTime();
        long diff = time - remainTime;
        // A gap of 1000 or less, including a time already in the past, hides the time view instead
        // of starting a timer.
        if (diff > 1000) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Each text update from the timer goes to mTime, and when the timer finishes the whole
            // page is fetched again so that the next status, its button and its time are shown.
            countDownTimer = new PoorCountDownTimer(diff) {
                @Override
                public void onFinish() {
                    getData(grouponId);
                }

                @Override
                public void onResultTimeStr(String timeStr) {
                    mTime.setText(timeStr);
                }

            };
            countDownTimer.start();
        } else {
            mTime.setVisibility(View.INVISIBLE);
        }
    }

    private void initButton() {
        // Both bars always get the same label, background and listener. Statuses 0, 2 and 3 remove
        // the click listener, and any status outside 0 to 4 leaves the buttons as they were.
        switch (mGrouponDetail.getStatus()) {
            case 0:
                mSuspension.getBtn().setText("即将开始");
                mSuspension.getBtn().setBackgroundResource(R.drawable.shape_btn_redius_green);
                mSuspension.getBtn().setOnClickListener(null);

                mSuspensionTop.getBtn().setText("即将开始");
                mSuspensionTop.getBtn().setBackgroundResource(R.drawable.shape_btn_redius_green);
                mSuspensionTop.getBtn().setOnClickListener(null);
                break;
            // Status 1 is the only status that leads to order submission.
            case 1:
                mSuspension.getBtn().setText("立即购买");
                mSuspension.getBtn().setBackgroundResource(R.drawable.selector_btn_red_redius);
                mSuspension.getBtn().setOnClickListener(btn_clickListener);

                mSuspensionTop.getBtn().setText("立即购买");
                mSuspensionTop.getBtn().setBackgroundResource(R.drawable.selector_btn_red_redius);
                mSuspensionTop.getBtn().setOnClickListener(btn_clickListener);
                break;
            case 2:
                mTime.setVisibility(View.INVISIBLE);
                mSuspension.getBtn().setText("已抢完");
                mSuspension.getBtn().setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                mSuspension.getBtn().setOnClickListener(null);

                mSuspensionTop.getBtn().setText("已抢完");
                mSuspensionTop.getBtn().setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                mSuspensionTop.getBtn().setOnClickListener(null);

                break;
            case 3:
                mTime.setVisibility(View.INVISIBLE);
                mSuspension.getBtn().setText("已下架");
                mSuspension.getBtn().setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                mSuspension.getBtn().setOnClickListener(null);

                mSuspensionTop.getBtn().setText("已下架");
                mSuspensionTop.getBtn().setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                mSuspensionTop.getBtn().setOnClickListener(null);
                break;
            // Status 4 offers the stock reminder only when the server sets the remind flag.
            // Otherwise the button is grey and does nothing.
            case 4:
                if (mGrouponDetail.isHaveStockRemindFlag()) {
                    mSuspension.getBtn().setText("有货提醒");
                    mSuspension.getBtn().setBackgroundResource(R.drawable.selector_btn_yellow);

                    mSuspensionTop.getBtn().setText("有货提醒");
                    mSuspensionTop.getBtn().setBackgroundResource(R.drawable.selector_btn_yellow);

                    mSuspension.getBtn().setOnClickListener(haveStockRemind);
                    mSuspensionTop.getBtn().setOnClickListener(haveStockRemind);
                } else {
                    mSuspension.getBtn().setText("还有机会");
                    mSuspension.getBtn().setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                    mSuspension.getBtn().setOnClickListener(null);

                    mSuspensionTop.getBtn().setText("还有机会");
                    mSuspensionTop.getBtn().setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                    mSuspensionTop.getBtn().setOnClickListener(null);
                }
                break;
            default:
                break;
        }
    }

    //提交按钮
    private View.OnClickListener btn_clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // With real-name verification required, the order screen opens only if the
            // verification callback reports true. A false result does nothing. Both paths expect
            // the host activity to be a GrouponManagerAct, and the cast fails for any other host.
            if (mGrouponDetail.isAuthBuy()) {
                //要购买，先判断实名认证
                UserHelper.getUserAttestation(getBaseActivity(), new ResultCallBack<Boolean>() {

                    @Override
                    public void onResult(Boolean data) {
                        //实名认证通过
                        if (data) {
                            ((GrouponManagerAct) getBaseActivity()).showSubmitOrder(GrouponDetailFrag.this, mGrouponDetail);
                        }
                    }
                });
            } else {
                //不需要实名认证
                ((GrouponManagerAct) getBaseActivity()).showSubmitOrder(GrouponDetailFrag.this, mGrouponDetail);
            }

        }
    };

    private void getData(String goodsId) {
        // A reply with non-empty data fills the page and switches from loading to content. An
        // empty reply, a failure reported by the response processor, or a transport failure goes
        // to error, which receives null in the transport case.
        HttpGroupon.getGrpBugGoodDetail(getBaseActivity(), goodsId, new JsonHttpResponseListener<BeanGrouponDetail>(
                BeanGrouponDetail.class, new BlankJsonRespProcessor()) {

            @Override
            protected void onPreProcessSuccess(BeanGrouponDetail jsonObject) {
                if (isDataNotEmpty(jsonObject)) {
                    initData(jsonObject.getData());
                    showContent();
                } else {
                    error(jsonObject);
                }
            }

            @Override
            protected void onPreProcessFailure(BeanGrouponDetail jsonObject) {
                super.onPreProcessFailure(jsonObject);
                error(jsonObject);
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error(null);
            }
        });
    }


    /**
     * Puts mSuspensionTop at the larger of the scroll offset and the bar's resting offset.
     * Example: if mSuspension first measures 600 below the content top, then scrollY 0 or 200
     * keeps the top bar at 600, and scrollY 900 moves it to 900.
     */
    @Override
    public void onScroll(int i) {
        //首次尚未定位时，取悬浮层在屏幕上相对内容区域顶部的位置
        int viewY = 0;
        // The screen position of mSuspension minus the status bar and action bar heights gives its
        // offset from the top of the content area.
        if (!isSet) {
            int[] location = new int[2];
            mSuspension.getLocationOnScreen(location);
            viewY = location[1] - CommonDeviceUtil.getStatusBarHeight() - CommonDeviceUtil.getActionBarHeight();
        }
        /**
         * 如果含有滚动,mSuspensionLocation=0，第一次安定高度为viewY,否则为i
         * 如果不含有滚动,mSuspensionLocation=viewY,第一次安定高度为mSuspensionLocation,否则为i
         */
        int mBuyLayout2ParentTop = mSuspensionLocation == 0 ? Math.max(i, viewY) : Math.max(i, mSuspensionLocation);

        // A zero or negative result is not stored, so the offset is measured again on the next
        // call.
        if (mBuyLayout2ParentTop > 0 && !isSet) {
            mSuspensionLocation = mBuyLayout2ParentTop;
            isSet = true;
        }
        // Only the vertical position changes. The width and height are kept from the view's
        // current size.
        mSuspensionTop.layout(0, mBuyLayout2ParentTop, mSuspensionTop.getWidth(), mSuspensionTop.getHeight() + mBuyLayout2ParentTop);
    }

    /**
     * The loading dialog shown here is closed in onFinish, which runs after the success or failure
     * callbacks.
     */
    private void haveStockRemind() {
        getBaseActivity().showLoadingDialog();
        HttpGroupon.haveStockRemind(getBaseActivity(), grouponId,
                new JsonHttpResponseListener<RespString>(RespString.class) {

                    @Override
                    protected void onPreProcessSuccess(RespString jsonObject) {
                        CommonToastUtil.show("设置提醒成功");
                    }

                    @Override
                    public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        CommonToastUtil.show();
                    }

                    @Override
                    protected void onPreProcessFailure(RespString jsonObject) {
                        super.onPreProcessFailure(jsonObject);
                        CommonToastUtil.show(jsonObject.getDetail());
                    }

                    // Calls super first and then dismisses the dialog opened at the start of the
                    // request.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getBaseActivity().dismissDialog();
                    }

                });
    }

    /**
     * Asks for confirmation before registering the stock reminder and records an analytics event
     * when tapped.
     */
    private View.OnClickListener haveStockRemind = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            MobclickAgent.onEvent(getBaseActivity(), GrouponUmeng.click_group_buy_soldout);
            getBaseActivity().alert("提示", "还有人未付款，你还有机会！有货后第一时间提醒你！",
                    "取消",
                    "确定",
                    new IDialogListener() {

                        @Override
                        public void onPositiveClick() {

                        }

                        // Only this callback sends the reminder request, and the other callback
                        // does nothing.
                        @Override
                        public void onNegativeClick() {
                            haveStockRemind();
                        }

                    });

        }
    };

    /**
     * The share action stays visible only for statuses 0 and 1 and is hidden for every other
     * status.
     */
    private void intActionBar() {
        if (mGrouponDetail == null || shareLin == null) {
            return;
        }
        if (mGrouponDetail.getStatus() == 0
                || mGrouponDetail.getStatus() == 1) {
            shareLin.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            shareLin.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 分享
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The item uses id 1 and is always shown in the action bar with the custom layout, so its
        // icon and container views can be looked up afterwards.
        MenuItem menuItem = menu.add(Menu.NONE, 1, Menu.NONE, "分享");

        MenuItemCompat.setActionView(menuItem, R.layout.ab_img_item);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareIcon = (ImageView) menuItem.getActionView().findViewById(R.id.ab_img_item_iv);
        shareLin = (LinearLayout) menuItem.getActionView().findViewById(R.id.ab_img_item_Lin);
        // Tapping the share action does nothing until mGrouponDetail has loaded.
        shareLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // The dialog offers six targets. The first callback handles a chosen target,
                    // and the second fills the share content before the share is sent.
                    if (mGrouponDetail != null) {
                        final ShareDialog dialog = new ShareDialog(getBaseActivity());
                        // 微信好友
                        dialog.addWx();
                        // 微信朋友圈
                        dialog.addWxCircle();
                        // 新浪微博
                        dialog.addSina();
                        // qq
                        dialog.addQQ();
                        // qq空间
                        dialog.addQQZone();
                        // 拷贝
                        dialog.addCopy();
                        // Each target records its own analytics event. The copy option instead
                        // puts the share text on the clipboard, and it does so only when that text
                        // is not empty.
                        dialog.setShareListener(new ResultCallBack<ShareDialog.SHARE_METHOD>() {

                            @Override
                            public void onResult(ShareDialog.SHARE_METHOD data) {
                                if (data == ShareDialog.SHARE_METHOD.qq) {// 友盟事件统计
                                    MobclickAgent.onEvent(getBaseActivity(), "click_group_share_qqim");
                                } else if (data == ShareDialog.SHARE_METHOD.weixin) {
                                    MobclickAgent.onEvent(getBaseActivity(), "click_group_share_weixin");
                                } else if (data == ShareDialog.SHARE_METHOD.weixin_circle) {
                                    MobclickAgent.onEvent(getBaseActivity(), "click_group_share_friendcircle");
                                } else if (data == ShareDialog.SHARE_METHOD.qzone) {
                                    MobclickAgent.onEvent(getBaseActivity(), "click_group_share_qqspace");
                                } else if (data == ShareDialog.SHARE_METHOD.sina_weibo) {
                                    MobclickAgent.onEvent(getBaseActivity(), "click_group_share_weibo");
                                } else if (data == ShareDialog.SHARE_METHOD.more) {
                                    if (!CommonCheckUtil.isEmpty(mGrouponDetail.getShareCopy())) {
                                        ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(getBaseActivity().CLIPBOARD_SERVICE);
                                        cmb.setText(mGrouponDetail.getShareCopy());
                                        CommonToastUtil.show("已成功添加到粘贴板");
                                    }
                                }
                            }
                        }, new ResultCallBack<ShareDialog.SHARE_METHOD>() {

                            // The share title is built from the goods name and the sell price. The
                            // image path goes through AppConstant.getFileURL, and the link carries
                            // the goods id.
                            @Override
                            public void onResult(ShareDialog.SHARE_METHOD data) {
                                dialog.setShareContent(
                                        mGrouponDetail.getGoodsName() + "只要¥" + mGrouponDetail.getSellPrice() + "！快来和我一起团！",
                                        true,
                                        mGrouponDetail.getShareCopy(),
                                        AppConstant.getFileURL(mGrouponDetail.getOrderImg()),
                                        "http://www.share-host.example/koala/h5/tuangou?goodsId=" + mGrouponDetail.getGoodsId()

                                );
                                LogUtil.e("grouponDetailact", data.name().toString());
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception ex) {
                    // Any exception while building or showing the share dialog is logged, so the
                    // tap has no visible effect.
                    LogUtil.e("grouponDetail", ex.getMessage());
                }
            }
        });
        shareIcon.setImageResource(R.drawable.navibar_share_white);
        shareIcon.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer here keeps its onFinish from starting getData after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        System.gc();
    }

}
