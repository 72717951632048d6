/*
 * Shows the property-management home screen for a resident whose property is linked: office name,
 * hours, address, phone, latest announcement and a three-column grid of service icons. initData
 * shows the loading state and fires two independent requests. getWyDetail fills the header through
 * initDataInfo and alone decides between content and error, while getWyIconList fills the grid
 * through initDataIcon and only hides the grid section when it gets nothing. propertyIndexInfo,
 * kept by initDataInfo, is what the phone button reads later. Long-pressing an icon reveals an add
 * badge; clicking the badge asks PropertyController to add that icon to the home page and removes
 * the tile on success.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.support.gridlayout.GridLayout;
import com.android.support.gridlayout.GridLayout.GridLayoutItemListener;
import com.android.support.gridlayout.GridLayout.GridLayoutRefreshCallBack;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.bean.BeanKaolaTag;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.util.AnimatorUtil;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.ViewUtil;
import com.belvitra.hwcommunity.app.module.BaseFrag;
import com.belvitra.hwcommunity.app.module.property.commen.ItemClickHelper;
import com.belvitra.hwcommunity.app.module.property.commen.widget.PaymentItemView;
import com.belvitra.hwcommunity.app.module.property.index.bean.PropertyIconInfo;
import com.belvitra.hwcommunity.app.module.property.index.controller.PropertyController;
import com.belvitra.hwcommunity.app.module.property.index.controller.PropertyController.OnUpdateServiceCallback;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyIcon;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.BeanPropertyIndexInfo;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyAnnouncementItem;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyIconContent;
import com.belvitra.hwcommunity.app.module.property.propertyindex.bean.PropertyIndexInfo;
import com.belvitra.hwcommunity.app.module.property.propertyindex.http.HttpPropertyIndex;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import java.util.List;

/**
 * 物业首页认证过的碎片
 * 
 */
public class PropertyIndexAreFrag extends BaseFrag implements OnClickListener {

	private ImageView are_img;

	private TextView are_name;

	private TextView are_cooperation;

	private Button are_phone;

	private TextView are_loaction;

	private TextView are_time;

	private TextView are_announcementTime;

	private TextView are_announcementText;

	private LinearLayout are_announcementLin;

	private GridLayout are_gl;

	private LinearLayout are_glLin;

	private View are_glLine;

	private ImageView announcementRedDot;

	/**
	 * Request code passed to startActivityForResult for the announcement screen; onActivityResult
	 * matches the same literal to clear the unread dot.
	 */
	private int announcementCode = 0x2D4;

	/**
	 * Created at the end of initView, after the listeners are set; it is only used inside the
	 * add-badge click, which cannot fire before initView finishes.
	 */
	PropertyController controller;

	/**
	 * Last detail payload set by initDataInfo; onClick reads its phone list, so it stays null
	 * until the detail request has succeeded.
	 */
	private PropertyIndexInfo propertyIndexInfo;

