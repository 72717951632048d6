/*
 * Builds the delay dialog, a range bar for choosing the number of days plus a confirm button, and
 * holds no logic of its own. The constructor stores the two listeners supplied by its caller.
 * onCreateView inflates the layout and looks up both widgets. setUiBeforShow styles the range bar
 * and attaches the stored listeners, and it relies on the fields that onCreateView sets.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.rangebar.RangeBar;
import com.belvitra.hwcommunity.common.dialog.widget.base.BaseDialog;

/**
 * 访客通行证延期对话框
 *
 */
public class VisitorHistoryDetailDialog extends BaseDialog<VisitorHistoryDetailDialog> {

    private Button mButton;
    private RangeBar mRangeBar;
    private View.OnClickListener mButtonBack;
    private RangeBar.OnRangeBarChangeListener mRangeBarBack;
    
    /**
     * 
     * @param context
     * @param ButtonBack 确定按钮点击监听
     * @param rangeBarBack 延期天数选择监听
     */
    public VisitorHistoryDetailDialog(Context context,
            View.OnClickListener ButtonBack,RangeBar.OnRangeBarChangeListener rangeBarBack) {
        super(context);
        // Both listeners are only stored here; they are attached in setUiBeforShow, once the
        // widgets exist.
        mButtonBack = ButtonBack;
        mRangeBarBack = rangeBarBack;
       
    }

    @Override
    public View onCreateView() {
        View view = getLayoutInflater().inflate(R.layout.property_dialog_visitor_delay, null);
       
        mButton = (Button) view.findViewById(R.id.btn_confirm);
        mRangeBar = (RangeBar) view.findViewById(R.id.rangebar);
        
        return view;
    }

    @Override
    public void setUiBeforShow() {
        mRangeBar.setThumbImageNormal(R.drawable.seekbar_thumb);
        mRangeBar.setThumbImagePressed(R.drawable.seekbar_thumb);
        // Five ticks give thumb indexes 0 to 4, the indexes the activity maps to day counts.
        mRangeBar.setTickCount(5);
        mRangeBar.setTickHeight(0);
        mRangeBar.setBarWeight(7f);
        mRangeBar.setBarValueType(1);
        mRangeBar.setBarColor(getContext().getResources().getColor(R.color.selector_btn_green_radiu_color_normal));
        mRangeBar.setConnectingLineWeight(3f);
        // Slider moves go straight to the caller, which turns the right thumb index into a day
        // count.
        mRangeBar.setOnRangeBarChangeListener(mRangeBarBack);
        
        // The caller's click handler tells this button apart by its btn_confirm id.
        mButton.setOnClickListener(mButtonBack);
        
    }

}
