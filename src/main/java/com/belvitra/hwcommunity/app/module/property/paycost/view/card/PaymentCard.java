/*
 * Renders one payment card (temporary parking, monthly parking or property fee) and routes taps
 * and long-presses by its type. The caller builds it with a type and texts, then supplies the id
 * or bean that type needs through the setters. A tap opens the matching payment screen. A
 * long-press on a property card or a non-overdue monthly card offers deletion; on success the
 * inner response listener reports the removed id through the caller's callback.
 */
package com.belvitra.hwcommunity.app.module.property.paycost.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.property.PropertyPaymentBean;
import com.belvitra.hwcommunity.app.module.property.paycost.http.HttpPaycost;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentMonthlyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentPropertyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentTemporaryActivity;
import com.belvitra.hwcommunity.common.dialog.DialogHelper;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class PaymentCard extends LinearLayout {
    /**
     * The click and long-press handlers compare cardType against these three values; any other
     * value gets the parking icon and no tap action.
     */
    public static int CARD_TEMPORARY = 1;//临时停车
    public static int CARD_MONTHLY = 2;//停车月租
    public static int CARD_PROPERTY = 3;//物业费

    private RelativeLayout layoutView;
    private TextView payCostName;
    private TextView payCostTime;
    private TextView payCostAction;
    private Context context;
    private int cardType;
    private ImageView payCostImg;
    /**
     * When true on a monthly card, taps are ignored and long-press deletion is disabled.
     */
    private boolean isOverdue = false;

    /**
     * Each of these three is read only for its own card type: parkCardId for monthly, propertyData
     * for property, parkRecordId for temporary.
     */
    private String parkCardId;
    private PropertyPaymentBean propertyData;
    private String parkRecordId;



    private DialogHelper dialogHelper = new DialogHelper();

    /**
     * Receives the house id or park card id of a successfully deleted card; it may be null, in
     * which case no success toast is shown either.
     */
    private ResultCallBack<String> delCardCallBack;

    public PaymentCard(Context context, int cardType, String payCostNameValue, String payTimeValue, ResultCallBack<String> delCardCallBack) {
        super(context);
        this.context = context;
        this.cardType = cardType;
        this.delCardCallBack = delCardCallBack;
        LayoutInflater.from(context).inflate(R.layout.property_item_paycost_simple_card, this);
        layoutView = (RelativeLayout) findViewById(R.id.layout_content);
        payCostName = (TextView) findViewById(R.id.pay_cost_name);
        payCostTime = (TextView) findViewById(R.id.pay_cost_time);
        payCostAction = (TextView) findViewById(R.id.pay_cost_action);
        payCostImg = (ImageView) findViewById(R.id.img);
        payCostName.setText(payCostNameValue);
        payCostTime.setText(payTimeValue);
        // A null or empty time text hides the row instead of leaving a blank line.
        if(TextUtils.isEmpty(payTimeValue)){
            payCostTime.setVisibility(View.GONE);
        }else{
            payCostTime.setVisibility(View.VISIBLE);
        }
        if (cardType == CARD_PROPERTY) {
            payCostImg.setImageResource(R.drawable.ic_pay_pro);
        } else {
            payCostImg.setImageResource(R.drawable.ic_pay_par);
        }
        // Both listeners attach to layoutView, so they need the views found above.
        OnItemLongClickListener();
        onPaymentOnClickListener();
    }


    /**
     * 显示缴费操作
     */
    public void showPayCostAction() {
        payCostAction.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏缴费操作
     */
    public void hidePayCostAction() {
        payCostAction.setVisibility(View.GONE);
    }

    /**
     * 设置缴费时间
     *
     * @param text
     */
    public void setPayCostTimeText(String text) {
        payCostTime.setText(text);
    }

    /**
     * 获取缴费时间的文案
     *
     * @return
     */
    public String getPayCostTimeText() {
        return payCostTime.getText().toString();
    }

    /**
     * 将缴费时间设置为灰色
     */
    public void setPayCostTimeColorGray() {
        payCostTime.setTextColor(getResources().getColor(R.color.common_text_black_4));
    }

    /**
     * 将缴费时间设置为红色
     */
    public void setPayCostTimeColorRed() {
        payCostTime.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * 设置月租车的id
     *
     * @param parkCardId
     */
    public void setParkCardId(String parkCardId) {
        this.parkCardId = parkCardId;
    }

    /**
     * 设置物业费的对象
     *
     * @param propertyData
     */
    public void setPropertyData(PropertyPaymentBean propertyData) {
        this.propertyData = propertyData;
    }

    /**
     * 设置临时停车的id
     *
     * @param parkRecordId
     */
    public void setParkRecordId(String parkRecordId) {
        this.parkRecordId = parkRecordId;
    }

    /**
     * 是否为过期月租
     *
     * @param overdue
     */
    public void setOverdue(boolean overdue) {
        // Passing false only clears the flag; the grey and white styling applied earlier is not
        // undone.
        if (overdue) {
            payCostAction.setTextColor(getResources().getColor(R.color.common_text_black_4));
            layoutView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        this.isOverdue = overdue;
    }

    public void onPaymentOnClickListener() {
        layoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardType == CARD_PROPERTY) {
                    if (null != propertyData) {
                        MobclickAgent.onEvent(context, PropertyUmeng.click_fees_property);
                        context.startActivity(PaymentPropertyActivity.getIntent(context, propertyData));
                    }
                } else if (cardType == CARD_MONTHLY) {
                    // A monthly card opens only when it is not overdue and its id is non-empty;
                    // otherwise the tap is silently dropped.
                    if (!isOverdue && !CommonCheckUtil.isEmpty(parkCardId)) {
                        MobclickAgent.onEvent(context, PropertyUmeng.click_fees_monthlypark);
                        context.startActivity(PaymentMonthlyActivity.getIntent(context, parkCardId));
                    }
                } else if (cardType == CARD_TEMPORARY) {
                    MobclickAgent.onEvent(context, PropertyUmeng.click_fees_temporarypark);
                    // The temporary card starts the screen with whatever parkRecordId holds, even
                    // if the setter was never called.
                    context.startActivity(PaymentTemporaryActivity.getIntent(context, parkRecordId));
                }
            }
        });
    }

    /**
     * Item的长点击监听
     */
    private void OnItemLongClickListener() {
        layoutView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // For example, type 1 returns false, and type 2 with isOverdue returns false. Type
                // 3, type 2 not overdue, or any other value show the dialog and return true, which
                // consumes the event so no click follows.
                if (cardType != CARD_TEMPORARY) {
                    if (!(cardType == CARD_MONTHLY && isOverdue)) {
                        showDelDialog();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 删除Item时的弹框
     */
    private void showDelDialog() {
        // The deletion request is sent from onNegativeClick; onPositiveClick does nothing.
        dialogHelper.alert("提示", "确定删除?", "取消", "确定",
                new IDialogListener() {

                    @Override
                    public void onPositiveClick() {
                    }

                    @Override
                    public void onNegativeClick() {
                        if (cardType == CARD_PROPERTY) {
                            // A property card sends deleteHouse only when propertyData is set and
                            // isHouse() is false; otherwise the dialog closes without a request.
                            if (propertyData != null && !propertyData.isHouse()) {
                                HttpPaycost.deleteHouse(context,
                                        propertyData.getHouseId(),
                                        new deleteCardHttpResponseListener(RespString.class));
                            }
                        } else if (cardType == CARD_MONTHLY) {
                            if (!CommonCheckUtil.isEmpty(parkCardId)) {
                                // A monthly card is removed through bindCarNo with its id and the
                                // fixed argument "2"; an empty id sends nothing.
                                HttpPaycost.bindCarNo(context,
                                        parkCardId,
                                        "2",
                                        new deleteCardHttpResponseListener(RespString.class));
                            }
                        }
                    }
                }, MyApplication.getRunningActivity());

    }

    /**
     * As an inner class, it reads the card's cardType, propertyData and parkCardId when the
     * response arrives, not when it was created.
     */
    public class deleteCardHttpResponseListener extends JsonHttpResponseListener<RespString> {

        public deleteCardHttpResponseListener(Class<RespString> resultType) {
            super(resultType);
        }

        @Override
        public void onStart() {
            super.onStart();
            // The loading dialog shown here is closed in onFinish through the same dialogHelper.
            dialogHelper.showLoadingDialog("加载中", false, MyApplication.getRunningActivity());
        }

        @Override
        protected void onPreProcessSuccess(RespString jsonObject) {
            // A delete request for a property card is only sent when propertyData is non-null, so
            // getHouseId() below can rely on it.
            if (delCardCallBack != null) {
                CommonToastUtil.show("删除成功");
                if (cardType == CARD_PROPERTY) {
                    delCardCallBack.onResult(propertyData.getHouseId());
                } else if (cardType == CARD_MONTHLY) {
                    delCardCallBack.onResult(parkCardId);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dialogHelper.dismissDialog();
        }

        @Override
        protected void onPreProcessFailure(RespString jsonObject) {
            super.onPreProcessFailure(jsonObject);
            super.onPreProcessFailure(jsonObject);
            CommonToastUtil.show("删除失败");
        }

        @Override
        public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // This override shows the same timeout toast whatever the status code or error, and
            // does not call the superclass.
            CommonToastUtil.show("请求超时");
        }
    }
}
