/*
 * Shows the user's wallet balance, a coin count and the value in tv_youhui_value, and opens a
 * detail screen for each row. Every onResume and every reload starts a chain of three posts: the
 * balance reply triggers the coin query, and the coin reply triggers the last query. Only the last
 * query's success calls showNormalView. A status outside 0 and 1, or no network at any step, ends
 * the chain without changing the view. A parse error or transport failure at any step shows the
 * reload view, from which reload restarts at the first request.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class NewWalletMainACtivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * The three rows are the tap targets matched by id in onClick, and the three text views show
     * the values filled in by the request chain.
     */
    private RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3;
    private TextView tv_money_value,tv_kaola_money_value,tv_youhui_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_wallet_main);
        setTitle("钱包");
        initView();
        setListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from any
        // detail screen re-fetches all three values.
        requestForQueryWallet();
    }

    private void setListener() {
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
    }

    private void initView() {
        super.iniView();
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
        tv_money_value = (TextView) findViewById(R.id.tv_money_value);
        tv_kaola_money_value = (TextView) findViewById(R.id.tv_kaola_money_value);
        tv_youhui_value = (TextView) findViewById(R.id.tv_youhui_value);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            // Each row opens its own screen. The second and third rows first record an analytics
            // event through MobclickAgent under the key shown.
            case R.id.relativeLayout1:{
                Intent intent = new Intent(this, Activity_Wallet_Main.class);
                startActivity(intent);
                break;
            }
            case R.id.relativeLayout2:{
                MobclickAgent.onEvent(this, "click_wodekaolabi");
                Intent intent2 = new Intent(this, NewKaolaCoinActivity.class);
                startActivity(intent2);
                break;
            }
            case R.id.relativeLayout3:{
                MobclickAgent.onEvent(this, "click_youhuiquan");
                Intent intent3 = new Intent(this, NewMySpecialActivity.class);
                startActivity(intent3);
                break;
            }
        }
    }
    private void requestForQueryWallet() {
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        // If this check fails, no request is sent and the chain ends with the view in whatever
        // state it had. The same guard wraps the other two requests.
        if (CommonCheckUtil.isNetworkAvailable(this, false)){
            KaoLaHttpClient.post(this, HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/balance.do", params, new HttpHandler() {
                // Holds the parsed reply; each handler instance has its own.
                JSONObject jsonObject;
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String responseString) {
                    super.onSuccess(responseString);
                    try {
                        jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("status");
                        switch (status){
                            // Status 0 skips the balance update but still continues the chain with
                            // the coin query.
                            case 0:
                                requestForQueryKaoLaCoin();
                                break;
                            case 1:
                                String amount = null;
                                try {
                                    // Any failure while reading or parsing "amount" falls back to
                                    // "0" instead of reaching the outer catch, so the chain
                                    // continues.
                                    amount = jsonObject.getJSONObject("data").getString("amount");
                                    if(CommonCheckUtil.isEmpty(amount)){
                                        amount = "0";
                                    }else{
                                        // Formats to two decimals, e.g. "12.5" becomes "12.50" and
                                        // "3" becomes "3.00". An empty value shows as plain "0"
                                        // with no decimals.
                                        DecimalFormat df = new DecimalFormat("0.00");
                                        amount = df.format(Double.parseDouble(amount));
                                    }
                                }catch (Exception e){
                                    amount = "0";
                                }
                                // The formatted string, or "0", is saved on the cached user
                                // through setMoneyTotal before it is shown.
                                UserCache.getUser().setMoneyTotal(amount);
                                tv_money_value.setText(amount+"");
                                requestForQueryKaoLaCoin();
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception in this handler, such as an unparsable reply or a missing
                        // "status", shows the reload view and stops the chain.
                        e.printStackTrace();
                        showReloadView("服务器错误");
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
    }
    private void requestForQueryKaoLaCoin(){
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("userId",UserCache.getUser().getUserid() );
        if (CommonCheckUtil.isNetworkAvailable(this, false)){
            KaoLaHttpClient.post(this, HostConstants.ACCOUNT_HOST + "hw-account-web/koalaCoin/getKoalaAccountInfo.do", params, new HttpHandler() {
                JSONObject jsonObject;
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onSuccess(String responseString) {
                    super.onSuccess(responseString);
                    try {
                        jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("status");
                        switch (status){
                            // As with the balance, status 0 leaves the coin text untouched and
                            // moves on to the last query.
                            case 0:
                                requestForQuerySpecial();
                                break;
                            case 1:
                                String coin = null;
                                try {
                                    coin = jsonObject.getJSONObject("data").getString("amount");
                                    if(CommonCheckUtil.isEmpty(coin)){
                                        coin = "0";
                                    }else{
                                        // Pattern "0" rounds to a whole number using
                                        // DecimalFormat's default half-even rounding, e.g. "12.7"
                                        // becomes "13" and "12.5" becomes "12".
                                        DecimalFormat df = new DecimalFormat("0");
                                        coin = df.format(Double.parseDouble(coin));
                                    }
                                }catch (Exception e){
                                    coin = "0";
                                }
                                // Shows only the text before the first '.', if there is one;
                                // otherwise the string is shown as it is.
                                if(coin.contains(".")){
                                    tv_kaola_money_value.setText(coin.substring(0, coin.indexOf('.')));
                                }else{
                                    tv_kaola_money_value.setText(coin);
                                }
                                requestForQuerySpecial();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showReloadView("服务器错误");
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
    }
    private void requestForQuerySpecial() {
        RequestParams params = new RequestParams();
        params.put("key", UserCache.getUser().getKey());
        params.put("userId",UserCache.getUser().getUserid() );
        if (CommonCheckUtil.isNetworkAvailable(this, false)){
            // The URL comes from AppConstant rather than ACCOUNT_HOST, and key and userId are sent
            // as in the coin query.
            KaoLaHttpClient.post(this, AppConstant.QUERTSPECIAL, params, new HttpHandler() {
                JSONObject jsonObject;
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String responseString) {
                    super.onSuccess(responseString);
                    try {
                        jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("status");
                        switch (status){
                            // Unlike the two earlier steps, status 0 here ends the chain on the
                            // reload view with the server's "detail" text. A missing "detail"
                            // throws into the outer catch instead.
                            case 0:
                                String detail = jsonObject.getString("detail");
                                showReloadView(detail);
                                break;
                            case 1:
                                String specail = null;
                                try {
                                    // "data" is shown as the raw string with no number formatting,
                                    // and a missing or empty value shows as "0".
                                    specail = jsonObject.getString("data");
                                    if(CommonCheckUtil.isEmpty(specail)){
                                        specail = "0";
                                    }
                                }catch (Exception e){
                                    specail = "0";
                                }
                                tv_youhui_value.setText(specail+"");
                                // The only call that switches the screen to the normal view, so
                                // the screen leaves the loading or reload state only when this
                                // last request returns status 1.
                                showNormalView();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showReloadView("服务器错误");
                    }
                }

                @Override
                public void onFailure(String responseString) {
                    super.onFailure(responseString);
                    // Failure is handled as in the earlier steps: the reload view is shown, and
                    // reload starts again at the balance query.
                    showReloadView("网络打瞌睡了，稍后再试");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }
    /**
     * Shows the loading view first, then restarts the whole chain from the balance request. The
     * view changes again only when a later step calls showNormalView or showReloadView.
     */
    @Override
    public void reload() {
        super.reload();
        showLoadingView();
        requestForQueryWallet();
    }
}
