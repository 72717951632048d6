/*
 * Loads one group-buy order by id and shows its goods, amount, delivery or pickup address and an
 * action-bar countdown, then submits payment for it. Every onResume re-queries the order. The
 * success callback stores the result in mGrouponOrder and calls init, which starts the countdown
 * from the server clock and fills in the address block. The submit button calls confirmPay, which
 * posts the address, note and chosen pay code, then passes the returned data to PayUtil in the
 * form that code needs. PayUtil reports back through paySuccess or payError, and countDownTimer is
 * cancelled on pause and on destroy.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.address.ShippingManagerAct;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponOrder;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponOrder;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.module.property.paycost.bean.park.CreateOrder;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.pay.PayUtil;
import com.belvitra.hwcommunity.common.pay.PayView;
import com.belvitra.hwcommunity.common.pay.PayWxEntity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * Acts as its own click listener and as the PayUtil result callback, because initData builds
 * PayUtil with this fragment.
 */
public class GrouponMakeOrderFrag extends BaseFragment implements View.OnClickListener, PayUtil.PayResultCallBack{
	public static int codeSubmit = 807;
	private LinearLayout groupon_act_order_sumbit_addresslin;
	private RelativeLayout mGroupon_act_order_sumbit_addressRl;
	private RelativeLayout groupon_act_order_sumbit_addressNrl;
	private EditText mGroupon_act_order_sumbit_note;
	private Button mGroupon_act_order_sumbit_btn;
	private GrouponOrder mGrouponOrder;
	private TextView groupon_act_order_sumbit_goodName;
	private TextView mGroupon_act_order_sumbit_name;
	private TextView mGroupon_act_order_sumbit_address; //收货地址
	private TextView mGroupon_act_order_sumbit_phone;
	private LinearLayout mZtdzLin;
	private TextView mZtdzText;
	private TextView mGroupon_act_order_sumbit_moneyCount;
	private TextView abTv;
	/**
	 * Read from the arguments in onCreate, then used for the query, the payment request and the
	 * end screen.
	 */
	private String orderId;
	private boolean isLast = false;

	private PayUtil mPayUtil;

	private PayView mPayView;
	/**
	 * The id is stored as a Serializable under "orderId". Because the value is a String, onCreate
	 * can read it back with getString.
	 */
	public static GrouponMakeOrderFrag newInstance(String orderId) {

		GrouponMakeOrderFrag myFragment = new GrouponMakeOrderFrag();

		Bundle bundle = new Bundle();
		bundle.putSerializable("orderId", orderId);
		myFragment.setArguments(bundle);

		return myFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getArguments().getString("orderId");
		setHasOptionsMenu(true);
	}

	@Override
	protected void initData() {
		// onResume skips the PayUtil call while this field is still null.
		mPayUtil = new PayUtil(getBaseActivity(),this);
		isLast = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		getBaseActivity().setTitle("确认订单");
		// Runs on every resume, so coming back from the address picker or a payment screen reloads
		// the order and restarts the countdown.
		queryOrder(orderId);
		// When ShippingManagerAct's static flag is set, the address block is redrawn from the
		// order already held, before the new query returns.
		if(ShippingManagerAct.isAddressNot){
			initAddress();
		}
		if(mPayUtil != null)
			mPayUtil.onResume();
	}

