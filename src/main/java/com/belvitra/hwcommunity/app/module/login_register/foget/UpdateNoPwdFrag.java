/*
 * Sets a first password for an account that has none. Submitting runs five checks in order (new
 * password empty, confirmation empty, either shorter than six characters, the two differ, too
 * simple); the first that fails shows a toast and stops. Only when all pass does it show a loading
 * dialog and call HttpLogin.userSetPassword. A successful reply finishes the host activity; a
 * failure dismisses the dialog and shows a message.
 */
package com.belvitra.hwcommunity.app.module.login_register.foget;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.http.HttpLogin;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;

import org.apache.http.Header;

/**
 * 修改密码（没有设置过密码）
 *
 */
public class UpdateNoPwdFrag extends BaseFragment{
	private EditText mEt_new;
	private EditText mEt_renew;
	private Button mSubmitBtn;

	public UpdateNoPwdFrag() {
		super();
	}
	public static UpdateNoPwdFrag newInstance() {
		// Arguments are an empty Bundle; the fragment reads nothing from them.
		UpdateNoPwdFrag mFrag = new UpdateNoPwdFrag();
		Bundle bundle = new Bundle();
		mFrag.setArguments(bundle);
		return mFrag;
	}
	
	@Override
	public void onReload() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
        // Set in onResume so the title is applied again each time the fragment returns to the
        // front.
        setTitle("设置密码");
	}
	
	@Override
	protected void initView(View view) {
		mEt_new = (EditText) ViewFindUtils.find(view, R.id.login_update_frag_nopwd_ed);
		mEt_renew = (EditText) ViewFindUtils.find(view, R.id.login_update_frag_nopwd_edNew);
		mSubmitBtn = (Button) ViewFindUtils.find(view, R.id.login_update_frag_nopwd_btn);
		
	}

	@Override
	protected void initData() {
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so spaces at either end do not count towards length or
				// equality.
				String newPwd = mEt_new.getText().toString().trim();
				String reNewPwd = mEt_renew.getText().toString().trim();
				if (CommonCheckUtil.isEmpty(newPwd)) {
					CommonToastUtil.show("密码不能为空");
				} else if (CommonCheckUtil.isEmpty(reNewPwd)) {
					CommonToastUtil.show("确认密码不能为空");
				} else if (newPwd.length()<6||reNewPwd.length()<6) {
					CommonToastUtil.show("密码长度必须为6~20位，字母或数字");
				} else if (!newPwd.equals(reNewPwd)) {
					CommonToastUtil.show("两次输入密码不一致");
				} else if (CommonCheckUtil.verifyPwdFormat(newPwd)) {
					CommonToastUtil.show("密码过于简单，请重新输入");
				} else {
					getBaseActivity().showLoadingDialog("正在修改密码...", true);
					setPwd(newPwd);
				}
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.login_update_frag_nopwd;
	}

	/**
	 * 修改密码，无旧密码
	 */
	private void setPwd(String pwd) {
		// The reply is parsed into RespString; onFailure, which receives headers, the raw body and
		// an error, shows a generic toast, while onPreProcessFailure shows the server's detail
		// text.
		HttpLogin.userSetPassword(getActivity(), pwd, new JsonHttpResponseListener<RespString>(RespString.class) {
			
			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				getBaseActivity().dismissDialog();
				CommonToastUtil.show();
			}

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				// On success the host activity is finished, which also removes this fragment.
				getActivity().finish();
			}
			@Override
			protected void onPreProcessFailure(RespString jsonObject) {
				// The superclass handling runs before the dialog is dismissed and the detail is
				// shown.
				super.onPreProcessFailure(jsonObject);
				getBaseActivity().dismissDialog();
				CommonToastUtil.show(jsonObject.getDetail());
			}
			
		});
	}
	
	
}
