/*
 * Shows confirmation dialogs through BaseActivity.alert. In both dialogs only onNegativeClick
 * acts, starting the next screen, while onPositiveClick does nothing.
 */
package com.belvitra.hwcommunity.app.user;

import android.content.Intent;

import com.belvitra.hwcommunity.app.module.login_register.bindMobile.WXUserBindMobileOneActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AddDoorplateActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateCodeActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateWaitActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationPropertyCodeActivity;
import com.belvitra.hwcommunity.app.user.bean.AuthStatus;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

public class UserDialog {
	/**
	 * Opens the mobile binding screen with no extras.
	 */
	public static void showBindMobileDialog(final BaseActivity context) {
		context.alert("提示", "需要绑定手机才能继续，是否绑定", "取消", "确定",
				new IDialogListener() {

					@Override
					public void onPositiveClick() {
					}

					@Override
					public void onNegativeClick() {
						context.startActivity(new Intent(context,
								WXUserBindMobileOneActivity.class));
					}
				});
	}

	public static void showAuthDoorPlateDialog(final BaseActivity context, String msg, final AuthStatus authStatus) {
		context.alert("提示", msg, "取消", "认证",
				new IDialogListener() {
			@Override
			public void onPositiveClick() {

			}
			@Override
			public void onNegativeClick() {
				Intent intent;
				// Chooses the target from authStatus. If isAuthStatusAudit or isAuthStatusFor
				// holds and the apply address is empty, it opens AttestationPropertyCodeActivity
				// with applyId. With an address, the audit case opens the wait screen and the
				// isAuthStatusFor case opens the door plate code screen. Any other status starts
				// AddDoorplateActivity. authStatus is read only on click and must be non-null
				// then.
				if(authStatus.isAuthStatusAudit()){
					if(CommonCheckUtil.isEmpty(authStatus.getApplyAddress())){
						intent = new Intent().setClass(context, AttestationPropertyCodeActivity.class).putExtra("applyId", authStatus.getApplyId());
					} else{
						intent = new Intent().setClass(context, AttestationDoorPlateWaitActivity.class);
					}
				} else if(authStatus.isAuthStatusFor()){
					if(CommonCheckUtil.isEmpty(authStatus.getApplyAddress())){
						intent = new Intent().setClass(context, AttestationPropertyCodeActivity.class).putExtra("applyId", authStatus.getApplyId());
					} else{
						// Passes applyId plus the building, unit, room and village name taken from
						// authStatus.
						intent = new Intent().setClass(context, AttestationDoorPlateCodeActivity.class).putExtra("applyId", authStatus.getApplyId()).putExtra("buildingNo", authStatus.getBuildingNo()).putExtra("unitNo", authStatus.getUnitNo()).putExtra("roomNo", authStatus.getRoomNo()).putExtra("villageName", authStatus.getVillageName());
					}
				} else{
					intent = new Intent(context,AddDoorplateActivity.class);
				}
				context.startActivity(intent);
			}
		});
	}
}
