/*
 * Shows the signed-in user's wallet: the balance, a red-package count and a transaction list that
 * is paged and filtered by type, plus a menu that leads to the withdrawal, withdrawal-password and
 * bank-card screens. onResume resets to page 0 and sends a password check, a bank-card validation,
 * the first list page and a red-package request, unless the user is returning from a detail
 * screen. These responses fill the shared fields isflag, extract_status and money_extreat.
 * requestExtract and requestForValidate later read those fields to pick which screen to open.
 * Paging state is kept in the footer view's tag: the response handlers set it and onScroll reads
 * it to decide whether to fetch page_no.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.constants.ResponseConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.adapter.WalletAdapter;
import com.belvitra.hwcommunity.app.module.me.bean.CardValidateBena;
import com.belvitra.hwcommunity.app.module.me.bean.WalletBean;
import com.belvitra.hwcommunity.app.module.me.view.PopMenu;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import eu.inmite.android.lib.dialogs.IListDialogListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户钱包界面
 */
public class Activity_Wallet_Main extends BaseActionBarActivity implements AbsListView.OnScrollListener {

    public static Activity_Wallet_Main meIntance = null;

    /**
     * Static, so it is shared by every instance and outlives this activity while the process
     * lives. The bank-card validation sets it: "success" when data is empty, the trimmed state
     * string otherwise, and "404" again on a JSON error. requestExtract compares it with "103".
     */
    private static String extract_status = "404";// 404状态
    private PopMenu popMenu;
    private TextView tv_wallet_year,moneyall;
    private ListView walletlistview;
    private RelativeLayout loadMoreView;
    private ArrayList<WalletBean> walletlist;
    private WalletAdapter adapter;
    /**
     * Recomputed on every scroll callback. It is true when the list, footer row included, has at
     * least 10 items, and only then may a scroll trigger the next page.
     */
    private boolean over_1_page_flag;
    private ImageView arrow;
    private TextView textView1,tv_redpackagenum;
    private ProgressBar progressBar1;
    private RelativeLayout menuRl;
    private TextView menuTv;

    /**
     * Parallel to conditions_sum: index i is the label shown for type code conditions_sum[i]. Both
     * arrays must keep the same length and order; picking position 2 sends type "4".
     */
    private String[] conditions = new String[] { "所有","分享返现","提现","红包返现","邀约返现","推广佣金"};
    private String[] conditions_sum = new String[] { "0", "1", "4", "5","6","10" };

    /**
     * Shared by every list request. The filter listener and onScroll change its "type" and "page"
     * entries in place. onResume creates it, and it does so on first display because isres starts
     * true.
     */
    RequestParams requestParams;
    /**
     * Zero-based index of the next page to fetch. It advances only after a full page arrives, so a
     * short or empty page leaves it as it is.
     */
    int page_no = 0;
    /**
     * LOADABLE, LOADING and LOADED are stored as the footer's tag. onScroll only starts a request
     * while the tag is LOADABLE.
     */
    private int LOADABLE = 1;
    private int LOADING = 2;
    private int LOADED = -1;
    /**
     * Current type code. It is kept across resumes, so onResume puts it back into the fresh
     * params.
     */
    private String typeall = "0";
    /**
     * Cleared before a detail screen opens, so the next onResume keeps the current list. That
     * onResume then sets it back to true.
     */
    private boolean isres=true;

    /**
     * True once the password check reports status 1 and false on status 0. Other status values
     * leave it unchanged.
     */
    boolean isflag = false;
    /**
     * Arms the balance capture: the first successful list response after create or resume copies
     * the balance into money_extreat and calls prompt, then clears this flag.
     */
    boolean isshowdialog = true;
    boolean ispassword = false;
    Dialog dialog;

