/*
 * Shows the result screen after a group-buy purchase attempt, picking one of two layouts from the
 * launch extras. getIntent packs the flag, order id, item name and amount. onCreate binds the
 * views, then getIntentData reads the same keys back. A true flag fills the success panel, whose
 * buttons open the order or return to MainActivity's group-buy action; otherwise the sold-out
 * panel shows a single continue-browsing link. The toolbar is hidden so the panel fills the
 * screen.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.indent.IndentGrouponDetailAct;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述:购买结果页
 */
public class GrouponOrderEndAct extends BaseActivity {

    public static int look = 808;
    public static int browse = 809;
    public static String Iresult = "orderId";
    public static String Itype = "type";
    private LinearLayout mBtns;
    private ImageView mImg;
    private TextView mTitle;
    private TextView mContent;
    private TextView mBrowse;
    private TextView mLook;
    private TextView mLooktv;
    private boolean isFlag;
    private String orderId;
    private String orderStr;
    private String orderMoney;

    /**
     * The extra keys here must match those read in getIntentData: the order id goes under Iresult
     * ("orderId") and the others under literal keys.
     */
    public static Intent getIntent(Context context, boolean isFlag, String orderId, String orderName,
            String orderMoney) {
        Intent intent = new Intent(context, GrouponOrderEndAct.class);
        intent.putExtra("isFlag", isFlag);
        intent.putExtra(Iresult, orderId);
        intent.putExtra("orderStr", orderName);
        intent.putExtra("orderMoney", orderMoney);
        return intent;
    }

    private void getIntentData() {
        // A missing isFlag extra defaults to false, so the sold-out layout is shown.
        isFlag = getIntent().getBooleanExtra("isFlag", false);
        orderId = getIntent().getStringExtra(Iresult);
        orderStr = getIntent().getStringExtra("orderStr");
        orderMoney = getIntent().getStringExtra("orderMoney");
        if (isFlag) {
            initBrowse();
        } else {
            initLook();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_act_order_end);
        bindViews();
        // Must run after bindViews, because initBrowse and initLook write straight into the bound
        // view fields.
        getIntentData();

    }

    @Override
    public void initToolbar() {
        hideToolBar();
    }

    private void bindViews() {
        mImg = (ImageView) findViewById(R.id.groupon_act_order_end_img);
        mTitle = (TextView) findViewById(R.id.groupon_act_order_end_title);
        mContent = (TextView) findViewById(R.id.groupon_act_order_end_content);
        mBtns = (LinearLayout) findViewById(R.id.groupon_act_order_end_btns);
        mBrowse = (TextView) findViewById(R.id.groupon_act_order_end_browse);
        mLook = (TextView) findViewById(R.id.groupon_act_order_end_look);
        mLooktv = (TextView) findViewById(R.id.groupon_act_order_end_Looktv);
    }

    @Override
    public void onReload() {

    }

    /**
     * Success layout: shows the complete icon, the bought item's name and the amount paid, wires
     * both buttons, and shows the button row in place of the single text link.
     */
    private void initBrowse() {
        mImg.setImageResource(R.drawable.panel_complete);
        mTitle.setText("成功购买:" + orderStr);
        // Html.fromHtml colours only the currency sign and amount; for example, orderMoney "19.90"
        // renders as 实付: followed by a green ¥19.90.
        mContent.setText(Html.fromHtml("实付:<font color='#5EBE21'>¥" + orderMoney + "</font>"));
        mBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GrouponOrderEndAct.this, "click_check_order_group");
                // Calling finish after starting the detail screen removes this result page from
                // the back stack, so Back from the order detail does not return here.
                startActivity(IndentGrouponDetailAct.getIntent(GrouponOrderEndAct.this, orderId));
                finish();
            }
        });
        mLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GrouponOrderEndAct.this, "click_check_order_group");
                // Opens MainActivity with groupTag as its action. finishAfterTransition then
                // closes this screen, falling back to a plain finish where shared-element
                // transitions are unavailable.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setAction(MainActivity.groupTag);
                startActivity(intent);
                ActivityCompat.finishAfterTransition(GrouponOrderEndAct.this);
            }
        });
        // The two footers exclude each other: this case hides mLooktv and shows mBtns, and
        // initLook does the opposite.
        mLooktv.setVisibility(View.GONE);
        mBtns.setVisibility(View.VISIBLE);

    }

    /**
     * Sold-out layout: shows the incomplete icon and a plain-coloured message, hides the button
     * row, and turns mLooktv into a link back to MainActivity's group-buy action, logging no
     * analytics event.
     */
    private void initLook() {
        mImg.setImageResource(R.drawable.panel_incomplete);

        mContent.setText("下手慢了,商品已被抢光");
        mContent.setTextColor(CommonResourceUtil.getColor(R.color.textcolor_1));
        mLook.setVisibility(View.GONE);
        mLooktv.setText("继续逛逛");
        mLooktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setAction(MainActivity.groupTag);
                startActivity(intent);
                ActivityCompat.finishAfterTransition(GrouponOrderEndAct.this);
            }
        });
        mBtns.setVisibility(View.GONE);
        mLooktv.setVisibility(View.VISIBLE);

    }
}
