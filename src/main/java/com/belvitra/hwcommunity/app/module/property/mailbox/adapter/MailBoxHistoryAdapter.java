/*
 * Binds MailBox records to rows of the history list layout. getView inflates a row only when no
 * recycled one is passed in, and keeps its TextView lookups in a ViewsHolder set as the row's tag,
 * so reused rows skip findViewById. Row text comes from MailBox getters, which format the tracking
 * number and supply a default courier name.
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

public class MailBoxHistoryAdapter extends BelvitraBaseAdapter<MailBox>{

	public MailBoxHistoryAdapter(List<MailBox> data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewsHolder viewsHolder;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.property_item_mainbox_history, null);
			viewsHolder = new ViewsHolder(convertView);
			convertView.setTag(viewsHolder);
		} else {
			viewsHolder = (ViewsHolder) convertView.getTag();
		}
		final MailBox item = getItem(position);
		viewsHolder.tv_number.setText(item.getExpressNum());
		// A fixed picked-up status is appended after three spaces, so every history row shows the
		// same status beside its time.
		viewsHolder.tv_expressage_date.setText(item.getCreateTimeStr()+"   本人已取件");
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
		}
	}
}
