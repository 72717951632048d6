/*
 * Shows a balance passed in by the caller and, when the withdraw button is tapped, asks the server
 * for the user's card and password state before choosing the next screen. The tap stores the
 * amount, then httpBindCreditCardValidate posts the user key. Its reply sets the shared
 * extract_status and isflag, and a dialog or a direct start leads into requestExtract,
 * requestExtract2 or requestForValidate. Those three read the same two fields and the stored
 * amount, and pass the amount on as the "moneyall" double extra, adding a "tixian" marker when
 * they open a password screen. A loading dialog covers the request and is dismissed in onFinish.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.CardValidateBena;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWalletDetailActivity extends BaseActionBarActivity implements View.OnClickListener {
    private TextView tv_money;
    private Button btn_extract;
    private Dialog dialog;
    /**
     * Static, so the last state seen survives across instances of this screen in the same process.
     * It starts as "404" and is overwritten with the trimmed server state, with "success" when the
     * reply has no data, or with "404" after a parse error; requestExtract reads it.
     */
    private static String extract_status="404";
    /**
     * True only when the last parsed server state was "103". It is set in the same step as
     * extract_status, but the "success" and parse-error paths do not touch it, so the two can
     * disagree afterwards.
     */
    private boolean isflag=false;
    /**
     * Amount parsed from the "money" extra on each withdraw tap; every screen opened from here
     * receives it as the "moneyall" double extra.
     */
    private double money_extreat = 0.00;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_wallet_detail);
        initView();
        setListener();
        // The caller must supply the "money" extra as a string, and it is shown as given after a
        // "￥ " prefix, e.g. "25.00" displays as "￥ 25.00".
        tv_money.setText("￥ "+ getIntent().getStringExtra("money"));
    }

    private void setListener() {
        btn_extract.setOnClickListener(this);
    }

    private void initView() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_extract = (Button) findViewById(R.id.btn_extract);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.btn_extract:
                // Parsed again on every tap. A missing extra throws NullPointerException and a
                // non-numeric one throws NumberFormatException, both before any request starts.
                money_extreat = Double.parseDouble(getIntent().getStringExtra("money"));
                // Passing true marks the check as user-driven, so the handler shows the loading
                // dialog and acts on the result with dialogs or navigation.
                httpBindCreditCardValidate(true);
                break;
        }
    }

    /**
     * Opens the password-proving screen when isflag is true and the password-setting screen
     * otherwise, with the same extras either way. The positive button of the "103" prompt calls
     * it.
     */
    public void requestForValidate() { //跳转验证
        if(isflag){
            Intent intent=new Intent(this,Activity_WithdrawCash_Password_Proving.class);
            intent.putExtra("tixian", "tixian");
            intent.putExtra("moneyall", money_extreat);
            startActivity(intent);
        }else{
            Intent intents=new Intent(this,Activity_WithdrawCash_Password_Setting1.class);
            intents.putExtra("tixian", "tixian");
            intents.putExtra("moneyall", money_extreat);
            startActivity(intents);
        }
    }

    /**
     * Called from the OK button of the slow-network dialogs. With isflag true it either shows the
     * binding prompt again while extract_status is "103" or opens the extract screen directly.
     * With isflag false it sends the user to set a password first.
     */
    public void requestExtract() {  // 请求提现
        if(isflag){
            if(extract_status.equals("103")){
                DialogManager.showSimpleDialog(this,
                        "提示", getString(R.string.bank_content),
                        getString(R.string.now_binding), getString(R.string.no_binding),
                        new ISimpleDialogListener() {
                            @Override
                            public void onPositiveButtonClicked(int requestCode) {
                                requestForValidate();
                            }

                            @Override
                            public void onNegativeButtonClicked(int requestCode) {

                            }

                            @Override
                            public void onNeutralButtonClicked(int requestCode) {
                            }
                        }, false);
            }else{
                // Runs only when isflag is still true but extract_status has since been rewritten
                // from "103", e.g. to "success" or "404" by a later reply.
                Intent intent=new Intent(this,Activity_Wallet_Extract.class);
                intent.putExtra("moneyall", money_extreat);
                startActivity(intent);
            }
        }else{
            Intent intents=new Intent(this,Activity_WithdrawCash_Password_Setting1.class);
            intents.putExtra("tixian", "tixian");
            intents.putExtra("moneyall", money_extreat);
            startActivity(intents);
        }
    }

    /**
     * Called from the "101" dialog. Unlike requestExtract, it ignores isflag and always opens the
     * password-setting screen.
     */
    public void requestExtract2() { // 设置密码
        Intent intents=new Intent(this,Activity_WithdrawCash_Password_Setting1.class);
        intents.putExtra("tixian", "tixian");
        intents.putExtra("moneyall", money_extreat);
        startActivity(intents);
    }

    /**
     * isrequset separates a user-driven check, which gets the loading dialog, dialogs and
     * navigation, from a silent one that only refreshes extract_status and isflag.
     */
    private void httpBindCreditCardValidate(final boolean isrequset){
        RequestParams params = getRequestParams();
        KaoLaHttpClient.post(this,HostConstants.BASE_URL + "hoss-society/app5/bank/bindCreditCardValidate.do", params, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Only a user-driven call stores a new dialog here, and onFinish dismisses
                // whatever dialog holds if it is still showing.
                if(isrequset){
                    dialog =DialogManager.showLoadingDialog(NewWalletDetailActivity.this,false);
                }
            }
            @Override
            public void onSuccess(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status=jsonObject.getInt("status");
                    // Only status 1 is handled. Any other status leaves both fields unchanged and
                    // shows nothing, while onFinish still closes the loading dialog.
                    switch(status){
                        case 1:
                            // getString throws JSONException when "data" is absent, and the catch
                            // below turns that into the "404" state and a toast.
                            String dataStr = jsonObject.getString("data");
                            if(dataStr!=null && !dataStr.equals("")){
                                // A null state leaves extract_status and isflag as they were and
                                // shows no dialog.
                                CardValidateBena cardValidateBena = CommonFastjsonUtil.strToBean(dataStr, CardValidateBena.class);
                                if(cardValidateBena.getState()!=null){
                                    extract_status = cardValidateBena.getState().trim();
                                    isflag = extract_status.equals("103"); // 103 未绑定银行卡：已设提现密码(101 为未设)
                                    if(isrequset){
                                        // A server state of "404" gets the same slow-network
                                        // dialog as a failed request, and its OK button goes to
                                        // requestExtract with the flags just set.
                                        if(extract_status.equals("404")){
                                            DialogManager.showSimpleDialog(NewWalletDetailActivity.this,
                                                    "提示", getString(R.string.slow_network), null,
                                                    getString(R.string.ok), new ISimpleDialogListener() {
                                                @Override
                                                public void onPositiveButtonClicked(int requestCode) {
                                                    requestExtract();
                                                }

                                                @Override
                                                public void onNegativeButtonClicked(int requestCode) {

                                                }

                                                @Override
                                                public void onNeutralButtonClicked(int requestCode) {

                                                }
                                            }, true);
                                        }else if(extract_status.equals("101")){
                                            // State "101" asks the user to set a withdrawal
                                            // password, and only the positive button acts. A state
                                            // other than "404", "101" or "103" is stored but shows
                                            // nothing.
                                            DialogManager.showSimpleDialog(NewWalletDetailActivity.this, "提示",
                                                    "您需要设置提现密码才能提现,是否现在设置?", "现在设置",
                                                    "暂不设置", new ISimpleDialogListener() {
                                                @Override
                                                public void onPositiveButtonClicked(int requestCode) {
                                                    requestExtract2();
                                                }

                                                @Override
                                                public void onNegativeButtonClicked(int requestCode) {

                                                }

                                                @Override
                                                public void onNeutralButtonClicked(int requestCode) {

                                                }
                                            }, false);
                                        }else if(extract_status.equals("103")){
                                            // The "103" prompt is the same one requestExtract
                                            // shows, and its positive button leads to
                                            // requestForValidate.
                                            DialogManager.showSimpleDialog(NewWalletDetailActivity.this,
                                                    "提示", getString(R.string.bank_content),
                                                    getString(R.string.now_binding), getString(R.string.no_binding),
                                                    new ISimpleDialogListener() {
                                                        @Override
                                                        public void onPositiveButtonClicked(int requestCode) {
                                                            requestForValidate();
                                                        }

                                                        @Override
                                                        public void onNegativeButtonClicked(int requestCode) {

                                                        }

                                                        @Override
                                                        public void onNeutralButtonClicked(int requestCode) {
                                                        }
                                                    }, false);
                                        }
                                    }
                                }
                            }else{
                                // An empty "data" string skips the state checks. A user-driven
                                // check goes straight to the extract screen with the amount
                                // re-parsed from the "money" extra, and the status becomes
                                // "success" either way.
                                if(isrequset){
                                    double money=Double.parseDouble(getIntent().getStringExtra("money").toString());
                                    Intent intent=new Intent(NewWalletDetailActivity.this,Activity_Wallet_Extract.class);
                                    intent.putExtra("moneyall", money);
                                    startActivity(intent);
                                }
                                extract_status = "success";
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // Any JSON error, including a missing "status" or "data", resets
                    // extract_status to "404" while isflag keeps its previous value. Only a
                    // user-driven check shows the toast.
                    extract_status="404";
                    if(isrequset){
                        Toast.makeText(NewWalletDetailActivity.this, getString(R.string.slow_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(String responseString) {
                super.onFailure(responseString);
                // On a transport failure, a user-driven check shows the slow-network dialog, whose
                // OK goes to requestExtract using whatever state earlier replies left. A silent
                // check fails without any sign.
                if(isrequset){
                    DialogManager.showSimpleDialog(NewWalletDetailActivity.this,
                            "提示", getString(R.string.slow_network), null,
                            getString(R.string.ok), new ISimpleDialogListener() {
                        @Override
                        public void onPositiveButtonClicked(int requestCode) {
                            requestExtract();
                        }

                        @Override
                        public void onNegativeButtonClicked(int requestCode) {

                        }

                        @Override
                        public void onNeutralButtonClicked(int requestCode) {

                        }
                    }, true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure. The null and isShowing checks cover a
                // silent call, where dialog may be null or may hold an earlier dialog that is
                // already gone.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a fixed form for the validation request: type "0", size 10, channel "1", and the
     * cached user's key, read at the moment of the call.
     */
    private RequestParams getRequestParams() {
        RequestParams params  = new RequestParams();
        String key=UserCache.getUser().getKey();
        params.put("type", "0");
        params.put("size", 10);
        params.put("key", key);
        params.put("channel", "1");
        return params;
    }
}
