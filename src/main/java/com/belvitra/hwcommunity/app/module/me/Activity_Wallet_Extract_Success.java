/*
 * Shows the outcome of a withdrawal using the "break", "amount" and "balance" intent extras, with
 * both amounts prefixed by a currency sign. One button closes the screen. The other opens
 * Activity_Wallet_Particulars and forwards the record id that screen needs to load the
 * transaction.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

public class Activity_Wallet_Extract_Success extends BaseActionBarActivity implements View.OnClickListener {
	private Button beak,details;
	private TextView breakno_name,tv_money,tv_customer;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ActionBar ab = getSupportActionBar();
		 ab.setDisplayHomeAsUpEnabled(true);
		 ab.setTitle("提现成功");
		setContentView(R.layout.activity_wallet_extract_success);
		initView();
	}

	private void initView() {
		 beak = (Button) findViewById(R.id.beak);
		 details = (Button) findViewById(R.id.details);
		 beak.setOnClickListener(this);
		 details.setOnClickListener(this);
		 breakno_name = (TextView) findViewById(R.id.breakno_name);
		 tv_money = (TextView) findViewById(R.id.tv_money);
		 tv_customer = (TextView) findViewById(R.id.tv_customer);
		breakno_name.setText(getIntent().getStringExtra("break"));
		tv_money.setText("￥"+getIntent().getStringExtra("amount"));
		tv_customer.setText("￥"+getIntent().getStringExtra("balance"));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.beak:
			finish();
			break;
		case R.id.details:
			Intent intent = new Intent(Activity_Wallet_Extract_Success.this,Activity_Wallet_Particulars.class);
			// The amount is forwarded with a leading minus, so "500" is shown there as "-500".
			intent.putExtra("money","-"+ getIntent().getStringExtra("amount"));
			// If the recordid extra is missing, the concatenation turns null into the text "null".
			intent.putExtra("recordid", getIntent().getStringExtra("recordid")+"");
			startActivity(intent);
			break;
		}
	}
}
