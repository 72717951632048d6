package com.belvitra.hwcommunity.common.utils;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Small views and drawables built in code.
 */
public class ViewUtil {

    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    /**
     * Lets the caller set up an image view made by getImageView.
     */
    public interface ImageViewCallBack {
        void initImageView(ImageView view, int position);
    }

    public static LayoutTransition getLayoutTransition() {
        return new LayoutTransition();
    }

    /**
     * The color with its alpha set, alpha from 0 to 1.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00ffffff);
    }

    /**
     * A filled shape of the color with round corners of the radius (px).
     */
    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * A dialog button background, pressColor while pressed. postion picks the round bottom
     * corners: 0 left, 1 right, -1 both, other values none.
     */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int postion) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = null;
        Drawable pressed = null;
        if (postion == 0) {
            normal = bottomCornerDrawable(normalColor, new float[] { 0, 0, 0, 0, 0, 0, radius, radius });
            pressed = bottomCornerDrawable(pressColor, new float[] { 0, 0, 0, 0, 0, 0, radius, radius });
        } else if (postion == 1) {
            normal = bottomCornerDrawable(normalColor, new float[] { 0, 0, 0, 0, radius, radius, 0, 0 });
            pressed = bottomCornerDrawable(pressColor, new float[] { 0, 0, 0, 0, radius, radius, 0, 0 });
        } else if (postion == -1) {
            normal = bottomCornerDrawable(normalColor, new float[] { 0, 0, 0, 0, radius, radius, radius, radius });
            pressed = bottomCornerDrawable(pressColor, new float[] { 0, 0, 0, 0, radius, radius, radius, radius });
        } else {
            normal = new ColorDrawable(normalColor);
            pressed = new ColorDrawable(pressColor);
        }
        bg.addState(new int[] { -android.R.attr.state_pressed }, normal);
        bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
        return bg;
    }

    private static Drawable bottomCornerDrawable(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A grid cell tagged with its position, holding an image view of the size (px) that the
     * callback sets up; a click the image view doesn't take itself goes to the cell.
     */
    public static View getImageView(Context context, int position, int width, int height,
            ImageViewCallBack callBack) {
        FrameLayout cell = new FrameLayout(context);
        cell.setTag(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(width, height));
        if (callBack != null) {
            callBack.initImageView(imageView, position);
        }
        return cell;
    }

    /**
     * A one-pixel divider with margins (dp), for a ViewGroup.MarginLayoutParams parent.
     */
    public static View getViewLine(Context context, int left, int top, int right, int bottom) {
        View line = new View(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(CommonDeviceUtil.dip2px(context, left), CommonDeviceUtil.dip2px(context, top),
                CommonDeviceUtil.dip2px(context, right), CommonDeviceUtil.dip2px(context, bottom));
        line.setLayoutParams(params);
        line.setBackgroundColor(LINE_COLOR);
        return line;
    }

    /**
     * A one-pixel divider with margins (dp), for a LinearLayout parent.
     */
    public static View getViewLineLinearLayout(Context context, int left, int top, int right, int bottom) {
        View line = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(CommonDeviceUtil.dip2px(context, left), CommonDeviceUtil.dip2px(context, top),
                CommonDeviceUtil.dip2px(context, right), CommonDeviceUtil.dip2px(context, bottom));
        line.setLayoutParams(params);
        line.setBackgroundColor(LINE_COLOR);
        return line;
    }

    /**
     * An empty band of 10dp to put above or below the items of a list.
     */
    public static View getListViewDriverSpace(Context context) {
        return getListViewDriverSpace(context, 10);
    }

    /**
     * An empty band of the height (dp) to put above or below the items of a list.
     */
    public static View getListViewDriverSpace(Context context, int height) {
        View space = new View(context);
        space.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonDeviceUtil.dip2px(context, height)));
        return space;
    }

    /**
     * Gives a list inside a scroll view the height of all its items.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
