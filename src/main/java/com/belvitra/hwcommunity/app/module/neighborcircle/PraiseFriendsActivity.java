/*
 * Shows who liked a card: the "CardId" intent extra goes to a PraiseFriendsView built in code and
 * added to the root layout, under an action bar titled through the base class's ab.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.view.PraiseFriendsView;

/**
 * 点赞（点赞人界面）
 * 
 */
public class PraiseFriendsActivity extends BaseActionBarActivity {

	private LinearLayout rootLinearlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praisefriends);
		ab.setTitle("赞过的人");

		String cardid = getIntent().getStringExtra("CardId");
		rootLinearlayout = (LinearLayout) findViewById(R.id.root_linearlayout);
		PraiseFriendsView pf = new PraiseFriendsView(this, cardid);
		rootLinearlayout.addView(pf);
	}
}
