/*
 * Shows the temporary parking fee for one park record, lets the user pick a planned leave time,
 * and pays the fee. onCreate reads the record id, builds the views and calls onReload, which
 * fetches the fee with an empty leave time. Each successful response replaces respData and refills
 * the screen through initData. Turning the picker only recomputes labels locally through
 * initDynamicUI, while confirming a time fetches the fee again for that time. Paying submits an
 * order, then confirmPay gets payment data and hands it to PayUtil by pay method, and PayUtil
 * answers through paySuccess or payError.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.TemporaryPaymentBean;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.TemporaryPaymentResp;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.LogicSuccessActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.view.TemporaryTimePicker;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.pay.PayView;
import com.belvitra.hwcommunity.common.pay.PayWxEntity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.apache.http.Header;

/**
 * PayUtil is built with this activity as its result callback, so paySuccess and payError below
 * receive the outcome of every payment started in confirmPay.
 */
public class PaymentTemporaryActivity extends BaseActivity implements
        PayUtil.PayResultCallBack {

    private TextView userName, villageName, carNumber, entranceTime,
            parkTime, FreeOutTime, payEndDateView;
    /**
     * Besides starting payment, this button's tag holds the Date last chosen in initDynamicUI,
     * which the picker's confirm handler reads back.
     */
    private Button payACtionView;
    /**
     * endDateLayout is the row tapped to open the picker; timePickerLayout is the overlay that
     * holds the picker and its confirm and cancel buttons.
     */
    private LinearLayout timePickerLayout, endDateLayout;
    private TemporaryTimePicker timePicker;
    private TextView pickerComfirmView, pickerCancleView;
    private PayView payView;
    private PayUtil mPayUtil;

    /**
     * Replaced in onCreate by the intent extra and sent with every fee and order request.
     */
    private String parkRecordId = "";

    /**
     * Stays null until the first fee response with data arrives; initDynamicUI and submitOrder
     * read fields from it.
     */
    private TemporaryPaymentBean respData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same key that the static getIntent factory writes.
        parkRecordId = getIntent().getStringExtra("parkRecordId");

        setContentView(R.layout.property_act_payment_confirm_temporary);
        setTitle("确认缴费");
        initView();
        initListener();
        // Loading state is shown first, and initData calls showContent only once a response with
        // data has filled the views.
        showLoading();
        onReload();
    }

    private void initView() {
        payView = (PayView) findViewById(R.id.groupon_act_order_sumbit_payview);

        carNumber = (TextView) findViewById(R.id.car_number);
        userName = (TextView) findViewById(R.id.user_name);
        villageName = (TextView) findViewById(R.id.village_name);

        entranceTime = (TextView) findViewById(R.id.tv_entrance_time);
        payEndDateView = (TextView) findViewById(R.id.tv_pay_to);
        parkTime = (TextView) findViewById(R.id.tv_park_time);
        FreeOutTime = (TextView) findViewById(R.id.tv_out_time);

        payACtionView = (Button) findViewById(R.id.btn_pay);

        timePicker = (TemporaryTimePicker) findViewById(R.id.time_picker);
        endDateLayout = (LinearLayout) findViewById(R.id.time_picker_layout);
        timePickerLayout = (LinearLayout) findViewById(R.id.picker_layout);
        pickerComfirmView = (TextView) findViewById(R.id.picker_comfirm);
        pickerCancleView = (TextView) findViewById(R.id.picker_cancle);
        mPayUtil = new PayUtil(this, this);
    }

    /**
     * 对界面中的数据进行初始化
     */
    private void initData() {
        // Runs after each successful fee response, both for the first load and after the user
        // confirms a new leave time.
        carNumber.setText(respData.getCarNo());
        userName.setText(respData.getCarOwner());
        villageName.setText(respData.getVillageName());

        payACtionView.setText("去支付 ￥" + respData.getFee());

        entranceTime.setText(CommonTimeUtil.format(respData.getEnterTimeLong(),
                "yyyy-MM-dd HH:mm"));
        payEndDateView.setText(CommonTimeUtil.format(
                respData.getPlanLeaveTimeLong(), "yyyy-MM-dd HH:mm"));
        // This value is overwritten a few lines later, because initDynamicUI sets parkTime again
        // from the enter time and the selected time.
        parkTime.setText(CommonTimeUtil.dataDiff(respData
                .getChargeTimeLengthLong()));

        // Seeds the button tag and the time labels with the server's planned leave time, so the
        // confirm check and the free-exit text start from that value.
        initDynamicUI(CommonTimeUtil.format(respData.getPlanLeaveTimeLong(),
                "yyyy-MM-dd HH:mm"));

        showContent();
    }

    /**
     * 对按钮等一些UI界面进行监听
     */
    private void initListener() {

        // Only reveals the overlay; the picker's own listener and buttons handle everything after
        // that.
        endDateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 友盟统计
                MobclickAgent.onEvent(PaymentTemporaryActivity.this,
                        PropertyUmeng.click_fees_temporarypark_time);

                timePickerLayout.setVisibility(View.VISIBLE);
            }
        });

        // Each picker change refreshes the labels without a network call, so the fee on the pay
        // button stays at the last server value until the time is confirmed.
        timePicker
                .setOnTimeChangedListener(new TemporaryTimePicker.OnTimeChangedListener() {

                    @Override
                    public void onTimeChanged(TemporaryTimePicker view,
                                              String day, int hourOfDay, int minute) {
                        getTimePickerNextTime();
                    }
                });

        pickerComfirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Compares the current time with the Date tag from the latest initDynamicUI; a
                // past time only shows a toast and leaves the overlay open.
                if (System.currentTimeMillis() > ((Date) payACtionView
                        .getTag()).getTime()) {
                    CommonToastUtil.show("不能选择小于当前的时间");
                } else {
                    showLoadingDialog();
                    // Resets the retry budget so a failing request for the new time is retried up
                    // to two times.
                    reTryConnectCount = 2;
                    // Sends the label text, which getTimePickerNextTime wrote in "yyyy-MM-dd
                    // HH:mm" form.
                    getData(payEndDateView.getText().toString());
                    timePickerLayout.setVisibility(View.GONE);
                }
            }
        });

        pickerCancleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                timePickerLayout.setVisibility(View.GONE);
                // Cancelling throws away the picker choice and restores the labels and tag to the
                // server's planned leave time; the null check covers a tap before any data loaded.
                if (respData != null) {
                    initDynamicUI(CommonTimeUtil.format(
                            respData.getPlanLeaveTimeLong(), "yyyy-MM-dd HH:mm"));
                }
            }
        });

        // 吸收默认事件
        timePickerLayout.setOnClickListener(null);

        payACtionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 友盟统计
                MobclickAgent.onEvent(PaymentTemporaryActivity.this,
                        PropertyUmeng.click_fees_temporarypark_confirm);

                submitOrder();
            }
        });
    }

    /**
     * Builds the launch intent under the same "parkRecordId" key that onCreate reads.
     */
    public static Intent getIntent(Context context, String parkRecordId) {
        Intent intent = new Intent(context, PaymentTemporaryActivity.class);
        intent.putExtra("parkRecordId", parkRecordId);
        return intent;
    }

    /**
     * 将时间选择器当前选中的时间转换为 "yyyy-MM-dd HH:mm" 格式并刷新界面
     */
    public void getTimePickerNextTime() {
        String day = timePicker.getCurrentDay();
        String h = timePicker.getCurrentHour().toString();
        String m = timePicker.getCurrentMinute().toString();

        // Pads single digits, for example hour 9 becomes "09" and minute 5 becomes "05", while 12
        // is left as is.
        if (h.length() <= 1)
            h = "0" + h;

        if (m.length() <= 1)
            m = "0" + m;

        // A day written as year年month月day日 turns into year-month-day: 年 and 月 become dashes and 日
        // is dropped.
        day = day.replace("月", "-");
        day = day.replace("日", "");
        day = day.replace("年", "-");

        StringBuilder builder = new StringBuilder();
        builder.append(day).append(" ").append(h).append(":").append(m);
        initDynamicUI(builder.toString());
    }

    private void initDynamicUI(String time) {
        // Seconds are appended as ":00" so the "yyyy-MM-dd HH:mm" text from the picker or label
        // can be parsed as a full time.
        Date selectDate = CommonTimeUtil.strToTime(time + ":00");

        // Stored here so the confirm handler can reject times earlier than now.
        payACtionView.setTag(selectDate);
        payEndDateView.setText(time);
        parkTime.setText(CommonTimeUtil.dataDiff(respData.getEnterTimeLong(),
                selectDate.getTime()));
        // The free-exit label is the formatted result of dataDiff applied to the selected time and
        // the minutes the record allows after payment.
        FreeOutTime.setText(CommonTimeUtil.format(CommonTimeUtil.dataDiff(
                selectDate.getTime(), respData.getStayMinuteAfterPayInt()),
                "yyyy-MM-dd HH:mm"));
    }

    /**
     * Shared by all fee requests; onReload and the picker confirm set it to 2 before a new round
     * starts.
     */
    private int reTryConnectCount = 0;

    /**
     * An empty planLeaveTime is what the first load and every reload send.
     */
    private void getData(final String planLeaveTime) {
        HttpPaycost.tempParkFee(this, parkRecordId, planLeaveTime,
                new JsonHttpResponseListener<TemporaryPaymentResp>(
                        TemporaryPaymentResp.class) {

                    @Override
                    protected void onPreProcessSuccess(
                            TemporaryPaymentResp jsonObject) {
                        // Data that is missing shows the error page and leaves any earlier
                        // respData in place.
                        if (jsonObject.getData() == null)
                            showError("数据异常");
                        else {
                            respData = jsonObject.getData();
                            initData();
                        }
                    }

                    @Override
                    protected void onPreProcessFailure(
                            TemporaryPaymentResp jsonObject) {
                        super.onPreProcessFailure(jsonObject);
                        // The server's detail text is shown on the error page instead of the
                        // content.
                        showError(jsonObject.getDetail());
                    }

                    @Override
                    public void onFailure(String data, int arg1,
                                          Header[] arg2, byte[] arg3, Throwable arg4) {
                        if (reTryConnectCount > 0) {
                            reTryConnectCount--;
                            // A retry sends the same leave time as the request that failed.
                            // Each retry uses up one unit of reTryConnectCount, so a round sends
                            // at most three requests before "请求超时" is shown.
                            getData(planLeaveTime);
                        } else {
                            showError("请求超时");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog that the picker confirm opens before its
                        // fetch.
                        super.onFinish();
                        dismissDialog();
                    }
                });

    }

    /**
     * Needs respData to be loaded, since it reads the fee; it sends the record id, the leave time
     * label and the fee, and any non-empty data in the reply is treated as the order id.
     */
    private void submitOrder() {
        HttpPaycost.submitOrder(this, parkRecordId, "1", null, null,
                payEndDateView.getText().toString().trim(), respData.getFee()
                        + "", "", new JsonHttpResponseListener<RespString>(
                RespString.class) {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("获取支付信息");
            }

            @Override
            protected void onPreProcessSuccess(RespString jsonObject) {
                // An empty order id ends the flow here with a toast.
                if (CommonCheckUtil.isEmpty(jsonObject.getData())) {
                    dismissDialog();
                    CommonToastUtil.show("提交订单发生异常");
                } else {
                    // The loading dialog stays open so it covers confirmPay as well.
                    confirmPay(jsonObject.getData());
                }

            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
                dismissDialog();
                CommonToastUtil.show(jsonObject.getDetail());
            }

            @Override
            public void onFailure(String data, int arg1, Header[] arg2,
                                  byte[] arg3, Throwable arg4) {
                dismissDialog();
                CommonToastUtil.show("请求超时");
            }
        });
    }

    /**
     * 开始支付
     *
     * @param orderId
     */
    private void confirmPay(String orderId) {

        // Sends the selected pay method code as a string together with the order id.
        HttpPaycost.confirmPay(this, payView.getCurrentCode() + "", orderId,
                new JsonHttpResponseListener<RespString>(RespString.class) {

                    @Override
                    protected void onPreProcessSuccess(RespString jsonObject) {
                        if (jsonObject == null) {
                            dismissDialog();
                            CommonToastUtil.show("支付失败");
                        } else if (jsonObject.getData() == null) {
                            dismissDialog();
                            CommonToastUtil.show("支付失败");
                        } else {
                            try {
                                // The reply data is read by pay method: WXCODE parses it as
                                // PayWxEntity, BCCODE parses it as CreateOrder and passes the
                                // token, order id and actual pay, and any other code passes the
                                // raw string to PayUtil.pay.
                                if (PayView.WXCODE == payView.getCurrentCode()) {
                                    PayWxEntity wxEntity = CommonGsonUtil
                                            .toBean(jsonObject.getData(),
                                                    PayWxEntity.class);
                                    mPayUtil.sendWxPay(wxEntity);
                                } else if (PayView.BCCODE == payView.getCurrentCode()) {
                                    CreateOrder createOrder = CommonGsonUtil
                                            .toBean(jsonObject.getData(),
                                                    CreateOrder.class);
                                    mPayUtil.sendLogin(
                                            createOrder.getToken(),
                                            createOrder.getOrderId(),
                                            createOrder.getActualPay());
                                } else {
                                    mPayUtil.pay(jsonObject.getData());
                                }
                                // The dialog closes once payment is handed to PayUtil; the result
                                // arrives later through paySuccess or payError.
                                dismissDialog();
                            } catch (Exception e) {
                                dismissDialog();
                                CommonToastUtil.show("支付失败");
                            }
                        }
                    }

                    @Override
                    protected void onPreProcessFailure(RespString jsonObject) {
                        super.onPreProcessFailure(jsonObject);
                        dismissDialog();
                        CommonToastUtil.show(jsonObject.getDetail());
                    }

                    @Override
                    public void onFailure(String data, int arg1,
                                          Header[] arg2, byte[] arg3, Throwable arg4) {
                        dismissDialog();
                        CommonToastUtil.show("支付失败");
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // PayUtil gets onResume forwarded so it can react when the user comes back from the
        // payment screen.
        if (mPayUtil != null) {
            mPayUtil.onResume();
        }
    }

    @Override
    public void onReload() {
        // Also used as the reload action, so each reload gets a fresh budget of two retries.
        reTryConnectCount = 2;
        getData("");
    }

    @Override
    public void paySuccess() {
        CommonToastUtil.show("支付成功");
        dismissDialog();
        // The hint repeats the free-exit time shown on screen, which comes from the last
        // initDynamicUI call.
        startActivity(new Intent(this, LogicSuccessActivity.class).putExtra(
                "hint", "您可在 " + FreeOutTime.getText().toString() + " 前免费离场"));
    }

    @Override
    public void payError() {
        // Closes any open dialog and leaves the user on this screen to try again.
        CommonToastUtil.show("支付失败");
        dismissDialog();
    }
}
