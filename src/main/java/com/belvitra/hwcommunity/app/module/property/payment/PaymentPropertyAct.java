/*
 * Shows the user's houses as checkable rows fetched from the server and keeps one row selected at
 * a time. It also offers month-count buttons whose choice sets the amount due and the paid-until
 * date, and the pay button opens the charge screen with them. A row's CheckBox listener calls the
 * ItemCheck instance, which unchecks the other rows, stores the row's item in propertyItem and
 * rebuilds the month buttons. A month choice reported by the adapter calls refresh, which sets
 * moneyCount and sendTime for sendCharge to read. Houses are added from the action bar popup once
 * the list has loaded, or deleted by long-pressing a non-default row, and both reload the list.
 */
package com.belvitra.hwcommunity.app.module.property.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.util.CommonCheckUtil;
import com.belvitra.hwcommunity.app.common.util.CommonDeviceUtil;
import com.belvitra.hwcommunity.app.common.util.CommonTimeUtil;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.LogUtil;
import com.belvitra.hwcommunity.app.common.util.ViewUtil;
import com.belvitra.hwcommunity.app.module.basic.BaseActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.ChooseDoorPlateOneActivity;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.payment.adapter.PaymentPropertyBtnAdapter;
import com.belvitra.hwcommunity.app.module.property.payment.bean.BeanPaymentProperty;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentChargeItem;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentPropertyContent;
import com.belvitra.hwcommunity.app.module.property.payment.bean.PaymentPropertyItem;
import com.belvitra.hwcommunity.app.module.property.payment.http.HttpPayment;
import com.belvitra.hwcommunity.app.widget.CustomGridView;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 物业费缴费界面
 */
public class PaymentPropertyAct extends BaseActivity {
	/**
	 * Request code for the charge screen; an OK result carrying it finishes this activity.
	 */
	private static final int requestChange = 707;

	private String tag = "PaymentPropertyAct";

	private PopupMenu mPopupMenu;// 右侧自定义菜单

	private Button mPayment_act_property_btn;// 缴费按钮

	private GridLayout mPayment_act_property_items;

	private CustomGridView mPayment_act_property_btns;
	private PaymentPropertyBtnAdapter adapter;
	private PaymentPropertyItem propertyItem;

	private TextView mPayment_act_property_kt;
	private TextView mPayment_act_property_count;// 缴费金额
	private TextView mPayment_act_property_time;// 缴费至日期

	private View payment_act_property_btnslin;
	
