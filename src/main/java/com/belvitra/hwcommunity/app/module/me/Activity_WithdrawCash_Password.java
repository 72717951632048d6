/*
 * Shows a two-row table for the withdrawal password and, when a row is tapped, logs an analytics
 * event and opens either the modify-password screen or the forgot-password screen. onCreate sets
 * up the action bar and inflates the layout before initView runs, because initView looks up the
 * table in that layout.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.IOS7_Like_UITableView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.umeng.analytics.MobclickAgent;

public class Activity_WithdrawCash_Password extends BaseActionBarActivity implements View.OnClickListener{

	/**
	 * Rows are added in the order i1 then i2, and that order sets the index the click listener
	 * receives.
	 */
	private BasicItem i1, i2;
	private IOS7_Like_UITableView tableView1;
	
	private void initView()
	{
		tableView1 = (IOS7_Like_UITableView) findViewById(R.id.tableView1);
		
		i1 = new BasicItem("修改提现密码");	
		i2 = new BasicItem("忘记提现密码");
		
		tableView1.addBasicItem(i1);
		tableView1.addBasicItem(i2);
		
		tableView1.commit();
		
		tableView1.setClickListener(tabview1Listener);
	}
	
	/**
	 * Index 0 is the first row added (i1, modify) and index 1 is the second (i2, forgot); any
	 * other index is ignored.
	 */
	IOS7_Like_UITableView.ClickListener tabview1Listener = new IOS7_Like_UITableView.ClickListener() {		
		
		@Override
		public void onClick(int index) {				
			
			switch (index) {
			case 0:
				
				MobclickAgent.onEvent(Activity_WithdrawCash_Password.this, "click_modify_cash_password");

				Intent mInten = new Intent(Activity_WithdrawCash_Password.this, Activity_WithdrawCash_Password_Update1.class);
				startActivity(mInten);
				
				break;
				
			case 1:
				
				MobclickAgent.onEvent(Activity_WithdrawCash_Password.this, "click_forget_cash_password");

				Intent forgetIntent = new Intent(Activity_WithdrawCash_Password.this, Activity_WithdrawCash_Password_Forget1.class);
				startActivity(forgetIntent);
				
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("提现密码");
		// The layout must be inflated before initView, or findViewById would find no tableView1.
		setContentView(R.layout.activity_withdrawcash_pwd);
		initView();
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

}
