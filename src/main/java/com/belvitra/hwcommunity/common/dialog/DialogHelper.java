/*
 * Tracks the dialogs a screen opens so each kind can be replaced or closed on its own: a loading
 * dialog from DialogManager, a horizontal progress dialog from DialogUtil, and one alert or list
 * dialog built on BaseDialog. Each show method closes the earlier dialog of its kind before
 * storing the new one. The alert overloads build a MaterialDialog, AssociationCarDialog or private
 * ListDialog, wire its buttons through setButtons or an item listener, and hand it to showAlert.
 * updateProgressDialog only has an effect between showProgressDialog and progressdismissDialog.
 */
package com.belvitra.hwcommunity.common.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.dialog.listener.OnBtnClickL;
import com.belvitra.hwcommunity.common.dialog.listener.OnOperItemClickL;
import com.belvitra.hwcommunity.common.dialog.widget.AssociationCarDialog;
import com.belvitra.hwcommunity.common.dialog.widget.MaterialDialog;
import com.belvitra.hwcommunity.common.dialog.widget.base.BaseDialog;
import com.belvitra.hwcommunity.common.dialog.widget.internal.BaseAlertDialog;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.belvitra.hwcommunity.common.widget.DialogUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

/**
 * 每个界面一个: 管理它弹出的加载框, 提示框和进度框, 以便统一关闭
 */
public class DialogHelper {

	/** 加载中对话框 */
	private Dialog mLoadingDialog;
	/** 提示框或列表框 */
	private BaseDialog<?> mAlertDialog;
	/** 进度框 */
	private ProgressDialog mProgressDialog;

	private DialogUtil mDialogUtil = new DialogUtil();

	public DialogUtil getDialogUtil() {
		return mDialogUtil;
	}

