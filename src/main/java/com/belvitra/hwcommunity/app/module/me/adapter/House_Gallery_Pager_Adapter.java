/*
 * Pages zoomable photos from a list of image URLs. instantiateItem only inflates item_pager_image;
 * the image is loaded in setPrimaryItem, so it loads when a page becomes the current one, and only
 * if its PhotoView has no drawable yet. The spinner is shown while loading and hidden on
 * completion or failure, and a failure puts a bundled fallback picture in place. saveState returns
 * null and restoreState does nothing, so no pager state is kept across recreation.
 */
package com.belvitra.hwcommunity.app.module.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.imageloader.UniversalImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class House_Gallery_Pager_Adapter extends PagerAdapter {

    private List<String> images;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public House_Gallery_Pager_Adapter(Context context, List<String> strings) {
        this.images = strings;
        // The context must be an Activity, or this cast throws ClassCastException.
        inflater = ((Activity)context).getLayoutInflater();
        // Downloaded photos go to the disk cache only, so memory is not held for large images
        // between pages.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(false)//设置下载的图片是否缓存在内存中
        .cacheOnDisk(true)//设置下载的图片是否缓存在磁盘中
        .build();
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
    	images.size();
        return images.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        View imageLayout = (View) object;
        assert imageLayout != null;
        if (imageLayout != null) {
            final PhotoView imageView = (PhotoView) imageLayout
                    .findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout
                    .findViewById(R.id.loading);
            // setPrimaryItem is called again for the same page, and this check keeps it from
            // starting a second load once a bitmap or the fallback is set.
            if(imageView.getDrawable()==null){
                UniversalImageLoader.getImageLoader().displayImage(images.get(position), imageView, options,
            			new SimpleImageLoadingListener() {
            				@Override
            				public void onLoadingStarted(String imageUri, View view) {
            					spinner.setVisibility(View.VISIBLE);
            				}

            				@Override
            				public void onLoadingFailed(String imageUri, View view,
            						FailReason failReason) {
            					// The only branch is default, so every failure type gets the same
            					// treatment.
            					switch (failReason.getType()) {
            					default:
                                    spinner.setVisibility(View.GONE);
                                    android.graphics.Bitmap  bitmap = BitmapFactory.decodeResource(
                                    		context.getResources(), R.drawable.house_photoview_pic_fail);
                                    imageView.setImageBitmap(bitmap);
            						break;
            					}
            				}

            				@Override
            				public void onLoadingComplete(String imageUri, View view,
            						Bitmap loadedImage) {
            					spinner.setVisibility(View.GONE);
            				}
            			});
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
                false);

        // The inflated layout is itself the page key, which is what isViewFromObject compares
        // against and what destroyItem removes.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