    /**
     * Balance captured by the first list response. Every withdrawal-related screen receives it as
     * the "moneyall" extra.
     */
    private double money_extreat = 0.00;
    /**
     * Lets prompt test the balance only once for each activity instance.
     */
    private boolean isshowprompt = true;
    private boolean isshowloading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("钱包");
        setContentView(R.layout.activity_wallet_main);
        // The request is asynchronous. Its success handler overwrites isflag when the response
        // arrives.
        isflag = whether_password(false);
        isshowdialog = true;
        // initView must run before initmenu, because initmenu hands the arrow view, which initView
        // looks up, to the popup's dismiss listener.
        iniView();
        initView();
        initmenu();
        // A quiet validation with no loading dialog and no prompts. It only fills extract_status
        // for a later requestExtract.
        httpBindCreditCardValidate(false);
    }
    // 如果积攒到了100元，每个用户只提示一次
    private void prompt(double money){
        // isshowprompt is cleared before the amount is checked, so a first balance of 99.99 ends
        // prompting for this instance even if a later balance reaches 100.
        if (isshowprompt){
            isshowprompt = false;
            if (money >= 100){
                // The once-only flag is stored in the "wallet" preferences, keyed by the user's
                // phone number.
                final SharedPreferences sp = getSharedPreferences("wallet", MODE_PRIVATE);
                String user_name = "";
                if (UserCache.getUser().getTelephoneNum() != null){
                    user_name = UserCache.getUser().getTelephoneNum();
                }

                // Users with no phone number all fall back to the key "100", so they share one
                // flag.
                if (user_name == null || user_name.equals("")){
                    user_name = "100";
                }

                boolean f_100 =  sp.getBoolean(user_name, false);
                if (!f_100){
                    // The positive button goes straight into requestExtract, which uses the isflag
                    // and extract_status values already received.
                    DialogManager.showSimpleDialog(Activity_Wallet_Main.this, "提示", getString(R.string.extract_content), getString(R.string.now), getString(R.string.temporary), new ISimpleDialogListener() {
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
                    }, false);

                    // Written as soon as the dialog is shown, so choosing the "temporary" button
                    // also counts as having been prompted. commit writes synchronously.
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean(user_name, true);
                    edit.commit();
                }


            }
        }
    }

    private void initView() {
        moneyall = (TextView)findViewById(R.id.moneyall);
        meIntance = new Activity_Wallet_Main();
        walletlist = new ArrayList<WalletBean>();
        menuTv = (TextView) findViewById(R.id.tv_wallet_screening);
        arrow = (ImageView) findViewById(R.id.arrow);
        menuRl = (RelativeLayout) findViewById(R.id.menuRl);
        menuRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(Activity_Wallet_Main.this,"filter_sum_type ");
                // The arrow points up while the popup hangs below the filter row.
                arrow.setBackgroundResource(R.drawable.icon_up_hei);
                popMenu.showAsDropDown(v);
            }
        });

        walletlistview = (ListView) findViewById(R.id.walletlist);
        walletlistview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The footer is inflated without a parent and added before any adapter is set. Older
        // Android versions require addFooterView to come before setAdapter.
        loadMoreView = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_load_more, null);
        textView1 = (TextView) loadMoreView.findViewById(R.id.tabtxtview);
        tv_redpackagenum = (TextView) findViewById(R.id.tv_redpackagenum);
        progressBar1 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar1);
        walletlistview.addFooterView(loadMoreView);
        tv_wallet_year = (TextView) findViewById(R.id.tv_wallet_year);

        // Stays hidden until the first list request finishes. Every onFinish makes it visible.
        loadMoreView.setVisibility(View.GONE);
        walletlistview = (ListView) findViewById(R.id.walletlist);
        walletlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(Activity_Wallet_Main.this,"click_sum_detail ");
                // The footer row sits at position walletlist.size(), so this bounds check skips
                // clicks on the footer.
                if (0 <= position && position < walletlist.size()) {
                    isres=false;
                    WalletBean content = walletlist.get(position);
                    Intent it = new Intent(Activity_Wallet_Main.this, Activity_Wallet_Particulars.class);
                    it.putExtra("recordid", content.getRecordId());
                    String money= content.getMoney();
                    // Direction "in" adds "+" and any other value adds "-". Money "12.50" with
                    // direction "out" is passed on as "-12.50".
                    if(content.getDirect().equals("in")){
                        money="+"+money;
                    }else{
                        money="-"+money;
                    }
                    it.putExtra("money",money);
                    startActivity(it);
                }
            }
        });
        walletlistview.setOnScrollListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One action item with a custom button. Tapping it opens the three-choice dialog.
        MenuItem mItemtag = menu.add(0, 1, 0, "...");
        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
        mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        Button morebtn = (Button) mItemtag.getActionView().findViewById(R.id.txt_btn);
        morebtn.setText("• • •");
        morebtn.setTextSize(18f);
        morebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert_banner();
            }
        });
        return true;
    }

    private void showAlert_banner() {
        DialogManager.showOptionalListDialog(this, "请选择", new String[] { "提现", "提现密码",
                "我的银行卡" }, new IListDialogListener() {
            @Override
            public void onListItemSelected(String value, int number) {
                // The item index decides the action. 0 runs a fresh bank-card validation that
                // decides the next step, 1 runs the password check with navigation, and 2 opens
                // the bank-card screen.
                switch (number) {
                    case 0:
                        MobclickAgent.onEvent(Activity_Wallet_Main.this,"click_cash ");
                        httpBindCreditCardValidate(true);
                        break;
                    case 1:
                        MobclickAgent.onEvent(Activity_Wallet_Main.this,"click_cash_password ");
                        // The return value is ignored here. Navigation happens in the response
                        // handler.
                        whether_password(true);
                        break;
                    case 2:
                        MobclickAgent.onEvent(Activity_Wallet_Main.this,"click_my_cards ");
                        startActivity(new Intent(Activity_Wallet_Main.this, Activity_MyBankCard.class));
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Posts the password-existence check. With ispassword set, it shows a loading dialog and then
     * opens either the change-password screen (status 1) or the setup screen with the
     * "isextrapassword" extra (status 0). If the request fails, a slow-network dialog appears
     * whose OK button runs requestExtract. The value returned is isflag as it stands when post
     * returns; the handler updates the field later.
     */
    private boolean whether_password(final boolean ispassword) {
        RequestParams params = getRequestParams();
        KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/withdraw/hasWithdrawPasswd.do", params, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if (ispassword) {
                    // The dialog field is shared with the other requests. Whichever request's
                    // onFinish runs first dismisses whatever dialog is stored there.
                    dialog = DialogManager.showLoadingDialog(Activity_Wallet_Main.this, false);
                }
            }

            public void onSuccess(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        isflag = true;
                    } else if (status == 0) {
                        isflag = false;
                    }
                    if (ispassword) {
                        if (status == 1) {
                            startActivity(new Intent(Activity_Wallet_Main.this,
                                    Activity_WithdrawCash_Password.class));
                        } else if (status == 0) {
                            Intent intent = new Intent(Activity_Wallet_Main.this,
                                    Activity_WithdrawCash_Password_Setting1.class);
                            intent.putExtra("isextrapassword", "isextrapassword");
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    // A response that is not JSON or has no status key shows a timeout toast and
                    // leaves isflag unchanged.
                    CommonToastUtil.showLong("请求超时");
                }
            }

            @Override
            public void onFailure(String responseString) {
                super.onFailure(responseString);
                if (ispassword) {
                    DialogManager.showSimpleDialog(Activity_Wallet_Main.this, "提示",
                            getString(R.string.slow_network), null, getString(R.string.ok),
                            new ISimpleDialogListener() {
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

            public void onFinish() {
                super.onFinish();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return isflag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isres is false only after a detail screen was opened, so that return skips the refresh
        // once and keeps the list.
        if(isres){
            // Fresh params drop the old page value. The type filter is put back from typeall.
            requestParams = getRequestParams();
            requestParams.put("type", typeall);
            menuTv.setText(conditions[0]);
            // walletlist is not cleared here. The first-page success handler clears the adapter
            // list, and walletlist.contains, which relies on WalletBean's equals, skips rows
            // already present.
            page_no = 0;
            isflag = whether_password(false);
            // Re-arms the balance capture, so this resume's first response refreshes
            // money_extreat.
            isshowdialog = true;
            requestForMGuestList(page_no, HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/V121/dealList.do",false);
            httpBindCreditCardValidate(false);
            http_New_RedNum();
        }else{
            isres=true;
        }

    }

    public void reset(){
        // Only the label changes. money_extreat, the user cache and the list stay as they are.
        moneyall.setText("0.00");
    }

    private void initmenu() {
        popMenu = new PopMenu(this);
        popMenu.addItems(conditions);
        popMenu.setOnItemClickListener(popmenuItemClickListener);
        popMenu.setOnDismissListener(arrow);
    }

    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picking a filter maps the position to its code and restarts from page 0.
            popMenu.dismiss();
            page_no = 0;
            typeall = conditions_sum[position];
            requestParams.put("type", typeall +"");
            menuTv.setText(conditions[position]);
            // Cleared before the request, so contains-based deduplication does not drop rows of
            // the new type and no rows of the old type remain.
            walletlist.clear();
            requestForMGuestList(page_no, HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/V121/dealList.do",false);
        }
    };

    /**
     * Shows the reload view when offline; otherwise posts requestParams for the given page to the
     * fixed deal-list address. Status 0 toasts the server detail on later pages and shows the
     * empty view on page 0. Status 1 updates the balance, the red-package count and the rows.
     * Status 2 shows the empty view. Any exception while handling the response shows the reload
     * view.
     */
    private void requestForMGuestList(int page_No, String url, boolean isLoadingMore) {
        if(!CommonCheckUtil.isNetworkAvailable(this, false)){
            showReloadView("网络不给力");
        }else{
            // Stored as a string. This replaces the int that onScroll put under the same key.
            requestParams.put("page", page_No + "");
            KaoLaHttpClient.post(Activity_Wallet_Main.this, HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/V121/dealList.do", requestParams,
                    new HttpHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (isshowloading) {
                        isshowloading = false;
                    }
                }

                @Override
                public void onSuccess(String responseString) {
                    super.onSuccess(responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.getInt("status");
                        switch (status) {
                            case 0:
                                String detail = jsonObject.getString("detail");
                                // page_No is captured when the call is made, so it tells a
                                // first-page response apart from a load-more response.
                                if(page_No!=0){
                                    CommonToastUtil.showLong(detail);
                                }else{
                                    showEmptyViewNoData("暂无数据");
                                }
                                // Setting the footer back to LOADABLE lets a later scroll retry.
                                setLoadable();
                                break;
                            case 1:
                                showNormalView();
                                double money = 0.0;
                                // A missing or non-numeric balance throws before the capture
                                // block, leaving money at 0.0 and skipping money_extreat and
                                // prompt for this response.
                                try{
                                    money = jsonObject.getDouble("balance");
                                    if (isshowdialog){// 第一次显示
                                        money_extreat = money;
                                        //如果积攒到了100元
                                        prompt(money);
                                        isshowdialog = false;
                                    }
                                }catch(Exception e){
                                    money=0.0;
                                }
                                String redPackageNum = jsonObject.getString("redPackageNum");
                                String dataStr = jsonObject.getString("data");
                                // Formatted with two decimals: a balance of 123.4 becomes "123.40"
                                // in both the user cache and the label.
                                String stringData_money = getStringData(money);
                                UserCache.getUser().setMoneyTotal(stringData_money);
                                try{
                                    if (!CommonCheckUtil.isEmpty(stringData_money)){
                                        DecimalFormat df = new DecimalFormat("0.00");
                                        stringData_money = df.format(Double.parseDouble(stringData_money));
                                    }
                                }catch(Exception e){}
                                moneyall.setText(stringData_money+"");
                                // "data" is an object whose "content" field holds the JSON array
                                // of rows.
                                com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(dataStr);
                                String string = parseObject.getString("content");
                                ArrayList<WalletBean> strToList = (ArrayList<WalletBean>) JSON.parseArray(string,WalletBean.class);
                                tv_redpackagenum.setText(redPackageNum);
                                // This checks the page_no field, not the captured page_No. It is
                                // still 0 here only for first-page responses, because the
                                // increment comes after.
                                if (page_no==0){
                                    if(adapter != null){
                                        adapter.clearAdapterList();
                                    }
                                }
                                if (!strToList.isEmpty()) {
                                    for (WalletBean walletContent : strToList) {
                                        if (!walletlist.contains(walletContent))
                                            walletlist.add(walletContent);
                                    }
                                    // With page size N, a page of N-3 rows marks the list
                                    // complete. A page of exactly N rows keeps it loadable and
                                    // advances page_no by one.
                                    if (strToList.size() < ResponseConstants.COMMON_LIST_PAGE_SIZE) {
                                        setLoadComplete();
                                    } else {
                                        setLoadable();
                                        page_no++;
                                    }
                                } else {
                                    // An empty first page shows the empty view. An empty later
                                    // page only marks the list complete.
                                    if (page_no==0){
                                        showEmptyViewNoData("暂无数据");
                                    }
                                    setLoadComplete();
                                }

                                // The adapter is created once over walletlist. Later responses
                                // call refresh with that same list.
                                if (adapter == null) {
                                    adapter = new WalletAdapter(Activity_Wallet_Main.this, walletlist);
                                    walletlistview.setAdapter(adapter);
                                }
                                adapter.refresh(walletlist);
                                break;
                            case 2:
                                showEmptyViewNoData("暂无数据");
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showReloadView("请求出错");
                    }
                }

                @Override
                public void onFailure(String responseString) {
                    super.onFailure(responseString);
                    if(page_No!=0){
                        CommonToastUtil.showLong("请求超时");
                    }else{
                        showReloadView("网络不给力");
                    }
                    setLoadable();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The footer becomes visible after every finished request, whatever its
                    // outcome.
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving the window of the destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the footer row, so lastViewablePosition reaches it only when the
        // footer is on screen. For example, first=3, visible=8 and total=11 triggers a load.
        int lastViewablePosition = firstVisibleItem + visibleItemCount;
        over_1_page_flag = totalItemCount >= 10;

        // On the first scroll callback the tag is still null, so the footer gets its first state
        // here.
        if (loadMoreView.getTag() == null) {
            if (over_1_page_flag) {
                setLoadable();
            } else {
                setLoadComplete();
            }
        }

        if (lastViewablePosition >= totalItemCount) {
            if (over_1_page_flag) {
                // The null-tag block above ensures a tag exists before it is unboxed here. LOADING
                // blocks duplicate requests and LOADED stops further paging.
                if ((Integer) loadMoreView.getTag() != LOADING
                        && (Integer) loadMoreView.getTag() != LOADED) {
                    setLoading();
                    requestParams.put("page", page_no);
                    requestForMGuestList(page_no,HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/V121/dealList.do",false);
                }
            }
        }
        if (walletlist.isEmpty()) {
            return;
        }
        // The year header follows the date of the topmost visible row. An empty date leaves the
        // previous text.
        WalletBean walletBean = walletlist.get(firstVisibleItem);
        if (walletBean != null) {
            String time = walletBean.getDate();
            if (CommonCheckUtil.isEmpty(time)){
                return;
            }
            tv_wallet_year.setText(time);
        }
    }

    private void setLoading() {
        // Shows the loading text and spinner, and sets the tag that blocks further scroll
        // requests.
        textView1.setText(getString(R.string.loadedmore));
        progressBar1.setVisibility(View.VISIBLE);
        loadMoreView.setTag(LOADING);
    }

    /**
     * An empty label and a hidden spinner. The tag lets the next scroll that reaches the footer
     * fetch page_no.
     */
    private void setLoadable() {
        textView1.setText("");
        progressBar1.setVisibility(View.INVISIBLE);
        loadMoreView.setTag(LOADABLE);
    }

    /**
     * Looks the same as LOADABLE, but onScroll stops requesting pages until the tag is reset.
     */
    private void setLoadComplete() {
        textView1.setText("");
        progressBar1.setVisibility(View.INVISIBLE);
        loadMoreView.setTag(LOADED);
    }

    /**
     * 绑定储蓄卡
     */
    public void requestForValidate() {
        if (isflag) {
            Intent intent = new Intent(this,Activity_WithdrawCash_Password_Proving.class);
            intent.putExtra("tixian", "tixian");
            intent.putExtra("moneyall", money_extreat);
            startActivity(intent);
        } else {
            Intent intents = new Intent(this,Activity_WithdrawCash_Password_Setting1.class);
            intents.putExtra("tixian", "tixian");
            intents.putExtra("moneyall", money_extreat);
            startActivity(intents);
        }
    }

    /**
     * The choice rests on state from earlier responses. Without a password it opens setup. With a
     * password and extract_status "103" it shows the bind-card prompt. Any other status opens the
     * withdrawal screen, and that includes the initial "404" before any validation response.
     */
    public void requestExtract() {
        if (isflag){
            if(extract_status.equals("103")){// 未绑定银行卡
                DialogManager.showSimpleDialog(Activity_Wallet_Main.this, "提示", getString(R.string.bank_content), getString(R.string.now_binding), getString(R.string.no_binding), new ISimpleDialogListener() {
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
                Intent intents = new Intent(this,Activity_Wallet_Extract.class);
                intents.putExtra("moneyall", money_extreat);
                startActivity(intents);
            }
        }else{
            Intent intent = new Intent(this,Activity_WithdrawCash_Password_Setting1.class);
            intent.putExtra("tixian", "tixian");
            intent.putExtra("moneyall", money_extreat);
            startActivity(intent);
        }
    }

    /**
     * Always opens the password setup screen with the same extras as requestForValidate's setup
     * branch.
     */
    public void requestExtract2() {// 未设置提现密码状态 直接跳转密码页面
        Intent intent = new Intent(this,Activity_WithdrawCash_Password_Setting1.class);
        intent.putExtra("tixian", "tixian");
        intent.putExtra("moneyall", money_extreat);
        startActivity(intent);

    }

    /**
     * @Description http请求绑定储蓄卡状态
     */
    private void httpBindCreditCardValidate(final boolean isrequset){
        RequestParams params = getRequestParams();
        KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/bank/bindCreditCardValidate.do", params, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if(isrequset){
                    dialog = DialogManager.showLoadingDialog(Activity_Wallet_Main.this,false);
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    switch (status) {
                        case 0:
                            break;
                        case 1:
                            String dataStr = jsonObject.getString("data");
                            if (dataStr == null || dataStr.equals("")){// 无状态数据时直接进入提现
                                if (isrequset){
                                    // Here the amount comes from the balance label, e.g. "123.40"
                                    // gives 123.4, not from money_extreat as in the other
                                    // withdrawal paths.
                                    double money = Double.parseDouble(moneyall.getText().toString().trim());
                                    Intent intent = new Intent(Activity_Wallet_Main.this,Activity_Wallet_Extract.class);
                                    intent.putExtra("moneyall",money);
                                    startActivity(intent);
                                }
                                extract_status = "success";
                                break;
                            }
                            CardValidateBena cardValidateBena = CommonFastjsonUtil.strToBean(dataStr, CardValidateBena.class);
                            // A null state leaves extract_status at its previous value and shows
                            // no dialog.
                            if (cardValidateBena.getState() != null){
                                extract_status = cardValidateBena.getState().trim();

                                if (isrequset){
                                    if(extract_status.equals("404")){
                                        DialogManager.showSimpleDialog(Activity_Wallet_Main.this, "提示", getString(R.string.slow_network), null, getString(R.string.ok), new ISimpleDialogListener() {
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
                                        DialogManager.showSimpleDialog(Activity_Wallet_Main.this, "提示", "您需要设置提现密码才能提现,是否现在设置?", "现在设置", "暂不设置", new ISimpleDialogListener() {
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
                                    }else if(extract_status.equals("103")){// 未绑定银行卡
                                        DialogManager.showSimpleDialog(Activity_Wallet_Main.this, "提示", getString(R.string.bank_content), getString(R.string.now_binding), getString(R.string.no_binding), new ISimpleDialogListener() {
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
                            break;
                    }
                } catch (JSONException e) {
                    // Only a JSON error resets the status. Later requestExtract calls then treat
                    // it like the initial state.
                    extract_status = "404";
                }
            }

            @Override
            public void onFailure(String responseString) {
                super.onFailure(responseString);
                if (isrequset){
                    // On failure only user-started checks show a dialog. The quiet checks from
                    // onCreate and onResume keep the previous extract_status.
                    DialogManager.showSimpleDialog(Activity_Wallet_Main.this, "提示", getString(R.string.slow_network), null, getString(R.string.ok), new ISimpleDialogListener() {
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    // double转换字符串
    private String getStringData(Double data){
        // The "0.00" pattern keeps at least one integer digit and exactly two decimals, rounding
        // half-even by default: 5 gives "5.00" and 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(data);
    }


    private void http_New_RedNum(){
        // Sends only channel and key, without the type and size fields that getRequestParams adds.
        RequestParams params = new RequestParams();
        String key = UserCache.getUser().getKey();
        params.put("channel","1");
        params.put("key", key);
        KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/activity/newRedNum.do", params, new HttpHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    switch (status) {
                        case 1:
                            jsonObject.getJSONObject("data").getInt("newRedNum");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseString) {
                super.onFailure(responseString);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Base parameters for the other requests. Type defaults to "0" and the list code overwrites it
     * with the chosen filter code.
     */
    private RequestParams getRequestParams(){
        RequestParams params = new RequestParams();
        String key = UserCache.getUser().getKey();
        params.put("type", "0");
        params.put("size",ResponseConstants.COMMON_LIST_PAGE_SIZE);// 获取10个数据
        params.put("key", key);
        params.put("channel","1");
        return params;
    }

    @Override
    public void reload() {
        requestForMGuestList(page_no, HostConstants.ACCOUNT_HOST + "/hw-account-web/wallets/V121/dealList.do", false);
    }
}
