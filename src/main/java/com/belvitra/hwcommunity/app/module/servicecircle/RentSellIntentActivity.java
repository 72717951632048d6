/*
 * Lets the user choose between renting and selling a house, then either returns the choice to the
 * caller or moves on to LandlordMessageActivity. The choice is kept in preferences under RSFLAG/rs
 * (an empty string for rent, "sb" for sell), and the two rows keep the two checkboxes mutually
 * exclusive. The submit action decides its path from the rsi extra.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 租售意向
 */
public class RentSellIntentActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout rl_rent, rl_sell;
    private CheckBox iv_rent, iv_sell;
    /**
     * Read from preferences only in initView; row clicks write the preference directly and do not
     * update this field.
     */
    private String rsflag = "";
    private Intent mIntent;
    private String rsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rs_intent);
        setTitle("租售托管");
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mItemtag = menu.add(0, 1, 0, "提交");
        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
        mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        TextView btn = (TextView) mItemtag.getActionView().findViewById(
                R.id.ab_txt_item_tv);
        btn.setText("提交");
        btn.setOnClickListener(this);

        return true;
    }

    private void initView() {
        rl_rent = (RelativeLayout) findViewById(R.id.rl_rent);
        rl_sell = (RelativeLayout) findViewById(R.id.rl_sell);
        iv_rent = (CheckBox) findViewById(R.id.iv_rent);
        iv_sell = (CheckBox) findViewById(R.id.iv_sell);
        // Only an empty stored value selects rent; any other value, such as the "sb" written for
        // sell, selects sell.
        rsflag = AppPref.getValueInSharedPreferences(this, "RSFLAG", "rs");
        if ("".equals(rsflag)) {
            iv_rent.setChecked(true);
            iv_sell.setChecked(false);
        } else {
            iv_sell.setChecked(true);
            iv_rent.setChecked(false);
        }
        setListener();
    }

    private void setListener() {
        rl_rent.setOnClickListener(this);
        rl_sell.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so the path taken by submit follows the launching intent's extra at
        // that moment.
        rsi = getIntent().getStringExtra("rsi");
        switch (v.getId()) {
        // Only iv_rent is tested, since the row handlers keep exactly one box checked; unchecked
        // rent is treated as sell.
        case R.id.ab_txt_item_tv:
            if (iv_rent.isChecked()) {
                MobclickAgent.onEvent(this, "click_rent_house");
                if (rsi != null && rsi.equals("rsi")) {
                    // When opened with rsi="rsi", the chosen text goes back to the caller with
                    // result code 500 under rsintent instead of opening the next screen.
                    setResult(500,
                            new Intent().putExtra("rsintent", "出租房屋"));
                    getIntent().removeExtra("rsi");
                    finish();
                } else {
                    // Stores the choice in the RST preferences under rsintent and opens
                    // LandlordMessageActivity without finishing, so this screen stays on the back
                    // stack.
                    AppPref.setValueInSharedPreferences(this, "RST",
                            "rsintent", "出租房屋");
                    startActivity(new Intent(RentSellIntentActivity.this,
                            LandlordMessageActivity.class));
                }

            } else {
                MobclickAgent.onEvent(this, "click_sell_house");
                if (rsi != null && rsi.equals("rsi")) {
                    setResult(500, new Intent().putExtra("rsintent", "出售房屋"));
                    getIntent().removeExtra("rsi");
                    finish();
                } else {
                    AppPref.setValueInSharedPreferences(this, "RST",
                            "rsintent", "出售房屋");
                    startActivity(new Intent(RentSellIntentActivity.this,
                            LandlordMessageActivity.class));
                }

            }
            break;
        case R.id.rl_rent:
            AppPref.setValueInSharedPreferences(this, "RSFLAG", "rs", "");
            iv_rent.setChecked(true);
            iv_sell.setChecked(false);
            break;
        case R.id.rl_sell:
            AppPref.setValueInSharedPreferences(this, "RSFLAG", "rs", "sb");
            iv_sell.setChecked(true);
            iv_rent.setChecked(false);
            break;
        default:
            break;
        }

    }

    @Override
    public void onReload() {
    }

}
