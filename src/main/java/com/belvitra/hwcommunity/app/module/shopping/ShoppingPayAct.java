/*
 * Shows the screen that follows a payment, choosing a success or a failure layout from the boolean
 * "isError" extra. The two getIntent factories build the launch intents. The five-argument one
 * sets the flag to false and carries the purchased title, paid amount, image URLs and order id.
 * The one-argument one sets it to true and carries nothing else. onCreate binds the views before
 * reading the intent, because both layout builders write into those views, and each way out of
 * either layout starts another screen and finishes this one.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.indent.IndentShoppingDetailAct;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShoppingPayAct extends BaseActivity {
	private RelativeLayout mRl;
	private ImageView mImg;
	private TextView mTitle;
	private LinearLayout mImgs;
	private ImageView mImg1;
	private ImageView mImg2;
	private ImageView mImg3;
	private TextView mContent;
	private LinearLayout mBtns;
	private TextView mBrowse;
	private TextView mLook;
	private boolean isFlag;
	private String title;
	private String content;
	private ArrayList<String> imgs;
	private String orderId;
	private TextView mLooktv;

	public static Intent getIntent(Context context, String title,
			String content, ArrayList<String> imgs, String orderId) {
		Intent intent = new Intent(context, ShoppingPayAct.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("imgs", imgs);
		intent.putExtra("orderId", orderId);
		intent.putExtra("isError", false);
		return intent;
	}

	/**
	 * 支付失败页面的Intent
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, ShoppingPayAct.class);
		intent.putExtra("isError", true);
		return intent;
	}

	/**
	 * The body is empty, so this screen adds no navigation-icon handling of its own.
	 */
	@Override
	protected void initNavigationIcon(AsToolbar as) {
	}

	/**
	 * 查找组件
	 */
	private void bindViews() {
		mRl = (RelativeLayout) findViewById(R.id.shopping_act_payend_rl);
		mImg = (ImageView) findViewById(R.id.shopping_act_payend_img);
		mTitle = (TextView) findViewById(R.id.shopping_act_payend_title);
		mImgs = (LinearLayout) findViewById(R.id.shopping_act_payend_imgs);
		mImg1 = (ImageView) findViewById(R.id.shopping_act_payend_img1);
		mImg2 = (ImageView) findViewById(R.id.shopping_act_payend_img2);
		mImg3 = (ImageView) findViewById(R.id.shopping_act_payend_img3);
		mContent = (TextView) findViewById(R.id.shopping_act_payend_content);
		mBtns = (LinearLayout) findViewById(R.id.shopping_act_payend_btns);
		mBrowse = (TextView) findViewById(R.id.shopping_act_payend_browse);
		mLook = (TextView) findViewById(R.id.shopping_act_payend_look);
		mLooktv = (TextView) findViewById(R.id.groupon_act_order_end_Looktv);
		/************ 设置item_img的宽高 *************/
		int imgW = (CommonDeviceUtil.getScreenWidth() - CommonDeviceUtil.dip2px(24.0F)) / 4;
		// Each thumbnail is a square with side (screen width − 24 dp) / 4 and a 12 dp right
		// margin. For example, a 1080 px screen where 24 dp is 72 px gives 252 px per side. The
		// same params object is shared by all three images.
		LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(imgW, imgW);
		params_layout.rightMargin = CommonDeviceUtil.dip2px(12.0F);
		mImg1.setLayoutParams(params_layout);
		mImg2.setLayoutParams(params_layout);
		mImg3.setLayoutParams(params_layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_act_payend);
		/************ 查找组件 *************/
		bindViews();
		getIntentData();

	}

	@SuppressWarnings("unchecked")
	public void getIntentData() {
		// isError defaults to false, so an intent without the flag shows the success layout. The
		// failure intent has no title, content, images or order id, which leaves those fields
		// null, and initLook does not read them.
		isFlag = getIntent().getBooleanExtra("isError", false);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		imgs = (ArrayList<String>) getIntent().getSerializableExtra("imgs");
		orderId = getIntent().getStringExtra("orderId");
		if (!isFlag) {
			initBrowse();
		} else {
			initLook();
		}

	}

	/**
	 * 支付成功UI
	 */
	private void initBrowse() {
		setTitle("支付成功");
		mImg.setImageResource(R.drawable.panel_complete);
		mTitle.setText("成功购买:" + title);
		// content is placed after the ¥ sign inside an HTML font tag, so it is rendered as the
		// paid amount in green.
		mContent.setText(Html.fromHtml("实付:<font color='#5EBE21'>¥" + content
				+ "</font>"));
		mBrowse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both buttons log the same analytics event. This one opens the order detail for
				// orderId and finishes at once, while the other returns to MainActivity with the
				// groupTag action.
				MobclickAgent.onEvent(ShoppingPayAct.this,
						"click_check_order_group");
				startActivity(IndentShoppingDetailAct.getIntent(
						ShoppingPayAct.this, orderId));
				finish();
			}
		});
		mLook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(ShoppingPayAct.this,
						"click_check_order_group");
				Intent intent = new Intent(getContext(), MainActivity.class);
				intent.setAction(MainActivity.groupTag);
				startActivity(intent);
				ActivityCompat.finishAfterTransition(ShoppingPayAct.this);
			}
		});
		if (imgs != null) {
			// Padding to three entries lets the get(0), get(1) and get(2) calls below work on
			// shorter lists, and any entries past the third are never shown. The list taken from
			// the intent is changed in place.
			imgs = getImgs(imgs);
			String img1 = imgs.get(0);
			String img2 = imgs.get(1);
			String img3 = imgs.get(2);
			// The whole image row is hidden when all three entries are empty; otherwise each empty
			// slot is hidden on its own.
			if (CommonCheckUtil.isEmpty(img1) && CommonCheckUtil.isEmpty(img2)
					&& CommonCheckUtil.isEmpty(img3)) {
				mImgs.setVisibility(View.GONE);
			} else {
				if (CommonCheckUtil.isEmpty(img1)) {
					mImg1.setVisibility(View.GONE);
				} else {
					ImageDisplayer.load(mImg1, img1);
				}
				if (CommonCheckUtil.isEmpty(img2)) {
					mImg2.setVisibility(View.GONE);
				} else {
					ImageDisplayer.load(mImg2, img2);
				}
				if (CommonCheckUtil.isEmpty(img3)) {
					mImg3.setVisibility(View.GONE);
				} else {
					ImageDisplayer.load(mImg3, img3);
				}
			}
		}
		// The success layout shows the button row and hides the single continue-shopping text.
		mLooktv.setVisibility(View.GONE);
		mBtns.setVisibility(View.VISIBLE);
	}

	/**
	 * 用空串把图片列表补足到3项
	 */
	private ArrayList<String> getImgs(ArrayList<String> imgs) {
		// Each branch brings the size to exactly 3, so the later checks fail and padding is never
		// added twice. A list of size 1 gets two blanks, size 0 gets three, and a list of 3 or
		// more is returned unchanged.
		if (imgs.size() < 3) {
			if (imgs.size() == 2) {
				imgs.add("");
			}
			if (imgs.size() == 1) {
				imgs.add("");
				imgs.add("");
			}
			if (imgs.size() == 0) {
				imgs.add("");
				imgs.add("");
				imgs.add("");
			}
		}
		return imgs;
	}

	/**
	 * 支付失败UI
	 */
	private void initLook() {
		setTitle("支付失败");
		mImg.setImageResource(R.drawable.panel_incomplete);
		mContent.setText("下手慢了,商品已被抢光");
		mContent.setTextColor(CommonResourceUtil.getColor(R.color.textcolor_1));
		// The failure layout swaps the button row for the single mLooktv text, which leads to
		// MainActivity with the groupTag action.
		mLook.setVisibility(View.GONE);
		mLooktv.setText("继续逛逛");
		mLooktv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), MainActivity.class);
				intent.setAction(MainActivity.groupTag);
				startActivity(intent);
				ActivityCompat.finishAfterTransition(ShoppingPayAct.this);
			}
		});
		mBtns.setVisibility(View.GONE);
		mLooktv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReload() {
	}

}
