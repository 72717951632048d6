/*
 * Compound grid-cell view that inflates an icon, a label, an add marker and a bottom divider into
 * itself. Callers fill it from a URL, a drawable resource or a PaymentItemEntity. Every setter
 * that sets the icon also clears the icon's background and hides the add marker, so a filled cell
 * shows only its icon and label. setViewWidth and setImageWidth size the cell and the icon as
 * squares. The getters hand out the icon, the add marker and the divider so callers can adjust
 * them.
 */
package com.belvitra.hwcommunity.app.module.property.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class PaymentItemView extends LinearLayout {

    private Context context;
    private ImageView item_plate__iv;
    private TextView item_plate__tv;
    private ImageView item_plate__add;
    private RelativeLayout item_plate_relativelayout;
    private View mButtom_line;

    public PaymentItemView(Context context) {
        this(context, null);
    }

    public PaymentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so inflation and view lookup happen once on every
     * creation path.
     */
    public PaymentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews(context);
    }

    private void bindViews(Context context) {
        // Inflating with this as root attaches the layout's children to this view, which must
        // happen before findViewById can find them below.
        LayoutInflater.from(context).inflate(R.layout.property_commen_item_plate, this);
        item_plate_relativelayout = (RelativeLayout) findViewById(R.id.property_commen_item_plate_relativelayout);
        item_plate__iv = (ImageView) findViewById(R.id.property_commen_item_plate__iv);
        item_plate__tv = (TextView) findViewById(R.id.property_commen_item_plate__tv);
        item_plate__add = (ImageView) findViewById(R.id.property_commen_item_plate__add);
        mButtom_line = findViewById(R.id.buttom_line);
    }

    public void setData(String imgStr, String labelStr) {
        ImageDisplayer.load(item_plate__iv, imgStr);
        item_plate__tv.setText(labelStr);
        item_plate__iv.setBackgroundResource(android.R.color.transparent);
        item_plate__add.setVisibility(View.GONE);
    }

    public ImageView getItem_plate__iv() {
        return item_plate__iv;
    }

    /**
     * @param labelRes 相对应的图标
     * @param labelStr 相对应的标签名称
     */
    public void setData(int labelRes, String labelStr) {
        item_plate__iv.setImageResource(labelRes);
        item_plate__tv.setText(labelStr);
        item_plate__iv.setBackgroundResource(android.R.color.transparent);
        item_plate__add.setVisibility(View.GONE);
    }

    /**
     * @param labelRes 相对应的图标
     */
    public void setImageRes(int labelRes) {
        item_plate__iv.setImageResource(labelRes);
        item_plate__iv.setBackgroundResource(android.R.color.transparent);
        item_plate__add.setVisibility(View.GONE);
    }

    /**
     * @param labelStr 设置标签名称
     */
    public void setText(String labelStr) {
        item_plate__tv.setText(labelStr);
    }

    public void setImageUrl(String url) {
        ImageDisplayer.load(item_plate__iv, url);
        item_plate__iv.setBackgroundResource(android.R.color.transparent);
        item_plate__add.setVisibility(View.GONE);
    }

    /**
     * Gives the icon a square width-by-width size centered in its RelativeLayout parent, replacing
     * any layout params set in XML.
     */
    public void setImageWidth(int width) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        item_plate__iv.setLayoutParams(layoutParams);
    }

    /**
     * 传递一个LayoutParams参数和View宽度
     * 
     * @param layoutParams ViewGroup.LayoutParams
     * @param groupWidth int
     */
    public void setViewWidth(ViewGroup.LayoutParams layoutParams, int groupWidth) {
        layoutParams.width = groupWidth;
        layoutParams.height = groupWidth;
        setLayoutParams(layoutParams);
        setTextWidth(groupWidth / 5);
    }

    /**
     * Pins the label to the bottom center of its RelativeLayout parent with topWidth as the bottom
     * margin; these new params replace the ones from the layout file.
     */
    private void setTextWidth(int topWidth) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = topWidth;
        item_plate__tv.setLayoutParams(layoutParams);
    }

    /**
     * A non-empty imgStr wins and is loaded through ImageDisplayer. Otherwise imgRes is used,
     * unless it is still -1, in which case the icon keeps whatever image it already had.
     */
    public void setData(PaymentItemEntity paymentItemEntity) {
        if (CommonCheckUtil.isEmpty(paymentItemEntity.getImgStr())) {
            if (paymentItemEntity.getImgRes()!=-1) {
                item_plate__iv.setImageResource(paymentItemEntity.getImgRes());
            }
        }else {
            ImageDisplayer.load(item_plate__iv, paymentItemEntity.getImgStr());
        }
        item_plate__iv.setBackgroundResource(android.R.color.transparent);
        item_plate__tv.setText(paymentItemEntity.getName());
        item_plate__add.setVisibility(View.GONE);
    }

    public ImageView getItem_plate__add() {
        return item_plate__add;
    }

    public View getmButtom_line() {
        return mButtom_line;
    }

    public static class PaymentItemEntity {

        private String name;
        private String imgStr;
        /**
         * -1 marks that no drawable resource was given; setData(PaymentItemEntity) skips the
         * resource when it sees this value.
         */
        private int imgRes = -1;
        private boolean isEnabled = false;

        public PaymentItemEntity() {
            super();
        }

        /**
         * Entity shown from a drawable resource; imgStr stays null until setImgStr is called, so
         * setData falls back to imgRes.
         */
        public PaymentItemEntity(String name, int imgRes) {
            super();
            this.name = name;
            this.imgRes = imgRes;

        }

        /**
         * Entity shown from an image URL; imgRes stays -1, so setData loads imgUrl whenever it is
         * non-empty.
         */
        public PaymentItemEntity(String text, String imgUrl, int leading) {
            super();
            this.name = text;
            this.imgStr = imgUrl;
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        public void setEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgStr() {
            return imgStr;
        }

        public void setImgStr(String imgStr) {
            this.imgStr = imgStr;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

    }
}
