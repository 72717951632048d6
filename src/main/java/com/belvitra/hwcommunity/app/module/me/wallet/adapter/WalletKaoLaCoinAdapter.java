/*
 * Binds coin flow entries to rows that show an icon, the business type, a month-day time and a
 * signed amount coloured by flow direction. A tap opens the detail screen with the entry's
 * accountFlowId and logs an analytics event first. The adapter keeps the list passed to its
 * constructor. refresh never swaps that list; it only records the first element of the list it
 * receives in firstKaolalist, and that element's row gets the green icon and a top margin.
 */
package com.belvitra.hwcommunity.app.module.me.wallet.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.bean.KaoLaCoinBean;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletKaoLaCoinDetailAct;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WalletKaoLaCoinAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<KaoLaCoinBean> list;
	/**
	 * Holds at most one bean, the head of the list last passed to refresh; rows are matched
	 * against it with contains and equals.
	 */
	private final ArrayList<KaoLaCoinBean> firstKaolalist = new ArrayList<KaoLaCoinBean>();

	public WalletKaoLaCoinAdapter(Context context,
			ArrayList<KaoLaCoinBean> mList) {
		this.list = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_kaola_coin, null);

			viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.pubtimeview);

			viewHolder.tv_activitys = (TextView) convertView.findViewById(R.id.tv_activitys);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			// Captures the layout's default amount colours once per inflated view, so the
			// neutral-direction case can restore them after a recycled row was tinted green or
			// grey.
			viewHolder.moneyColors = viewHolder.tv_money.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		KaoLaCoinBean bean = list.get(position);
		Resources resource = context.getResources();
		int green = resource.getColor(R.color.green_wallet);
		int grey = resource.getColor(R.color.gray);
		int textcommonColor = resource.getColor(R.color.gray);
		LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) viewHolder.imageView1.getLayoutParams();
		int height = (int) context.getResources().getDimension(R.dimen.item_list_view_count);
		// Only a bean equal to both the recorded head and the current list's first element is
		// highlighted; every other row resets margin, icon, padding and text colour, because a
		// recycled view keeps whatever the previous row set.
		if (firstKaolalist.contains(bean)) {
			if (list.get(0).equals(bean) && firstKaolalist.get(0).equals(bean)) {
				viewHolder.imageView1.setBackgroundResource(R.drawable.p_mingxi_green_2);
				laParams.topMargin = height;
				viewHolder.imageView1.setLayoutParams(laParams);
				viewHolder.tv_activitys.setTextColor(green);
			} else {
				laParams.topMargin = 0;
				viewHolder.imageView1.setLayoutParams(laParams);
				viewHolder.imageView1.setBackgroundResource(R.drawable.p_mingxi_hui);
				setUpColor(viewHolder, textcommonColor);
			}
		} else {
			laParams.topMargin = 0;
			viewHolder.imageView1.setLayoutParams(laParams);
			viewHolder.imageView1.setBackgroundResource(R.drawable.p_mingxi_hui);
			setUpColor(viewHolder, textcommonColor);
		}
		// When both the list and the recorded head have exactly one entry, that single row gets
		// the highlight plus a bottom padding of 10, overriding whatever the branches above
		// applied.
		if (firstKaolalist != null && list != null
				&& firstKaolalist.size() == 1 && list.size() == 1) {
			laParams.topMargin = height;
			viewHolder.imageView1.setLayoutParams(laParams);
			viewHolder.imageView1.setBackgroundResource(R.drawable.p_mingxi_green_2);
			viewHolder.imageView1.setPadding(0,0,0,10);
		}
		viewHolder.tv_activitys.setText(bean.getBussinessType());
		// An empty payment time clears the text, so a recycled row does not keep the date of an
		// earlier entry.
		if (!CommonCheckUtil.isEmpty(bean.getPaymentTime())) {
			String strTime_mm_dd = CommonTimeUtil.getStrTime_mm_dd(bean
					.getPaymentTime());
			viewHolder.tv_time.setText(strTime_mm_dd);
		} else {
			viewHolder.tv_time.setText("");
		}
		String monetTag = bean.getFlowDirection();
		// Direction "1" shows "+" in green and "-1" shows "-" in grey; for example an amount of
		// "5" with direction "-1" reads "-5". Any other value shows the raw amount in the default
		// colours.
		if (monetTag.equals("1")) {
			viewHolder.tv_money.setText("+" + bean.getFlowMoney());
			viewHolder.tv_money.setTextColor(green);
		} else if (monetTag.equals("-1")) {
			viewHolder.tv_money.setTextColor(grey);
			viewHolder.tv_money.setText("-" + bean.getFlowMoney());
		} else {
			viewHolder.tv_money.setText(bean.getFlowMoney());
			viewHolder.tv_money.setTextColor(viewHolder.moneyColors);
		}
		// The listener is set again on every bind so that it captures the bean now shown, not the
		// one a recycled view last held.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "click_kaolabiliushui");
				Intent it = new Intent(context,
						WalletKaoLaCoinDetailAct.class);
				it.putExtra("accountFlowId", bean.getAccountFlowId());
				context.startActivity(it);
			}

		});
		return convertView;
	}

	/**
	 * Clears the bottom padding that the single-entry case adds and sets the type text to the
	 * common grey.
	 */
	private void setUpColor(ViewHolder viewHolder, int textcommonColor) {
		viewHolder.imageView1.setPadding(0, 0, 0, 0);
		viewHolder.tv_activitys.setTextColor(textcommonColor);
	}

	/**
	 * Replaces the recorded head with the first element of freshList, or leaves it empty when
	 * freshList is null or empty, then redraws all rows.
	 */
	public void refresh(ArrayList<KaoLaCoinBean> freshList) {
		if (firstKaolalist != null) {
			firstKaolalist.clear();
		}
		if (freshList != null && freshList.size() > 0) {
			firstKaolalist.add(freshList.get(0));
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_activitys, tv_time, tv_money;
		ImageView imageView1;
		ColorStateList moneyColors;
	}
}
