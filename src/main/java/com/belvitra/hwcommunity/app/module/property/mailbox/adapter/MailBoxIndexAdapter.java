/*
 * Binds MailBox records to rows of the main mailbox list, for parcels the property office has
 * signed for. Rows are recycled through a ViewsHolder kept as the view tag, so findViewById runs
 * once per inflated row. Unlike history rows, each row also shows the recipient password.
 */
package com.belvitra.hwcommunity.app.module.property.mailbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.property.mailbox.bean.MailBox;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;

import java.util.List;

public class MailBoxIndexAdapter extends BelvitraBaseAdapter<MailBox>{

	public MailBoxIndexAdapter(List<MailBox> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewsHolder viewsHolder;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.property_item_mainbox_index, null);
			viewsHolder = new ViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		} else {
			viewsHolder = (ViewsHolder) convertView.getTag();
		}
		final MailBox item = getItem(position);
		viewsHolder.tv_number.setText(item.getExpressNum());
		// A fixed signed-for status is appended after three spaces to the creation time.
		viewsHolder.tv_expressage_date.setText(item.getCreateTimeStr()+"   物业已签收");
		// Shown as stored: this getter has no fallback, unlike the tracking number and courier
		// name.
		viewsHolder.tv_expressage_password.setText(item.getRecipientPassword());
		viewsHolder.tv_expressage_name.setText(item.getExpressName());
		return convertView;
	}

	static class ViewsHolder {
		private TextView tv_number,tv_expressage_name;
		private TextView tv_expressage_date,tv_expressage_password;
		
		public ViewsHolder(View view) {
			tv_expressage_name =  (TextView) view.findViewById(R.id.tv_expressage_name);
			tv_number = (TextView) view.findViewById(R.id.tv_number);
			tv_expressage_date = (TextView) view.findViewById(R.id.tv_expressage_date);
			tv_expressage_password = (TextView) view.findViewById(R.id.tv_expressage_password);
		}
	}
}
