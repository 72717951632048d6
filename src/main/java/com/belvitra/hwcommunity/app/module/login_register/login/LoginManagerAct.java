/*
 * Hosts the login and registration fragments. An intent from getLoginManagerAct names a start
 * screen, getCurrentFrag turns it into the first fragment, and the show methods let a fragment add
 * the next step on top of itself. Each added step switches the navigation arrow to the return
 * icon, while the index screen uses the close icon.
 */
package com.belvitra.hwcommunity.app.module.login_register.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.basic.BaseFragManagerAct;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class LoginManagerAct extends BaseFragManagerAct {

    @Override
    public void onReload() {

    }

    public enum LoginManagerType {
        index, login, register
    }

    /**
     * The enum is stored as a string extra. getIntentFrag maps "login" and "register" to their
     * fragments and anything else, including "index" or a missing extra, to LoginIndexFrag. The
     * number is used only by the login and register screens.
     */
    public static Intent getLoginManagerAct(Context context, LoginManagerType loginManagerType,
                                            String number) {
        Intent intent = new Intent(context, LoginManagerAct.class);
        String type = switchType(loginManagerType);
        intent.putExtra("type", type);
        intent.putExtra("phoneNumber", number);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the analytics event on key-down only, then defers to the base class so back
        // handling is unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MobclickAgent.onEvent(this, "login_click_back");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each enum constant maps to its own name, the same strings getIntentFrag compares against.
     */
    private static String switchType(LoginManagerType loginManagerType) {
        String type = null;
        switch (loginManagerType) {
            case index:
                type = "index";
                break;
            case login:
                type = "login";
                break;
            case register:
                type = "register";
                break;
            default:
                type = "index";
                break;
        }
        return type;

    }

    /**
     * Fragments reach these methods by casting their host, so they must be attached to this
     * activity.
     */
    public void showLogin(BaseFragment currentFrag, String phoneNumber) {
        mArrow.setImageResource(R.drawable.navibar_return);
        addFragment(currentFrag, LoginFrag.newInstance(phoneNumber));
    }

    public void showLoginPwd(BaseFragment currentFrag, String phoneNumber) {
        mArrow.setImageResource(R.drawable.navibar_return);
        addFragment(currentFrag, LoginNoPwdFrag.newInstance(phoneNumber));
    }

    public void showRegister(BaseFragment currentFrag, String phoneNumber) {
        mArrow.setImageResource(R.drawable.navibar_return);
        addFragment(currentFrag, RegisterFrag.newInstance(phoneNumber));
    }

    public void showRegisterPwd(BaseFragment currentFrag, String phoneNumber) {
        mArrow.setImageResource(R.drawable.navibar_return);
        addFragment(currentFrag, RegisterPwdFrag.newInstance(phoneNumber));
    }

    public void finishActivity() {
        // Finishes after any running shared-element transition. ActivityCompat falls back to a
        // plain finish where transitions are unsupported.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public BaseFragment getCurrentFrag() {
        return getIntentFrag();
    }

    /**
     * Reads the extras and builds a new fragment on every call.
     */
    private BaseFragment getIntentFrag() {
        BaseFragment indexFrag = null;
        String type = getIntent().getStringExtra("type");
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        if ("login".equals(type)) {
            indexFrag = LoginFrag.newInstance(phoneNumber);
        } else if ("register".equals(type)) {
            indexFrag = RegisterFrag.newInstance(phoneNumber);

        } else {
            // Only the index screen uses the close icon; every later step replaces it with the
            // return icon.
            mArrow.setImageResource(R.drawable.navibar_close);
            indexFrag = LoginIndexFrag.newInstance();
        }
        return indexFrag;
    }

}
