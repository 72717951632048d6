/*
 * Loads one group-buy item by the id carried in the launching intent and shows it with its price,
 * shipping, countdown, explanation cards and purchase buttons. onCreate measures the header, binds
 * the views and shows the loading state. It then reaches getData through getIntentData and
 * initData(). A successful response flows into initData(GrouponDetail), which fills every section,
 * and then showContent swaps the four state views. The loaded mGrouponDetail is shared by the buy,
 * add-cart, postage, stock-reminder and share listeners, so those listeners assume a detail has
 * already arrived. Scroll callbacks fade the toolbar and the round icon backgrounds over the
 * header height. The countdown timer refetches the detail when it finishes and is cancelled in
 * onDestroy.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.common.widget.BadgeView;
import com.belvitra.hwcommunity.app.common.widget.LineView;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponDetail;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponDetail;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponDetailInfo;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.groupon.view.GrouponDetailItemView;
import com.belvitra.hwcommunity.app.module.groupon.view.GrouponScrollView;
import com.belvitra.hwcommunity.app.module.groupon.view.PoorCountDownTimer;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingIndexFrag;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingListener;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingManager;
import com.belvitra.hwcommunity.app.module.shopping.ShoppingPerform;
import com.belvitra.hwcommunity.app.module.shopping.cache.ShoppingCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.BlankJsonRespProcessor;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.share.ShareDialog;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * Implements GrouponScrollView.OnScrollListener so that onScroll receives the vertical offset of
 * the detail scroll view and can recolour the toolbar from it.
 */
public class GrouponDetailAct extends BaseActivity implements GrouponScrollView.OnScrollListener {
    /**
     * These four state views are switched by the show methods, each of which leaves exactly one of
     * them visible.
     */
    private View loadingView, failView, emptyView, detailView;
    private TextView tv_fail, tv_no_data;

    private FrameLayout mFrameLayout;
    private GrouponScrollView mSuspensionScrollView;

    private TextView mName, mContent;
    private ImageView mBgImg;

    private TextView mStock, mOrigin, mBrand, mLin;

    private LinearLayout mCardItems;

    private TextView mTime;

    /**
     * At most one timer is kept: initTime cancels the previous timer before replacing it, and
     * onDestroy cancels the last one.
     */
    private PoorCountDownTimer countDownTimer;

    // 底部布局（按钮等）
    private RelativeLayout groupon_frag_detail_cartRl;

    private ImageView groupon_frag_detail_cartImg;

    private TextView groupon_frag_detail_addCart;
    private TextView groupon_frag_detail_buyNow;

    private TextView groupon_frag_detail_currentCharge;
    private TextView groupon_frag_detail_originalCharge;
    private TextView groupon_frag_detail_currentPrice;
    private ImageView groupon_frag_detail_currentPriceImg;

    /**
     * Created in initBadge and attached to the cart image; onResume and a successful add-to-cart
     * both hand it to ShoppingManager.setTopNumber.
     */
    private BadgeView mCartNumber;

    private AsToolbar mAsToolbar;
    private ImageView mShareIcon;

    private View mAccount;

    /**
     * Scroll distance, in pixels, over which the toolbar goes from transparent to opaque. It
     * equals the screen width minus 48dp; for example, a 1080px-wide screen at density 3 gives
     * 1080 - 144 = 936.
     */
    private float headerHeight;
    /**
     * The primary colour. Every toolbar and icon background on this screen is this colour with an
     * alpha applied.
     */
    private int baseColor;

    /**
     * Read from the "grouponId" extra. It is used both for the detail request and for the
     * stock-reminder request.
     */
    private String grouponId;

    /**
     * Stays null until the first successful response. Click listeners dereference it directly, and
     * only the share handler checks it for null.
     */
    private GrouponDetail mGrouponDetail;

    /**
     * Created in onCreateOptionsMenu, so it can still be null when intActionBar runs; that method
     * checks for this before toggling it.
     */
    private RelativeLayout mShareIconRl;

