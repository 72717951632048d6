/*
 * A single order line that shows an item's name, price and quantity in three text views from its
 * own layout. setData fills them as given, so callers pass preformatted strings such as "x2" for
 * the quantity.
 */
package com.belvitra.hwcommunity.app.module.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;

public class ShoppingItemMakeOrderInfo extends RelativeLayout {
	private Context mContext;
	private TextView mName;
	private TextView mMoney;
	private TextView mNumber;
	
	public ShoppingItemMakeOrderInfo(Context context) {
		this(context, null);
	}

	public ShoppingItemMakeOrderInfo(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShoppingItemMakeOrderInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		bindViews();
	}

	private void bindViews() {
		LayoutInflater.from(mContext)
				.inflate(R.layout.shopping_item_make_order_info, this);
		
		mName = (TextView) findViewById(R.id.shopping_item_make_order_info_name);
		mMoney = (TextView) findViewById(R.id.shopping_item_make_order_info_money);
		mNumber = (TextView) findViewById(R.id.shopping_item_make_order_info_number);
		
	}
	
	/**
	 * The texts are shown unchanged; formatting such as the "x" prefix is the caller's job.
	 */
	public void setData(String name, String money,String number){
		mName.setText(name);
		mMoney.setText(money);
		mNumber.setText(number);
	}
}