	/**
	 * Freight type 2 shows the order's self-fetch address and type 3 shows a fixed venue text.
	 * Both hide the delivery rows and clear the row's listener so the picker cannot open. Any
	 * other type shows the "no address" row if name, address or mobile is empty; otherwise it
	 * shows name, phone and the joined province, city, area, address and room. Nothing happens
	 * before an order has loaded.
	 */
	private void initAddress(){
		if(mGrouponOrder==null)return;
		if(mGrouponOrder.getFreightType().intValue() == 2){
			mZtdzText.setText("自提地址:"+mGrouponOrder.getSelfFetchAddressStr());
			mZtdzLin.setVisibility(View.VISIBLE);
			groupon_act_order_sumbit_addressNrl.setVisibility(View.GONE);
			mGroupon_act_order_sumbit_addressRl.setVisibility(View.GONE);
			groupon_act_order_sumbit_addresslin.setOnClickListener(null);
		}else if(mGrouponOrder.getFreightType().intValue() == 3){
			mZtdzText.setText("自提地址:"+"活动现场");
			mZtdzLin.setVisibility(View.VISIBLE);
			groupon_act_order_sumbit_addressNrl.setVisibility(View.GONE);
			mGroupon_act_order_sumbit_addressRl.setVisibility(View.GONE);
			groupon_act_order_sumbit_addresslin.setOnClickListener(null);
		}else{
			mZtdzLin.setVisibility(View.GONE);
			if(CommonCheckUtil.isEmpty(mGrouponOrder.getName()) || CommonCheckUtil.isEmpty(mGrouponOrder.getAddress()) || CommonCheckUtil.isEmpty(mGrouponOrder.getMobile())){
				mGroupon_act_order_sumbit_addressRl.setVisibility(View.GONE);
				groupon_act_order_sumbit_addressNrl.setVisibility(View.VISIBLE);
			}else{
				mGroupon_act_order_sumbit_name.setText(mGrouponOrder.getNameStr());
				mGroupon_act_order_sumbit_phone.setText(mGrouponOrder.getMobileStr());
				mGroupon_act_order_sumbit_address.setText(mGrouponOrder.getProvinceStr()+mGrouponOrder.getCityStr()+mGrouponOrder.getAreaStr()+mGrouponOrder.getAddressStr()+mGrouponOrder.getRoomNoStr());
				groupon_act_order_sumbit_addressNrl.setVisibility(View.GONE);
				mGroupon_act_order_sumbit_addressRl.setVisibility(View.VISIBLE);
			}
			groupon_act_order_sumbit_addresslin.setOnClickListener(this);
		}

		// The submit listener is attached only here, after an order has loaded.
		mGroupon_act_order_sumbit_btn.setOnClickListener(this);
	}

