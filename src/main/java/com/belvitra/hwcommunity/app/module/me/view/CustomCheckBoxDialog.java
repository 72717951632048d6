/*
 * Builds a dialog with a "don't remind again" checkbox entirely in code. The Builder collects
 * texts and listeners, then create makes the dialog and its views and keeps references to the
 * dialog and the checkbox. get and getCheckState read those references afterwards. The buttons
 * only forward clicks to the listeners and never dismiss the dialog themselves, so closing it is
 * up to the listener.
 */
package com.belvitra.hwcommunity.app.module.me.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带"不再提醒"勾选框的对话框：标题、内容、勾选框和两个按钮，按钮点击交给Builder设置的监听
 */
public class CustomCheckBoxDialog extends Dialog {

	/**
	 * The constructor only passes the context on. All content is added by Builder.create.
	 */
	public CustomCheckBoxDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * Only create sets this field and checkBox. Each call to create replaces both, so get and
		 * getCheckState reflect the most recent dialog.
		 */
		private CustomCheckBoxDialog dialog;
		private CheckBox checkBox;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The listener may be null. The button then does nothing, and the dialog stays open.
		 */
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 已创建的对话框，create之前为null
		 */
		public CustomCheckBoxDialog get() {
			return dialog;
		}

		/**
		 * 勾选框状态，create之前为false
		 */
		public boolean getCheckState() {
			return checkBox != null && checkBox.isChecked();
		}

		public CustomCheckBoxDialog create() {
			dialog = new CustomCheckBoxDialog(context);
			// A window feature must be requested before setContentView, which is why this step
			// comes first.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// This converts 16 dp to pixels. For example, density 2.0 gives 32 px and density 1.5
			// gives 24 px.
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(padding, padding, padding, padding);

			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setGravity(Gravity.CENTER);
			root.addView(titleView);

			TextView messageView = new TextView(context);
			messageView.setText(message);
			// The message gets vertical padding only, to separate it from the title above and the
			// checkbox below.
			messageView.setPadding(0, padding, 0, padding);
			root.addView(messageView);

			// A new checkbox starts unchecked, so each create begins with the box cleared.
			checkBox = new CheckBox(context);
			checkBox.setText("不再提醒");
			root.addView(checkBox);

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			Button negativeButton = new Button(context);
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeButtonClickListener != null) {
						// The listener gets the dialog and BUTTON_NEGATIVE. Because create has
						// already run, it can call get or getCheckState on the builder at this
						// point.
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});
			Button positiveButton = new Button(context);
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			// Width 0 with weight 1 gives both buttons equal halves of the row: negative on the
			// left, positive on the right.
			buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			root.addView(buttons);

			dialog.setContentView(root);
			// The dialog is returned without being shown. The caller must call show on it.
			return dialog;
		}
	}
}
