/*
 * Shows the app's about screen. onCreate sets the layout and title, then calls initView,
 * setListener and initdate in that order, because the later two use the views found by initView.
 * Tapping the current-version row runs an on-demand Umeng update check behind a loading dialog.
 * The other rows call UIHepler.Evaluate after an analytics event, or start ProtocolActivity or
 * PrivacyProtocolActivity.
 */
package com.belvitra.hwcommunity.app.module.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.UIHepler;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 关于我们
 *
 */
public class AboutMeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout about_me_dqbb;
    private RelativeLayout evaluate;
    private RelativeLayout product;
    private RelativeLayout function;
    private TextView version_code;
    private TextView dqbbTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_me_activity);
        setTitle("关于考拉社区");
        initView();
        setListener();
        initdate();
    }

    private void setListener() {
        evaluate.setOnClickListener(this);
        product.setOnClickListener(this);
        function.setOnClickListener(this);
        about_me_dqbb.setOnClickListener(this);
    }

    private void initView() {
        about_me_dqbb = (RelativeLayout) findViewById(R.id.about_me_dqbb);
        evaluate = (RelativeLayout) findViewById(R.id.about_me_qpf);
        product = (RelativeLayout) findViewById(R.id.about_me_yhxy);
        function = (RelativeLayout) findViewById(R.id.about_me_yscl);
        version_code = (TextView) findViewById(R.id.version_code);
        dqbbTv = (TextView) findViewById(R.id.about_me_dqbbTv);
    }

    @Override
    public void onReload() {

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped row; an id without a case is ignored.
        switch (v.getId()) {
            case R.id.about_me_dqbb://当前版本
                MobclickAgent.onEvent(this, "click_check_");
                // The loading dialog stays open until the update callback below dismisses it.
                showLoadingDialog("正在检测...", false);
                // 友盟版本检测
                UmengUpdateAgent.setDefault();
                // setDefault resets earlier update settings, then the Wi-Fi-only limit is turned
                // off so that a manual tap also checks over mobile data.
                UmengUpdateAgent.setUpdateCheckConfig(false);
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.update(this);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                        dismissDialog();
                        // Status 0 passes the response to Umeng's own update dialog, 1 shows an
                        // up-to-date alert and 3 shows a timeout toast; any other status only
                        // closes the loading dialog.
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(AboutMeActivity.this, updateInfo);
                                break;
                            case 1: // has no update
                                alert("", "已是最新版本", "确定", "",
                                        null);
                                break;
                            case 3: // time out
                                CommonToastUtil.show("检测新版超时!");
                                break;
                        }
                    }
                });

                break;
            case R.id.about_me_qpf://去评分
                MobclickAgent.onEvent(this, "click_grading");
                UIHepler.Evaluate(this);
                break;
            case R.id.about_me_yhxy://查看使用协议
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
            case R.id.about_me_yscl://查看隐私政策
                startActivity(new Intent(this, PrivacyProtocolActivity.class));
                break;

            default:
                break;
        }

    }

    private void initdate() {
        // Both labels first show the installed version name, and then the update flag replaces the
        // row text.
        version_code.setText("V " + CommonDeviceUtil.getVersionName());
        dqbbTv.setText("当前版本  " + CommonDeviceUtil.getVersionName());
        // hasUpdateFlag chooses between an orange update prompt and grey up-to-date text; the row
        // stays clickable in both cases because setListener has already registered it.
        if (MyApplication.hasUpdateFlag) {
            dqbbTv.setText("有新版本,点击更新");
            dqbbTv.setTextColor(getResources().getColor(
                    R.color.btn_orange_color_normal));
            about_me_dqbb.setOnClickListener(this);
        } else {
            dqbbTv.setText("已是最新版本");
            dqbbTv.setTextColor(getResources().getColor(R.color.gray));
        }
    }


}