	private CountDownTimer countDownTimer;
	/**
	 * The local clock reading taken when the last query response arrived.
	 */
	private Long timeDifference;
	/**
	 * Estimates the current server time as the response's server time plus the local time elapsed
	 * since the response. Example: serverTime 1,000,000 with 3,000 ms elapsed gives 1,003,000. The
	 * deadline is orderCreateTime plus releaseWarehouseTime minutes, and diff is the time left. No
	 * countdown starts unless serverTime, releaseWarehouseTime and orderCreateTime are all
	 * present.
	 */
	private void initTime(){
		if(mGrouponOrder.getServerTime() != null){
			Long deff = System.currentTimeMillis()-timeDifference;
			Long remainTime = mGrouponOrder.getServerTime()+deff;
			if(mGrouponOrder.getReleaseWarehouseTime() != null && mGrouponOrder.getOrderCreateTime() != null){
				// Converts minutes to milliseconds, for example 15 becomes 900,000.
				long hous = (60l * 1000l) * mGrouponOrder.getReleaseWarehouseTime();

				long endTime = hous + mGrouponOrder.getOrderCreateTime();

				long diff = endTime - remainTime;

				startTime(diff);
			}
		}


	}
	/**
	 * Cancels any running timer first so repeated resumes do not stack countdowns. Time left is
	 * capped at 30 minutes, so a 45-minute diff counts down from 30. A diff of zero or less
	 * finishes at once, which clears the label and disables submit.
	 */
	private void startTime(Long diffTime){
		if(countDownTimer != null)
			countDownTimer.cancel();

		long defaultTime = 30l * 60l * 1000l;

		if(diffTime>defaultTime)
			diffTime = defaultTime;

		// abTv is set only once onPrepareOptionsMenu has run. Until then the icon and text are
		// skipped, but onFinish still disables the button.
		if(abTv != null){
			abTv.setCompoundDrawablesWithIntrinsicBounds(CommonResourceUtil.getDrawable(R.drawable.icon_makeorder_time), null, null, null);
		}
		countDownTimer = new CountDownTimer(diffTime, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Each unit is the remainder after the larger units, divided by the next
				// CommonTimeUtil constant. Days and hours appear only when non-zero; minutes and
				// seconds always appear.
				long day = millisUntilFinished / CommonTimeUtil.nd;
				long hour =(millisUntilFinished % CommonTimeUtil.nd)/CommonTimeUtil.nh;
				long min=((millisUntilFinished % CommonTimeUtil.nd) % CommonTimeUtil.nh)/CommonTimeUtil.nm;
				long sec=(((millisUntilFinished % CommonTimeUtil.nd) % CommonTimeUtil.nh) % CommonTimeUtil.nm)/CommonTimeUtil.ns;
				String text = "";

				if(day != 0)
					text = text+""+day+"天";
				if(hour != 0)
					text = text+""+hour+"小时";

				text = text+""+min+"分"+sec+"秒";


				if(abTv != null)
					abTv.setText(text);
			}

			@Override
			public void onFinish() {
				if(abTv != null){
					abTv.setText("");
					abTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}

				if(mGroupon_act_order_sumbit_btn != null)
					mGroupon_act_order_sumbit_btn.setEnabled(false);
			}
		};
		countDownTimer.start();
	}



	/**
	 * Acts only on RESULT_OK with shippingAddressCode. The return value of getResultIntent is not
	 * used here. Results for shippingModifyCode fall through untouched, and onResume re-queries
	 * the order afterwards either way.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == ShippingManagerAct.shippingAddressCode){
				if(data!=null){
					ShippingManagerAct.getResultIntent(data);
				}else {
					CommonToastUtil.show("选择地址失败");
				}
			}
		}
	}
	/**
	 * Adds menu item 1 with its action view only once. abTv is looked up again on every call so
	 * the countdown always writes to the current action view.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem mItemtag = menu.findItem(1);
		if(mItemtag == null){
			mItemtag = menu.add(Menu.NONE, 1, Menu.NONE, "时间");
			MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
			mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		abTv = (TextView) mItemtag.getActionView().findViewById(
				R.id.ab_txt_item_tv);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume re-queries the order, which starts the countdown again.
		if(countDownTimer != null)
			countDownTimer.cancel();
	}

	@Override
	public void onDestroy() {
		if(countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}



	@Override
	public void onReload() {

	}
	/**
	 * Submit logs one analytics event for pay code 2 and another for any other code, then calls
	 * confirmPay. The address row opens the national add screen for freight type 4 when name or
	 * mobile is missing, and the list otherwise. Type 1 opens the self-fetch add screen with
	 * shippingModifyCode, and other types only log the event.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupon_act_order_sumbit_btn:
			if(mPayView.getCurrentCode() == 2){
				MobclickAgent.onEvent(getBaseActivity(), GrouponUmeng.click_weixin_group);
			}else{
				MobclickAgent.onEvent(getBaseActivity(), "click_finish_pay_group");
			}
			confirmPay();

			break;
		case R.id.groupon_act_order_sumbit_addresslin:
			MobclickAgent.onEvent(getBaseActivity(), GrouponUmeng.choose_address);
			if(mGrouponOrder.getFreightType().intValue() == 4){
				if(CommonCheckUtil.isEmpty(mGrouponOrder.getName()) || CommonCheckUtil.isEmpty(mGrouponOrder.getMobile())){
					startActivityForResult(ShippingManagerAct.getShippingAddNational(getBaseActivity(),true),ShippingManagerAct.shippingAddressCode);
				}else{
					startActivityForResult(ShippingManagerAct.getShippingList(getBaseActivity(),true),ShippingManagerAct.shippingAddressCode);
				}

			}else if(mGrouponOrder.getFreightType().intValue() == 1){
				startActivityForResult(ShippingManagerAct.getShippingAddSincethelift(getBaseActivity()),ShippingManagerAct.shippingModifyCode);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Opens the end screen with a "name x count" summary and the amount, flags the order list for
	 * refresh, then finishes the host activity.
	 */
	@Override
	public void paySuccess() {
		getBaseActivity().dismissDialog();
		startActivity(GrouponOrderEndAct.getIntent(getBaseActivity(), true,orderId,mGrouponOrder.getGoodsNameStr()+"x"+mGrouponOrder.getGoodsCountStr(),mGrouponOrder.getOrderAmountStr()));
		IndentManagerAct.isNeedRefreshData = true;
		ActivityCompat.finishAfterTransition(getBaseActivity());
	}

	@Override
	public  void payError() {
		getBaseActivity().dismissDialog();
	}
	/**
	 * timeDifference is stamped before anything else so initTime measures elapsed time from the
	 * response. A response with empty data shows the error view.
	 */
	private void queryOrder(String orderId){

		HttpGroupon.queryOrder(getBaseActivity(), orderId, new JsonHttpResponseListener<BeanGrouponOrder>(
				BeanGrouponOrder.class) {

			@Override
			protected void onPreProcessSuccess(BeanGrouponOrder jsonObject) {
				timeDifference = System.currentTimeMillis();

				if (isDataNotEmpty(jsonObject)) {
					mGrouponOrder = jsonObject.getData();
					init();
					showContent();
				}else
					showError();
			}

			@Override
			public void onFailure(String url, int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				showError();
			}

		});
	}

	/**
	 * The loading dialog is shown before the address check, so the missing-address branch must
	 * dismiss it itself. The address string per freight type matches what initAddress displays.
	 */
	private void confirmPay(){
		String note = mGroupon_act_order_sumbit_note.getText().toString();
		String address;

		getBaseActivity().showLoadingDialog("获取支付信息");
		if(mGrouponOrder.getFreightType().intValue() == 2){
			address = mGrouponOrder.getSelfFetchAddressStr();

		}else if(mGrouponOrder.getFreightType().intValue() == 3){
			address = "活动现场";
		}else{

			// Name, address and mobile are required here, the same fields initAddress checks.
			if(CommonCheckUtil.isEmpty(mGrouponOrder.getName()) || CommonCheckUtil.isEmpty(mGrouponOrder.getAddress()) || CommonCheckUtil.isEmpty(mGrouponOrder.getMobile())){
				getBaseActivity().dismissDialog();
				CommonToastUtil.show("请填写收货地址");
				return;
			}
			address = mGrouponOrder.getProvinceStr()+mGrouponOrder.getCityStr()+mGrouponOrder.getAreaStr()+mGrouponOrder.getAddressStr()+mGrouponOrder.getRoomNoStr();
		}


		 // The pay code goes to the server as a string. The success handler reads getCurrentCode
		 // again when the response arrives, to decide how to parse the data.
		 HttpGroupon.confirmPay(getBaseActivity(),
				 orderId,
				 mGrouponOrder.getNameStr(), mGrouponOrder.getMobileStr(),
				 address,
				 note,
				 mGrouponOrder.getAddressIdStr(),
				 mPayView.getCurrentCode()+"",
				 new JsonHttpResponseListener<RespString>(RespString.class) {

				@Override
				public void onFailure(String url, int statusCode,
						Header[] headers, byte[] responseBody, Throwable error) {
					getBaseActivity().dismissDialog();
					CommonToastUtil.show("支付失败");

				}

				@Override
				protected void onPreProcessSuccess(RespString jsonObject) {
					// A null response or null data shows a toast and returns; the dialog is
					// dismissed in onFinish.
					if(jsonObject == null)
					{
						CommonToastUtil.show("支付失败");
						return;
					}
					if(jsonObject.getData() == null){
						CommonToastUtil.show("支付失败");
					 return;
					}

					try {
						// Code 2 parses the data as PayWxEntity for sendWxPay. Code 3 parses it as
						// CreateOrder and passes token, order id and actual pay to sendLogin. Any
						// other code passes the raw string to pay, and a parse or call exception
						// is logged and shown as a failure.
						if(2 == mPayView.getCurrentCode()){
							PayWxEntity wxEntity = CommonGsonUtil.toBean(jsonObject.getData(), PayWxEntity.class);
							mPayUtil.sendWxPay(wxEntity);
						}else if(3 == mPayView.getCurrentCode()){
							CreateOrder createOrder = CommonGsonUtil.toBean(jsonObject.getData(), CreateOrder.class);
							mPayUtil.sendLogin(createOrder.getToken(),createOrder.getOrderId(),createOrder.getActualPay());
						}else{
							mPayUtil.pay(jsonObject.getData());
						}

					} catch (Exception e) {
						LogUtil.e("BaseFrag", e.getMessage());
						CommonToastUtil.show("支付失败");
					}

				}

				@Override
				protected void onPreProcessFailure(RespString jsonObject) {
					super.onPreProcessFailure(jsonObject);
					CommonToastUtil.show(jsonObject.getDetail());
				}

				@Override
				public void onFinish() {
					super.onFinish();
					getBaseActivity().dismissDialog();
				}

			});
	}
	/**
	 * Shows the loading state until queryOrder's callback calls showContent or showError. The note
	 * field logs an analytics event when tapped.
	 */
	@Override
	protected void initView(View view) {
		showLoading();
		groupon_act_order_sumbit_addresslin = (LinearLayout) view
				.findViewById(R.id.groupon_act_order_sumbit_addresslin);
		mGroupon_act_order_sumbit_addressRl = (RelativeLayout) view.findViewById(R.id.groupon_act_order_sumbit_addressRl);
		mGroupon_act_order_sumbit_name = (TextView) view
				.findViewById(R.id.groupon_act_order_sumbit_name);
		mGroupon_act_order_sumbit_phone = (TextView) ViewFindUtils.find(view, R.id.groupon_act_order_sumbit_Phone);
		 mZtdzLin = (LinearLayout) ViewFindUtils.find(view, R.id.groupon_act_order_sumbit_ztdzLin);
		 mZtdzText = (TextView) ViewFindUtils.find(view, R.id.groupon_act_order_sumbit_ztdzTv);
		mPayView = (PayView) view.findViewById(R.id.groupon_act_order_sumbit_payview);
		mGroupon_act_order_sumbit_address = (TextView) view
				.findViewById(R.id.groupon_act_order_sumbit_address);
		mGroupon_act_order_sumbit_moneyCount = (TextView) view
				.findViewById(R.id.groupon_act_order_sumbit_moneyCount);
		mGroupon_act_order_sumbit_note = (EditText) view
				.findViewById(R.id.groupon_act_order_sumbit_note);
		mGroupon_act_order_sumbit_btn = (Button) view
				.findViewById(R.id.groupon_act_order_sumbit_btn);
		groupon_act_order_sumbit_goodName = (TextView) view.findViewById(R.id.groupon_act_order_sumbit_goodName);
		groupon_act_order_sumbit_addressNrl = (RelativeLayout) view.findViewById(R.id.groupon_act_order_sumbit_addressNrl);

		mGroupon_act_order_sumbit_note.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getBaseActivity(), "get_focus_group_remark");
			}
		});
	}

	/**
	 * Starts the countdown before filling the address block, then writes the goods line and the
	 * amount inside a green HTML font tag.
	 */
	private void init(){
		initTime();
		initAddress();
		groupon_act_order_sumbit_goodName.setText(mGrouponOrder.getGoodsNameStr()+"x"+mGrouponOrder.getGoodsCountStr());
		mGroupon_act_order_sumbit_moneyCount.setText(Html.fromHtml("应付金额:<font color='#5EBE21'>"+mGrouponOrder.getOrderAmountStr()+"</font>元"));
	}

	@Override
	protected int getContentView() {
		return R.layout.groupon_frag_make_order;
	}


}
