/*
 * Backs the address list screen: each row shows a saved address's name, phone and address, styled
 * by whether it is the default, and acts as a picker. A tap returns the row's fields to
 * AddressListActivity's caller and finishes it. A long press opens a popup with edit and delete
 * actions. Delete hands its parameters to AddressListAdapterHelper, which reports back through
 * deleteHandler, and a successful response makes the activity reload. Each popup opened replaces
 * the one held in the shared popup fields.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.adapter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.servicecircle.AddAddressActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.AddressListActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.AddressListBean;
import com.belvitra.hwcommunity.app.reqdatamode.BaseEntity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @描述　地址列表适配器
 */
public class AddressListAdapter extends BaseAdapter {

	/**
	 * @描述　地址列表
	 */
	private ArrayList<AddressListBean> addressListBeans;

	/**
	 * @描述　上下文
	 */
	private AddressListActivity mContext;

	/**
	 * @描述　颜色管理器
	 */
	private ArrayList<Integer> colors = new ArrayList<Integer>();

	/**
	 * @描述　弹出菜单
	 */
	private PopupWindow mPopupWindow;

	/**
	 * @描述　y轴偏差
	 */
	private int offsetY = 0;

	/**
	 * @描述　地址操作按钮容器
	 */
	private View contentViewPopup = null;

	/**
	 * @描述　助手类
	 */
	private AddressListAdapterHelper listAdapterHelper;