    /**
     * Builds the postage explanation from two optional parts: a free-postage threshold (by money
     * or by item count), then a tiered rule. The dialog appears only when at least one part
     * produced text. Both dialog callbacks are empty, so the dialog is purely informational.
     */
    private OnClickListener currentPriceImgCilck = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            MobclickAgent.onEvent(getContext(), GrouponUmeng.click_group_postage);
            String content = "";
            if (mGrouponDetail.isFreePostageTypeMoney()) {
                content += "满" + mGrouponDetail.getFreePostageAmount() + "免运费";
            } else if (mGrouponDetail.isFreePostageTypeNumber()) {
                content += "满" + mGrouponDetail.getFreePostageNum() + "件免运费";
            }

            // The tier sentence is added only when the within-quantity is nonzero. The increase
            // money is printed through doubleValue, so an increase of 2 appears as "2.0".
            if (mGrouponDetail.getPostageWithinQuantity() != 0) {
                content += mGrouponDetail.getPostageWithinQuantity() + "件以内,运费" + mGrouponDetail.getPostageStr()
                        + "元,每增加" + mGrouponDetail.getPostageIncreaseQuantity() + "件,运费增加"
                        + mGrouponDetail.getPostageIncreaseMoney().doubleValue() + "元";
            }

            // If neither a free-postage type nor a tier applies, content stays empty and no dialog
            // opens.
            if (!TextUtils.isEmpty(content)) {
                getContext().alert("运费说明", content, null, "我知道了", new IDialogListener() {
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
     * The parameter is named orderId, but it is stored under the "grouponId" key, which is the key
     * getIntentData reads back.
     */
    public static Intent getIntent(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, GrouponDetailAct.class);
        intent.putExtra("grouponId", orderId);
        return intent;
    }

    /**
     * initMeasure must run before initView because initView uses baseColor for the toolbar and the
     * back icon. showLoading must follow initView because it touches loadingView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_frag_detail);

        initMeasure();
        initView();
        showLoading();
        getIntentData(getIntent());
    }

    /**
     * Reuses this activity for a different item. Whatever is on screen stays there until the new
     * response replaces it or an error state is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        getIntentData(intent);
    }

    /**
     * Stores the id exactly as received, even if the extra is missing, and then starts loading.
     */
    private void getIntentData(Intent intent) {
        grouponId = intent.getStringExtra("grouponId");
        initData();
    }

    /**
     * Retry hook from the base activity. It refetches the detail using the stored grouponId.
     */
    @Override
    public void onReload() {
        initData();
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        detailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
    }

    /**
     * Same as showError() except that it first sets the message shown in the failure view.
     */
    @Override
    public void showError(String errorStr) {
        tv_fail.setText(errorStr);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
    }

    /**
     * Same as showEmpty() except that it first sets the text shown in the empty view.
     */
    @Override
    public void showEmpty(String emptyStr) {
        tv_no_data.setText(emptyStr);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
    }

    /**
     * Starts the frame animation on the loading image's background. The cast assumes the layout
     * gives that image an AnimationDrawable background.
     */
    @Override
    public void showLoading() {
        ImageView iv_loading = (ImageView) loadingView.findViewById(R.id.common_loadingview_iv);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
        loadingView.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
    }

    /**
     * Refreshes the cart badge every time the screen returns to the foreground, for example after
     * the user visits the cart.
     */
    @Override
    public void onResume() {
        super.onResume();
        ShoppingManager.setTopNumber(mCartNumber);
    }

    /**
     * Hides the base toolbar because this screen uses its own AsToolbar from the layout.
     */
    @Override
    protected void initToolbar() {
        hideToolBar();
    }

    private void initMeasure() {
        headerHeight = CommonDeviceUtil.getScreenWidth() - CommonDeviceUtil.dip2px(48);
        baseColor = CommonResourceUtil.getColor(R.color.primaryColor);
    }

    /**
     * The toolbar starts at alpha 0 so the header image shows through it. The toolbar is made the
     * support action bar so that onCreateOptionsMenu can add the share item to it.
     */
    protected void initView() {
        mAsToolbar = (AsToolbar) findViewById(R.id.groupon_frag_detail_astoolbar);
        mAsToolbar.setBackgroundColor(ViewUtil.getColorWithAlpha(0, baseColor));
        setSupportActionBar(mAsToolbar.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setTitle("");
        initNavigationIcon(mAsToolbar);
        mAsToolbar.paddingStatusBar();

        // Loading, empty, failure and content containers that the show methods switch between.
        loadingView = findViewById(R.id.activity_kaola_money_loadingView);
        emptyView = findViewById(R.id.activity_kaola_money_emptyView);
        failView = findViewById(R.id.activity_kaola_money_failView);
        detailView = findViewById(R.id.activity_kaola_money_detailView);

        tv_fail = (TextView) failView.findViewById(R.id.common_errorview_fail);
        tv_no_data = (TextView) emptyView.findViewById(R.id.common_emptyview_tv);

        mFrameLayout = (FrameLayout) findViewById(R.id.groupon_frag_detail_fl);
        mSuspensionScrollView = (GrouponScrollView) findViewById(R.id.groupon_act_detail_sl);

        mName = (TextView) findViewById(R.id.groupon_act_detail_name);
        mContent = (TextView) findViewById(R.id.groupon_act_detail_content);

        mBgImg = (ImageView) findViewById(R.id.groupon_detail_bgImg);

        mTime = (TextView) findViewById(R.id.groupon_detail_time);

        mStock = (TextView) findViewById(R.id.groupon_detail_stock);
        mOrigin = (TextView) findViewById(R.id.groupon_detail_origin);
        mBrand = (TextView) findViewById(R.id.groupon_detail_brand);
        mLin = (TextView) findViewById(R.id.groupon_detail_linm);

        mCardItems = (LinearLayout) findViewById(R.id.groupon_act_detail_cardItem);

        // Gives mAccount a square size whose side equals the screen width.
        mAccount = findViewById(R.id.groupon_act_detail_account);
        int logoImgWidth = CommonDeviceUtil.getScreenWidth();
        FrameLayout.LayoutParams logoImgParams = new FrameLayout.LayoutParams(logoImgWidth, logoImgWidth);
        mAccount.setLayoutParams(logoImgParams);

        // 底部布局（按钮等）
        groupon_frag_detail_cartRl = (RelativeLayout) findViewById(R.id.groupon_frag_detail_cartRl);

        groupon_frag_detail_cartImg = (ImageView) findViewById(R.id.groupon_frag_detail_cartImg);

        groupon_frag_detail_addCart = (TextView) findViewById(R.id.groupon_frag_detail_addCart);
        groupon_frag_detail_buyNow = (TextView) findViewById(R.id.groupon_frag_detail_buyNow);

        groupon_frag_detail_currentCharge = (TextView) findViewById(R.id.groupon_frag_detail_currentCharge);
        groupon_frag_detail_originalCharge = (TextView) findViewById(R.id.groupon_frag_detail_originalCharge);

        groupon_frag_detail_currentPrice = (TextView) findViewById(R.id.groupon_frag_detail_currentPrice);
        groupon_frag_detail_currentPriceImg = (ImageView) findViewById(R.id.groupon_frag_detail_currentPriceImg);

        // The cart image opens the cart and the add-cart button is wired here. The buy-now
        // listener is set later in initButton because it depends on the item's status.
        groupon_frag_detail_cartImg.setOnClickListener(new ShoppingListener(getContext()));
        groupon_frag_detail_addCart.setOnClickListener(addCartListener);

        mSuspensionScrollView.setOnScrollListener(this);
        initBadge();
    }

    /**
     * Attaches the badge to the cart image and then styles it. Padding values are passed in top,
     * right, bottom, left order, matching the local names.
     */
    private void initBadge() {
        mCartNumber = new BadgeView(getContext());
        int top = 4;
        int right = 1;
        int bottom = 4;
        int left = 1;
        mCartNumber.setTargetView(groupon_frag_detail_cartImg);
        mCartNumber.setBadgePadding(top, right, bottom, left);
        mCartNumber.setBadgeMargin(10, 4, 0, 0);
        mCartNumber.setTextSize(8f);
        mCartNumber.setBadgeCount(22);
        mCartNumber.setBackground(9, Color.parseColor("#FE2C53"));
    }

    /**
     * Requests the detail and the current cart count together. It is called on first load, on new
     * intents and on reload.
     */
    protected void initData() {
        getData(grouponId);
        ShoppingPerform.getShoppingNumber(getContext());
    }

    /**
     * Stores the detail first, because every helper below reads mGrouponDetail rather than taking
     * a parameter. initSuspension fills the bottom bar's price and shipping text, and initButton
     * then sets the buttons from the status.
     */
    private void initData(GrouponDetail data) {
        this.mGrouponDetail = data;

        ImageDisplayer.load(mBgImg, mGrouponDetail.getBigImg(), R.drawable.pic_list_detail);

        mName.setText(mGrouponDetail.getGoodsName());
        mContent.setText(mGrouponDetail.getGoodsRemark());
        mBgImg.setBackgroundResource(android.R.color.transparent);
        
        initSuspension();

        // This value is overwritten by the surplus check further down, which picks between the
        // surplus text and the bought-count text.
        mStock.setText(mGrouponDetail.getBuyGoodsCountStr());
        mOrigin.setText(mGrouponDetail.getReadme());

        // The brand row appears only when a brand name exists. Tapping it records an analytics
        // event and opens WebActivity with the brand name and URL.
        if (!TextUtils.isEmpty(mGrouponDetail.getBrand())) {
            mBrand.setVisibility(View.VISIBLE);
            mBrand.setText(mGrouponDetail.getBrand());
            mBrand.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    MobclickAgent.onEvent(getContext(), "click_group_business");
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("name", mGrouponDetail.getBrand());
                    intent.putExtra("url", mGrouponDetail.getBrandUrl());
                    startActivity(intent);
                }
            });
        } else {
            mBrand.setVisibility(View.GONE);
        }

        // A limit count of zero hides the purchase-limit row.
        if (mGrouponDetail.getLimitCount() == 0) {
            mLin.setVisibility(View.GONE);
        } else {
            mLin.setText(mGrouponDetail.getLimitCountStr());
        }

        // 进行剩余库存显示字段判断
        if (mGrouponDetail.isShowSurplus()) {
            mStock.setText(mGrouponDetail.getSurplusStockStr());
        } else {
            mStock.setText(mGrouponDetail.getBuyGoodsCountStr());
        }

        // 进行距离结束时间显示字段判断。
        if (mGrouponDetail.getStatus() == 0) {
            if (mGrouponDetail.isShowDistanceStartTime()) {
                // 剩余时长
                if (mGrouponDetail.getStartTime() - mGrouponDetail.getCurrentTime() > 30L * CommonTimeUtil.nm) {
                    mTime.setText(mGrouponDetail.getStartTimeStr());
                } else {
                    // 否则显示倒计时
                    initTime(mGrouponDetail.getStartTime());
                }
            } else {
                mTime.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mGrouponDetail.isShowDistanceEndTime()) {
                initTime(mGrouponDetail.getEndTime());
            } else {
                mTime.setVisibility(View.INVISIBLE);
            }
        }

        // Clears old cards first so that a reload or a new intent does not stack a second set.
        mCardItems.removeAllViews();
        if (!ListUtils.isEmpty(mGrouponDetail.getProductExplanation())) {
            for (int i = 0; i < mGrouponDetail.getProductExplanation().size(); i++) {
                getDetailCard(mGrouponDetail.getProductExplanation().get(i));
            }
        }

        initButton();
        intActionBar();
    }