	public static PropertyIndexAreFrag newInstance() {
		PropertyIndexAreFrag f = new PropertyIndexAreFrag();
		return f;
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		are_announcementText.setOnClickListener(this);
		are_phone.setOnClickListener(this);
		// Hides the add badge on whatever tile the grid hands to its refresh callback; tiles
		// without that child view are left alone.
		are_gl.setGridLayoutRefresh(new GridLayoutRefreshCallBack() {

			@Override
			public void onRefreshGridLayout(View view, int position) {
				ImageView imageView = (ImageView) view
						.findViewById(R.id.property_commen_item_plate__add);
				if (imageView != null) {
					imageView.setVisibility(View.GONE);
				}
			}
		});
		are_gl.setGridLayoutItemListener(new GridLayoutItemListener() {

			@Override
			public boolean onItemLongClick(final View view, int position) {
				final ImageView imageView = (ImageView) view
						.findViewById(R.id.property_commen_item_plate__add);
				// The tag is the PropertyIconInfo set in getPropertyItem; the coming-soon tile
				// from getMoreItem has no tag, so it never gets a badge and cannot be added.
				final PropertyIconInfo iconInfo = (PropertyIconInfo) view.getTag();
				if (imageView != null&&iconInfo!=null) {
					// The grid is refreshed before this tile's badge is shown, and the badge
					// appears with haptic feedback, a click sound and a shake animation.
					are_gl.onRefresh();
					imageView.setVisibility(View.VISIBLE);
					imageView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
							HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
					imageView.playSoundEffect(SoundEffectConstants.CLICK);
					imageView.setAnimation(AnimatorUtil.shakeAnimation());
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {							
							// The badge click sends the icon's name, icon key, link and type; the
							// badge is hidden on both success and failure, but the tile is removed
							// from the grid only after a successful add.
							controller.addIcon(iconInfo.getName(), iconInfo.getIconMongoKey(), iconInfo.getLinkUrl(), iconInfo.getType(), new OnUpdateServiceCallback() {

								@Override
								public void onSuccess() {
									CommonToastUtil.show("已添加到首页");
									imageView.setVisibility(View.GONE);
									are_gl.removeView(view);
								}

								@Override
								public void onFailure() {
									imageView.setVisibility(View.GONE);
								}
							});
						}
					});
				}
				return true;
			}

			@Override
			public void onItemClick(View view, int position) {
				// A plain click routes by the tagged link URL and name through ItemClickHelper;
				// untagged tiles such as the coming-soon tile do nothing.
				PropertyIconInfo paymentview = (PropertyIconInfo) view.getTag();
				if (paymentview != null) {
					ItemClickHelper.onPropertyItemClickHelper(getActivity(),
							paymentview.getLinkUrl(), paymentview.getName());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 电话
		case R.id.propertyindex_frag_are_phone:

			// Only the first number in the phone list is offered; a null list, an empty list or a
			// blank first entry all end in the same no-phone-number toast instead of the call
			// dialog.
			if (propertyIndexInfo.getTenementTel() == null
					|| propertyIndexInfo.getTenementTel().size() <= 0) {
				CommonToastUtil.show("暂无电话号码");
			} else {
				String string = propertyIndexInfo.getTenementTel().get(0);
				if (!CommonCheckUtil.isEmpty(string)) {
					DialogManager.showSendCall(getActivity(), string);
				}else {
					CommonToastUtil.show("暂无电话号码");
				}
			}

			break;
		// 物业通知点击事件
		case R.id.propertyindex_frag_are_announcementText:
			// Starting the announcement list for a result lets onActivityResult hide the red dot
			// once that screen returns RESULT_OK.
			startActivityForResult(PropertyAnnouncementActivity.getIntent(
					getActivity(), "PropertyIndexAreFrag"), announcementCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onReload() {
		initData();
	}

	@Override
	protected void initView(View view) {

		are_img = (ImageView) view.findViewById(R.id.propertyindex_frag_are_img);
		are_name = (TextView) view.findViewById(R.id.propertyindex_frag_are_name);
		are_cooperation = (TextView) view.findViewById(R.id.propertyindex_frag_are_cooperation);
		are_phone = (Button) view.findViewById(R.id.propertyindex_frag_are_phone);
		are_loaction = (TextView) view.findViewById(R.id.propertyindex_frag_are_loaction);
		are_time = (TextView) view.findViewById(R.id.propertyindex_frag_are_time);
		are_announcementTime = (TextView) view
				.findViewById(R.id.propertyindex_frag_are_announcementTime);
		are_announcementText = (TextView) view
				.findViewById(R.id.propertyindex_frag_are_announcementText);
		are_announcementLin = (LinearLayout) view
				.findViewById(R.id.propertyindex_frag_are_announcementlin);
		announcementRedDot = (ImageView) view
				.findViewById(R.id.propertyindex_frag_are_announcementRedDot);

		are_gl = (GridLayout) view.findViewById(R.id.propertyindex_frag_are_gl);
		// Three columns matches the screen-width-divided-by-three tile width used in
		// getPropertyItem and getMoreItem.
		are_gl.setColumnCount(3);

		// The layout transition animates the remaining tiles when one is removed after being added
		// to the home page.
		are_gl.setLayoutTransition(ViewUtil.getLayoutTransition());

		are_glLin = (LinearLayout) view.findViewById(R.id.propertyindex_frag_are_gllin);
		are_glLine = (View) view.findViewById(R.id.propertyindex_frag_are_glline);

		initListener();
		controller = new PropertyController(getActivity());
	}

	@Override
	protected int getContentView() {
		return R.layout.propertyindex_frag_are;
	}

	@Override
	protected void initData() {
		// Both requests run at once and may finish in either order; only the detail response
		// switches the page from loading to content or error.
		showLoading();
		getWyDetail();
		getWyIconList();
	}

	/**
	 * 初始化数据
	 * 
	 * @param indexInfo
	 */
	private void initDataInfo(PropertyIndexInfo indexInfo) {
		// Each optional text row is hidden when its value is empty and otherwise shown with a
		// label prefix; the phone button and announcement block are likewise hidden when there is
		// nothing to show.
		this.propertyIndexInfo = indexInfo;
		are_name.setText(indexInfo.getName());
		if (CommonCheckUtil.isEmpty(indexInfo.getOpenTime())) {
			are_time.setVisibility(View.GONE);
		} else {
			are_time.setText("办公时间:" + indexInfo.getOpenTime());
		}
		if (CommonCheckUtil.isEmpty(indexInfo.getAddress())) {
			are_loaction.setVisibility(View.GONE);
		} else {
			are_loaction.setText("办公地址:" + indexInfo.getAddress());
		}

		if (indexInfo.isCostatus()) {
			are_cooperation.setVisibility(View.VISIBLE);
		} else {
			are_cooperation.setVisibility(View.GONE);
		}
		// The call button is hidden when there is no phone list or it is empty; onClick checks
		// again because the first entry may still be blank.
		if (propertyIndexInfo.getTenementTel() == null
				|| propertyIndexInfo.getTenementTel().size() < 1) {
			are_phone.setVisibility(View.GONE);
		}
		PropertyAnnouncementItem announcementItem = indexInfo.getTopic();
		if (announcementItem != null) {
			are_announcementTime.setText(announcementItem.getCreateTime());
			are_announcementText.setText(announcementItem.getContent());
		}else{
			are_announcementLin.setVisibility(View.GONE);
		}
		if(indexInfo.isHasUnread()){
			announcementRedDot.setVisibility(View.VISIBLE);
		}else {
			announcementRedDot.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化图标数据
	 * 
	 * @param iconContent
	 */
	private void initDataIcon(PropertyIconContent iconContent) {
		// A null payload, a null list or an empty list hides both the grid container and its
		// divider line and returns before the grid is touched.
		if (iconContent == null || iconContent.getContent() == null
				|| iconContent.getContent().size() == 0) {
			are_glLin.setVisibility(View.GONE);
			are_glLine.setVisibility(View.GONE);
			return;
		}
		List<PropertyIconInfo> iconInfos = iconContent.getContent();

		// Existing tiles are cleared first so a reload rebuilds the grid instead of appending
		// duplicates.
		are_gl.removeAllViews();
		for (int i = 0; i < iconInfos.size(); i++) {
			PropertyIconInfo iconInfo = iconInfos.get(i);
			are_gl.addView(getPropertyItem(getActivity(), iconInfo));
		}
		// Integer division means the coming-soon tile is appended only when there are at least
		// three icons: 2 icons gives 2/3 = 0 and no extra tile, 5 icons gives 5/3 = 1 and one
		// extra tile.
		if(iconInfos.size()/3!=0){
			are_gl.addView(getMoreItem(getActivity()));
		}
	}

	/**
	 * 获取图标数据
	 */
	private void getWyIconList() {
		HttpPropertyIndex.WyListIcons(getActivity(), new BeanHttpHandleCallBack<BeanPropertyIcon>() {

			@Override
			public Class<BeanPropertyIcon> returnBean() {
				return BeanPropertyIcon.class;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, BeanPropertyIcon responseBean) {
				// An empty icon response is treated like a failure, which hides the grid section
				// without touching the page's loading or error state.
				if (!isDataNotEmpty(responseBean)) {
					initDataIcon(null);
				} else {
					initDataIcon(responseBean.getData());
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				initDataIcon(null);
			}
		});
	}

	/**
	 * 获取物业数据
	 */
	private void getWyDetail() {
		HttpPropertyIndex.queryWyDetailInfo(getActivity(),
				new BeanHttpHandleCallBack<BeanPropertyIndexInfo>() {

					@Override
					public Class<BeanPropertyIndexInfo> returnBean() {
						return BeanPropertyIndexInfo.class;
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							BeanPropertyIndexInfo responseBean) {
						// Only this request decides the page state: an empty body or a failure
						// shows the error view, and onReload then repeats both requests through
						// initData.
						if (!isDataNotEmpty(responseBean)) {
							showError();
						} else {
							initDataInfo(responseBean.getData());
							showContent();
						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(String reqUrl, int statusCode, String responseString) {
						showError();
					}
				});
	}

	/**
	 * 设置GridLayout中显示的View
	 * 
	 * @param context
	 * @param paymentItemEntity
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public View getPropertyItem(Context context, PropertyIconInfo paymentItemEntity) {
		PaymentItemView itemView = new PaymentItemView(context);
		itemView.setText(paymentItemEntity.getName());
		// Both sides are upper-cased, so a link of any letter case that matches BeanKaolaTag.PAY
		// counts as the payment entry, which falls back to the bundled drawable when it has no
		// icon key; every other entry uses its key as the image URL.
		if (BeanKaolaTag.PAY.toUpperCase().equals(paymentItemEntity.getLinkUrl().toUpperCase())) {
			if (CommonCheckUtil.isEmpty(paymentItemEntity.getIconMongoKey())) {
				itemView.setImageRes(R.drawable.wuye_01);
			} else {
				itemView.setImageUrl(paymentItemEntity.getIconMongoKey());
			}

		} else {
			itemView.setImageUrl(paymentItemEntity.getIconMongoKey());
		}

		// Each tile is a third of the screen width, e.g. a 1080 px screen gives 360 px tiles,
		// which fill the three columns set in initView.
		int width = CommonDeviceUtil.getScreenWidth(context) / 3;
		itemView.setViewWidth(new GridLayout.LayoutParams(), width);
		itemView.setTag(paymentItemEntity);
		return itemView;
	}
	
	/**
	 * 设置GridLayout中显示的“敬请期待”View
	 * 
	 * @param context
	 * @return
	 */
	public View getMoreItem(Context context) {
		int width = CommonDeviceUtil.getScreenWidth(context) / 3;
		PaymentItemView itemView = new PaymentItemView(context);
		itemView.setData(R.drawable.gengduoqidai_01, "敬请期待");
		itemView.setViewWidth(new GridLayout.LayoutParams(), width);
		return itemView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return for the announcement request code clears the unread red dot;
		// other request codes and results are ignored.
		if (resultCode == Activity.RESULT_OK) {// 响应成功
			switch (requestCode) {
			case 0x2D4:
				announcementRedDot.setVisibility(View.GONE);
				break;
			}
		}
	}
}
