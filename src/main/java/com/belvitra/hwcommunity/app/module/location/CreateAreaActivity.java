/*
 * Collects a residential area name and address, optionally with a location picked on a map screen,
 * and submits them to the server. A submit click validates both text fields, then opens a
 * confirmation dialog whose negative-click callback fills in any missing latitude, longitude and
 * city and sends the request through LocationReqClient, keeping the returned URL. The map result
 * arrives in onActivityResult and fills the address and coordinates. onSuccess matches that URL
 * and, on an OK reply, hands the coordinates back to the caller with result code 400 and finishes.
 */
package com.belvitra.hwcommunity.app.module.location;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.reqclient.LocationReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.ApplicationUtils;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

public class CreateAreaActivity extends BaseActivity implements
        View.OnClickListener , ITextResponseListener {

    Intent intent = null;
    /**
     * Built in initView with this activity as listener, so replies to requests sent with it come
     * back to onSuccess and onFailure.
     */
    private BaseTextResponserHandle btrh;
    private Button bt_submit;
    private EditText name_edit, addre_edit;
    private Dialog dialog;
    private String latitude;
    private String longitude;
    private String addrStr;
    private String villageName;
    /**
     * Null until the first submission; onSuccess compares each reply's apiUrl against it to
     * recognise the create response.
     */
    private String greateAreaUrl = null;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_area);
        setTitle("创建小区");
        initView();
    }

    public void initView() {
        btrh = new BaseTextResponserHandle(this);
        name_edit = (EditText) findViewById(R.id.name_edit);
        addre_edit = (EditText) findViewById(R.id.addre_edit);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        bt_submit.setOnLongClickListener(new ApplicationUtils.HideTestLogListener(this));

        ImageView location_bt = (ImageView) findViewById(R.id.location_bt);
        location_bt.setOnClickListener(this);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.location_bt:
                Intent intent = new Intent(this,GaodeMapActivity.class);
                // Request code 100 must match the check in onActivityResult, or the picked
                // location is ignored.
                startActivityForResult(intent,100);
                break;
            case R.id.bt_submit:
                villageName = name_edit.getText().toString();
                addrStr = addre_edit.getText().toString();

                // Each check shows a toast and breaks, so the dialog opens only when both fields
                // are non-empty and contain no space; the space check runs first, so "A B" gets
                // the space message. addrStr is re-read from the field here, so an address filled
                // in from the map is also checked.
                if (hasKongge(villageName)) {
                    CommonToastUtil.show("填写的小区名称有空格");
                    break;
                }

                if (CommonCheckUtil.isEmpty(villageName)) {
                    CommonToastUtil.show("小区名称为空");
                    break;
                }

                if (hasKongge(addrStr)) {
                    CommonToastUtil.show("小区地址有空格");
                    break;
                }

                if (CommonCheckUtil.isEmpty(addrStr)) {
                    CommonToastUtil.show("小区地址为空");
                    break;
                }

                showDialog();

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or other result leaves the earlier address and coordinates untouched; the
        // extras are read under the keys "lat" and "log".
        if (requestCode == 100 && resultCode == RESULT_OK){
            addrStr = data.getStringExtra("address");
            // The picked address is put into the field so the user can still edit it before
            // submitting.
            addre_edit.setText(addrStr);
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("log");
            cityName = data.getStringExtra("cityName");
            LogUtil.d2c("latitude:" + latitude + "/longitude:" + longitude);
        }

    }


    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {

        if(dialog != null){
            dialog.dismiss();
        }

        LogUtil.d2c(responseString);

        // Replies flagged by isResStrError end here with no further handling in this method.
        if (CommonCheckUtil.isResStrError(responseString)) {
            return;
        }

        /**
         * 创建小区
         */
        if (apiUrl.equals(greateAreaUrl)) {
            BaseObj baseObj = JSONObject.parseObject(responseString,
                    BaseObj.class);
            if (baseObj != null) {
                if (baseObj.isOk()) {
                    Intent intent = new Intent();
                    intent.putExtra("fromActivity", "GreateAreaActivity");
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    // Result code 400 and the fromActivity extra let the caller tell this result
                    // apart; the coordinates are the ones that were sent, including any fallback
                    // values.
                    setResult(400, intent);
                    finish();
                    CommonToastUtil.show("提交成功");
                } else {
                    CommonToastUtil.show(baseObj.getDetail());
                }
            } else {
                CommonToastUtil.show(null);
            }
            return;
        }

    }

    public void showDialog(){
        //自定义对话框
        alert(null, "感谢您的支持，我们会审核资料真实性，现在你可以", "取消", "确定提交", new IDialogListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                // Each missing value falls back to the app's current location info; without that,
                // latitude and longitude become "0" and the city comes from the cached user. With
                // no map pick and no location info, the request carries lat "0", lon "0" and the
                // user's city.
                LocationCommonAmap.MyLocationInfo myLocationInfo = MyApplication.getInstance().getmLocationInfo();
                // 未选择位置时，用当前定位信息补全，否则用默认值
                if(CommonCheckUtil.isEmpty(latitude)){
                    if(myLocationInfo != null){
                        latitude = myLocationInfo.getLatitude();
                    }else{
                        latitude = "0";
                    }
                }
                if(CommonCheckUtil.isEmpty(longitude)){
                    if(myLocationInfo != null){
                        longitude = myLocationInfo.getLongitude();
                    }else{
                        longitude = "0";
                    }
                }
                if(CommonCheckUtil.isEmpty(cityName)){
                    if(myLocationInfo != null){
                        cityName = myLocationInfo.getCityName();
                    }else{
                        cityName = UserCache.getUser().getCityName();
                    }
                }
                // The request is sent only from this callback, so nothing goes to the server
                // unless this dialog button fires.
                greateAreaUrl = LocationReqClient.greateArea(
                        CreateAreaActivity.this, btrh, latitude, longitude, addrStr, villageName, cityName);
                LogUtil.d("test","经纬度" +latitude+"/"+longitude+"地址"+addrStr+"小区名"+villageName+"城市名"+cityName);
             }
        });


    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {
        LogUtil.d2c(responseString);
        // A failed request dismisses the dialog and shows the generic toast, staying on this
        // screen so the user can retry.
        dismissDialog();
        CommonToastUtil.show();
    }

    /**
     * Returns true if the string contains at least one ASCII space; tabs and other whitespace are
     * not detected, so "ab" gives false and "a b" gives true.
     */
    public static boolean hasKongge(String str) {
        boolean bool = false;
        if (str.indexOf(" ") != -1) {
            bool = true;
        }
        return bool;
    }


}