    /**
     * Each non-null explanation adds an item view followed by an 8-high content-background
     * separator. Null entries add nothing.
     */
    private void getDetailCard(GrouponDetailInfo detailInfo) {
        if (detailInfo != null) {
            GrouponDetailItemView detailItemView = new GrouponDetailItemView(getContext());
            detailItemView.setData(detailInfo);
            mCardItems.addView(detailItemView);

            LineView detailLineView = new LineView(getContext());
            detailLineView.setBackgroundResource(R.color.common_bg_content);
            detailLineView.setViewHeight(8);
            mCardItems.addView(detailLineView);
        }
    }

    /**
     * Picks the shipping label by delivery mode in this priority: self-fetch, then self-deliver,
     * then all-range. If none applies, the label keeps its previous text. For example, all-range
     * with postage 8 and a money threshold of 99 produces "运费:8元(满99.00元免运费)".
     */
    private void initSuspension() {
        DecimalFormat df = new DecimalFormat("0.00");
        if (mGrouponDetail.isSelfFetchRange()) {
            groupon_frag_detail_currentPrice.setText("支持免费自提");
            groupon_frag_detail_currentPriceImg.setVisibility(View.GONE);
        } else if (mGrouponDetail.isSelfDeliver()) {
            if (mGrouponDetail.getSelfSupportFee() == null) {
                groupon_frag_detail_currentPrice.setText("免运费");
            } else {
                groupon_frag_detail_currentPrice.setText("运费:" + mGrouponDetail.getSelfSupportFee().toString());
            }
            groupon_frag_detail_currentPriceImg.setVisibility(View.GONE);
        } else if (mGrouponDetail.isAllRange()) {
            String text = "";
            // A null postage means free shipping, so the postage info icon is hidden because there
            // is nothing to explain.
            if (mGrouponDetail.getPostage() == null) {
                text += "免运费";
                groupon_frag_detail_currentPriceImg.setVisibility(View.GONE);
            } else {
                text = "运费:" + mGrouponDetail.getPostage() + "元";
            }

            if (mGrouponDetail.isFreePostageTypeNumber()) {
                if (mGrouponDetail.getFreePostageNum() != null) {
                    text += "(满" + mGrouponDetail.getFreePostageNum() + "份免运费)";
                }
            } else if (mGrouponDetail.isFreePostageTypeMoney()) {
                if (mGrouponDetail.getFreePostageAmount() != null) {
                    text += "(满" + df.format(mGrouponDetail.getFreePostageAmount()) + "元免运费)";
                }
            }

            groupon_frag_detail_currentPrice.setText(text);
        }

        // The original price is struck through by OR-ing the flag into the existing paint flags,
        // which keeps the other flags such as anti-aliasing.
        groupon_frag_detail_originalCharge.setText(mGrouponDetail.getMrketPriceStr());
        groupon_frag_detail_originalCharge.getPaint().linkColor = CommonResourceUtil.getColor(R.color.common_divider);
        groupon_frag_detail_originalCharge.getPaint().setFlags(groupon_frag_detail_originalCharge.getPaint().getFlags()
                | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        // The sell price is always shown with two decimals; for example, 12.5 becomes "￥12.50".
        groupon_frag_detail_currentCharge.setText("￥" + df.format(mGrouponDetail.getSellPrice()));
        groupon_frag_detail_currentPriceImg.setOnClickListener(currentPriceImgCilck);
    }

    /**
     * Measures the time left against the server-supplied current time, not the device clock. A
     * countdown runs only when the difference exceeds 1000; otherwise the time view is hidden. For
     * example, a target of 10,000 and a current time of 8,500 give 1,500, which starts a timer.
     */
    private void initTime(long time) {
        Long remainTime = mGrouponDetail.getCurrentTime();
        long diff = time - remainTime;
        if (diff > 1000) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The old timer is cancelled before the new one is created so that two timers never
            // write to mTime. When the countdown ends, the detail is refetched to pick up the new
            // status and buttons.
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

    /**
     * Buy-now handler. When the item requires authentication, the order screen opens only if the
     * attestation check reports true; otherwise it opens immediately.
     */
    private OnClickListener btn_clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mGrouponDetail.isAuthBuy()) {
                UserHelper.getUserAttestation(getContext(), new ResultCallBack<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        if (data) {
                            startActivity(GrouponManagerAct.getGrouponSubmitOrder(getContext(), mGrouponDetail));
                        }
                    }
                });
            } else {
                startActivity(GrouponManagerAct.getGrouponSubmitOrder(getContext(), mGrouponDetail));
            }
        }
    };

    /**
     * Deliverable items get a button state from status 0 to 4, and other status values leave the
     * buttons unchanged. Non-deliverable items show the removed state for status 3 and the
     * out-of-range state for everything else.
     */
    private void initButton() {
        if (mGrouponDetail.isAllRange() || mGrouponDetail.isSelfFetchRange() || mGrouponDetail.isSelfDeliver()) {
            switch (mGrouponDetail.getStatus()) {
                case 0:
                    groupon_frag_detail_addCart.setVisibility(View.INVISIBLE);
                    groupon_frag_detail_buyNow.setText("即将开始");
                    groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.shape_btn_redius_green);
                    break;
                case 1:
                    groupon_frag_detail_addCart.setVisibility(View.VISIBLE);
                    groupon_frag_detail_buyNow.setText("立即购买");
                    groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.selector_btn_red_redius);
                    groupon_frag_detail_buyNow.setOnClickListener(btn_clickListener);
                    break;
                case 2:
                    mTime.setVisibility(View.INVISIBLE);
                    groupon_frag_detail_buyNow.setText("已售完");
                    groupon_frag_detail_buyNow.setOnClickListener(null);
                    groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                    groupon_frag_detail_addCart.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    mTime.setVisibility(View.INVISIBLE);
                    groupon_frag_detail_buyNow.setText("已下架");
                    groupon_frag_detail_buyNow.setOnClickListener(null);
                    groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                    groupon_frag_detail_addCart.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    groupon_frag_detail_addCart.setVisibility(View.INVISIBLE);
                    // 判断是否已经有货提醒过
                    if (mGrouponDetail.isHaveStockRemindFlag()) {
                        groupon_frag_detail_buyNow.setText("有货提醒");
                        groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.selector_btn_yellow);
                        groupon_frag_detail_buyNow.setOnClickListener(haveStockRemind);
                    } else {
                        groupon_frag_detail_buyNow.setText("还有机会");
                        groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                        groupon_frag_detail_buyNow.setOnClickListener(null);
                    }
                    break;
                default:
                    break;
            }
        } else if (mGrouponDetail.getStatus() == 3) {
            mTime.setVisibility(View.INVISIBLE);
            groupon_frag_detail_buyNow.setText("已下架");
            groupon_frag_detail_buyNow.setOnClickListener(null);
            groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
            groupon_frag_detail_addCart.setVisibility(View.INVISIBLE);
        } else {
            groupon_frag_detail_buyNow.setText("不在配送范围内");
            groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
            groupon_frag_detail_buyNow.setOnClickListener(null);
            groupon_frag_detail_addCart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Confirms before requesting a stock reminder. The request is sent from the onNegativeClick
     * callback, while onPositiveClick does nothing.
     */
    private OnClickListener haveStockRemind = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            MobclickAgent.onEvent(getContext(), GrouponUmeng.click_group_buy_soldout);
            getContext().alert("提示", "还有人未付款，你还有机会！有货后第一时间提醒你！", "取消", "确定", new IDialogListener() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {
                    haveStockRemind();
                }
            });
        }
    };

    /**
     * Uses the same authentication gate as buy-now, then adds the item to the cart.
     */
    private OnClickListener addCartListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (mGrouponDetail.isAuthBuy()) {
                UserHelper.getUserAttestation(getContext(), new ResultCallBack<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        if (data) {
                            addCart();
                        }
                    }
                });
            } else {
                addCart();
            }
        }
    };

    /**
     * The cart request is sent only when UserHelper.checkAccessPermission returns false. On any
     * result, it marks the shopping tab for refresh, increments the cached count by one (3 becomes
     * 4), updates the badge and then asks for the real count.
     */
    private void addCart() {
        if (!UserHelper.checkAccessPermission(getContext())) {
            ShoppingPerform.addGrouponCart(getContext(), mGrouponDetail.getGoodsId().toString(),
                    new ResultCallBack<Boolean>() {
                        @Override
                        public void onResult(Boolean data) {
                            ShoppingIndexFrag.isRefreshShopping = true;
                            ShoppingCache.setShoppingCount(ShoppingCache.getShoppingCount() + 1);
                            ShoppingManager.setTopNumber(mCartNumber);
                            ShoppingPerform.getShoppingNumber(GrouponDetailAct.this.getContext());
                        }
                    });
        }
    }

    /**
     * An empty successful body, a preprocessing failure and a network failure all end in error().
     * On success the views are filled before showContent so they never appear blank.
     */
    private void getData(String goodsId) {
        HttpGroupon.getGrpBugGoodDetail(getContext(), goodsId, new JsonHttpResponseListener<BeanGrouponDetail>(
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
                // A transport failure has no parsed body, so null is passed to error().
                error(null);
            }
        });
    }

    /**
     * A loading dialog covers the request and is dismissed in onFinish. On success the button
     * switches to the disabled state so the reminder cannot be requested again from it.
     */
    private void haveStockRemind() {
        getContext().showLoadingDialog();
        HttpGroupon.haveStockRemind(getContext(), grouponId, new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            protected void onPreProcessSuccess(RespString jsonObject) {
                groupon_frag_detail_buyNow.setText("还有机会");
                groupon_frag_detail_buyNow.setBackgroundResource(R.drawable.shape_btn_redius_darkgrey);
                groupon_frag_detail_buyNow.setOnClickListener(null);
                CommonToastUtil.show("设置提醒成功");
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure shows the default toast, while a server-side failure shows the
                // detail text returned by the server.
                CommonToastUtil.show();
            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
                CommonToastUtil.show(jsonObject.getDetail());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getContext().dismissDialog();
            }
        });
    }

    /**
     * 判断ActionBar的分享按钮显示
     */
    private void intActionBar() {
        // The share item is shown only for status 0 or 1. This needs both the loaded detail and
        // the menu view to exist.
        if (mGrouponDetail != null && mShareIconRl != null) {
            if (mGrouponDetail.getStatus() == 0
                    || mGrouponDetail.getStatus() == 1) {
                mShareIconRl.setVisibility(View.VISIBLE);
            } else {
                mShareIconRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Round backgrounds behind the share and back icons. onScroll recolours both of them together.
     */
    private View mShareIconBg;
    private View mArrowLin;

    /**
     * Builds the back button from the same item layout as the share icon: a 48dp square with a
     * round background in primary colour at 30% alpha. The view is assigned to the inherited
     * mArrow field and added to the toolbar's left container.
     */
    @Override
    protected void initNavigationIcon(AsToolbar asToolbar) {
        View view = getLayoutInflater().inflate(R.layout.ab_imagebg_item, null);
        mArrow = (ImageView) view.findViewById(R.id.ab_imagebg_item_iv);
        mArrow.setImageResource(R.drawable.navibar_return);
        mArrowLin = view.findViewById(R.id.ab_imagebg_item_bg);
        mArrowLin.setBackgroundDrawable(ViewUtil.cornerDrawable(
                ViewUtil.getColorWithAlpha(0.3f, baseColor), 360));
        view.setLayoutParams(new RelativeLayout.LayoutParams(CommonDeviceUtil.dip2px(48), CommonDeviceUtil
                .dip2px(48)));
        initNavigationIconClick(view);
        asToolbar.getToolbarLeftLin().addView(view);
    }

    /**
     * Adds a single always-visible share item whose action view mirrors the back button. Tapping
     * it opens a ShareDialog with six targets and two callbacks. The first records analytics per
     * target and, for "more", copies the share text. The second supplies the share content when
     * needed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.add(Menu.NONE, 1, Menu.NONE, "分享");
        MenuItemCompat.setActionView(menuItem, R.layout.ab_imagebg_item);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Kept in a field so that intActionBar can show or hide the share button depending on
        // status.
        mShareIconRl = (RelativeLayout) menuItem.getActionView().findViewById(R.id.ab_imagebg_item_rl);
        mShareIcon = (ImageView) menuItem.getActionView().findViewById(R.id.ab_imagebg_item_iv);
        mShareIcon.setImageResource(R.drawable.navibar_share);
        mShareIcon.setBackgroundResource(android.R.color.transparent);
        mShareIconBg = menuItem.getActionView().findViewById(R.id.ab_imagebg_item_bg);
        mShareIconBg.setBackgroundDrawable(ViewUtil.cornerDrawable(
                ViewUtil.getColorWithAlpha(0.3f, baseColor), 360));
        mShareIconRl.setLayoutParams(new RelativeLayout.LayoutParams(CommonDeviceUtil.
                dip2px(48), CommonDeviceUtil.dip2px(48)));
        mShareIconRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mGrouponDetail != null) {
                        final ShareDialog shareDialog = new ShareDialog(getContext());
                        shareDialog.addWx();
                        shareDialog.addWxCircle();
                        shareDialog.addSina();
                        shareDialog.addQQ();
                        shareDialog.addQQZone();
                        shareDialog.addCopy();
                        shareDialog.setShareListener(new ResultCallBack<ShareDialog.SHARE_METHOD>() {
                            @Override
                            public void onResult(ShareDialog.SHARE_METHOD data) {
                                if (data == ShareDialog.SHARE_METHOD.qq) {
                                    MobclickAgent.onEvent(getContext(), "click_group_share_qqim");
                                } else if (data == ShareDialog.SHARE_METHOD.weixin) {
                                    MobclickAgent.onEvent(getContext(), "click_group_share_weixin");
                                } else if (data == ShareDialog.SHARE_METHOD.weixin_circle) {
                                    MobclickAgent.onEvent(getContext(), "click_group_share_friendcircle");
                                } else if (data == ShareDialog.SHARE_METHOD.qzone) {
                                    MobclickAgent.onEvent(getContext(), "click_group_share_qqspace");
                                } else if (data == ShareDialog.SHARE_METHOD.sina_weibo) {
                                    MobclickAgent.onEvent(getContext(), "click_group_share_weibo");
                                } else if (data == ShareDialog.SHARE_METHOD.more) {
                                    // The copy is made only when the share text is non-empty;
                                    // otherwise nothing is copied and no toast appears.
                                    if (!CommonCheckUtil.isEmpty(mGrouponDetail.getShareCopy())) {
                                        ClipboardManager clipboardManager = 
                                                (ClipboardManager) getContext().getSystemService(CLIPBOARD_SERVICE);
                                        clipboardManager.setText(mGrouponDetail.getShareCopy());
                                        CommonToastUtil.show("已成功添加到粘贴板");
                                    }
                                }
                            }
                        }, new ResultCallBack<ShareDialog.SHARE_METHOD>() {
                            // Reads mGrouponDetail at the moment of sharing, so a reload between
                            // opening the dialog and picking a target shares the newer data. The
                            // link is the base share URL plus a fixed path and the goodsId query
                            // parameter.
                            @Override
                            public void onResult(ShareDialog.SHARE_METHOD data) {
                                // 分享内容
                                shareDialog.setShareContent(
                                        mGrouponDetail.getGoodsName() + "只要¥" + mGrouponDetail.getSellPrice() + "！快来和我一起团！",
                                        true,
                                        mGrouponDetail.getShareCopy(),
                                        ImageUrlUtils.getFileUrl(mGrouponDetail.getOrderImg()),
                                        HttpGroupon.GROUPON_DETAIL_SHARE_URL + "koala/h5/tuangou"
                                                + "?goodsId=" + mGrouponDetail.getGoodsId());
                            }
                        });
                        shareDialog.show();
                    }
                } catch (Exception e) {
                    // Any exception while building or showing the share dialog is caught and only
                    // its message is logged.
                    LogUtil.e("grouponDetail", e.getMessage());
                }
            }
        });
        return true;
    }

    /**
     * The timer is cancelled before destruction so that its onFinish cannot trigger a refetch for
     * a closed screen.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onScroll(int scrollY) {
        // Offsets below 48 count as 0, so small scrolls keep the toolbar transparent. The int
        // offset divided by the float headerHeight gives a float, which is capped at 1. For
        // example, with headerHeight 936, a scroll of 468 gives alpha 0.5.
        int pivotY = scrollY < 48 ? 0 : scrollY;
        float alpha = Math.min(1, pivotY / headerHeight);
        // The icon backgrounds never drop below alpha 0.3 so they stay visible over the header
        // image. Above that floor they follow the toolbar alpha.
        if (alpha > 0.3) {
            mShareIconBg.setBackgroundDrawable(ViewUtil.cornerDrawable(
                    ViewUtil.getColorWithAlpha(alpha, baseColor), 360));
            mArrowLin.setBackgroundDrawable(ViewUtil.cornerDrawable(
                    ViewUtil.getColorWithAlpha(alpha, baseColor), 360));
        } else {
            mShareIconBg.setBackgroundDrawable(ViewUtil.cornerDrawable(ViewUtil.getColorWithAlpha(0.3f, baseColor),
                    360));
            mArrowLin.setBackgroundDrawable(ViewUtil.cornerDrawable(ViewUtil.getColorWithAlpha(0.3f, baseColor), 360));
        }
        mAsToolbar.setBackgroundColor(ViewUtil.getColorWithAlpha(alpha, baseColor));
    }
}
