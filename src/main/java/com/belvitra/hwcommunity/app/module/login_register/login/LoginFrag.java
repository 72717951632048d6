/*
 * Runs the password step of phone login for a number passed in through the fragment arguments. The
 * login button checks the password and sends it to the server. The loginHttp listener then routes
 * the result. A success stores the user in UserCache and then either opens area selection or
 * closes the login screens. An unregistered status hands off to the host's register fragment, and
 * other rejections show the server's detail text. If the cached user was a guest with a different
 * village, the user is asked whether to switch, and switching first binds the guest's village on
 * the server. The forget-password link requests a verification code and then opens the reset
 * screen.
 */
package com.belvitra.hwcommunity.app.module.login_register.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.login_register.foget.FindPwdOneActivity;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
import com.belvitra.hwcommunity.app.module.main.GuideActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.reqclient.LocationReqClient;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class LoginFrag extends BaseFragment implements View.OnClickListener {

    private EditText et_phone_password;
    private ImageView remove_number;
    private TextView tv_forget_pwd;
    private Button bt_login;
    private String phoneNumber;

    /**
     * Stores the number under the "phoneNumber" key, which onCreate reads back. onCreate calls
     * getArguments() without a null check, so instances must be built through this factory.
     */
    public static LoginFrag newInstance(String phoneNumber) {
        LoginFrag loginFrag = new LoginFrag();
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        loginFrag.setArguments(args);
        return loginFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and shared by the login request, the verification-code request and the
        // register hand-off.
        phoneNumber = getArguments().getString("phoneNumber");
    }

    @Override
    protected void initView(View parentView) {
        et_phone_password = (EditText) parentView.findViewById(R.id.login_frag_login_password);
        remove_number = (ImageView) parentView.findViewById(R.id.login_frag_login_remove_number);
        tv_forget_pwd = (TextView) parentView.findViewById(R.id.login_frag_login_forget_pwd);
        bt_login = (Button) parentView.findViewById(R.id.login_frag_login_btn);
        bt_login.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        // Links the password field to its clear icon through the shared helper, with 20 as the
        // length argument.
        CommonCheckUtil.addlistenerForEditText(et_phone_password, remove_number, 20, false);


        // Reports the analytics event on every focus change, both gaining and losing focus. The
        // phone field in LoginIndexFrag reports only on gain.
        et_phone_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                MobclickAgent.onEvent(getActivity(), "login_get_focus_password");
                    }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.login_frag_login;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger the lifecycle onResume, so it is called here
        // to restore this screen's title.
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Handles the login response. The success path chooses between a direct login and the
     * village-switch prompt, based on the cached user. The failure paths clear the password and
     * explain the rejection.
     */
    private class loginHttp extends JsonHttpResponseListener<BeanUser> {

        public loginHttp(Class<BeanUser> resultType) {
            super(resultType);
        }

        @Override
    protected void onPreProcessSuccess(final BeanUser jsonObject) {
            // The loading dialog from onClick is closed first. If the response carries no user
            // data, nothing else happens.
            getBaseActivity().dismissDialog();

            if (jsonObject.getData() != null) {
                final User oldUser = UserCache.getUser();
                // Trace: with no cached user, or a cached user who is not a guest, the new account
                // is stored at once. Only a guest whose village is set and differs from the
                // account's village is prompted. For example, guest village A with account village
                // B shows the prompt, while a guest with an empty village logs straight in.
                if (oldUser == null) {
                    disPoseLoginResult(jsonObject.getData());
                } else {
                    if (oldUser.getLoginType() != LoginTypeConstants.isGuestLogin) {
                        disPoseLoginResult(jsonObject.getData());
                    } else {
                        if (!CommonCheckUtil.isEmpty(oldUser.getVillageId()) && !oldUser.getVillageId().equals(jsonObject.getData().getVillageId())) {
                            // onPositiveClick binds the guest's village to the account through
                            // requestForBindOldUserVillageId. onNegativeClick keeps the account as
                            // the server returned it.
                            getBaseActivity().alert("提示", "你上次登录时是在" + jsonObject.getData().getVillageName() + "，要切换小区吗？", "留在这里", "切换", new IDialogListener() {
                                @Override
                    public void onPositiveClick() {
                                    requestForBindOldUserVillageId(jsonObject.getData(), oldUser);
                                }

                                @Override
                    public void onNegativeClick() {
                                    disPoseLoginResult(jsonObject.getData());
                                }
                            });
                        } else {
                            disPoseLoginResult(jsonObject.getData());
                        }
                    }

                }
            }
        }

        @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // Transport-level failure: closes the dialog and shows the generic toast, which has no
            // message.
            getBaseActivity().dismissDialog();
            CommonToastUtil.show();
        }

        @Override
    protected void onPreProcessFailure(BeanUser jsonObject) {
            super.onPreProcessFailure(jsonObject);
            getBaseActivity().dismissDialog();
            // 2:未注册
            if ("2".equals(jsonObject.getStatus())) {
                NoRegister();
            } else {
                // Every rejection other than the unregistered status clears the password, so the
                // user must type it again.
                et_phone_password.setText("");
                // A detail containing the daily five-wrong-passwords text is shown through the
                // guide-action dialog instead of a toast. Any other detail is toasted.
                if (!CommonCheckUtil.isEmpty(jsonObject.getDetail()) && jsonObject.getDetail().contains("您今日已经连续5次输入密码错误")) {
                    getBaseActivity().getDialogHelper().getDialogUtil().showGuideActionDialog(R.drawable.pop_icon1, "", jsonObject.getDetail(), "", "我知道了", null);
                } else {
                    CommonToastUtil.show(jsonObject.getDetail());
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_frag_login_forget_pwd:
                MobclickAgent.onEvent(getBaseActivity(), "login_click_forgetpassword");   //点击忘记密码
                MobclickAgent.onEvent(getBaseActivity(), "verifycode_click_getcode");   //点击忘记密码
                // Resets the agreement flag before requesting a code. Type "1" takes the non-"2"
                // branch in sendCode, so the dialog reads as sending a verification code.
                AppPref.setIsAgree(false);
                sendCode("1");
                break;
            case R.id.login_frag_login_btn:
                MobclickAgent.onEvent(getActivity(), "login_click_login");   //登录页，点登录

                // The request is sent only when both helpers return false, that is, when the
                // password is non-empty and passes the length-6 check.
                if (!CommonCheckUtil.checkEditTextEmpty(et_phone_password, "密码不能为空")) {
                    if (!CommonCheckUtil.checkEditTextLength(et_phone_password, 6, "密码长度不能小于6", true)) {
                        getBaseActivity().showLoadingDialog("正在登录中...", true);
                        UserClient.loginFromServer(getBaseActivity(), new loginHttp(BeanUser.class), phoneNumber, et_phone_password.getText().toString());
                    } else {
                        // A too-short password hides the clear icon and sends nothing.
                        remove_number.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Requests a code for phoneNumber. Type only changes the loading text here and is forwarded to
     * the server. Success opens FindPwdOneActivity with the number. Status "2" switches the host
     * to registration, and any other status toasts the detail.
     */
    private void sendCode(String type) {
        if ("2".equals(type)) {
            getBaseActivity().showLoadingDialog("正在请求语音播报", true);
        } else {
            getBaseActivity().showLoadingDialog("正在发送验证码", true);
        }
        HttpLogin.loginSendVerfiyCode(getBaseActivity(), phoneNumber, type, new JsonHttpResponseListener<RespString>(RespString.class) {

            @Override
            protected void onPreProcessSuccess(RespString jsonObject) {
                getBaseActivity().dismissDialog();
                Intent intent = new Intent(getActivity(), FindPwdOneActivity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                getActivity().startActivity(intent);
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Only toasts here; closing the dialog is left to onFinish.
                CommonToastUtil.show();
            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
                //未注册
                if ("2".equals(jsonObject.getStatus())) {
                    ((LoginManagerAct) getActivity()).showRegister(LoginFrag.this, phoneNumber);
                } else {
                    CommonToastUtil.show(jsonObject.getDetail());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getBaseActivity().dismissDialog();
            }
        });
    }

    /**
     * Stores the user first, then reads the village back from UserCache. A user without a village
     * is sent to LocationAreaActivity and this activity stays open. Otherwise a success toast is
     * shown and finishActivity closes the login flow.
     */
    private void disPoseLoginResult(User user) {
        saveUserInfo(user);

        if (CommonCheckUtil.isEmpty(UserCache.getUser().getVillageId())) {
            startActivity(new Intent(getBaseActivity(), LocationAreaActivity.class));
        } else {
            CommonToastUtil.show("登录成功");
            finishActivity();
        }
    }

    /**
     * 本地号码没有注册，进行注册
     */
    private void NoRegister() {
        AppPref.setIsAgree(false);
        ((LoginManagerAct) getActivity()).showRegister(this, phoneNumber);
    }

    /**
     * Both successful paths, direct login and village switch, pass through here. The cached user
     * and the reset agreement flag therefore always change together.
     */
    private void saveUserInfo(User user) {
        UserCache.setUser(user);
        AppPref.setIsAgree(false);
    }

    /**
     * Removes GuideActivity if it is tracked. When the AppManager stack then holds a single
     * activity, MainActivity is started before this activity finishes, so the user lands on it.
     */
    private void finishActivity() {
        AppManager appManager = AppManager.getInstance();
        if (appManager != null) {
            appManager.finishActivity(GuideActivity.class);
        }
        if (AppManager.getInstance().getActivityStackSize() == 1) {
            startActivity(new Intent(getBaseActivity(), MainActivity.class));
        }
        getActivity().finish();
    }

    /**
     * Asks the server to give the new account the guest's village and city, identifying the
     * account by its phone number and key. A returned user replaces the cache and closes the flow.
     * A failure or an empty result only toasts "切换失败" and saves nothing, so the login is not
     * completed.
     */
    private void requestForBindOldUserVillageId(final User user, User oldUser) {
        LocationReqClient.setVillage(getActivity(), new JsonHttpResponseListener<BeanUser>(BeanUser.class) {

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonToastUtil.show("切换失败");
            }

            @Override
            protected void onPreProcessSuccess(BeanUser jsonObject) {
                User reTempuser = jsonObject.getData();
                if (reTempuser != null) {
                    saveUserInfo(reTempuser);
                    finishActivity();
                    // Hides the soft keyboard after the flow is closed.
                    CommonDeviceUtil.hideIme(getActivity());

                } else {
                    CommonToastUtil.show("切换失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getBaseActivity().dismissDialog();
            }

            @Override
            protected void onPreProcessFailure(BeanUser jsonObject) {
                CommonToastUtil.show("切换失败");
            }

        }, user.getTelephoneNum(), oldUser.getVillageId(), oldUser.getCityId(), user.getKey());
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs both on a real resume and when onHiddenChanged re-shows the fragment.
        setTitle("登录");
    }

}
