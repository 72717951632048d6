/*
 * Builds a quantity picker dialog on the shared alert dialog base. onCreateView stacks three parts
 * into the container: the title, an inflated minus/field/plus row and the button row.
 * setUiBeforShow styles them, shows defaultNumber and attaches the listeners; it must run after
 * onCreateView, because the row views are only looked up there. The plus and minus listeners parse
 * the field, step it by one and pass the result to refresh, which sets the button states and
 * writes the text back. The text watcher then keeps typed input between minNumber and maxNumber,
 * and getGrouponNumber reads the final value.
 */
package com.belvitra.hwcommunity.app.module.shopping.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.dialog.widget.internal.BaseAlertDialog;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

/**
 * 抢购选择数量的Dialog
 * 
 */
public class ShoppingUpdateDialog extends BaseAlertDialog<ShoppingUpdateDialog> {
	
	/**
	 * Minus and plus tap areas, the editable count and their icons; all are looked up in
	 * onCreateView and stay null until it runs.
	 */
	private RelativeLayout mRemove, mAdd;
	private EditText mNumberEt;
	private ImageView mAddImage, mRemoveImage;
	
	/** 设置活动购买的最小数量 */
	private int minNumber = 1;
	
	/** 设置活动购买的最大数量 */
	private int maxNumber;
	
	/** 默认选中数量 */
	private int defaultNumber;

	/**
	 * defaultNumber is shown first and is the fallback whenever the field does not parse;
	 * maxNumber caps both the buttons and typed input. Only colours and text sizes for the base
	 * dialog are set here, since no views exist yet.
	 */
	public ShoppingUpdateDialog(Context context, int defaultNumber, int maxNumber) {
        super(context);
        this.defaultNumber = defaultNumber;
        this.maxNumber = maxNumber;
        titleTextColor = Color.parseColor("#DE000000");
        titleTextSize_SP = 22;
        contentTextColor = Color.parseColor("#8a000000");
        contentTextSize_SP = 16;
        leftBtnTextColor = Color.parseColor("#383838");
        rightBtnTextColor = Color.parseColor("#468ED0");
        middleBtnTextColor = Color.parseColor("#00796B");
	}
	
	@Override
    public View onCreateView() {
        // The title is added first so it sits above the picker row; its zero bottom padding leaves
        // the row's own 20dp top padding to set the gap.
        tv_title.setGravity(Gravity.CENTER_VERTICAL);
        tv_title.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(0));
        tv_title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ll_container.addView(tv_title);

		// Inflated with a null parent, so the row gets no layout params from XML and they are set
		// in code below.
		View view = LayoutInflater.from(getContext()).inflate(
                R.layout.shopping_dialog_update, null);
		mRemove = (RelativeLayout) view.findViewById(R.id.shopping_dialog_remove);
		mNumberEt = (EditText) view.findViewById(R.id.shopping_dialog_numberEt);
		mAdd = (RelativeLayout) view.findViewById(R.id.shopping_dialog_add);
		
		mAddImage = (ImageView) view.findViewById(R.id.shopping_dialog_addImg);
		mRemoveImage = (ImageView) view.findViewById(R.id.shopping_dialog_removeImg);
		
