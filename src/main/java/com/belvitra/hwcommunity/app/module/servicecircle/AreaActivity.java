/*
 * Collects a positive whole-number area, prefilled from the "area" extra. Submitting is done
 * through a text view placed in the options menu, whose clicks come to onClick. When the launching
 * intent carries "aa" with the value "aa", the area is sent back to the caller with result code
 * 200 and the screen closes. Otherwise the area is saved in the "RST" preferences and
 * HouseTypeActivity is started.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

public class AreaActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        setTitle("租售托管");
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses a custom action view, so the tap is handled by the TextView's click listener rather
        // than onOptionsItemSelected.
        MenuItem mItemtag = menu.add(0, 1, 0, "提交");
        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
        mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        TextView btn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
        btn.setText("提交");
        btn.setOnClickListener(this);
        return true;
    }


    private void initView() {
        et_area = (EditText) findViewById(R.id.et_area);
        String area = getIntent().getStringExtra("area");
        // Null and empty extras leave the field blank; otherwise the cursor is placed after the
        // prefilled text.
        if (area != null && !"".equals(area)) {
            et_area.setText(area);
            et_area.setSelection(area.length());
        }
    }

    /**
     * Read from the intent on each click to decide whether to return the value or continue the
     * normal flow.
     */
    private String resultMode;

    @Override
    public void onClick(View v) {
        resultMode = getIntent().getStringExtra("aa");
        switch (v.getId()) {
            case R.id.ab_txt_item_tv:
                String area = et_area.getText().toString().trim();
                if (!CommonCheckUtil.isEmpty(area)) {
                    // For example, input "0" parses but fails the > 0 check and shows the same
                    // toast as empty input.
                    int iarea = Integer.parseInt(area);
                    if (iarea > 0) {
                        if (resultMode != null && resultMode.equals("aa")) {//重新设置面积
                            setResult(200, new Intent().putExtra("area", area));
                            // The marker is removed before finishing, so the intent no longer
                            // selects the return path.
                            getIntent().removeExtra("aa");
                            this.finish();
                        } else {//正常流程
                            //把面积存到本地
                            AppPref.setValueInSharedPreferences(this, "RST", "area", area);
                            startActivity(new Intent(this, HouseTypeActivity.class));
                        }
                    } else {
                        CommonToastUtil.show("面积为大于0的数字");
                    }
                } else {
                    CommonToastUtil.show("面积为大于0的数字");
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onReload() {

    }

}
