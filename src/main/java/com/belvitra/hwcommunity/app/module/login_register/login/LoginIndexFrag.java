/*
 * First step of the login/register flow. It collects a phone number, checks it locally, and asks
 * the server about it through validateMobile. Both successful and rejected responses go to
 * getJudgeNumberResult, because the rejection statuses are themselves routing answers. That method
 * picks the next fragment in LoginManagerAct: registration, password login or the no-password
 * screen. A WX login entry is also offered, hidden when the cached user already logged in that
 * way.
 */
package com.belvitra.hwcommunity.app.module.login_register.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.wxapi.WXCommom;
import com.belvitra.hwcommunity.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class LoginIndexFrag extends BaseFragment implements View.OnClickListener {

    private Button nextBtn;
    private EditText phoneNumberEt;
    private ImageView removeNumberView, weixinIconView;
    private RelativeLayout weixinLoginView;
    private String phoneNumber;
    /**
     * Status code constants. getJudgeNumberResult compares against string literals rather than
     * these fields.
     */
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    public static final String CODE_4 = "1";
    public static final String CODE_0 = "0";

    /**
     * Takes no data, but still sets an empty Bundle so that getArguments() is non-null.
     */
    public static LoginIndexFrag newInstance() {
        LoginIndexFrag loginIndexFrag = new LoginIndexFrag();
        Bundle args = new Bundle();
        loginIndexFrag.setArguments(args);
        return loginIndexFrag;
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void initView(View view) {
        phoneNumberEt = (EditText) view.findViewById(R.id.login_frag_index_number);
        removeNumberView = (ImageView) view.findViewById(R.id.login_frag_index_remove_number);
        weixinIconView = (ImageView) view.findViewById(R.id.login_frag_index_weixin_icon);
        weixinLoginView = (RelativeLayout) view.findViewById(R.id.login_frag_index_weixin_login);
        nextBtn = (Button) view.findViewById(R.id.login_frag_index_next);
        nextBtn.setOnClickListener(this);
        weixinIconView.setOnClickListener(this);
        // Links the phone field to its clear icon with 11 as the length argument.
        CommonCheckUtil.addlistenerForEditText(phoneNumberEt, removeNumberView, 11, false);

        // The WX login entry is shown for every cached login type except WX login itself.
        if (UserCache.getUser().getLoginType() != LoginTypeConstants.isWeixinLogin) {
            weixinLoginView.setVisibility(View.VISIBLE);
        } else {
            weixinLoginView.setVisibility(View.GONE);
        }


        phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the password field in LoginFrag, only focus gain is reported.
                if (hasFocus) {
                    MobclickAgent.onEvent(getBaseActivity(), "logreg_get_focus_phonenumber");
                }
                    }
        });
    }


    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.login_frag_index;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_frag_index_next:
                MobclickAgent.onEvent(getBaseActivity(), "logreg_click_next");
                // Checks run in order: not empty, length 11, phone format. checkEditTextEmpty and
                // checkEditTextLength return false on good input, while checkPhoneStyle returns
                // true. The number is read and sent only when all three pass. A length or format
                // failure hides the clear icon.
                if (!CommonCheckUtil.checkEditTextEmpty(phoneNumberEt, "请输入11位手机号码")) {
                    if (!CommonCheckUtil.checkEditTextLength(phoneNumberEt, 11, "请输入11位手机号码", true)) {
                        if (CommonCheckUtil.checkPhoneStyle(phoneNumberEt, true)) {
                            getBaseActivity().showLoadingDialog("正在请求...", false);
                            // Stored in the field so that getJudgeNumberResult can pass it to the
                            // next fragment.
                            phoneNumber = phoneNumberEt.getText().toString().trim();
                            HttpLogin.validateMobile(getBaseActivity(), phoneNumber, new JsonHttpResponseListener<RespString>(RespString.class) {

                                @Override
                    public void onFailure(String url, int statusCode, Header[] headers,
                                                      byte[] responseBody, Throwable error) {
                                    getBaseActivity().dismissDialog();
                                    CommonToastUtil.show();
                                }

                                @Override
                    protected void onPreProcessSuccess(RespString responseString) {
                                    getBaseActivity().dismissDialog();
                                    getJudgeNumberResult(responseString);
                                }

                                @Override
                    protected void onPreProcessFailure(RespString jsonObject) {
                                    // A rejected response is still routed. For example, status "2"
                                    // opens password login.
                                    super.onPreProcessFailure(jsonObject);
                                    getBaseActivity().dismissDialog();
                                    getJudgeNumberResult(jsonObject);
                                }

                                @Override
                    public void onFinish() {
                                    super.onFinish();
                                    getBaseActivity().dismissDialog();
                                }
                            });

                        } else {
                            removeNumberView.setVisibility(View.GONE);
                        }
                    } else {
                        removeNumberView.setVisibility(View.GONE);
                    }
                } else {
                    return;
                }
                break;
            case R.id.login_frag_index_weixin_icon:
                MobclickAgent.onEvent(getBaseActivity(), "click_Weichat");
                // The static isWeixinLoginFlag on WXEntryActivity is raised after the request is
                // sent.
                WXCommom.wxLoginSendReq(getBaseActivity());
                WXEntryActivity.isWeixinLoginFlag = true;
                break;
            default:
                break;
        }
    }

    /**
     * 判断号码是否能够往下进行
     */
    private void getJudgeNumberResult(final RespString number) {
        // 成功：去注册；状态 2：号码已注册，去登录；状态 3：账号未设置密码
        if (number != null) {
            // Trace: success opens registration, status "2" opens password login, and status "3"
            // opens the no-password screen. Status checks win over the detail text, so a detail
            // equal to "该手机号码已注册过" only routes to login when the status is none of these. Anything
            // else shows the detail as a long toast.
            if (number.isSuccess()) {
                ((LoginManagerAct) getBaseActivity()).showRegister(this, phoneNumber);
            } else if ("2".equals(number.getStatus())) {
                ((LoginManagerAct) getBaseActivity()).showLogin(this, phoneNumber);
            } else if ("3".equals(number.getStatus())) {
                ((LoginManagerAct) getBaseActivity()).showLoginPwd(this, phoneNumber);
            }
            else if ("该手机号码已注册过".equals(number.getDetail())) {
                ((LoginManagerAct) getBaseActivity()).showLogin(this, phoneNumber);
            } else {
                CommonToastUtil.showLong(number.getDetail());
            }
        } else {
            // A null response shows a toast with a null message.
            CommonToastUtil.show(null);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs both on a real resume and when onHiddenChanged re-shows the fragment.
        setTitle("登录/注册");
    }

}
