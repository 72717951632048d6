/*
 * Binds bid records into list rows, reusing each inflated row through a holder kept in its tag.
 * Each row shows the price, the time formatted as "yyyy-MM-dd HH:mm" and a description taken from
 * the bean; a lowest unique bid gets an icon and an orange time-line dot, any other bid a grey dot
 * with no icon. getCount, refresh and load just hand off to BelvitraBaseAdapter.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.detail.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.nominlimit.detail.bean.DetailListItemBean;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.util.List;

public class NoMinLimitProductDetailAdapter extends
        BelvitraBaseAdapter<DetailListItemBean> {

    public NoMinLimitProductDetailAdapter(List<DetailListItemBean> data,
            Context context) {
        super(data, context);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * 加载列表每条的布局
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder1 viewHolder1;
        DetailListItemBean detailBean = getItem(position);
        // The layout is inflated and its views looked up only for a new row; recycled rows take
        // the holder back from their tag.
        if (convertView == null) {
            view = mInflater
                    .inflate(R.layout.nominlimit_product_detai_list_item, null);
            viewHolder1 = new ViewHolder1(view);
            view.setTag(viewHolder1);
        } else {
            view = convertView;
            viewHolder1 = (ViewHolder1) view.getTag();
        }

        // Data is bound on every call because a recycled row still shows the item it held before.
        viewHolder1.setData(detailBean);

        return view;
    }

    private class ViewHolder1 {
        public TextView timeTextView;// 时间
        public TextView priceTextView;// 出价金额
        public TextView descriptionTextView;// 描述
        public ImageView iconImageView;// 最低唯一价图标
        public ImageView timeLineDot;// 时间线圆点

        public ViewHolder1(View convertView) {
            iconImageView = (ImageView) convertView
                    .findViewById(R.id.iconImageView);

            timeLineDot = (ImageView) convertView.findViewById(R.id.timeLineDot);

            priceTextView = (TextView) convertView
                    .findViewById(R.id.priceTextView);
            timeTextView = (TextView) convertView
                    .findViewById(R.id.timeTextView);
            descriptionTextView = (TextView) convertView
                    .findViewById(R.id.descriptionTextView);
        }

        public void setData(DetailListItemBean listBean) {
            // Both branches set the icon's visibility and the dot, so a recycled row never keeps
            // the previous item's state.
            if (listBean.isLowestUnique()) {// 最低唯一，显示图标
                iconImageView.setVisibility(View.VISIBLE);
                timeLineDot.setBackgroundResource(R.drawable.nominlimit_orange_dot);
            } else {
                iconImageView.setVisibility(View.GONE);
                timeLineDot.setBackgroundResource(R.drawable.nominlimit_grey_dot);
            }

            priceTextView.setText(listBean.getCutPrice());
            descriptionTextView.setText(listBean.getDescription());
            timeTextView.setText(CommonTimeUtil.getFormatTime(
                    listBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }
    }

	@Override
	public void refresh(List<DetailListItemBean> data) {
		super.refresh(data);
	}

	@Override
	public void load(List<DetailListItemBean> data) {
		super.load(data);
	}
}
