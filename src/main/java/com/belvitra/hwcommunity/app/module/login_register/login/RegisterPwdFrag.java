/*
 * Final registration step. The user either sets a password or skips, and both paths end with a
 * cached logged-in user and a finished host activity. The password path checks the input locally
 * and then calls HttpLogin.setPassword for the number. The skip path is a custom action-bar item
 * that calls HttpGroupon.registerForApp with only the number. The fragment enables the options
 * menu in initData, so onPrepareOptionsMenu builds that item.
 */
package com.belvitra.hwcommunity.app.module.login_register.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import org.apache.http.Header;

public class RegisterPwdFrag extends BaseFragment {
    /**
     * mEditText holds the new password, and mButton submits it.
     */
    private EditText mEditText;
    private Button mButton;

    /**
     * Set in onCreate from the arguments. It is the only account identifier sent on both the
     * password and the skip path.
     */
    private String phoneNumber;

    /**
     * onCreate reads the number from this Bundle, so instances must come from here.
     */
    public static RegisterPwdFrag newInstance(String phoneNumber) {
        RegisterPwdFrag frag = new RegisterPwdFrag();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getArguments().getString("phoneNumber");
    }

    @Override
    protected void initView(View view) {
        mEditText = (EditText) view.findViewById(R.id.login_frag_register_pwd);
        mButton = (Button) view.findViewById(R.id.login_frag_registerpwd_btn);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mEditText.getText().toString();
                // The checks run in order and each returns early with its own toast: empty, then
                // shorter than six characters, then rejected by verifyPwdFormat. The request is
                // sent only after all three pass. For example, a 5-character password stops at the
                // length check.
                if (CommonCheckUtil.isEmpty(pwd)) {
                    CommonToastUtil.show("密码不能为空");
                    return;
                }
                if (pwd.length() < 6) {
                    CommonToastUtil.show("密码不能小于6位");
                    return;
                }
                if (CommonCheckUtil.verifyPwdFormat(pwd)) {
                    CommonToastUtil.show("密码过于简单，请重新输入");
                    return;
                }
                HttpLogin.setPassword(getActivity(), phoneNumber, pwd, new JsonHttpResponseListener<BeanUser>(BeanUser.class) {

                    @Override
                    protected void onPreProcessSuccess(BeanUser jsonObject) {
                        // Same caching as the code login: the returned user gets the response key
                        // and the code-login source before it is stored.
                        User user = jsonObject.getData();
                        user.setKey(jsonObject.getKey());
                        user.setSource(LoginTypeConstants.isCodeLogin);
                        UserCache.setUser(user);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        CommonToastUtil.show();
                    }

                    @Override
                    protected void onPreProcessFailure(BeanUser jsonObject) {
                        super.onPreProcessFailure(jsonObject);
                        CommonToastUtil.show(jsonObject.getDetail());
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Without this, onPrepareOptionsMenu is never called and the skip item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getContentView() {
        return R.layout.login_frag_registerpwd;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("设置密码");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The menu can be prepared more than once. Removing id 1 before adding it again keeps
        // exactly one skip item.
        menu.removeItem(1);
        MenuItem mItemtag = menu.add(0, 1, 0, "跳过");

        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
        mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The click listener goes on the TextView inside the custom action view, because taps on a
        // custom action view do not reach onOptionsItemSelected.
        TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
        publishbtn.setText("跳过");
        publishbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().showLoadingDialog();
                // Registers the account with no password. A success is cached like the password
                // path and closes the activity, and onFinish dismisses the loading dialog shown
                // just above.
                HttpGroupon.registerForApp(getActivity(), phoneNumber, new JsonHttpResponseListener<BeanUser>(BeanUser.class) {
                    @Override
                    protected void onPreProcessSuccess(BeanUser jsonObject) {
                        User user = jsonObject.getData();
                        user.setKey(jsonObject.getKey());
                        user.setSource(LoginTypeConstants.isCodeLogin);
                        UserCache.setUser(user);
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        CommonToastUtil.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getBaseActivity().dismissDialog();
                    }
                });
            }
        });
    }

}
