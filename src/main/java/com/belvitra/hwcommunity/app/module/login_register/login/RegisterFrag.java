/*
 * Verifies a phone number for registration. It sends an SMS code, runs a 60-second resend
 * countdown, and checks the typed code with the server. On success it hands the number to
 * LoginManagerAct for the password step; it does not log the user in. initData attaches the
 * voice-call link and sends the first code, but only if TimerUtil has no countdown for this
 * number. The countdown drives onTick and onFinish, and when it ends, onFinish re-enables the
 * resend button and shows mExpandableLayout.
 */
package com.belvitra.hwcommunity.app.module.login_register.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.expandablelayout.ExpandableLayout;
import com.belvitra.hwcommunity.app.common.widget.textview.Clickable;
import com.belvitra.hwcommunity.app.common.widget.timer.ITimer;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.TimerUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;

public class RegisterFrag extends BaseFragment implements View.OnClickListener, ITimer.ITimerCallBack {
    /**
     * mButton resends the code and mNext submits it. mTvVoice carries the voice-call link, and
     * mExpandableLayout is shown when a countdown finishes.
     */
    private ExpandableLayout mExpandableLayout;
    private EditText mEditText;
    private Button mButton;
    private Button mNext;
    private TextView mTvVoice;

    /**
     * Comes from the arguments. It is the target of every send and check here, and it keys the
     * countdown.
     */
    private String phoneNumber;

    /**
     * onCreate depends on this Bundle, so the fragment must be built here rather than with a bare
     * constructor.
     */
    public static RegisterFrag newInstance(String phoneNumber) {
        RegisterFrag frag = new RegisterFrag();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getArguments().getString("phoneNumber");
    }

    @Override
    public void onReload() {
    }

    @Override
    protected void initView(View view) {
        mExpandableLayout = (ExpandableLayout) view.findViewById(R.id.login_frag_register_expandable);
        mTvVoice = (TextView) view.findViewById(R.id.view_tv);
        mEditText = (EditText) view.findViewById(R.id.login_item_register_header_ed);
        mButton = (Button) view.findViewById(R.id.login_item_register_header_btn);
        mNext = (Button) view.findViewById(R.id.login_frag_register_btn);
        // Gives mTvVoice full width, wrapped height and a 12 dp top margin. The margin is
        // converted to pixels for the device.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = CommonDeviceUtil.dip2px(12);
        mTvVoice.setLayoutParams(layoutParams);

        mButton.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Unlike the login screen, the voice link is attached at once. LinkMovementMethod is
        // needed for the Clickable span to react to taps.
        mTvVoice.setText(getClickableSpan());

        mTvVoice.setMovementMethod(LinkMovementMethod.getInstance());

        // Same phone-number-keyed countdown as startTimer. A code is sent on entry only when no
        // countdown runs for the number.
        boolean isTime = TimerUtil.isStart(1000l, phoneNumber, this);

        if (!isTime) {
            // 如果没有启动
            sendCode("1");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.login_frag_register;
    }

    /**
     * 发送验证码
     **/
    private void sendCode(final String type) {
        getBaseActivity().showLoadingDialog();
        // Type "1" shows the SMS toast, and the voice link passes "2", which shows the phone-call
        // notice. Only a successful response starts the countdown.
        HttpLogin.regSendVerfiyCode(getActivity(), phoneNumber, type, new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            protected void onPreProcessSuccess(RespString jsonObject) {
                startTimer();
                if ("1".equals(type)) {
                    CommonToastUtil.showLong("已将验证码发送至您的手机 " + phoneNumber + ",请注意查收");
                } else {
                    CommonToastUtil.show("验证码将以电话 ( 号段为 "+"021"+" ) 的\n形式通知到请您注意接听");
                }
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonToastUtil.show();
            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
                CommonToastUtil.show(jsonObject.getDetail());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getBaseActivity().dismissDialog();
            }
        });
    }

    /**
     * 核对是否正确
     **/
    private void checkVerfiyCode(String mobileNumber, String verifyCode) {
        getBaseActivity().showLoadingDialog(false);
        // The cast in the success path requires the host activity to be a LoginManagerAct; any
        // other host throws ClassCastException at that point.
        HttpLogin.regCheckVerfiyCode(getBaseActivity(), mobileNumber, verifyCode, new JsonHttpResponseListener<RespString>(RespString.class) {
            @Override
            protected void onPreProcessSuccess(RespString jsonObject) {
                ((LoginManagerAct) getActivity()).showRegisterPwd(RegisterFrag.this, phoneNumber);
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonToastUtil.show("验证失败");
            }

            @Override
            protected void onPreProcessFailure(RespString jsonObject) {
                super.onPreProcessFailure(jsonObject);
                // Both failure paths show the same fixed toast, so the server's detail text is not
                // shown for a rejected code.
                CommonToastUtil.show("验证失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getBaseActivity().dismissDialog();
            }
        });
    }

    private void startTimer() {
        // Uses the same phone-number key and 1000 ms interval as the isStart check in initData.
        TimerUtil.startTimer(60000, 1000l, phoneNumber, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_item_register_header_btn:
                // Logs the resend analytics event and shows a loading dialog with a message before
                // sending.
                MobclickAgent.onEvent(getActivity(), "register_click_resent");
                getBaseActivity().showLoadingDialog("正在发送验证码", true);
                sendCode("1");
                break;
            case R.id.login_frag_register_btn:
                // The submit event is logged only when the channel metadata is present. With null,
                // no event is sent, and the code check runs either way.
                String  mateString= CommonDeviceUtil.getMateDataCHANNEL();
                if (mateString!=null){
                    HashMap<String,String> cHashMap=new HashMap<>();
                    cHashMap.put("Umeng_channelId",mateString);
                    MobclickAgent.onEvent(getBaseActivity(),"click_submit_rg",cHashMap);
                }
                String code = mEditText.getText().toString();
                // Empty input or input under six characters, for example 12345, gets the error
                // toast. Anything longer goes to the server.
                if (!CommonCheckUtil.isEmpty(code) && code.length() >= 6) {
                    checkVerfiyCode(phoneNumber, code);
                } else {
                    CommonToastUtil.show("请输入正确的验证码");
                }
                break;
        }
    }

    /**
     * 语音验证码
     * **/
    private SpannableString getClickableSpan() {
        // 语音播报
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendCode("2");
            }
        };
        String content = "收不到验证码?点我语音播报";
        int length = content.length();
        // length comes from content, but the SpannableString is built from a separate literal. The
        // two strings must stay identical, or the 9 to 12 range lands on other characters or falls
        // outside the text.
        SpannableString spanableInfo = new SpannableString("收不到验证码?点我语音播报");
        spanableInfo.setSpan(new Clickable(l), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new TypefaceSpan("serif"), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new AbsoluteSizeSpan(14, true), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(CommonResourceUtil.getColor(R.color.green_wallet)), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new StyleSpan(Typeface.NORMAL), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("注册");

    }

    /**
     * hide() and show() in a fragment transaction do not resume the fragment. Calling onResume
     * here restores the title when this fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 30900 ms shows 30. The button stays disabled throughout
        // the countdown.
        mButton.setText(millisUntilFinished / 1000 + "秒");
        mButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        mButton.setText("获取验证码");
        mButton.setEnabled(true);
        mExpandableLayout.show();
    }

}
