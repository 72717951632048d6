/*
 * Shows three labelled values (a licence plate number, a car owner and a parking space type)
 * inside a material-style dialog. The values come from the constructor. onCreateView fills the
 * inherited container with a title, a two-column grid of hint labels and values, and a
 * right-aligned row of three buttons, then returns that container as the dialog's view. The three
 * strings are set only in the constructor and are read only when onCreateView builds the views.
 */
package com.belvitra.hwcommunity.common.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AssociationCarDialog extends MaterialDialog{
	
    /**
     * Grey used only for the three hint labels; the value labels use the inherited
     * contentTextColor instead.
     */
    private int hintTextColor = Color.parseColor("#666666");
    private String carNumber,userName,carPlantType;

    /**
     * Keeps the three display strings for onCreateView, which passes each one unchanged to its
     * value label.
     */
    public AssociationCarDialog(Context context,String carNumber,String userName,String carPlantType) {
        super(context);
        this.carNumber = carNumber;
        this.userName = userName;
        this.carPlantType = carPlantType;
    }
    @Override
    public View onCreateView() {
    	// The title gets 20dp padding on three sides but none at the bottom, so the content
    	// block's own 20dp top padding sets the gap below the title.
    	tv_title.setGravity(Gravity.CENTER_VERTICAL);
    	tv_title.setPadding(dp2px(20), dp2px(20), dp2px(20), dp2px(0));
    	tv_title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    	ll_container.addView(tv_title);
    	// The 40dp side padding keeps both columns inset from the dialog edges; the value column
    	// hugs the right padding edge.
    	RelativeLayout contentLayout = new RelativeLayout(context);
    	contentLayout.setPadding(dp2px(40), dp2px(20), dp2px(40), dp2px(20));
    	contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    	contentLayout.setGravity(Gravity.CENTER_VERTICAL);
    	
    	TextView carNumberHintView = new TextView(context);
    	carNumberHintView.setText("车牌号");
    	// Ids 1 and 2 exist only so the BELOW rules further down can refer to these two hint
    	// labels; the third hint gets no id because nothing is placed below it.
    	carNumberHintView.setId(1);
    	carNumberHintView.setPadding(0, 0, 0, dp2px(6));
    	carNumberHintView.setTextColor(hintTextColor);
    	carNumberHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
    	
    	TextView carMasteHintViewr = new TextView(context);
    	carMasteHintViewr.setText("车主");
    	carMasteHintViewr.setId(2);
    	carMasteHintViewr.setTextColor(hintTextColor);
    	carMasteHintViewr.setPadding(0, 0, 0, dp2px(6));
    	carMasteHintViewr.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
    	
    	TextView carTypeHintView = new TextView(context);
    	carTypeHintView.setText("车位类型");
    	carTypeHintView.setPadding(0, 0, 0, dp2px(6));
    	carTypeHintView.setTextColor(hintTextColor);
    	carTypeHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
    	
    	
    	TextView carNumberView = new TextView(context);
    	carNumberView.setText(carNumber);
    	carNumberView.setTextColor(contentTextColor);
    	carNumberView.setPadding(0, 0, 0, dp2px(6));
    	carNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
    	TextView carMasteView = new TextView(context);
    	carMasteView.setText(userName);
    	carMasteView.setTextColor(contentTextColor);
    	carMasteView.setPadding(0, 0, 0, dp2px(6));
    	carMasteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
    	TextView carTypeView = new TextView(context);
    	carTypeView.setText(carPlantType);
    	carTypeView.setPadding(0, 0, 0, dp2px(6));
    	carTypeView.setTextColor(contentTextColor);
    	carTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
    	
    	// Hints keep the default left alignment and values use ALIGN_PARENT_RIGHT, giving two
    	// columns. The first pair sits at the top. The owner pair goes below the view with id 1
    	// and the type pair below id 2, so each row's vertical position follows the height of the
    	// hint above it, including its 6dp bottom padding.
    	RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	
    	RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	layoutParams3.addRule(RelativeLayout.BELOW, carNumberHintView.getId());
    	RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	layoutParams4.addRule(RelativeLayout.BELOW, carNumberHintView.getId());
    	layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	
    	RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	layoutParams5.addRule(RelativeLayout.BELOW, carMasteHintViewr.getId());
    	RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	layoutParams6.addRule(RelativeLayout.BELOW, carMasteHintViewr.getId());
    	layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	
    	// Each view is added together with its matching params; pairing a view with another row's
    	// params would move it to that row or column.
    	contentLayout.addView(carNumberHintView,layoutParams1);
    	contentLayout.addView(carNumberView,layoutParams2);
    	
    	contentLayout.addView(carMasteHintViewr,layoutParams3);
    	contentLayout.addView(carMasteView,layoutParams4);
    	contentLayout.addView(carTypeHintView,layoutParams5);
    	contentLayout.addView(carTypeView,layoutParams6);
    	
    	ll_container.addView(contentLayout);
    	
        // RIGHT gravity packs the buttons at the right end, kept in the order they are added:
        // left, middle, right.
        ll_btns.setGravity(Gravity.RIGHT);
        
        ll_btns.addView(tv_btn_left);
        ll_btns.addView(tv_btn_middle);
        ll_btns.addView(tv_btn_right);
        // All three buttons get the same 15dp horizontal and 8dp vertical padding, so their touch
        // areas match.
        tv_btn_left.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
        tv_btn_right.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
        tv_btn_middle.setPadding(dp2px(15), dp2px(8), dp2px(15), dp2px(8));
        // The row is inset 20dp on the left but only 10dp on the right and bottom, which places
        // the buttons closer to the dialog's bottom-right corner.
        ll_btns.setPadding(dp2px(20), dp2px(0), dp2px(10), dp2px(10));
        ll_container.addView(ll_btns);
        return ll_container;
    }
    
    /**
     * Adds nothing of its own and only runs the inherited pre-show setup.
     */
    @Override
    public void setUiBeforShow() {
    	super.setUiBeforShow();
    }
}
