/*
 * Note editor for a door-service order: the user types text and attaches up to maxPic photos shown
 * in a four-column grid. The confirm action returns both to the caller through
 * DoorServiceSubmitOrderAct.getResultIntent. The Items list is the single record of chosen photos.
 * loadImg appends to it and redraws the grid with the camera button last, while updateImg empties
 * it first so the incoming list replaces it. Text and photos passed in the launch Intent are shown
 * on entry.
 */
package com.belvitra.hwcommunity.app.module.property.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.common.basic.BasePhotoAct;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DoorServiceNoteAct extends BasePhotoAct {

	/**
	 * Photo limit: gridAddBtn leaves out the camera button at this count, and the picker is asked
	 * for only the remaining slots.
	 */
	private int maxPic = 6;

	private GridLayout mGridLayout;
	private ArrayList<PhotoItem> Items;

	/**
	 * Camera button, created once in initView and added again after each rebuild while fewer than
	 * maxPic photos are chosen.
	 */
	private View addview;
	private int width;

	private EditText ed;
	private TextView textView;

	public static Intent getIntent(Context c, String content,
			ArrayList<PhotoItem> Items) {
		Intent intent = new Intent(c, DoorServiceNoteAct.class);
		intent.putExtra("content", content);
		intent.putExtra("items", Items);
		return intent;
	}

	private void getIntentData() {
		// This local list shadows the field; loadImg copies its entries into the field Items.
		@SuppressWarnings("unchecked")
		ArrayList<PhotoItem> Items = (ArrayList<PhotoItem>) getIntent()
				.getSerializableExtra("items");
		String content = getIntent().getStringExtra("content");
		if (Items != null) {
			loadImg(Items);
		}
		if (content != null) {
			ed.setText(content);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_common_act_release);
		setTitle("备注");
		// Cell size for four columns after 56 dp of margins: a 1080 px screen where 56 dp is 168
		// px gives (1080 - 168) / 4 = 228 px.
		width = (CommonDeviceUtil.getScreenWidth(this) - CommonDeviceUtil.dip2px(
				this, 56)) / 4;
		// Must exist before initView, which reads Items.size() for the camera button.
		Items = new ArrayList<PhotoItem>();
		initView();
		// Runs after initView because it writes into ed and the grid.
		getIntentData();
	}

	private void gridAddBtn() {
		if (Items.size() < maxPic) {
			mGridLayout.addView(addview);
		}
	}

	private String contentStr;

	@SuppressLint("NewApi")
	public void initView() {
		ed = (EditText) findViewById(R.id.property_common_act_release_ed);
		ed.setHint("上门服务备注");
		textView = (TextView) findViewById(R.id.property_common_act_release_tv);
		mGridLayout = (GridLayout) findViewById(R.id.property_common_act_release_l);
		mGridLayout.setColumnCount(4);
		mGridLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}

			@Override
			public void onChildViewAdded(View parent, View child) {
				// The tag is unboxed before the camera-button check, so every added child, the
				// button included, needs an Integer tag or this line throws.
				final int positon = (Integer) child.getTag();
				// The camera button keeps its own click handler; only photo cells get the delete
				// action.
				if (child == addview) {
					return;
				}
				child.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(DoorServiceNoteAct.this,
								PropertyUmeng.click_chosen_pic_remark_service_id);
						PhotoHelper.sendPhotoDelete(DoorServiceNoteAct.this,
								Items, positon);
					}
				});
			}
		});
		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows how many of 200 characters remain; 35 typed characters show "165字".
				textView.setText(200 - s.length() + "字");
			}
		});
		addview = ViewUtil.getImageView(this, Items.size(), width, width,
				new ViewUtil.ImageViewCallBack() {

					@Override
					public void initImageView(ImageView view, int position) {
						view.setImageResource(R.drawable.camera_16_01);
						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MobclickAgent
										.onEvent(DoorServiceNoteAct.this,
												PropertyUmeng.click_add_pic_remark_service_id);
								// Asks for only the free slots: with 4 photos already chosen, 6 -
								// 4 = 2.
								PhotoHelper.sendPhoto(DoorServiceNoteAct.this,
										maxPic - Items.size());
							}
						});
					}
				});
		gridAddBtn();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.add(Menu.NONE, 1, 0, "确定");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		TextView publishbtn = ((TextView) mItemtag.getActionView().findViewById(
				R.id.ab_txt_item_tv));
		publishbtn.setText("确定");
		publishbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(DoorServiceNoteAct.this,
						PropertyUmeng.finish_remark_service_id);
				contentStr = ed.getText().toString();
				// Rejects only when both the text and the photo list are empty; either one alone
				// is enough to confirm.
				if (CommonCheckUtil.isEmpty(contentStr)
						&& Items.size() < 1) {
					CommonToastUtil.show("投诉内容不能为空");
					return;
				}
				Intent intent = DoorServiceSubmitOrderAct.getResultIntent(
						contentStr, Items);
				setResult(RESULT_OK, intent);
				finish();

			}
		});
		return true;
	}

	@Override
	public void onReload() {

	}

	@Override
	protected void loadImg(ArrayList<PhotoItem> listItem) {
		// Clearing first detaches addview, which must have no parent before gridAddBtn adds it
		// again.
		mGridLayout.removeAllViews();
		Items.addAll(listItem);
		// Redraws every photo in Items, old and new, at its index so each view's position matches
		// its list entry.
		for (int i = 0; i < Items.size(); i++) {
			mGridLayout.addView(
					ViewUtil.getImageView(this, i, width, width,
							new ViewUtil.ImageViewCallBack() {

								@Override
								public void initImageView(ImageView view,
										int position) {
									PhotoHelper.loadLocalImg(
											DoorServiceNoteAct.this, view,
											Items.get(position).getImgPath(),
											ILoader.LOADER_TYPE.GRIDVIEW,
											ILoader.DRWABLE.SMALL_LOADING_GENERAL);
								}
							}), i);
		}
		// Added after the photos so the camera button stays in the last cell.
		gridAddBtn();
	}

	@Override
	protected void updateImg(ArrayList<PhotoItem> listItem) {
		mGridLayout.removeAllViews();
		// Clearing Items first turns loadImg's append into a full replacement by listItem.
		Items.clear();
		this.loadImg(listItem);
	}

}
