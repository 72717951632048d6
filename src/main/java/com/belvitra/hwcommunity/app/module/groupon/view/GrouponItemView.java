/*
 * Renders one group-buy entry as a card. setGrouponIndex stores the entity, and initView fills in
 * the image, name, prices, stock text, type tag and time text. It then calls initStatus, which
 * picks the status text and switches the card between normal colours and a grey look. A single
 * CountDownTimer field holds the running countdown: each rebind cancels it before a new one may
 * start, and when a countdown finishes it reports to the callback set through setCallBack. The
 * greyscale filter is built once in the constructor and shared by every grey rendering.
 */
package com.belvitra.hwcommunity.app.module.groupon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponIndex;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;

/**
 * 
 * 首页团购View
 */
public class GrouponItemView extends FrameLayout {

    // //////////////////// 内部变量定义
    private ColorMatrixColorFilter matrixColorFilter;

    // 最外
    private LinearLayout mContentView;

    // 主图
    private ImageView mImg;

    // 类型（多样性，类型）
    private TextView mTag;

    // 团购名
    private TextView mName;

    // 团购内容
    private TextView mContent;

    // 现价
    private TextView mCurrentCharge;

    // 原价
    private TextView mOriginalCharge;

    private RelativeLayout groupon_item_index_Rl;

    // 是否认证购买
    private ImageView mAuthBuy;

    // 状态
    private LinearLayout mStatusLin;

    // 状态显示
    private TextView mStatusTv;

    // 时间
    private TextView mTime;

    // 库存
    private TextView mStock;

    // 底部区域
    private RelativeLayout mBottomRl;

    /**
     * 当前计时器
     */
    private CountDownTimer countDownTimer;

    /**
     * Kept so bindViews can inflate the layout with it.
     */
    private Context context;

    /**
     * Set by setGrouponIndex and read by initView, initType and initStatus, so it must be set
     * before any of them runs.
     */
    private GrouponIndex mGroupon;

    /**
     * Called by the countdown's onFinish. It may stay null, which the timer checks.
     */
    private ResultCallBack<String> callBack;

    // //////////////////// 构造函数

    public GrouponItemView(final Context context) {
        this(context, null);
    }

