/*
 * A detail block for a group-buy item: it inflates a title, a text and an image container, and
 * setData fills them from a GrouponDetailInfo. The comma-separated picture field becomes a list of
 * PhotoItems, and each one gets a thin transparent spacer and an ImageView that
 * UniversalImageLoader fills. When an image finishes loading, its view is resized to fit the
 * available width and made clickable, opening the photo viewer on the whole list at that image's
 * position.
 */
package com.belvitra.hwcommunity.app.module.groupon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.LineView;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponDetailInfo;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 *活动详情item
 *
 */
@SuppressLint("NewApi")
public class GrouponDetailItemView extends LinearLayout {

    
    /**
     * Fixed when the view is created: the screen width minus dip2px(24). For example, on a
     * 1080-pixel screen where dip2px(24) returns 72, this is 1008.
     */
    private int targetWidth = CommonDeviceUtil.getScreenWidth()
            - CommonDeviceUtil.dip2px(24);
    
    private Context mContext;
    
    private TextView title,content;
    
    private LinearLayout imgViews;
    
    /**
     * Built by setData and read later by the click listeners, which pass the whole list to the
     * photo viewer.
     */
    private  ArrayList<PhotoItem> items;
    
    
    public GrouponDetailItemView(Context context) {
        this(context,null);
    }
    
    public GrouponDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other two constructors chain into this one, so views are bound once per instance.
     */
    public GrouponDetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        bindViews(mContext);
    }
    
    /**
     * Inflating with this as the root attaches the layout's children, which lets findViewById find
     * them right after.
     */
    private void bindViews(Context context){
        LayoutInflater.from(context).inflate(
                R.layout.groupon_item_detail_content, this);
        
        title = (TextView) findViewById(R.id.groupon_item_detail_conetent_title);
        content = (TextView) findViewById(R.id.groupon_item_detail_conetent_text);
        imgViews = (LinearLayout) findViewById(R.id.groupon_item_detail_conetent_imgs);
       
    }
    
    /**
     * Adds to imgViews without removing earlier children, and only ever hides content and
     * imgViews, never shows them again, so each call expects a freshly inflated view.
     */
    public void setData(GrouponDetailInfo detailInfo){
        title.setText(detailInfo.getTitle());
        if(CommonCheckUtil.isEmpty(detailInfo.getContent())){
            content.setVisibility(View.GONE);
        }else{
            content.setText(detailInfo.getContent());
        }
        if(!TextUtils.isEmpty(detailInfo.getPicture())){
            // String.split drops trailing empty parts but keeps inner ones, so "a.jpg,,b.jpg"
            // yields three entries, one of them empty; each entry is passed through
            // ImageUrlUtils.getFileUrl.
            String[] imgs = detailInfo.getPicture().split(",");
                items = new ArrayList<PhotoItem>();
            for (int i = 0; i < imgs.length; i++) {
                PhotoItem item = new PhotoItem();
                item.setImgPath(ImageUrlUtils.getFileUrl(imgs[i]));
                items.add(item);
            }
            
            // Each image is preceded by a transparent LineView of height 4, which spaces the
            // images apart.
            for (int i = 0; i < items.size(); i++) {
                LineView lineView = new LineView(mContext);
                lineView.setViewHeight(4);
                lineView.setBgTransparent();
                imgViews.addView(lineView);
                
                ImageView imageView = new ImageView(mContext);
                // Starts at WRAP_CONTENT; the load callback replaces it with the computed size.
                LinearLayout.LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                // Passing i lets a click on this image open the viewer at the same index in items.
                loadImg(items.get(i), imageView, i);
                imgViews.addView(imageView);
            }
        }else{
            imgViews.setVisibility(View.GONE);
        }
    }
    
    /**
     * A null item loads nothing, so its ImageView stays empty and has no click listener.
     */
    private void loadImg(final PhotoItem item, final ImageView imageView,
            final int position) {
        if (item != null) {
            UniversalImageLoader.getImageLoader().displayImage(
                    item.getImgPath(), imageView,
                    UniversalImageLoader.getOptions(R.drawable.pic_zwt),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri,
                                View view, Bitmap loadedImage) {
                            // If the bitmap is null, the view is neither resized nor made
                            // clickable.
                            if (loadedImage != null) {
                                ImageView imageView = (ImageView) view;
                                int width = loadedImage.getWidth();
                                int height = loadedImage.getHeight();
                                // scale each image from the full width, capping its height at 1024
                                int imgWidth = targetWidth;
                                // Worked example: with targetWidth 1008 and a 500×1000 bitmap,
                                // targetHeight is 2016, which is over 1024, so the width becomes
                                // 1008*1024/2016 = 512 and the height 1024; integer division
                                // truncates.
                                int targetHeight = imgWidth * height / width;
                                if (targetHeight > 1024) {
                                    imgWidth = imgWidth * 1024 / targetHeight;
                                    targetHeight = 1024;
                                }
                                LayoutParams params = new LayoutParams(
                                        imgWidth, targetHeight);
                                params.gravity = Gravity.CENTER_HORIZONTAL;
                                imageView.setLayoutParams(params);
                                imageView
                                        .setOnClickListener(new View.OnClickListener() {
                                            
                                            @Override
                                            public void onClick(View v) {
                                                // mContext is cast to BaseActivity, so the view must
                                                // be created with a BaseActivity context or the
                                                // click throws ClassCastException.
                                                PhotoHelper.sendPhotoLook(
                                                        (BaseActivity) mContext,
                                                        items, position, v,
                                                        PhotoUtil.PhotoImgType.NETWORK
                                                                .getIntVlue());
                                            }
                                        });
                            }
                        }
                    });
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    
    

}