	/**
	 * Set by initData; until then the popup's add-house item does not open the house picker.
	 */
	private boolean isGetDataSuccess=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_act_property);
		// 初始化标题栏
		setTitle("物业费");
		showLoading();

		// 绑定控件
		bindViews();

		// 初始化适配器
		initAdapter();

		// 添加监听
		initListener();
		propertyList();
	}

	// 绑定控件
	private void bindViews() {
		mPayment_act_property_items = (GridLayout) findViewById(R.id.payment_act_property_items);
		mPayment_act_property_btns = (CustomGridView) findViewById(R.id.payment_act_property_gv);

		payment_act_property_btnslin = findViewById(R.id.payment_act_property_btnslin);
		mPayment_act_property_kt = (TextView) findViewById(R.id.payment_act_property_kt);
		mPayment_act_property_count = (TextView) findViewById(R.id.payment_act_property_count);
		mPayment_act_property_time = (TextView) findViewById(R.id.payment_act_property_time);

		mPayment_act_property_btn = (Button) findViewById(R.id.payment_act_property_btn);
		// 添加动画

		mPayment_act_property_items.setLayoutTransition(ViewUtil
				.getLayoutTransition());
		mPayment_act_property_btns.setLayoutTransition(ViewUtil
				.getLayoutTransition());

	}

	// 初始化适配器
	private void initAdapter() {
		// Each month button gets one eighth of the screen width left after a 40 dp margin; for
		// example, a 1080 px screen where dip2px returns 120 gives (1080 - 120) / 8 = 120 px per
		// button.
		adapter = new PaymentPropertyBtnAdapter(new ArrayList<String>(), this,
				(CommonDeviceUtil.getScreenWidth(this) - CommonDeviceUtil
						.dip2px(this, 40)) / 8);

		mPayment_act_property_btns.setAdapter(adapter);
	}

	/**
	 * Called only when a row's CheckBox turns checked. Unchecking the other rows fires their
	 * listeners with false, and noCheck then returns early because this row is still checked.
	 */
	private ItemCheck check = new ItemCheck() {
		@Override
		public void onCheck(int position) {
			if (mPayment_act_property_items == null
					|| mPayment_act_property_items.getChildCount() <= 0)
				return;
			for (int i = 0; i < mPayment_act_property_items.getChildCount(); i++) {
				View view = mPayment_act_property_items.getChildAt(i);
				if (i != position) {
					CheckBox mPayment_item_property_check = (CheckBox) view
							.findViewById(R.id.payment_item_property_check);
					if (mPayment_item_property_check != null) {
						mPayment_item_property_check.setChecked(false);
					}
				} else {
					// The row's tag holds the PaymentPropertyItem set in getPropertyPropertyItem,
					// and it becomes the item that the pay button and month buttons use.
					propertyItem = (PaymentPropertyItem) view.getTag();
					setBtns(propertyItem);
				}
			}

		}
	};

	// 初始化监听
	private void initListener() {
		mPayment_act_property_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent(PaymentPropertyAct.this,PropertyUmeng.click_pay_property_fee);
				sendCharge();
			};
		});
		mPayment_act_property_items
				.setGridLayoutItemListener(new GridLayout.GridLayoutItemListener() {

					@Override
					public void onItemClick(View v, int i) {
						// Tapping anywhere on a row only checks its CheckBox; the selection work
						// then runs through the CheckBox listener.
						CheckBox mPayment_item_property_check = (CheckBox) v
								.findViewById(R.id.payment_item_property_check);
						if (mPayment_item_property_check != null) {
							mPayment_item_property_check.setChecked(true);
						}
					}

					@Override
					public boolean onItemLongClick(View v, int i) {
						final PaymentPropertyItem paymentPropertyItem = (PaymentPropertyItem) v
								.getTag();
						// Only rows whose item is not the default house can be deleted; returning
						// true consumes the long click so no plain click follows.
						if (!paymentPropertyItem.isHouse()) {
							// 不是默认的物业费项目
							showDeleteHoust(v, paymentPropertyItem.getHouseId()
									.toString());
							return true;
						}
						return false;
					}
				});
		adapter.setBtnCallBack(new PaymentPropertyBtnAdapter.PropertyBtnCallBack() {

			@Override
			public void onSelect(String value) {
				refresh(propertyItem.getProperty(), Integer.valueOf(value),
						propertyItem.getsDate());
			}
		});
		mPayment_act_property_btns
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						adapter.setBtnIndex(position);
						adapter.notifyDataSetChanged();
					}
				});
	}

	// 删除住房确认
	private void showDeleteHoust(final View view, final String wyId) {
		// The delete request is sent from onNegativeClick, and onPositiveClick does nothing.
		alert("提示", "您确定要删除这套住房吗?", "取消", "确定", new IDialogListener() {

			@Override
			public void onPositiveClick() {
				return;
			}

			@Override
			public void onNegativeClick() {
				deleteHouse(view, wyId);
			}

		});

	}

	/**
	 * Reads sendTime and moneyCount, so refresh must already have run for the current
	 * propertyItem.
	 */
	private void sendCharge() {
		ArrayList<PaymentChargeItem> showItems = new ArrayList<PaymentChargeItem>();
		// A header row with an empty value, placed before the house details.
		showItems.add(new PaymentChargeItem("物业费收取：", ""));
		showItems
				.add(new PaymentChargeItem("房号", getRoomStr(propertyItem.getBuilding(),
						propertyItem.getRoom(), propertyItem.getUnitNo())));
		showItems.add(new PaymentChargeItem("业主", propertyItem.getName()));
		showItems.add(new PaymentChargeItem("缴纳至", sendTime));

		startActivityForResult(PaymentChargeAct.getIntent(this, showItems,
				propertyItem, sendTime.toString(), moneyCount),
				requestChange);
	}

	// 初始化界面数据
	private void initData(PaymentPropertyContent paymentPropertyContent) {
		// Set even when the list is empty, so the add-house popup still works on the empty screen.
		isGetDataSuccess = true;
		List<PaymentPropertyItem> items = paymentPropertyContent.getContent();
		if (items != null && items.size() > 0) {
			// Clears the old rows so that a reload after adding or deleting a house does not
			// duplicate them.
			mPayment_act_property_items.removeAllViews();
			for (int i = 0; i < items.size(); i++) {
				PaymentPropertyItem paymentPropertyItem = items.get(i);
				mPayment_act_property_items.addView(getPropertyPropertyItem(
						paymentPropertyItem, i));
			}
			// Checking the first row fires its listener, so check.onCheck(0) selects item 0 and
			// fills the month buttons without a tap.
			CheckBox mPayment_item_property_check = (CheckBox) mPayment_act_property_items
					.getChildAt(0).findViewById(
							R.id.payment_item_property_check);
			if (mPayment_item_property_check != null) {
				mPayment_item_property_check.setChecked(true);
			}
			showContent();
		} else {
			showEmpty("您还未添加住房,请于右上角添加");
		}
	}

	// 用来刷新当前选择的缴费选项
	private void refresh(Double money, int month, String sdate) {
		// For example, money 120.0 and month 3 give 360.0, shown as "360.0元", and the date moves
		// three months past sdate.
		moneyCount = money * month;
		sendTime = CommonTimeUtil.format(getAddtime(sdate, month),
				"yyyy-MM-dd");
		mPayment_act_property_count.setText(moneyCount + "元");
		mPayment_act_property_time.setText(sendTime);

		adapter.notifyDataSetChanged();
	}

	// sdate：上次缴费时间，addtime:需要缴纳的月份，得到在上次缴费时间，缴纳addtime个月后的日期
	private Date getAddtime(String sdate, int addtime) {
		// sdate is read as epoch milliseconds; if it is null or not numeric, Long.valueOf throws
		// and the current time is used instead.
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new Date(Long.valueOf(sdate)));
		} catch (Exception e) {
			c.setTime(new Date());// 设置参数时间
		}
		// Calendar clamps to the target month's last day, so January 31 plus one month gives the
		// end of February.
		c.add(Calendar.MONTH, addtime);// 进行当前日期月份加
		return c.getTime();
	}

	private Double moneyCount;// 缴费金额

	private String sendTime;// 缴费时间

	/**
	 * Shows or hides the hint text and the month-button section together, depending on whether the
	 * item has a message.
	 */
	private void setBtns(PaymentPropertyItem propertyItem) {
		if (CommonCheckUtil.isEmpty(propertyItem.getMessage())) {
			mPayment_act_property_kt.setVisibility(View.GONE);
			payment_act_property_btnslin.setVisibility(View.GONE);
		} else {
			mPayment_act_property_kt.setText(propertyItem.getMessage());
			mPayment_act_property_kt.setVisibility(View.VISIBLE);
			payment_act_property_btnslin.setVisibility(View.VISIBLE);
		}

		// monthList is comma-separated, so "1,3,6,12" gives four buttons; an empty string still
		// splits into one empty entry.
		String[] moneys = propertyItem.getMonthList().split(",");
		ArrayList<String> data = new ArrayList<String>();
		if (moneys != null) {
			for (int i = 0; i < moneys.length; i++) {
				data.add(moneys[i]);
			}
		}

		// Each newly selected house starts with the first month button marked.
		adapter.setBtnIndex(0);
		adapter.refresh(data);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The last house picked in ChooseDoorPlateOneActivity, filled from its result extras.
	 */
	private String buildingNo;// 住房信息
	private String unitNo;
	private String roomNo;

	private void sendChooseDoorPlateOneActivity() {
		MobclickAgent.onEvent(this, PropertyUmeng.choose_fee_house);
		startActivityForResult(new Intent(this, ChooseDoorPlateOneActivity.class),
				ChooseDoorPlateOneActivity.RequestCode);
	}

	private void getIntentData(Intent data) {
		buildingNo = data.getStringExtra(ChooseDoorPlateOneActivity.buildingNo);
		unitNo = data.getStringExtra(ChooseDoorPlateOneActivity.unitNo);
		roomNo = data.getStringExtra(ChooseDoorPlateOneActivity.roomNo);
		addhouse(buildingNo, unitNo, roomNo);
	}

	/**
	 * The loading dialog shown in onStart stays up through a successful add, because onFinish is
	 * empty and the reload's onFinish dismisses it. On a server-side rejection the server's detail
	 * text is shown instead.
	 */
	private void addhouse(String building, String unitno, String room) {
		LogUtil.e("paymentPropertyAct", building + "--" + unitno + "--" + room);
		HttpPayment.addHouse(this, building, unitno, room,
				new BeanHttpHandleCallBack<RespString>() {

					@Override
					public void onStart() {
						showLoadingDialog("正在添加", true);
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							RespString responseBean) {
						if (!isSuccess(responseBean)) {
							CommonToastUtil.show(responseBean.getDetail());
							dismissDialog();
						} else {
							propertyList();
						}

					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String responseString) {
						dismissDialog();
						CommonToastUtil.show("添加失败");
					}

					@Override
					public Class<RespString> returnBean() {
						return RespString.class;
					}
				});
	}

	// 访问住房列表
	private void propertyList() {
		// Loads the house list on create, on reload, and after each add or delete. A response that
		// isDataNotEmpty rejects shows the error view. onFinish dismisses any dialog left open by
		// addhouse.
		HttpPayment.propertyList(this,
				new BeanHttpHandleCallBack<BeanPaymentProperty>() {

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							BeanPaymentProperty responseBean) {
						if (!isDataNotEmpty(responseBean)) {
							showError();
						} else {
							initData(responseBean.getData());
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String responseString) {
						showError();
					}

					@Override
					public Class<BeanPaymentProperty> returnBean() {
						return BeanPaymentProperty.class;
					}

					@Override
					public void onFinish() {
						dismissDialog();
					}

				});
	}

	// 删除房产
	private void deleteHouse(final View view, String wyhouseId) {
		HttpPayment.deleteHouse(this, wyhouseId,
				new BeanHttpHandleCallBack<RespString>() {

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							RespString responseBean) {
						if (isSuccess(responseBean)) {
							// Removes the row at once, then reloads the list so that the rows and
							// their positions are rebuilt.
							mPayment_act_property_items.removeView(view);
							propertyList();
						} else {
							CommonToastUtil.show("删除失败");
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String responseString) {
						CommonToastUtil.show("删除住房失败");
					}

					@Override
					public Class<RespString> returnBean() {
						return RespString.class;
					}

					@Override
					public void onFinish() {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled: a house-picker result adds that house, and a charge-screen
		// result closes this screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == ChooseDoorPlateOneActivity.RequestCode) {
				getIntentData(data);
			} else if (requestCode == requestChange) {
				finish();
			}
		}

	}

	/**
	 * 构建缴费项
	 */
	public View getPropertyPropertyItem(PaymentPropertyItem paymentPropertyItem,
			final int position) {
		// Builds one row. The item is stored as the view tag for later lookups, and position is
		// captured so the CheckBox listener can pass it to check and noCheck.
		final LinearLayout view = (LinearLayout) View.inflate(this,
				R.layout.payment_item_property, null);
		CheckBox mPayment_item_property_check = (CheckBox) view
				.findViewById(R.id.payment_item_property_check);
		TextView mPayment_item_property_Roomtv = (TextView) view
				.findViewById(R.id.payment_item_property_Roomtv);
		TextView mPayment_item_property_personname = (TextView) view
				.findViewById(R.id.payment_item_property_personname);
		TextView mPayment_item_property_money = (TextView) view
				.findViewById(R.id.payment_item_property_money);
		TextView mPayment_item_property_time = (TextView) view
				.findViewById(R.id.payment_item_property_time);
		ImageView mPayment_item_property_stateimg = (ImageView) view
				.findViewById(R.id.payment_item_property_stateimg);

		mPayment_item_property_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					check.onCheck(position);
				}else{
					noCheck(position);
				}
			}
		});

		mPayment_item_property_Roomtv.setText(getRoomStr(paymentPropertyItem.getBuilding(),
				paymentPropertyItem.getRoom(), paymentPropertyItem.getUnitNo()));

		mPayment_item_property_personname.setText(paymentPropertyItem.getName());
		// The amount line is hidden when the item has no property fee; otherwise its HTML text is
		// rendered.
		if (paymentPropertyItem.isPropertyEmpty()) {
			mPayment_item_property_money.setVisibility(View.GONE);
		} else {
			mPayment_item_property_money.setText(Html.fromHtml(paymentPropertyItem
					.getPropertyStr()));
		}
		// The paid-until line appears only when the item has a start date.
		if (paymentPropertyItem.getsDate() == null) {
			mPayment_item_property_time.setVisibility(View.GONE);
		} else {
			mPayment_item_property_time.setText("当前缴费至"
					+ paymentPropertyItem.getsDateStr());
		}

		// The state image is shown only for items whose isType is true.
		if (paymentPropertyItem.isType()) {
			mPayment_item_property_stateimg.setVisibility(View.VISIBLE);
		} else {
			mPayment_item_property_stateimg.setVisibility(View.GONE);
		}
		view.setTag(paymentPropertyItem);
		view.setLayoutTransition(ViewUtil.getLayoutTransition());
		return view;
	}

	/**
	 * Runs when a row is unchecked. If another row is still checked, which happens when the user
	 * picks a different row, nothing changes. If no row is checked, the row at position is checked
	 * again, so the selection never becomes empty; that re-check fires check.onCheck again.
	 */
	private void noCheck(int position) {
		boolean isFlag=false;
		if (mPayment_act_property_items == null
				|| mPayment_act_property_items.getChildCount() <= 0)
			return;
		
		for(int i=0;i<mPayment_act_property_items.getChildCount();i++){
			View v=mPayment_act_property_items.getChildAt(i);
			CheckBox mPayment_item_property_check = (CheckBox) v
					.findViewById(R.id.payment_item_property_check);
			// Sets the flag if any row's CheckBox is checked; the scan does not stop early.
			if (mPayment_item_property_check.isChecked()) {
				isFlag=true;
			}
		}
		if(isFlag)return;
		//都未选中时，重新选中当前项
		for (int i = 0; i < mPayment_act_property_items.getChildCount(); i++) {
			if(i ==position){
				View v=mPayment_act_property_items.getChildAt(i);
				CheckBox mPayment_item_property_check = (CheckBox) v
						.findViewById(R.id.payment_item_property_check);
				mPayment_item_property_check.setChecked(true);
			}
		}
	}
	
	/**
	 * Parameters come in the order building, room, unit. For example "3", "501", "2" gives
	 * "房号3幢2单元501室". Empty parts are skipped, and the "房号" prefix appears only when a building is
	 * given.
	 */
	private String getRoomStr(String building,
			String room, String unitno) {
		String roomStr = "";
		if (!CommonCheckUtil.isEmpty(building)) {
			roomStr = roomStr + "房号" + building + "幢";
		}
		if (!CommonCheckUtil.isEmpty(unitno)) {
			roomStr = roomStr + unitno + "单元";
		}
		if (!CommonCheckUtil.isEmpty(room)) {
			roomStr = roomStr + room + "室";
		}

		return roomStr;
	}

	@Override
	public void onReload() {
		propertyList();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds one always-visible action item whose custom view opens the popup menu; the item
		// itself is never handled as a menu selection.
		MenuItem mItemtag = menu.add(
				Menu.NONE,
				Menu.FIRST,
				0,
				"添加");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_img_item);
		mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		LinearLayout publishbtn = (LinearLayout) mItemtag.getActionView()
				.findViewById(R.id.ab_img_item_Lin);
		((ImageView) publishbtn.findViewById(R.id.ab_img_item_iv))
				.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
		mPopupMenu = new PopupMenu(this, publishbtn);
		mPopupMenu.inflate(R.menu.menu_common_group);
		// The shared popup layout's only item is relabeled as the add-house entry.
		mPopupMenu.getMenu().findItem(R.id.menu_common_group_item)
				.setTitle("添加住房");
		publishbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(PaymentPropertyAct.this, PropertyUmeng.click_fee_more);
				mPopupMenu.show();
			}

		});
		mPopupMenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Returns false before the first list load completes, so the house picker
						// does not open yet.
						if (isGetDataSuccess) {
							sendChooseDoorPlateOneActivity();
							return true;
						} else {
							return false;
						}
					}
				});
		return true;

	}

	/**
	 * Callback type for check, which runs when a row becomes selected.
	 */
	private interface ItemCheck {
		void onCheck(int position);
	}
}
