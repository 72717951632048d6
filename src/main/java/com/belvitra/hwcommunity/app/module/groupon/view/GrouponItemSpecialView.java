/*
 * A card for one special sale, showing a banner image, a name and an opening time. bindViews
 * inflates the layout and sizes the banner to the screen width minus two default spacings, at a
 * 300:115 ratio. setData loads the picture and shows the formatted opening time only while the
 * current time is before the sell time. getContentView exposes the inner layout so the parent list
 * can attach its click handler.
 */
package com.belvitra.hwcommunity.app.module.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponSpecial;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

/**
 * 微拼团
 *
 */
public class GrouponItemSpecialView extends LinearLayout {
    
    /** 特卖场名称*/
    private TextView mSpecial_name;
    
    /** 特卖场时间*/
    private TextView mSpecial_time;
    
    
    /** 图片*/
    private ImageView mSpecial_img;
    
    private Context context;
    
    /**
     * The inner layout that GrouponItemSpecialLinView makes clickable; it is reached through
     * getContentView.
     */
    private LinearLayout mContentView;
    
    public GrouponItemSpecialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        bindViews();
    }
    
    public GrouponItemSpecialView(Context context) {
        this(context, null);
    }


    public GrouponItemSpecialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void bindViews() {
        LayoutInflater.from(context).inflate(R.layout.groupon_item_index_special, this);
        mContentView=(LinearLayout) findViewById(R.id.groupon_item_index_special_lin);
        mSpecial_name=(TextView) findViewById(R.id.groupon_item_index_special_name);
        mSpecial_time=(TextView) findViewById(R.id.groupon_item_index_special_time);
        mSpecial_img=(ImageView) findViewById(R.id.groupon_item_index_special_img);
        
        // The banner spans the screen minus the default spacing on each side.
        int width = CommonDeviceUtil.getScreenWidth() - CommonResourceUtil.getDimensionPixelOffset(R.dimen.default_spacing) * 2;
        // The height keeps a 300:115 ratio with integer truncation; for example, a width of 1000
        // gives 115000/300 = 383.
        int height = width*115/300;
        LinearLayout.LayoutParams fLayoutParams = new LinearLayout.LayoutParams(width, height);
        mSpecial_img.setLayoutParams(fLayoutParams);

        mContentView.setLayoutTransition(ViewUtil.getLayoutTransition());
        setLayoutTransition(ViewUtil.getLayoutTransition());
    }
    
    public void setData(GrouponSpecial mGroupon){
        ImageDisplayer.load(mSpecial_img, mGroupon.getGroupPicture(), R.drawable.pic_zti);
        
        // getSellTime returns a boxed value (longValue is called on it), so it is unboxed here and
        // a null value throws NullPointerException; equal times count as already open.
        if(mGroupon.getCurrentTime()<mGroupon.getSellTime()){
            // The pattern gives month, day, hour and minute wrapped in fixed Chinese text that
            // announces the opening.
            mSpecial_time.setText( CommonTimeUtil.format(mGroupon.getSellTime().longValue(), "MM月dd日 HH:mm分开场"));
        }else{
            // Once the sale has opened, the time text is blanked rather than hidden.
            mSpecial_time.setText("");
        }
        
        mSpecial_name.setText(mGroupon.getGroupName());
    }
    
    public LinearLayout getContentView() {
        return mContentView;
    }


     
    

}