    public GrouponItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here. The context is stored before bindViews because bindViews
     * inflates with it, and the grey filter is built before any bind can reach setColorGray.
     */
    public GrouponItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        bindViews();
        initImageGray();
    }

    /**
     * View绑定
     */
    private void bindViews() {
        // Inflating with this view as root attaches the layout to the frame, so the findViewById
        // calls below search the inflated children.
        LayoutInflater.from(this.context).inflate(R.layout.groupon_item_index, this);
        mContentView = (LinearLayout) this.findViewById(R.id.groupon_item_index_lin);
        mImg = (ImageView) this.findViewById(R.id.groupon_item_index_img);
        mTag = (TextView) this.findViewById(R.id.groupon_item_index_tag);
        mName = (TextView) this.findViewById(R.id.groupon_item_index_name);
        mContent = (TextView) this.findViewById(R.id.groupon_item_index_content);
        mCurrentCharge = (TextView) this.findViewById(R.id.groupon_item_index_currentCharge);
        mOriginalCharge = (TextView) this.findViewById(R.id.groupon_item_index_original);
        groupon_item_index_Rl = (RelativeLayout) findViewById(R.id.groupon_item_index_Rl);
        mAuthBuy = (ImageView) this.findViewById(R.id.groupon_item_index_rightImg);
        mStatusLin = (LinearLayout) this.findViewById(R.id.groupon_item_index_statusLin);
        mStatusTv = (TextView) this.findViewById(R.id.groupon_item_index_statusTv);
        mTime = (TextView) this.findViewById(R.id.groupon_item_index_time);
        mStock = (TextView) this.findViewById(R.id.groupon_item_index_stock);
        mBottomRl = (RelativeLayout) this.findViewById(R.id.groupon_item_index_bottomRl);
        // The image width is derived from the screen width minus two default spacings.
        int width = CommonDeviceUtil.getScreenWidth() - (CommonResourceUtil.getDimensionPixelOffset(R.dimen.default_spacing) * 2);
        // The image is a third of that width wide and width*220/780 high. For example, a width of
        // 780 px gives 260 x 220.
        RelativeLayout.LayoutParams fLayoutParams = new RelativeLayout.LayoutParams(width / 3, (width * 220) / 780);
        fLayoutParams.topMargin = CommonResourceUtil.getDimensionPixelOffset(R.dimen.default_spacing);
        mImg.setLayoutParams(fLayoutParams);
    }

    // //////////////////////// 业务函数

    /**
     * 设置团购实体
     * 
     * @param groupon
     */
    public void setGrouponIndex(final GrouponIndex groupon, final long timeDifference, final boolean isHideTimeView) {
        // initView reads mGroupon throughout, so the entity is stored before the view is built.
        mGroupon = groupon;
        initView(timeDifference, isHideTimeView);
    }

    /**
     * 停止计时器
     */
    public void stopTime() {
        // cancel does not clear the field, so a later call cancels the same timer again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * View初始化
     * 
     * @param timeDifference
     */
    private void initView(final long timeDifference, final boolean isHideTimer) {

        // 图片加载
        ImageDisplayer.load(mImg, mGroupon.getOrderBigImg(), R.drawable.pic_zwt);

        // 是否认证购买
        if (mGroupon.isAuthBuy()) {
            mAuthBuy.setVisibility(View.VISIBLE);
        } else {
            mAuthBuy.setVisibility(View.GONE);
        }

        // 商品名称
        mName.setText(mGroupon.getGoodsName());

        // 现价
        mCurrentCharge.setText("￥" + NumberUtil.conversion(mGroupon.getSellPrice().doubleValue()));
        // 原价
        mOriginalCharge.setText(mGroupon.getMrketPriceStr());

        // 团购内容
        mContent.setText(mGroupon.getGoodsRemark());

        // 是否显示剩余库存还是参加人数
        if (mGroupon.isShowSurplus()) {
            mStock.setText(mGroupon.getSurplusStockStr());
        } else {
            mStock.setText(mGroupon.getBuyGoodsCountStr());
        }

        // 原价划线显示
        mOriginalCharge.getPaint().linkColor = CommonResourceUtil.getColor(R.color.common_divider);
        // ORing the strike-through flag keeps the paint's other flags, so rebinding the same view
        // just sets it again.
        mOriginalCharge.getPaint().setFlags(mOriginalCharge.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 商品类型
        initType(mGroupon.getGoodsType());

        // A countdown started for a previously bound entity is cancelled here, so it stops writing
        // into mTime before a new one may start.
        stopTime();

        // 本地时间与系统时间差计算
        long deff = System.currentTimeMillis() - timeDifference;

        // 当前时间
        Long remainTime = mGroupon.getCurrentTime() + deff;

        // 显示剩余时间
        if (mGroupon.getStatus() == 0) {
            // remainTime is the entity's current time plus (now minus timeDifference). For
            // example, a current time of 1,000,000 with 5,000 added gives 1,005,000; a start time
            // of 1,065,000 then gives diff 60,000.
            if (mGroupon.isShowDistanceStartTime()) {
                // 开始时间
                long diff = mGroupon.getStartTime() - remainTime;
                // 超过30分钟时显示开始时间
                if (diff > CommonTimeUtil.nm * 30) {
                    mTime.setText(mGroupon.getStartTimeStr());
                } else {// 否则计时
                    // The countdown is started only when diff is at most 30 times
                    // CommonTimeUtil.nm.
                    initTime(diff);
                }
                mTime.setVisibility(View.VISIBLE);
            } else {
                mTime.setVisibility(View.INVISIBLE);
            }
        } else {
            // 是否显示距离结束时间
            if (mGroupon.isShowDistanceEndTime()) {
                // For any status other than 0, the countdown runs toward the end time instead of
                // the start time.
                initTime(mGroupon.getEndTime() - remainTime);
                mTime.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps mTime's layout space. initStatus runs after this and, for
                // statuses 0 to 4, replaces the visibility chosen here, so INVISIBLE survives only
                // for other statuses.
                mTime.setVisibility(View.INVISIBLE);
            }
        }
        
        // 商品状态
        initStatus();
    }

    /**
     * Saturation 0 gives a colour filter that removes all colour. It is stored in
     * matrixColorFilter, and setColorGray applies it to the image.
     */
    private ColorMatrixColorFilter initImageGray() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        matrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        return matrixColorFilter;
    }

    /**
     * 标记内容
     * 
     * @param type
     */
    private void initType(final int type) {
        // The tag is made visible first so that a view reused after an entity with an empty type
        // name shows it again. It is hidden again only when the current type name is empty.
        mTag.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mGroupon.getGoodsTypeName())) {
            mTag.setText(mGroupon.getGoodsTypeName());
        } else {
            mTag.setVisibility(View.GONE);
        }
        
        // The background depends only on type, even when the tag is hidden. Types outside 0 to 4
        // get the disabled label, and setColorGray later replaces any choice made here for grey
        // statuses.
        switch (type) {
        case 0:
            mTag.setBackgroundResource(R.drawable.list_label_yyg);
            break;
        case 1:
            mTag.setBackgroundResource(R.drawable.list_label_ttt);
            break;
        case 2:
            mTag.setBackgroundResource(R.drawable.list_label_hwt);
            break;
        case 3:
            mTag.setBackgroundResource(R.drawable.list_label_ycd);
            break;
        case 4:
            mTag.setBackgroundResource(R.drawable.list_label_hsh);
            break;
        default:
            mTag.setBackgroundResource(R.drawable.list_label_disabled);
            break;
        }
    }

    /**
     * 时间初始化
     * @param diffTime
     */
    private void initTime(final Long diffTime) {
        // Each call stores a new timer in the shared field, which is why initView cancels the old
        // one first. Android's CountDownTimer calls onFinish at once from start when the time is
        // zero or negative.
        countDownTimer = new PoorCountDownTimer(diffTime) {
            @Override
            public void onResultTimeStr(String timeStr) {
                mTime.setText(timeStr);
            }

            @Override
            public void onFinish() {
                // The finish passes an empty string to the callback, and nothing happens when no
                // callback is set.
                if (callBack != null) {
                    callBack.onResult("");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 设置时间还没有到，回调上层
     * @param callBack
     */
    public void setCallBack(final ResultCallBack<String> callBack){
        // The callback is stored and used by every countdown started after this call, since
        // initTime's timer reads the field only when it finishes.
        this.callBack = callBack;
    }
    
    /**
     * 点击监听器
     * 
     * @param clickListener
     */
    public void setClickListener(final View.OnClickListener clickListener) {
        this.setOnClickListener(clickListener);
    }
    
    /**
     * 状态初始化
     */
    private void initStatus() {
        // This runs after initType and the time logic, so its colours, tag background and mTime
        // visibility win over theirs. Statuses 0, 1 and 4 use the normal colours; 2, 3 and any
        // other value use the grey ones.
        switch (mGroupon.getStatus()) {
        case 0:
            mStatusLin.setVisibility(View.VISIBLE);
            this.setColorReduction();
            mStatusTv.setText("即将开始");
            mTime.setVisibility(View.VISIBLE);
            
            break;
        case 1:
            mStatusLin.setVisibility(View.GONE);
            this.setColorReduction();
            mTime.setVisibility(View.VISIBLE);
            break;
        case 2:
            mStatusLin.setVisibility(View.VISIBLE);
            this.setColorGray();
            mTime.setVisibility(View.GONE);
            mStatusTv.setText("已抢完");
            break;
        case 3:
            mStatusLin.setVisibility(View.VISIBLE);
            this.setColorGray();
            mStatusTv.setText("已售完");
            mTime.setVisibility(View.GONE);
            break;
        case 4:
            mStatusLin.setVisibility(View.VISIBLE);
            this.setColorReduction();
            mStatusTv.setText("还有机会");
            mTime.setVisibility(View.VISIBLE);
            break;
        default:
            // mTime's visibility is left as initView set it for unknown statuses.
            mStatusLin.setVisibility(View.GONE);
            this.setColorGray();
            break;
        }
    }

    /**
     * 设置还原颜色
     */
    private void setColorReduction() {
        // Clearing the image filter and resetting the colours and icons undoes setColorGray, so a
        // reused view that was grey for a previous entity recovers.
        mName.setTextColor(Color.parseColor("#FE2C53"));
        mCurrentCharge.setTextColor(Color.parseColor("#FE2C53"));
        mContent.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_3));
        mImg.setColorFilter(null);
        mTime.setCompoundDrawablesWithIntrinsicBounds(CommonResourceUtil.getDrawable(R.drawable.list_icon_time_normal), null, null,
                null);
        mStock.setCompoundDrawablesWithIntrinsicBounds(CommonResourceUtil.getDrawable(R.drawable.list_icon_overage_normal), null,
                null, null);
    }

    /**
     * 设置灰色
     */
    private void setColorGray() {
        mName.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_4));
        mCurrentCharge.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_4));
        mContent.setTextColor(CommonResourceUtil.getColor(R.color.common_text_black_4));
        // The one filter built in the constructor is shared by every grey rendering of this view.
        mImg.setColorFilter(matrixColorFilter);
        mTag.setBackgroundResource(R.drawable.list_label_disabled);
        mTime.setCompoundDrawablesWithIntrinsicBounds(CommonResourceUtil.getDrawable(R.drawable.list_icon_time_disabled), null, null,
                null);
        mStock.setCompoundDrawablesWithIntrinsicBounds(CommonResourceUtil.getDrawable(R.drawable.list_icon_overage_disabled), null,
                null, null);
    }

    /**
     * 获取内容View
     * @return
     */
    public LinearLayout getContentView() {
        // Returns the root linear layout found in the inflated layout.
        return mContentView;
    }

}
