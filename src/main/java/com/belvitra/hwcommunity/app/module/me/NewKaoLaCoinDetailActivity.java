/*
 * Shows the details of one account flow record, named by the "accountFlowId" extra of the
 * launching intent. initView binds the text views, shows the loading view and sends the request.
 * On status 1 the "data" object is mapped with fastjson into a bean whose fields fill the views.
 * Status 0, a failed request or any exception while filling the views switches to the reload view,
 * and reload() sends the same request again.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.os.Bundle;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.KaoLaCoinDetailBean;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 交易详情
 */
public class NewKaoLaCoinDetailActivity extends BaseActionBarActivity {
    /**
     * Rebuilt by every request, so it always carries the extra from the current intent.
     */
    RequestParams requestParams;

    private TextView tv_type;//交易类型
    private TextView tv_ID;//账单ID
    private TextView tv_status;//订单状态
    private TextView tv_projectName;//项目名称
    private TextView tv_money;//金额
    private TextView tv_customer;//客户
    /**
     * Shows the trade account name from the bean.
     */
    private TextView tv_dealopt;
    /**
     * Shows the payment time, and stays blank when the bean has none.
     */
    private TextView tv_dealtime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kaola_coin_detail);
        setTitle("账单详情");
        initView();
    }

    private void initView() {
        super.iniView();


        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_ID = (TextView) findViewById(R.id.tv_ID);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_projectName = (TextView) findViewById(R.id.tv_projectName);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_customer = (TextView) findViewById(R.id.tv_customer);

        tv_dealopt= (TextView) findViewById(R.id.tv_dealopt);
        tv_dealtime= (TextView) findViewById(R.id.tv_dealtime);

        showLoadingView();
        // The request starts from initView, so it runs once per creation and then only through
        // reload().
        requestForMGuestList();

    }


    private void requestForMGuestList() {

        requestParams = getRequestParams();
        KaoLaHttpClient.post(this, HostConstants.ACCOUNT_HOST + "hw-account-web/koalaCoin/queryKoalaAccountFlowDetail.do", requestParams, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {

                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    switch (status) {
                        // Status 0 carries a server message, shown on the reload screen.
                        case 0:
                            String detail = jsonObject.getString("detail");
                            showReloadView(detail);
                            break;
                        case 1:
                            // The "data" object is read as raw text and handed to fastjson; a null
                            // bean falls through to the empty view.
                            String dataStr = jsonObject.getString("data");
                            KaoLaCoinDetailBean beanDetails = CommonFastjsonUtil.strToBean(dataStr, KaoLaCoinDetailBean.class);

                            if (beanDetails != null) {

                                String type_name = beanDetails.getBussinessType();

                                String id = beanDetails.getAccountFlowId();

                                String status2 = beanDetails.getOrderStatus();

                                String projectName = beanDetails.getTradeProject();

                                String customer = beanDetails.getOrderUserName();

                                String dealopt = beanDetails.getTradeAccountName();

                                // The payment time arrives as epoch milliseconds in text and is
                                // formatted in the device time zone; text that is not a number
                                // makes parseLong throw, which leads to the reload view.
                                if (!CommonCheckUtil.isEmpty(beanDetails.getPaymentTime())) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    long lt = Long.parseLong(beanDetails.getPaymentTime());
                                    Date date = new Date(lt);
                                    String res = sdf.format(date);
                                    tv_dealtime.setText(res);
                                }

                                String money = beanDetails.getFlowMoney();

                                String moneyTag = beanDetails.getFlowDirection();

                                // Flow direction "1" adds a plus sign and "-1" a minus sign, so
                                // money "20" with direction "-1" shows "-20"; any other direction
                                // shows the amount as it came.
                                if (moneyTag.equals("1")) {
                                    tv_money.setText("+" + money);
                                } else if (moneyTag.equals("-1")) {
                                    tv_money.setText("-" + money);
                                } else {
                                    tv_money.setText(money);
                                }

                                tv_type.setText(type_name);
                                tv_ID.setText(id);
                                tv_status.setText(status2);

                                tv_projectName.setText(projectName);

                                tv_customer.setText(customer);

                                tv_dealopt.setText(dealopt);

                                // The normal view is shown only after every field has been filled.
                                showNormalView();

                            } else {
                                showEmptyView();
                            }

                            break;
                    }
                } catch (Exception e) {
                    // Any exception from the JSON, the timestamp or the bean fields ends here and
                    // replaces the screen with the reload view.
                    e.printStackTrace();
                    showReloadView("网络打瞌睡了，稍后再试");
                }
            }

            @Override
            public void onFailure(String responseString) {
                super.onFailure(responseString);
                showReloadView("网络打瞌睡了，稍后再试");

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        String key = UserCache.getUser().getKey();
        // The detail request depends entirely on this extra from the caller.
        params.put("accountFlowId", getIntent().getStringExtra("accountFlowId"));
        params.put("key", key);

        return params;
    }

    @Override
    public void reload() {
        super.reload();
        showLoadingView();
        requestForMGuestList();
    }

}
