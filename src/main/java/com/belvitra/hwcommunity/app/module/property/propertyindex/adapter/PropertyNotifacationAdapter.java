/*
 * Renders property notification rows showing the send time and the content under a fixed title.
 * Each row's click opens a payment screen chosen by the item's type: CARD_MONTHLY opens
 * PaymentMonthlyActivity only when thirdId is not empty, and CARD_TEMPORARY opens
 * PaymentTemporaryActivity. Any other type does nothing.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentMonthlyActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.ui.pay.PaymentTemporaryActivity;
import com.belvitra.hwcommunity.app.module.property.paycost.view.card.PaymentCard;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyNotificationtItem;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.List;

public class PropertyNotifacationAdapter extends BelvitraBaseAdapter<PropertyNotificationtItem> {
	/**
	 * 构造函数
	 * @param data
	 * @param context
	 */
	public PropertyNotifacationAdapter(List<PropertyNotificationtItem> data,
			Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
            convertView = getInflater().inflate(R.layout.property_item_notification,parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
        	vh = (ViewHolder) convertView.getTag();
        }
		// final so the click listener below captures this row's item; the listener is set again on
		// every bind, so a recycled row never keeps an earlier item.
		final PropertyNotificationtItem item = getItem(position);
		vh.time.setText(item.getSendTime());
		vh.content.setText(item.getContent());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the monthly case checks thirdId before starting the activity; the temporary
				// case passes thirdId on as it is.
				if (item.getType().intValue() == PaymentCard.CARD_MONTHLY) {
					if (!CommonCheckUtil.isEmpty(item.getThirdId())) {
						getContext().startActivity(PaymentMonthlyActivity.getIntent(getContext(), item.getThirdId()));
					}
				} else if (item.getType().intValue() == PaymentCard.CARD_TEMPORARY) {
					getContext().startActivity(PaymentTemporaryActivity.getIntent(getContext(), item.getThirdId()));
				}
			}
		});
		return convertView;
	}
	
	static class ViewHolder{
		TextView time;
		TextView content;
		TextView title;
		
		public ViewHolder(View rootView) {
			time = (TextView) rootView.findViewById(R.id.property_item_notification_time);
			content	= (TextView) rootView.findViewById(R.id.property_item_notification_content);
			title = (TextView) rootView.findViewById(R.id.property_item_notification_title);
			// The title never changes, so it is set once when the holder is created, and recycled
			// rows keep it.
			title.setText("物业通知");
		}
	}
}
