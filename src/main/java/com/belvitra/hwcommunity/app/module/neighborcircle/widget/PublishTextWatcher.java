/*
 * Watches an edit field whose text starts with an "@name" mention, paints that mention green by
 * replacing the text with a span string, and clears the color and forgets the name once the text
 * no longer contains it. isSetTextColor flips on every pass, so a pass that recolors is followed
 * by one that does not, which keeps the setText made here from recoloring again when it re-enters
 * the watcher. haveClearColor records that a span was applied and must later be removed.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;

public class PublishTextWatcher implements TextWatcher {
	public static int REDCOLOR = MyApplication.getInstance().getResources().getColor(R.color.main_red);
	public static int GREENCOLOR = MyApplication.getInstance().getResources().getColor(R.color.selector_btn_green_radiu_color_normal);
	
	public boolean isSetTextColor = true;
	public boolean haveClearColor = false;
	private String currentAtName;
	private EditText publishEt;

	public PublishTextWatcher(String currentAtName, EditText publishEt) {
		this.currentAtName = currentAtName;
		this.publishEt = publishEt;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(currentAtName)) {
			String aStrin = s.toString();
			String bStrin = currentAtName.trim();
			// 文本只剩@名称时，把@名称标为绿色
			if (aStrin.equals(bStrin)) {
				haveClearColor = true;
				if (isSetTextColor) {
					isSetTextColor = false;

					SpannableStringBuilder reColorText = reGreenColor(publishEt.getText().toString(),0, currentAtName.length() - 1);
					publishEt.setText(reColorText);
					Selection.setSelection(publishEt.getEditableText(), 0,currentAtName.length() - 1);

				} else {
					isSetTextColor = true;
				}

			}
			// 如果文本以当前@名称开头且光标在@名称末尾，改变文本颜色
			else {
				if (isSetTextColor) {

					// The cursor must sit right after the trimmed name, at length-1, so typing
					// after the mention recolors it while edits elsewhere do not.
					if (s.toString().startsWith(currentAtName.trim())
							&& publishEt.getSelectionStart() == currentAtName
									.length() - 1) {
						isSetTextColor = false;
						SpannableStringBuilder reColorText = reGreenColor(
								publishEt.getText().toString(), 0,
								currentAtName.length() - 1);
						publishEt.setText(reColorText);
						Selection.setSelection(publishEt.getEditableText(), 0,
								currentAtName.length() - 1);
						haveClearColor = true;
					}
				} else {
					isSetTextColor = true;
				}
			}
			//判断@符号被全部删除时，清除缓存和@字符串；
			if (!s.toString().contains(currentAtName.trim())) {

				currentAtName = null;
				if (haveClearColor) {
					publishEt.setText(s.toString());
					Selection.setSelection(publishEt.getEditableText(),publishEt.getText().toString().length());
					haveClearColor = false;
				}
			}

		}
	}
	/**
	 * Colors the range from leftstart up to but not including rightend; the exclusive flags keep
	 * text typed at either edge uncolored.
	 */
	public static SpannableStringBuilder reGreenColor(String text,int leftstart,int rightend) {

		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(GREENCOLOR);


		builder.setSpan(redSpan, leftstart, rightend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;
	}
	public static SpannableStringBuilder reRedColor(String text,int leftstart,int rightend ) {

		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(REDCOLOR);

		// The range arguments are not used here; the first two characters are always red, so the
		// text must be at least two characters long.
		builder.setSpan(redSpan, 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;
	}
	public static SpannableStringBuilder reGRColor(String text,int leftstart,int rightend) {

		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(REDCOLOR);

		ForegroundColorSpan greenSpan = new ForegroundColorSpan(GREENCOLOR);
		// Red covers the first two characters and green covers the given range.
		builder.setSpan(redSpan, 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(greenSpan, leftstart,rightend,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;
	}


}