	/**
	 * @描述　删除handler
	 */
	Handler deleteHandler = new Handler() {
		// Receives the result posted by AddressListAdapterHelper.httpForDelete. what 0 means no
		// network or a failed request, and obj is not read. what 1 means a response was parsed
		// into obj, and its isOk chooses between a success toast with a reload and the server's
		// detail text.
		public void handleMessage(Message msg) {
			int i = msg.what;
			@SuppressWarnings("unchecked")
			BaseResponseObj<BaseEntity> baseObj = (BaseResponseObj<BaseEntity>) msg.obj;
			switch (i) {
			case 0:
				CommonToastUtil.showError();
				break;
			case 1:
				if (baseObj.isOk()) {
					CommonToastUtil.showShort("删除成功!");
					mContext.reload();
				} else {
					CommonToastUtil.showShort(baseObj.getDetail());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @描述　构造方法
	 * @param mContext
	 * @param addressListBeans
	 */
	public AddressListAdapter(AddressListActivity mContext,
			ArrayList<AddressListBean> addressListBeans) {
		// A null list is replaced by an empty one, so getCount and getView never have to check for
		// null.
		this.listAdapterHelper = new AddressListAdapterHelper(mContext);
		this.mContext = mContext;
		this.addressListBeans = addressListBeans;
		if (this.addressListBeans == null) {
			this.addressListBeans = new ArrayList<AddressListBean>();
		}
		// The colour table is read by index: 0 is the white text of the default row, 1 is the
		// name, phone and label colour of other rows, and 2 is their address line colour.
		colors.add(mContext.getResources().getColor(R.color.white));
		colors.add(mContext.getResources().getColor(
				R.color.address_list_textview01));
		colors.add(mContext.getResources().getColor(
				R.color.address_list_textview02));
	}

	@Override
	public int getCount() {
		return addressListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and children are looked up only when a new view is inflated. Every
		// styling step below has to overwrite whatever a previous row left on the view.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_address_list, parent, false);
			holder = new ViewHolder();
			holder.tv0 = (TextView) convertView.findViewById(R.id.tv0);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.iv_choose = (ImageView) convertView
					.findViewById(R.id.iv_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AddressListBean listBean = addressListBeans.get(position);
		holder.tv1.setText(listBean.getName());
		holder.tv2.setText(listBean.getMobile());
		holder.tv3.setText("收货地址：" + listBean.getAddress());
		// isDefault is compared as a string. "0" gives coloured text on white with the check mark
		// hidden, and "1" gives white text on the focus colour with the check mark shown. Any
		// other value keeps the colours and visibility the recycled view already had.
		if ("0".equals(listBean.getIsDefault())) {// 非默认地址
			holder.tv0.setTextColor(colors.get(1));
			holder.tv1.setTextColor(colors.get(1));
			holder.tv2.setTextColor(colors.get(1));
			holder.tv3.setTextColor(colors.get(2));
			holder.iv_choose.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		} else if ("1".equals(listBean.getIsDefault())) {// 默认地址
			holder.tv0.setTextColor(colors.get(0));
			holder.tv1.setTextColor(colors.get(0));
			holder.tv2.setTextColor(colors.get(0));
			holder.tv3.setTextColor(colors.get(0));
			holder.iv_choose
					.setBackgroundResource(R.drawable.address_list_choose_ok);
			holder.iv_choose.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.color.address_list_item_focus);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Returning true consumes the long press, so the tap listener that returns the address
		// does not also fire.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				MobclickAgent.onEvent(mContext, "slide_dizhiliebiao_left");
				showMenuPopup(v, listBean);
				return true;
			}
		});
		// On tap, the bean is read again by the captured position, and its name, address, cell and
		// address_id go into the result Intent before the picker closes with RESULT_OK.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(mContext, "click_lieibaoliyoudizhi");
				AddressListBean mAddressListBean = addressListBeans
						.get(position);
				Intent mIntent = new Intent();
				mIntent.putExtra("name",
						mAddressListBean.getName());
				mIntent.putExtra("address",
						mAddressListBean.getAddress());
				mIntent.putExtra("cell",
						mAddressListBean.getMobile());
				mIntent.putExtra("address_id", mAddressListBean.getAddressId());
				mContext.setResult(mContext.RESULT_OK, mIntent);
				mContext.finish();
			}
		});
		return convertView;
	}

	/**
	 * Builds a new popup anchored to the long-pressed row and wires its two buttons to edit or
	 * delete the given bean.
	 */
	private void showMenuPopup(final View parent, final AddressListBean listBean) {
		contentViewPopup = LayoutInflater.from(mContext).inflate(
				R.layout.item_delete_popup_window, null);
		contentViewPopup.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mPopupWindow.dismiss();
				return false;
			}
		});
		final PopupWindow p = new PopupWindow(mContext);
		p.setContentView(contentViewPopup);
		p.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		p.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		p.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT
				));
		p.setFocusable(true);
		mPopupWindow = p;
		// This first offset is used for the initial show, before the content has been measured.
		// showAsDropDown places the popup below the anchor, so subtracting the row and popup
		// heights lifts it above the row.
		offsetY = -parent.getHeight() - p.getHeight();
		final ViewTreeObserver vto = contentViewPopup.getViewTreeObserver();
		// 布局完成后按弹窗实际高度重新定位到条目上方
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Once layout is done the real height is known: for a 120 px row and a 180 px
				// popup, offsetY becomes -300, so the popup's bottom meets the row's top. The
				// listener removes itself, so this runs once.
				int height = contentViewPopup.getHeight();
				offsetY = -parent.getHeight() - height;
				contentViewPopup.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				mPopupWindow
						.update(parent,
								0,
								offsetY,
								mContext.getWindowManager().getDefaultDisplay()
										.getWidth(), height);
			}
		});
		mPopupWindow.showAsDropDown(parent, 0, offsetY);
		Button cancelBtn = (Button) contentViewPopup
				.findViewById(R.id.cancelBtn);
		Button deleteBtn = (Button) contentViewPopup
				.findViewById(R.id.deleteBtn);
		// The shared layout's buttons are relabelled, so cancelBtn acts as edit.
		cancelBtn.setText("编辑");
		deleteBtn.setText("删除");
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "click_bianjidizhi");
				mPopupWindow.dismiss();
				Intent intent = new Intent(mContext,
						AddAddressActivity.class);
				// isedit opens AddAddressActivity in edit mode for dataBean. Passing the bean as
				// an extra means AddressListBean is Parcelable or Serializable.
				intent.putExtra("isedit", true);
				intent.putExtra("dataBean", listBean);
				mContext.startActivity(intent);
			}
		});
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "click_shanchudizhi");
				mPopupWindow.dismiss();
				// The address is named by id and the signed-in user by the UserCache key, with
				// source fixed to "1". The outcome arrives later on deleteHandler.
				RequestParams params = new RequestParams();
				params.put("id", listBean.getAddressId());
				params.put("key", UserCache.getUser().getKey());
				params.put("source", "1");
				listAdapterHelper.httpForDelete(params, deleteHandler);
			}
		});
	}

	/**
	 * @描述　view保持器
	 */
	private class ViewHolder {
		public TextView tv0;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public ImageView iv_choose;
	}

}