	/**
	 * 关闭加载框 (an alert shown meanwhile stays until its own button closes it)
	 */
	public void dismissDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		// Cleared even when not showing, so a repeated call does nothing and the helper no longer
		// refers to the old dialog.
		mLoadingDialog = null;
	}

	/**
	 * 关闭给定的对话框
	 */
	public void dismissDialog(BaseDialog<?> baseDialog) {
		if (baseDialog != null && baseDialog.isShowing()) {
			baseDialog.dismiss();
		}
		// Only the tracked alert reference is cleared; any other dialog passed in is just closed,
		// and a null argument does nothing.
		if (baseDialog == mAlertDialog) {
			mAlertDialog = null;
		}
	}

	/**
	 * 关闭进度框
	 */
	public void progressdismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	/**
	 * 加载中对话框; 同一时间只有一个
	 */
	public void showLoadingDialog(String content, boolean cancleFlag, Context context) {
		// A dialog already closed elsewhere is not dismissed again; the field is simply
		// overwritten.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = DialogManager.showLoadingDialog(context, content, cancleFlag);
	}

	/**
	 * 水平进度框, 百分比由 updateProgressDialog 更新
	 */
	public void showProgressDialog(String message, boolean isCancelable) {
		// Closing first keeps the field on the newest dialog, so updateProgressDialog never drives
		// an older one left on screen.
		progressdismissDialog();
		mProgressDialog = mDialogUtil.showProgressDialog(message, isCancelable);
	}

	/**
	 * 更新进度框: message 为 null 时不改提示, progress 小于 0 时不改进度
	 */
	public void updateProgressDialog(String message, int progress) {
		// Calls before showProgressDialog or after progressdismissDialog are ignored.
		if (mProgressDialog == null) {
			return;
		}
		if (message != null) {
			mProgressDialog.setMessage(message);
		}
		// Example: updateProgressDialog(null, 40) moves the bar to 40 and keeps the message; a
		// message with progress -1 changes only the text.
		if (progress >= 0) {
			mProgressDialog.setProgress(progress);
		}
	}

	/**
	 * 获取居中显示的对话框(未显示)
	 */
	public Dialog getDialogCenter(View dialogView) {
		return mDialogUtil.getDialogCenter(dialogView);
	}

	/**
	 * 确认后拨打电话
	 */
	public void showSendCall(String phone) {
		DialogManager.showSendCall(MyApplication.getRunningActivity(), phone);
	}

	/**
	 * 警告提示框: positive 为左边按钮, negative 为右边按钮, 文字为空的按钮不显示;
	 * 点击按钮先关闭对话框再回调 callback(可为 null)
	 */
	public void alert(String title, String msg, String positive, String negative,
			final IDialogListener callback, Context context) {
		MaterialDialog dialog = new MaterialDialog(context);
		// An empty or null title hides the title row entirely instead of letting BaseAlertDialog
		// show its default title text.
		dialog.isTitleShow(!TextUtils.isEmpty(title)).title(title).content(msg);
		setButtons(dialog, positive, negative, callback);
		showAlert(dialog);
	}

	/**
	 * 车辆信息核对框
	 */
	public void alert(String title, String carNumber, String userName, String carPlantType,
			String positive, String negative, final IDialogListener callback, Context context) {
		AssociationCarDialog dialog = new AssociationCarDialog(context, carNumber, userName, carPlantType);
		dialog.isTitleShow(!TextUtils.isEmpty(title)).title(title);
		setButtons(dialog, positive, negative, callback);
		showAlert(dialog);
	}

	/**
	 * 列表选择框, 点击一项后关闭
	 */
	public void alert(String title, String[] items, OnOperItemClickL callback, Context context) {
		alert(title, items, true, callback, context);
	}

	/**
	 * 列表选择框
	 *
	 * @param isDismiss 点击一项后是否关闭
	 */
	public void alert(String title, String[] items, final boolean isDismiss,
			final OnOperItemClickL callback, Context context) {
		// With a null callback an item click only closes the dialog, or does nothing at all when
		// isDismiss is false.
		final ListDialog dialog = new ListDialog(context, title, items);
		dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isDismiss) {
					dialog.dismiss();
				}
				if (callback != null) {
					callback.onOperItemClick(parent, view, position, id);
				}
			}
		});
		showAlert(dialog);
	}

	private void showAlert(BaseDialog<?> dialog) {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			// superDismiss skips any dismiss animation, so the old dialog is gone before the new
			// one shows; a stale reference that is no longer showing is just replaced.
			mAlertDialog.superDismiss();
		}
		mAlertDialog = dialog;
		dialog.show();
	}

	private void setButtons(final BaseAlertDialog<?> dialog, String positive, String negative,
			final IDialogListener callback) {
		OnBtnClickL positiveL = new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
				if (callback != null) {
					callback.onPositiveClick();
				}
			}
		};
		OnBtnClickL negativeL = new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
				if (callback != null) {
					callback.onNegativeClick();
				}
			}
		};
		// Example: ("OK", "Cancel") gives OK on the left calling onPositiveClick and Cancel on the
		// right calling onNegativeClick; ("", "Cancel") gives one middle button calling
		// onNegativeClick; two empty texts give one middle button with a fixed default text
		// calling onPositiveClick.
		boolean hasPositive = !TextUtils.isEmpty(positive);
		boolean hasNegative = !TextUtils.isEmpty(negative);
		if (hasPositive && hasNegative) {
			dialog.btnNum(2);
			dialog.btnText(positive, negative);
			dialog.setOnBtnClickL(positiveL, negativeL);
		} else if (hasPositive) {
			dialog.btnNum(1);
			dialog.btnText(positive);
			dialog.setOnBtnClickL(positiveL);
		} else if (hasNegative) {
			dialog.btnNum(1);
			dialog.btnText(negative);
			dialog.setOnBtnClickL(negativeL);
		} else {
			dialog.btnNum(1);
			dialog.btnText("确定");
			dialog.setOnBtnClickL(positiveL);
		}
	}

	/**
	 * 标题加一列选项的对话框
	 */
	private static class ListDialog extends BaseDialog<ListDialog> {
		private String title;
		private String[] items;
		private AdapterView.OnItemClickListener onItemClickListener;
		private ListView listView;

		ListDialog(Context context, String title, String[] items) {
			super(context);
			// 80% of the screen width instead of BaseDialog's default of the full width.
			widthScale(0.8f);
			this.title = title;
			this.items = items;
		}

		void setOnItemClickListener(AdapterView.OnItemClickListener l) {
			onItemClickListener = l;
		}

		@Override
		public View onCreateView() {
			// Runs once from BaseDialog.onCreate; the title row is left out when title is empty,
			// and each item becomes one row of a plain one-line list.
			LinearLayout container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			container.setBackgroundColor(Color.WHITE);
			if (!TextUtils.isEmpty(title)) {
				TextView tvTitle = new TextView(context);
				tvTitle.setText(title);
				tvTitle.setTextColor(Color.parseColor("#303030"));
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				tvTitle.setGravity(Gravity.CENTER_VERTICAL);
				tvTitle.setPadding(dp2px(18), dp2px(12), dp2px(18), dp2px(12));
				container.addView(tvTitle);
			}
			listView = new ListView(context);
			listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
			container.addView(listView);
			return container;
		}

		@Override
		public void setUiBeforShow() {
			// listView exists by now, since BaseDialog calls onCreateView in onCreate before the
			// window attaches and this method runs.
			listView.setOnItemClickListener(onItemClickListener);
		}
	}
}
