/*
 * Callback for a dialog's two buttons, passing the dialog and its checkbox state.
 */
package com.belvitra.hwcommunity.app.module.me.util;

import android.app.Dialog;

public interface IDialogCheckboxClickCallback {	
	public void onPositiveClick(Dialog dialog, boolean isChecked);
	public void onNegativeClick(Dialog dialog, boolean isChecked);
}