        view.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(20));
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ll_container.addView(view);

        // Buttons are added in left, middle, right order and aligned to the right edge.
        ll_btns.setGravity(Gravity.RIGHT);
        ll_btns.addView(tv_btn_left);
        ll_btns.addView(tv_btn_middle);
        ll_btns.addView(tv_btn_right);
        tv_btn_left.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
        tv_btn_right.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
        tv_btn_middle.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));

        ll_btns.setPadding(dp2px(20), dp2px(0), dp2px(10), dp2px(10));
        ll_container.addView(ll_btns);
        return ll_container;
	}
	
	@Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        // Rounded 4dp background for the container and pressed-state selectors for the three
        // buttons, all using the base class's bgColor and btnPressColor.
        ll_container.setBackgroundDrawable(ViewUtil.cornerDrawable(bgColor,
                CommonDeviceUtil.dip2px(4)));
        tv_btn_left.setBackgroundDrawable(ViewUtil.btnSelector(
                CommonDeviceUtil.dip2px(4), bgColor, btnPressColor,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_btn_right.setBackgroundDrawable(ViewUtil.btnSelector(
                CommonDeviceUtil.dip2px(4), bgColor, btnPressColor,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_btn_middle.setBackgroundDrawable(ViewUtil.btnSelector(
                CommonDeviceUtil.dip2px(4), bgColor, btnPressColor,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        
        tv_title.setText("修改数量");
        
        // Showing defaultNumber through refresh also sets the first button states; a defaultNumber
        // of 0 leaves field and buttons untouched, since refresh skips 0.
        refresh(defaultNumber);
        
        mAdd.setOnClickListener(addListener);
        mRemove.setOnClickListener(removeListener);
        // The watcher is attached after the first refresh, so that initial write does not pass
        // through it.
        mNumberEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Acts only when the edit starts past the second character and neither limit is
				// -1. With maxNumber 50, typing 1, 2, 3 gives start 2 on the third key; 123 parses
				// and the field is reset to 50.
				if(start > 1 && minNumber != -1 && maxNumber != -1) {
				    int num;
				    try {
				        // Text that is not a whole int, such as one too long to fit, leaves the
				        // field as it is.
				        num = Integer.parseInt(s.toString());
				    } catch (NumberFormatException e) {
				        return;
				    }
					if(num > maxNumber) {
						String s1 = String.valueOf(maxNumber);
						// This setText runs the watcher again, but the replacement starts at index
						// 0, so this branch does not repeat.
						mNumberEt.setText(s1);
					} else if(num < minNumber) {
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && !s.equals("")) {
					if (minNumber != -1 && maxNumber != -1) {
						// Falls back to defaultNumber when the text does not parse, such as a lone
						// minus sign, and uses that for the button states.
						int num = defaultNumber;
						try {
							num = Integer.parseInt(s.toString());
						} catch (NumberFormatException e) {
							num = defaultNumber;
						}
						// The cap is checked first, so if maxNumber is not above minNumber the
						// value lands here. For maxNumber 10, typing 12 writes 10 back; that
						// re-enters the watcher at exactly 10 and ends here without another write.
						if (num >= maxNumber) {
							if (num > maxNumber) {
								num = maxNumber;
								mNumberEt.setText(String.valueOf(num));
							}
							mAdd.setEnabled(false);
							mAddImage
									.setImageResource(R.drawable.ic_shopping_add);
							mRemove.setEnabled(true);
							mRemoveImage
									.setImageResource(R.drawable.ic_shopping_less_pre);
						} else if (num <= minNumber) {
							if (num < minNumber) {
								num = minNumber;
								mNumberEt.setText(String.valueOf(num));
							}
							num = minNumber;
							mAdd.setEnabled(true);
							mRemove.setEnabled(false);
							mAddImage
									.setImageResource(R.drawable.ic_shopping_add_pre);
							mRemoveImage
									.setImageResource(R.drawable.ic_shopping_less);
						} else {
							mAdd.setEnabled(true);
							mAddImage
									.setImageResource(R.drawable.ic_shopping_add_pre);
							mRemove.setEnabled(true);
							mRemoveImage
									.setImageResource(R.drawable.ic_shopping_less_pre);
						}
					}
				} else {
					mNumberEt.setText(String.valueOf(defaultNumber));
				}
			}
		});
	}
	
	/**
	 * Parses the field with defaultNumber as fallback, adds one and hands the result to refresh.
	 * refresh does not clamp, so a value past maxNumber is pulled back by the watcher.
	 */
	private View.OnClickListener addListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int number = NumberUtil.parse(mNumberEt.getText().toString(), defaultNumber);
			number++;
			refresh(number);
		}
	};
	
	/**
	 * Steps down by one; a result of 0 is ignored by refresh, so the field keeps its old text.
	 */
	private View.OnClickListener removeListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int number = NumberUtil.parse(mNumberEt.getText().toString(), defaultNumber);
			number--;
			refresh(number);
		}
	};
	
	/**
	 * Returns the typed count, or defaultNumber if the views were never created or the text does
	 * not parse.
	 */
	public int getGrouponNumber() {
		if (mNumberEt != null) {
			return NumberUtil.parse(mNumberEt.getText().toString(), defaultNumber);
		} else {
			return defaultNumber;
		}
	}
	
	/**
	 * 1 is the fixed lower bound here, not minNumber. For maxNumber 5, refresh(1) disables only
	 * minus, refresh(5) disables only plus and refresh(3) enables both; when maxNumber is 1,
	 * refresh(1) disables both.
	 */
	private void refresh(int number) {
		if (number != 0) {
			if(number == 1){
				mRemove.setEnabled(false);
				mRemoveImage.setImageResource(R.drawable.ic_shopping_less);
			}
			if(number >= maxNumber){
				mAdd.setEnabled(false);
				mAddImage.setImageResource(R.drawable.ic_shopping_add);
			}
			
			if(number > 1 && number < maxNumber){
				mRemove.setEnabled(true);
				mRemoveImage.setImageResource(R.drawable.ic_shopping_less_pre);
				mAdd.setEnabled(true);
				mAddImage.setImageResource(R.drawable.ic_shopping_add_pre);
			}
			
			
			// Once the watcher is attached, this write also runs it, which applies the clamping
			// and button states again.
			mNumberEt.setText(new StringBuilder().append(number).toString());
		}
	}
}
