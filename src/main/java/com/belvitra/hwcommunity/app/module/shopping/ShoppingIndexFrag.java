/*
 * Shows the group-buy shopping cart as a pull-to-refresh list, keeps the user's selection in
 * checkItem keyed by idStr, and shows the selected total and piece count on the checkout button.
 * Adapter callbacks for checking, editing and deleting a row update the list and checkItem, and
 * each ends in refresh, which recomputes the totals. The select-all checkbox rebuilds checkItem
 * through refreshAll, which also runs after every successful load. Checkout sends the selected ids
 * to ShoppingPerform and then either opens the order screen in ShoppingManager or shows a dialog
 * that points to an unpaid order.
 */
package com.belvitra.hwcommunity.app.module.shopping;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ContentViewCallback;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.groupon.bean.SubmitResult;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentShoppingDetailAct;
import com.belvitra.hwcommunity.app.module.shopping.adapter.ShoppingIndexAdapter;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.bean.BeanShoppingCartList;
import com.belvitra.hwcommunity.app.module.shopping.bean.ShoppingCartInfo;
import com.belvitra.hwcommunity.app.module.shopping.http.HttpShopping;
import com.belvitra.hwcommunity.common.adapter.BelvitraBaseAdapter;
import com.belvitra.hwcommunity.common.basic.BaseRefreshListFrag;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingIndexFrag extends BaseRefreshListFrag<ShoppingCartInfo> {

	/**
	 * Selected rows keyed by idStr; a duplicate id replaces the earlier entry, so each id counts
	 * once in the totals.
	 */
	private HashMap<String,ShoppingCartInfo> checkItem = new HashMap<String, ShoppingCartInfo>();
	private TextView mAddCartPrice;
	private TextView mBtn;
	private CheckBox mAllCheck;
	/**
	 * Static, so every instance shares it; onResume reloads the list while it is true, and
	 * initData sets it back to false.
	 */
	public static boolean isRefreshShopping = false;//标志是否需要刷新


	public static ShoppingIndexFrag newInstance() {
		final ShoppingIndexFrag frag = new ShoppingIndexFrag();
		final Bundle args = new Bundle();
		frag.setArguments(args);

		return frag;

	}

	@Override
	protected ContentViewCallback initContentView() {
		return new ContentViewCallback() {
			@Override
			public void initView() {

			}

			@Override
			public int getContentView() {
				return R.layout.shopping_frag_index;
			}

			@Override
			public int getByIdRefreshListView() {
				return R.id.shopping_frag_index_list;
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("购物车");
		if (isRefreshShopping){
			mRefresh();
		}
	}

	@Override
	protected BelvitraBaseAdapter<ShoppingCartInfo> initAdapter() {
		ShoppingIndexAdapter adapter = new ShoppingIndexAdapter(new ArrayList<>(), getBaseActivity());
		adapter.setCallBack(new ShoppingIndexCallBack() {
			@Override
			public void onCheckRusult(ShoppingCartInfo cartList, boolean isCheck) {

				if (isCheck) {
					checkItem.put(cartList.getIdStr(), cartList);
					// Once every row is selected, the select-all box is ticked. CompoundButton
					// fires its listener only on a real state change, and that listener calls
					// refreshAll, which rebuilds checkItem from the rows with status 1 and
					// deliveryRange true.
					if (checkItem.size() == getmAdapter().getCount()) {
						mAllCheck.setChecked(true);
					}
				} else {
					checkItem.remove(cartList.getIdStr());
					// unchecking "all" clears the selection through its listener, so the remaining items are restored
					HashMap<String, ShoppingCartInfo> map = new HashMap<>(checkItem);
					mAllCheck.setChecked(false);
					checkItem.clear();
					checkItem.putAll(map);
				}
				refresh();
			}

			@Override
			public void onRefresh(ShoppingCartInfo cartList) {

				// Replaces each row whose idStr matches with the edited object at the same
				// position, so the list size does not change.
				for (int i = 0; i < getmAdapter().getCount(); i++) {
					if (cartList.getIdStr().equals(getmAdapter().getItem(i).getIdStr())) {
						getmAdapter().getData().remove(i);
						getmAdapter().getData().add(i, cartList);
					}
				}
				refresh();
			}

			@Override
			public void onDelete(ShoppingCartInfo bean) {
				// Removes the rows whose idStr matches and drops that id from the selection; if
				// the list ends up empty, the empty-cart message is shown.
				for (int i = 0; i < getmAdapter().getCount(); i++) {
					if (bean.getIdStr().equals(getmAdapter().getItem(i).getIdStr())) {
						getmAdapter().getData().remove(i);
					}
				}
				checkItem.remove(bean.getIdStr());
				refresh();
				if (getmAdapter().getCount()==0){
					showEmpty("购物车暂无商品，快去添加吧");
				}
			}
		});
		return adapter;
	}

	/**
	 * Pushes the selection into the adapter, then sums price times count over checkItem. For
	 * example, rows at 12.5 x2 and 3 x1 give a count of 3 and a total of 28.0, so the button gets
	 * (3) appended. With nothing selected the count is 0 and the bare label is shown.
	 */
	public void refresh() {
		((ShoppingIndexAdapter) getmAdapter()).setCheckItem(checkItem);
		double moneyCount = 0;
		int count = 0;
		for (Map.Entry<String, ShoppingCartInfo> entry : checkItem.entrySet()) {
			double money = entry.getValue().getGoodsPrice() * entry.getValue().getGoodsCount();
			count += entry.getValue().getGoodsCount();
			moneyCount += money;
		}
		if (count!=0){
			mBtn.setText("去结算(" + count + ")");
		}else {
			mBtn.setText("去结算");
		}

		mAddCartPrice.setText(Html.fromHtml("<font color='#333333'>合计:</font>￥" + NumberUtil.conversion(moneyCount)));
	}

	@Override
	protected void initData() {
		super.initData();
		// refresh reads mBtn and mAddCartPrice, so initView must have found them before this
		// point; with an empty selection it shows a zero total.
		refresh();
		isRefreshShopping = false;
		getmPullToRefreshEndlessListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		getmPullToRefreshEndlessListView().getRefreshableView().setFooterDividersEnabled(false);
		getmPullToRefreshEndlessListView().getRefreshableView().setHeaderDividersEnabled(false);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		mBtn = (TextView) view.findViewById(R.id.shopping_frag_index_btn);
		mAddCartPrice = (TextView) ViewFindUtils.find(view, R.id.shopping_frag_index_addCartPrice);
		mAllCheck = (CheckBox) ViewFindUtils.find(view, R.id.shopping_frag_index_check);
		mBtn.setOnClickListener(mBtnListener);
		mAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				refreshAll();
			}
		});
	}

	/**
	 * When the box is ticked, only rows with status 1 and deliveryRange true are selected, so the
	 * selection can hold fewer rows than the list; when it is unticked, the selection is emptied.
	 */
	private void refreshAll() {
		if (mAllCheck.isChecked()) {
			checkItem.clear();
			for (int i = 0; i < getmAdapter().getData().size(); i++) {
				ShoppingCartInfo cartList = getmAdapter().getData().get(i);
				if (cartList.getStatus() == 1 && cartList.getDeliveryRange()){
					checkItem.put(cartList.getIdStr(), cartList);
				}
			}

		} else {
			checkItem.clear();
		}
		refresh();
	}

	/**
	 * 去结算
	 */
	private View.OnClickListener mBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				// With nothing selected, only a toast is shown; otherwise a loading dialog opens
				// and is dismissed in the result callback.
				if (checkItem.size()!=0){
					getBaseActivity().showLoadingDialog();
					// Builds one object per selected entry, holding only its id, and sends the
					// array as a string.
					JSONArray array=new JSONArray();
					for (Map.Entry<String, ShoppingCartInfo> entry : checkItem.entrySet()) {
						JSONObject item = new JSONObject();
						try {
							item.put("id", entry.getValue().getIdStr());
							array.put(item);
						} catch (JSONException e) {
							LogUtil.e("BaseFrag", e.getMessage());
						}
					}
					ShoppingPerform.getAndCheckLimitCountGrpBuyShoppingCartInfo(getBaseActivity(), array.toString(), new ResultCallBack<BeanShoppingCartInfo>() {
						@Override
						public void onResult(BeanShoppingCartInfo data) {
							getBaseActivity().dismissDialog();
							// If the nested limit-check result is missing at any level, the order
							// screen opens directly. If it is present, success opens the order
							// screen, and failure shows the unpaid-order dialog with the first
							// listed order id, or with null when that list is null or empty.
							if(data.getData()!=null && data.getData().getCheckLimitCountMessage() !=null
									&&data.getData().getCheckLimitCountMessage().getCheckLimitCountMessage() != null){
								SubmitResult result=data.getData().getCheckLimitCountMessage().getCheckLimitCountMessage();
								if (result.isSubmitResultSuccesss()){
									((ShoppingManager)getBaseActivity()).showMakeOrder(ShoppingIndexFrag.this,data.getData());
								}else {
									if (result.getOrderList()!=null){
										if (result.getOrderList().size()>0){
											showCheckOrder(result.getOrderList().get(0).getId(),result.getSubmitMsg());
										}else {
											showCheckOrder(null,result.getSubmitMsg());
										}
									}else {
										showCheckOrder(null,result.getSubmitMsg());
									}
								}
							}else {
								((ShoppingManager)getBaseActivity()).showMakeOrder(ShoppingIndexFrag.this,data.getData());
							}
						}
					});
				}else {
					CommonToastUtil.show("请选中结算商品");
				}
		}
	};
	/**
	 * Falls back to a default prompt when msg is empty. onNegativeClick opens the detail of
	 * orderId, or the group-buy order list when orderId is empty; onPositiveClick takes no action
	 * here.
	 */
	private void showCheckOrder(final String orderId,String msg){
		String content;
		if (CommonCheckUtil.isEmpty(msg)){
			content="您有该商品的未支付订单,您打算";
		}else {
			content=msg;
		}
		getBaseActivity().alert("提示", content, "返回修改", "支付之前订单", new IDialogListener() {
			@Override
			public void onPositiveClick() {
			}
			@Override
			public void onNegativeClick() {
				if (CommonCheckUtil.isEmpty(orderId)){
					startActivity(IndentManagerAct.getIndentIntent(getBaseActivity(), IndentManagerAct.IndentType.groupon));
				}else {
					startActivity(IndentShoppingDetailAct.getIntent(getBaseActivity(),orderId));
					
				}

			}
		});
	}
	@Override
	protected void getListData(final boolean flag) {
		// A refresh from the top (flag true) restarts at page 0; any other call asks for the next
		// page, for example 0 and then 1.
		if (flag) {
			listIndex = 0;
		} else {
			listIndex += 1;
		}
		HttpShopping.queryGrpBuyShoppingCartList(getBaseActivity(), listIndex + "", new
				JsonHttpResponseListener<BeanShoppingCartList>(BeanShoppingCartList.class) {

					@Override
					protected void onPreProcessSuccess(BeanShoppingCartList jsonObject) {
						displayDataWithFailureNotify(jsonObject, "购物车暂无商品，快去添加吧", flag);
						// After a successful load, the selection is rebuilt from the select-all
						// state, so unless select-all is ticked every earlier selection is
						// cleared. Both loading calls then mark the list as fully loaded.
						refreshAll();
						getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
						getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
					}

					@Override
					public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// A transport failure passes null together with the empty-cart message,
						// and the selection is not rebuilt here.
						displayDataWithFailureNotify(null, "购物车暂无商品，快去添加吧", flag);
						getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
						getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
					}

					@Override
					protected void onPreProcessFailure(BeanShoppingCartList jsonObject) {
						super.onPreProcessFailure(jsonObject);
						displayDataWithFailureNotify(jsonObject, "购物车暂无商品，快去添加吧", flag);
						getmPullToRefreshEndlessListView().getRefreshableView().loadingCompleted();
						getmPullToRefreshEndlessListView().getRefreshableView().allLoadingComplete();
					}
				});
	}
	/**
	 * Used by the adapter to report a row being checked or unchecked, edited, or deleted.
	 */
	public interface ShoppingIndexCallBack{
		void onCheckRusult(ShoppingCartInfo cartList, boolean isCheck);

		void onRefresh(ShoppingCartInfo cartList);
		void onDelete(ShoppingCartInfo bean);
	}
}
