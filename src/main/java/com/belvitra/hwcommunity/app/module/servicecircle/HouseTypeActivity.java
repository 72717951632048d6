/*
 * Lets the user set six room counts (bedroom, living room, kitchen, toilet, balcony, garden) with
 * minus and plus image buttons. Each count lives only as the text of its TextView, which every
 * click parses, changes and writes back. Submitting joins the counts into one labelled house-type
 * string. The string goes back with result code 100 when the launching intent carries "ht"="ht";
 * otherwise it is stored under "RST" and RentSellTrusteeshipActivity opens. Both paths then hand
 * the earlier form screens, and this one, to AppManager to finish.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.AppManager;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HouseTypeActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_count_bedroom, tv_count_parlour, tv_count_kitchen,
			tv_count_toilet, tv_count_balcony, tv_count_garden;
	/**
	 * One minus and one plus button per count. A minus button is disabled and shows minus_n once
	 * its count reaches its floor, and pressing the matching plus enables it again with minus_s.
	 */
	private ImageView iv_bedroom_minus, iv_bedroom_plus, iv_parlour_minus,
			iv_parlour_plus, iv_kitchen_minus, iv_kitchen_plus,
			iv_toilet_minus, iv_toilet_plus, iv_balcony_minus, iv_balcony_plus,
			iv_garden_minus, iv_garden_plus;
	/**
	 * Edit-mode marker, read again from the launching intent on each click.
	 */
	private String ht;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_type);
		setTitle("租售托管");
		initView();
	}

	@Override
	public void onReload() {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The custom action view's TextView, not onOptionsItemSelected, receives the tap, and it
		// routes to the ab_txt_item_tv case below.
		MenuItem mItemtag  = menu.add(Menu.NONE, 1, 0, "提交");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView btn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
		btn.setText("提交");
		btn.setOnClickListener(this);
		return true;
	}
	private void initView() {
		tv_count_bedroom = (TextView) findViewById(R.id.tv_count_bedroom);
		tv_count_parlour = (TextView) findViewById(R.id.tv_count_parlour);
		tv_count_kitchen = (TextView) findViewById(R.id.tv_count_kitchen);
		tv_count_toilet = (TextView) findViewById(R.id.tv_count_toilet);
		tv_count_balcony = (TextView) findViewById(R.id.tv_count_balcony);
		tv_count_garden = (TextView) findViewById(R.id.tv_count_garden);
		iv_bedroom_minus = (ImageView) findViewById(R.id.iv_bedroom_minus);
		iv_bedroom_plus = (ImageView) findViewById(R.id.iv_bedroom_plus);
		iv_parlour_minus = (ImageView) findViewById(R.id.iv_parlour_minus);
		iv_parlour_plus = (ImageView) findViewById(R.id.iv_parlour_plus);
		iv_kitchen_minus = (ImageView) findViewById(R.id.iv_kitchen_minus);
		iv_kitchen_plus = (ImageView) findViewById(R.id.iv_kitchen_plus);
		iv_toilet_minus = (ImageView) findViewById(R.id.iv_toilet_minus);
		iv_toilet_plus = (ImageView) findViewById(R.id.iv_toilet_plus);
		iv_balcony_minus = (ImageView) findViewById(R.id.iv_balcony_minus);
		iv_balcony_plus = (ImageView) findViewById(R.id.iv_balcony_plus);
		iv_garden_minus = (ImageView) findViewById(R.id.iv_garden_minus);
		iv_garden_plus = (ImageView) findViewById(R.id.iv_garden_plus);
		setListener();
	}

	/**
	 * All twelve buttons share this activity as listener, so onClick separates them by view id.
	 */
	private void setListener() {
		iv_bedroom_minus.setOnClickListener(this);
		iv_bedroom_plus.setOnClickListener(this);
		iv_parlour_minus.setOnClickListener(this);
		iv_parlour_plus.setOnClickListener(this);
		iv_kitchen_minus.setOnClickListener(this);
		iv_kitchen_plus.setOnClickListener(this);
		iv_toilet_minus.setOnClickListener(this);
		iv_toilet_plus.setOnClickListener(this);
		iv_balcony_minus.setOnClickListener(this);
		iv_balcony_plus.setOnClickListener(this);
		iv_garden_minus.setOnClickListener(this);
		iv_garden_plus.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ht = getIntent().getStringExtra("ht");
		switch (v.getId()) {
		case R.id.ab_txt_item_tv:// 下一步
			// The counts are used as displayed, without parsing. Example: counts 3, 2, 1, 1, 1, 0
			// give "3室2厅1厨1卫1阳台0花园".
			String housetype = tv_count_bedroom.getText().toString() + "室"
					+ tv_count_parlour.getText().toString() + "厅"
					+ tv_count_kitchen.getText().toString() + "厨"
					+ tv_count_toilet.getText().toString() + "卫"
					+ tv_count_balcony.getText().toString() + "阳台"
					+ tv_count_garden.getText().toString() + "花园";

			//判断是修改信息还是新信息
			if (ht != null && ht.equals("ht")) {
				// This branch does not call finish itself; the screen closes through the
				// AppManager call below, whose list includes HouseTypeActivity.
				setResult(100, new Intent().putExtra("housetype", housetype));
				getIntent().removeExtra("ht");
			} else {
				AppPref.setValueInSharedPreferences(this, "RST", "housetype", housetype);
				// The next screen is started while this activity is still open, before the
				// AppManager block runs.
				startActivity(new Intent(HouseTypeActivity.this,RentSellTrusteeshipActivity.class));
			}
			//删除之前的界面
			AppManager mAppManager = AppManager.getInstance();
			if(mAppManager!=null){
				mAppManager.finishActivity(RentSellIntentActivity.class);
				mAppManager.finishActivity(LandlordMessageActivity.class);
				mAppManager.finishActivity(HouseAddressActivity.class);
				mAppManager.finishActivity(AreaActivity.class);
				mAppManager.finishActivity(HouseTypeActivity.class);
			}
			break;
			
		case R.id.iv_bedroom_minus:// 卧室-		
			MobclickAgent.onEvent(this, "click_reduce_bedroom");
			// The bedroom floor is 1, while the other counts floor at 0. From 2, minus gives 1,
			// which is not >1, so 1 is shown and the minus button is disabled. The value is
			// decremented before the comparison, so both branches write the new count.
			int mbedroom = Integer.parseInt(tv_count_bedroom.getText().toString()) -1;
			if (mbedroom>1) {
				tv_count_bedroom.setText(String.valueOf(mbedroom));
			} else {
				tv_count_bedroom.setText(String.valueOf(mbedroom));
				iv_bedroom_minus.setEnabled(false);
				iv_bedroom_minus.setImageResource(R.drawable.minus_n);
			}
			// Any decrement enables the plus button again; no case here disables a plus button, so
			// there is no upper bound on a count.
			iv_bedroom_plus.setEnabled(true);
			iv_bedroom_plus.setImageResource(R.drawable.plus_s);
			break;
			
		case R.id.iv_bedroom_plus:// 卧室+
			MobclickAgent.onEvent(this, "click_add_bedroom");
			int pbedroom = Integer.parseInt(tv_count_bedroom.getText()
					.toString());
			// Incrementing always enables minus again, undoing the disable done at the floor.
			pbedroom++;
			tv_count_bedroom.setText(String.valueOf(pbedroom));
			iv_bedroom_minus.setEnabled(true);
			iv_bedroom_minus.setImageResource(R.drawable.minus_s);
			break;
			
		case R.id.iv_parlour_minus:// 客厅-		
			MobclickAgent.onEvent(this, "click_reduce_livingroom");
			int mparlour = Integer.parseInt(tv_count_parlour.getText().toString())-1;
			// The living room floors at 0: from 1, minus gives 0, which is shown, and then minus
			// is disabled.
			if (mparlour>0) {
				tv_count_parlour.setText(String.valueOf(mparlour));
			} else {
				tv_count_parlour.setText(String.valueOf(mparlour));
				iv_parlour_minus.setEnabled(false);
				iv_parlour_minus.setImageResource(R.drawable.minus_n);
			}
			iv_parlour_plus.setEnabled(true);
			iv_parlour_plus.setImageResource(R.drawable.plus_s);
			break;
			
		case R.id.iv_parlour_plus:// 客厅+
			MobclickAgent.onEvent(this, "click_add_livingroom");
			int pparlour = Integer.parseInt(tv_count_parlour.getText()
					.toString()) + 1;
			tv_count_parlour.setText(String.valueOf(pparlour));
			iv_parlour_minus.setEnabled(true);
			iv_parlour_minus.setImageResource(R.drawable.minus_s);
			break;
			
		case R.id.iv_kitchen_minus:// 厨房-		
			MobclickAgent.onEvent(this, "click_reduce_kitchenroom");
			// Kitchen, toilet, balcony and garden follow the same pattern as the living room, with
			// the minus button disabled once the count reaches 0.
			int mkitchen = Integer.parseInt(tv_count_kitchen.getText().toString()) - 1;
			if (mkitchen>0) {
				tv_count_kitchen.setText(String.valueOf(mkitchen));
			} else {
				tv_count_kitchen.setText(String.valueOf(mkitchen));
				iv_kitchen_minus.setEnabled(false);
				iv_kitchen_minus.setImageResource(R.drawable.minus_n);
			}
			iv_kitchen_plus.setEnabled(true);
			iv_kitchen_plus.setImageResource(R.drawable.plus_s);
			break;
			
		case R.id.iv_kitchen_plus:// 厨房+
			MobclickAgent.onEvent(this, "click_add_kitchenroom");
			int pkitchen = Integer.parseInt(tv_count_kitchen.getText()
					.toString()) + 1;
			tv_count_kitchen.setText(String.valueOf(pkitchen));
			iv_kitchen_minus.setEnabled(true);
			iv_kitchen_minus.setImageResource(R.drawable.minus_s);
			break;
			
		case R.id.iv_toilet_minus:// 卫生间-		
			MobclickAgent.onEvent(this, "click_reduce_bathroom");
			int mtoilet = Integer
					.parseInt(tv_count_toilet.getText().toString()) - 1;
			if (mtoilet>0) {
				tv_count_toilet.setText(String.valueOf(mtoilet));
			} else {
				tv_count_toilet.setText(String.valueOf(mtoilet));
				iv_toilet_minus.setEnabled(false);
				iv_toilet_minus.setImageResource(R.drawable.minus_n);
			}
			tv_count_toilet.setText(String.valueOf(mtoilet));
			iv_toilet_plus.setEnabled(true);
			iv_toilet_plus.setImageResource(R.drawable.plus_s);
			break;
			
		case R.id.iv_toilet_plus:// 卫生间+
			MobclickAgent.onEvent(this, "click_add_bathroom");
			int ptoilet = Integer.parseInt(tv_count_toilet.getText().toString()) + 1;
			tv_count_toilet.setText(String.valueOf(ptoilet));
			iv_toilet_minus.setEnabled(true);
			iv_toilet_minus.setImageResource(R.drawable.minus_s);
			break;

		case R.id.iv_balcony_minus:// 阳台-		
			MobclickAgent.onEvent(this, "click_reduce_balcony");
			int mbalcony = Integer
					.parseInt(tv_count_balcony.getText().toString()) - 1;
			if (mbalcony>0) {
				tv_count_balcony.setText(String.valueOf(mbalcony));
			} else {
				tv_count_balcony.setText(String.valueOf(mbalcony));
				iv_balcony_minus.setEnabled(false);
				iv_balcony_minus.setImageResource(R.drawable.minus_n);
			}
			iv_balcony_plus.setEnabled(true);
			iv_balcony_plus.setImageResource(R.drawable.plus_s);
			break;
			
		case R.id.iv_balcony_plus:// 阳台+
			MobclickAgent.onEvent(this, "click_add_balcony");
			int pbalcony = Integer.parseInt(tv_count_balcony.getText().toString()) + 1;
			tv_count_balcony.setText(String.valueOf(pbalcony));
			iv_balcony_minus.setEnabled(true);
			iv_balcony_minus.setImageResource(R.drawable.minus_s);
			break;
			
		case R.id.iv_garden_minus:// 花园-		
			MobclickAgent.onEvent(this, "click_reduce_garden");
			int mgarden = Integer.parseInt(tv_count_garden.getText().toString()) - 1;
			if(mgarden>0){
				tv_count_garden.setText(String.valueOf(mgarden));
			}else {
				tv_count_garden.setText(String.valueOf(mgarden));
				iv_garden_minus.setEnabled(false);
				iv_garden_minus.setImageResource(R.drawable.minus_n);
			}
			iv_garden_plus.setEnabled(true);
			iv_garden_plus.setImageResource(R.drawable.plus_s);
			break;
			
		case R.id.iv_garden_plus:// 花园+
			MobclickAgent.onEvent(this, "click_add_garden");
			int pgarden = Integer.parseInt(tv_count_garden.getText().toString()) + 1;
			tv_count_garden.setText(String.valueOf(pgarden));
			iv_garden_minus.setEnabled(true);
			iv_garden_minus.setImageResource(R.drawable.minus_s);
			break;

		default:
			break;
		}
	}

}
