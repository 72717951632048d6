/*
 * Builds the order-submission screen for the group-buy item handed in through newInstance. The
 * screen has a quantity stepper with an editable count, a choice among up to three delivery
 * options, a running total, and a phone-plus-code login row for guest users. initData wires all
 * the listeners and picks a default delivery option. Every change to the quantity or the option
 * passes through setHeaderValue and setMoneyText, which redraw the fee and the total. Submitting
 * runs checkOrder and then submit; the response may first open an address screen, and the flow
 * ends in GrouponManagerAct.showMakeOrder, called either directly or from onActivityResult. Guests
 * first verify a code through checkVerfiyCode, which caches the returned user and then continues
 * into checkOrder.
 */
package com.belvitra.hwcommunity.app.module.groupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.textview.Clickable;
import com.belvitra.hwcommunity.app.common.widget.timer.ITimer;
import com.belvitra.hwcommunity.app.module.address.ShippingManagerAct;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponCheckOrder;
import com.belvitra.hwcommunity.app.module.groupon.bean.BeanGrouponSubmitResult;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponDetail;
import com.belvitra.hwcommunity.app.module.groupon.bean.GrouponSubmitResult;
import com.belvitra.hwcommunity.app.module.groupon.http.HttpGroupon;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentGrouponDetailAct;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.basic.BaseFragment;
import com.belvitra.hwcommunity.common.constants.LoginTypeConstants;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.NumberUtil;
import com.belvitra.hwcommunity.common.utils.TimerUtil;
import com.belvitra.hwcommunity.common.utils.ViewFindUtils;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 提交订单
 * 
 */
public class GrouponSubmitOrderFrag extends BaseFragment implements ITimer.ITimerCallBack // 定时器

{

	/**
	 * mNumbertext shows the purchase-limit message and is hidden again whenever the count is
	 * decreased.
	 */
	private TextView mOrderName, mNameValue, mNumbertext;

	private RelativeLayout mRemoveNumber, mAddNumber;

	/**
	 * The quantity field is the single source of the count: the stepper buttons, getNumber,
	 * checkOrder and MTextWatcher all read or write its text.
	 */
	private EditText mNumber;

	private LinearLayout mmPostageContentLin;

	private TextView mPostageHeaderTvValue;

	/**
	 * The three delivery checkboxes; initCheck's listeners keep at most one of them checked, and
	 * submit derives the freight code from whichever one is checked.
	 */
	private CheckBox mPostagecontentXqpsCk, mPostagecontentXqztCk, mPostagecontentQgpsCk;

	private TextView mPostagecontentXqpsTv, mPostagecontentXqztTv, mPostagecontentXqzqAddress, mPostagecontentQgpsTv;

	private LinearLayout mPostagecontentXqpsLin, mPostagecontentQgpsLin;

	private RelativeLayout mPostagecontentXqztLin;

	private TextView mPostagecontentMoneyValue, mPostagecontentVoice;

	private EditText mPostagecontentPhone, mPostagecontentCode;

	private Button mPostagecontentCodebtn, mPostagecontentSubmit_btn, mPostagecontentPlace;

	private TextView mPostagecontentLoginTv;

	private LinearLayout mContentView, mLoginLin;

	/**
	 * Read from the fragment arguments in onCreate; it supplies the price, the purchase limit or
	 * stock, and all the postage rules used in the total.
	 */
	private GrouponDetail mGrouponDetail;

	/**
	 * Set in submit from the checked option and read again inside the submit response, where "1"
	 * and "4" choose which address screen to open.
	 */
	private String mFreightType;

	/**
	 * Kept from the last successful submit response so that onActivityResult can read the order id
	 * after the address screen returns.
	 */
	private GrouponSubmitResult mGrouponSubmitResult;

	/**
	 * Shared by the code button, the voice link and the place-order button; each one overwrites it
	 * with the current field text before using it.
	 */
	private String phoneNumber;

	/**
	 * Stores the detail under the key "mGrouponDetail", which onCreate reads back; a fragment
	 * created any other way has no arguments for onCreate to read.
	 */
	public static GrouponSubmitOrderFrag newInstance(GrouponDetail mGrouponDetail)

	{
		GrouponSubmitOrderFrag frag = new GrouponSubmitOrderFrag();

		Bundle bundle = new Bundle();

		bundle.putSerializable("mGrouponDetail", mGrouponDetail);

		frag.setArguments(bundle);

		return frag;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Continues only when the address screen started from submit returns OK, then hands over
		// the order id from that earlier submit response; the cast requires the host to be
		// GrouponManagerAct.
		if (resultCode == Activity.RESULT_OK && requestCode == ShippingManagerAct.shippingAddressCode) {
			((GrouponManagerAct)getActivity()).showMakeOrder(this,mGrouponSubmitResult.getSubmitOrderDto().getOrderIdStr());
		}
	}

	@Override
	public void onReload() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The key must match the one written in newInstance.
		mGrouponDetail = (GrouponDetail) getArguments().getSerializable("mGrouponDetail");

	}

	/**
	 * Wires the minus and plus buttons. Both keep the enabled states in line with MTextWatcher's
	 * rules and end with setHeaderValue so the fee and total follow the new count.
	 */
	private void initNumberClick() {
		mRemoveNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String numberStr = mNumber.getText().toString();

				// An empty field is reset to 1 instead of being decremented.
				if (CommonCheckUtil.isEmpty(numberStr)) {
					mNumber.setText("1");
				} else {
					Integer number = Integer.valueOf(numberStr);
					// 最小商品数量只能为1

					if (number.intValue() == 1) {
						// At 1 the count stays unchanged and only a toast is shown, so the count
						// never drops below 1 from this button.
						CommonToastUtil.show("数量不能少于1份");
					} else {
						number--;

						// After a decrement the count is below any limit, so the limit note is
						// hidden.
						mNumbertext.setVisibility(View.GONE);
						// 如果数量等于一就禁用
						if (number.intValue() == 1) {
							// Example: going from 2 to 1 disables minus, so the next press cannot
							// reach 0.
							mRemoveNumber.setEnabled(false);
						}

						MobclickAgent.onEvent(getContext(), "click_reduce_good");

						mAddNumber.setEnabled(true);
						// setText fires MTextWatcher.afterTextChanged, which re-checks the bounds
						// and redraws the total before setHeaderValue runs again.
						mNumber.setText(number.toString());

						mNumber.setSelection(mNumber.getText().toString().length());
						setHeaderValue();
					}

				}

			}
		});

		mAddNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String numberStr = mNumber.getText().toString();
				if (CommonCheckUtil.isEmpty(numberStr)) {
					mNumber.setText("1");
				} else {
					Integer number = Integer.valueOf(numberStr);

					// A limit of 0 means this item has no purchase limit, so neither limit check
					// runs and plus is never blocked here.
					if (mGrouponDetail.getLimitCount() != 0) {

						// Example with limit 3: at a count of 3, 3 + 1 = 4 > 3, so the message is
						// shown and the count stays at 3.
						if ((number + 1) > mGrouponDetail.getLimitCount()) {

							mNumbertext.setVisibility(View.VISIBLE);
							mNumbertext.setText("限购" + number + "份");

							return;
						}
					}

					number++;

					MobclickAgent.onEvent(getContext(), "click_reduce_good");

					// 如果数量等于最大购买数量就禁用
					if (mGrouponDetail.getLimitCount() != 0) {
						// This second check looks one step ahead after the increment. With limit
						// 3, going from 2 to 3 gives 3 + 1 = 4 > 3, so plus is disabled and "限购3份"
						// is shown.
						if ((number + 1) > mGrouponDetail.getLimitCount()) {

							mNumbertext.setVisibility(View.VISIBLE);
							mNumbertext.setText("限购" + number + "份");
							mAddNumber.setEnabled(false);
						}
					}

					mRemoveNumber.setEnabled(true);

					mNumber.setText(number.toString());

					mNumber.setSelection(mNumber.getText().toString().length());

					setHeaderValue();
				}
			}
		});

	}

	// 提交按钮
	private void submitButton()

	{

		// Logged-in users submit directly; checkOrder does the count and unpaid-order checks
		// before anything is created.
		mPostagecontentSubmit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkOrder();
			}
		});

		// 获取验证码
		mPostagecontentCodebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed number is validated and stored before an SMS code (type "1") is
				// requested.
				phoneNumber = mPostagecontentPhone.getText().toString().trim();

				if (!CommonCheckUtil.isPhoneStyle(phoneNumber)) {
					CommonToastUtil.show("请输入正确的手机号");
				} else {
					sendCode("1", phoneNumber);
				}

			}
		});

		// 马上下单
		mPostagecontentPlace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guest path: the phone number and the code are validated locally before the code
				// is checked on the server.
				phoneNumber = mPostagecontentPhone.getText().toString();

				if (!CommonCheckUtil.isPhoneStyle(phoneNumber)) {

					CommonToastUtil.show("请输入正确的手机号");
				} else {
					String code = mPostagecontentCode.getText().toString();

					// The code must be non-empty and at least 6 characters long, otherwise no
					// request is sent.
					if (CommonCheckUtil.isEmpty(code) || (code.length() < 6)) {
						CommonToastUtil.show("请输入正确的验证码");
					} else {

						// This loading dialog is dismissed by checkVerfiyCode's onFinish, whatever
						// the outcome.
						getBaseActivity().showLoadingDialog(false);

						checkVerfiyCode(phoneNumber, code);
					}
				}
			}
		});
	}

	// 验证码
	private void checkVerfiyCode(String mobileNumber, String verfiyCode)

	{

		// Checks the code with the server; a successful answer logs the guest in and continues
		// straight into the order check.
		HttpGroupon.checkVerfiyCode(getBaseActivity(), mobileNumber, verfiyCode, new JsonHttpResponseListener<BeanUser>(BeanUser.class)

		{

			@Override
			protected void onPreProcessSuccess(BeanUser jsonObject) {

				// The response key and the code-login source are attached to the user before
				// caching it, so later requests are made as this user.
				User user = jsonObject.getData();
				user.setKey(jsonObject.getKey());
				user.setSource(LoginTypeConstants.isCodeLogin);
				UserCache.setUser(user);

				String numberStr = mNumber.getText().toString();

				// The count is checked again here because the guest may have cleared the field
				// while waiting for the response.
				if (CommonCheckUtil.isEmpty(numberStr)) {
					CommonToastUtil.show("购买数量不能为空");
				} else {
					checkOrder();

				}

			}

			@Override
			public void onFailure(String url, int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
				// On a transport failure only a generic "下单失败" toast is shown.
				CommonToastUtil.show("下单失败");
			}

			@Override
			protected void onPreProcessFailure(BeanUser jsonObject) {

				super.onPreProcessFailure(jsonObject);
				// A server-side rejection shows the server's own detail text.
				CommonToastUtil.show(jsonObject.getDetail());

			}

			@Override
			public void onFinish() {
				super.onFinish();
				getBaseActivity().dismissDialog();
			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the login screen swaps the guest row for the
		// submit button.
		setTitle("提交订单");
		isLogin();
	}

	/**
	 * Returns the count used for totals; an empty field counts as 1, so totals can still be drawn
	 * while the user is editing.
	 */
	private int getNumber()

	{

		String numberStr = mNumber.getText().toString();

		int result;

		if (CommonCheckUtil.isEmpty(numberStr)) {
			result = 1;
		} else {
			Integer number = Integer.valueOf(numberStr);
			result = number;
		}

		return result;
	}

	// type 1：发送验证码到手机 2：电话取验证码
	private void sendCode(final String type, final String phoneNumber)

	{

		// Type "1" sends the code by SMS and "2" asks for a phone call, as the comment above
		// states. The countdown only starts once the server has accepted the request.
		getBaseActivity().showLoadingDialog();

		HttpGroupon.sendVerfiyCode(getBaseActivity(), phoneNumber, type, new JsonHttpResponseListener<RespString>(RespString.class) {

			@Override
			protected void onPreProcessSuccess(RespString jsonObject) {
				startTimer(phoneNumber);

				if ("1".equals(type)) {
					// The toast wording depends on the type, so that SMS and voice requests get
					// matching confirmations.
					CommonToastUtil.showLong("已将验证码发送至您的手机 " + phoneNumber + ",请注意查收");
				} else {
					CommonToastUtil.showLong("验证码将以电话 ( 号段为 021 ) 的\n形式通知到请您注意接听");
				}

			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On a transport failure CommonToastUtil.show() is called with no message.
				CommonToastUtil.show();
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

	// 验证码倒计时
	private void startTimer(String phoneNumber)

	{

		// Counts down 60,000 ms in 1,000 ms steps; TimerUtil calls back this fragment's onTick
		// about once per second and onFinish at the end.
		TimerUtil.startTimer(60 * 1000, 1000, phoneNumber, this);

	}

	/**
	 * 点击事件
	 * 
	 */

	private SpannableString getVoiceClick() {
		// Handler for the tappable end of the voice prompt. It uses the same phone validation as
		// the code button but requests type "2".
		View.OnClickListener voiceClickable = new View.OnClickListener() {
			@Override
			public void onClick(View widget)

			{
				// The number currently in the field is checked before the code is requested.
				phoneNumber = mPostagecontentPhone.getText().toString().trim();

				if (!CommonCheckUtil.isPhoneStyle(phoneNumber)) {
					CommonToastUtil.show("请输入正确的手机号");
				} else {
					sendCode("2", phoneNumber);
				}
			}

		};

		// The text is 13 characters long, so the spans cover indices 9 to 13, the last four
		// characters "语音播报". Only that part is styled green and clickable.
		String content = "收不到验证码?点我语音播报";
		int length = content.length();
		SpannableString spanableInfo = new SpannableString(content);
		// The Clickable span only reacts to taps once LinkMovementMethod is set on the TextView,
		// which initData and onFinish do.
		spanableInfo.setSpan(new Clickable(voiceClickable), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置点击事件
		spanableInfo.setSpan(new TypefaceSpan("serif"), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new AbsoluteSizeSpan(14, true), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(CommonResourceUtil.getColor(R.color.green_wallet)), length - 4, length,
		        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
		spanableInfo.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	private SpannableString getLoginClick()

	{
		// Opens the login screen with a slide-up animation; isLogin in onResume updates the page
		// when the user comes back.
		View.OnClickListener loginClickable = new View.OnClickListener() {
			@Override
			public void onClick(View widget)

			{
				startActivity(LoginManagerAct.getLoginManagerAct(getBaseActivity(), LoginManagerAct.LoginManagerType.index, null));

				getBaseActivity().overridePendingTransition(R.anim.push_up_in, R.anim.activity_close_enter_to_right);
			}

		};

		// The text is 8 characters long, so the spans cover indices 5 to 8, the trailing "登录>".
		String content = "我有帐号,登录>";
		int length = content.length();
		SpannableString spanableInfo = new SpannableString(content);
		spanableInfo.setSpan(new Clickable(loginClickable), length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置点击事件
		spanableInfo.setSpan(new TypefaceSpan("serif"), length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new AbsoluteSizeSpan(14, true), length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new ForegroundColorSpan(CommonResourceUtil.getColor(R.color.green_wallet)), length - 3, length,
		        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色
		spanableInfo.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	/**
	 * 设置金钱数量
	 * 
	 * 
	 */
	private void setMoneyText(int number) {

		// Computes the total for number items as the selling price times the count plus the fee of
		// the checked option, and writes it to the money label. The nationwide rule can depend on
		// the count, while the flat delivery fee does not.
		double money = mGrouponDetail.getSellPrice();

		// 满足这个条件可能是2中情况 免邮或者邮费邮
		double dMoney;
		// 全国配送
		if (mGrouponDetail.isAllRange() && mPostagecontentQgpsCk.isChecked()) {
			// The nationwide branch runs only when nationwide delivery is offered and its box is
			// checked; every other case falls to the else branch.
			dMoney = money * number;// 商品价格

			// 是否免邮
			boolean postageFlag = false;

			// 自提小区没有运费，直接不进行邮费相关的判断

			if (mGrouponDetail.isFreePostageTypeMoney()) {
				// 如果类型是金额，开始判断这个条件是否成立
				if ((number * money) >= mGrouponDetail.getFreePostageAmount().doubleValue()) {
					// Free by amount. Example: price 20 × 3 = 60 and a threshold of 50 gives 60 ≥
					// 50, so there is no postage.
					postageFlag = true;

				} else {
					postageFlag = false;
				}

			} else if (mGrouponDetail.isFreePostageTypeNumber()) {
				// 如果类型是份数，开始判断这个条件是否成立

				if (number >= mGrouponDetail.getFreePostageNum()) {
					// Free by count. Example: 2 items against a free-postage count of 2 gives free
					// postage.
					postageFlag = true;
				} else {
					postageFlag = false;
				}

			} else {
				// 类型是默认值
				postageFlag = false;

			}

			/**
			 * 
			 * postageFlag为ture则免邮，为false，则需要计算邮费
			 * 
			 * 
			 * 1.如果邮费为空，则免邮费，邮费等于0 2.不为空，开始计算邮费，计算方法为 邮费基础值
			 * 
			 * Double postage; // 邮费基础值
			 * 
			 * Integer postageWithinQuantity; //邮费基础数量
			 * 
			 * Integer postageIncreaseQuantity; //邮费递增数量
			 * 
			 * String postageIncreaseMoney; //邮费递增值
			 * 
			 * 
			 * 
			 * 例如：
			 * 
			 * 基础值为 10
			 * 
			 * 基础数量为 2
			 * 
			 * 递增数量 为1
			 * 
			 * 递增值 为10
			 * 
			 * 那么如果购买1份邮费=基础值=10元
			 * 
			 * 2份=10 ;
			 * 
			 * 3份 = 10+10 = 20;
			 * 
			 * 4份 = 10+10+10 = 30;
			 * 
			 * 以次类推
			 * 
			 * 
			 */

			if (!postageFlag) {
				// A null postage value means nationwide delivery carries no fee.
				if (mGrouponDetail.getPostage() != null) {

					Double postMoney = mGrouponDetail.getPostage(); // 获取邮费

					// A base quantity of 0 means the base postage applies to any count, with no
					// increments.
					if (mGrouponDetail.getPostageWithinQuantity() != 0) {
						if (number > mGrouponDetail.getPostageWithinQuantity()) {

							int extraNumber = number - mGrouponDetail.getPostageWithinQuantity(); // 多余的数量
							// 需要递增的次数
							int postageTimes;
							// Rounds the number of increments up. Example: base quantity 2, step
							// 2, 5 items gives an extra 3, and 3 % 2 = 1, so there are 2
							// increments; with 4 items the extra is 2, so there is 1 increment.
							if ((extraNumber % mGrouponDetail.getPostageIncreaseQuantity()) == 0) {
								postageTimes = (extraNumber / mGrouponDetail.getPostageIncreaseQuantity());

							} else {
								postageTimes = (extraNumber / mGrouponDetail.getPostageIncreaseQuantity()) + 1;

							}

							// Example: a base of 10 plus 2 increments of 10 gives 30. The increase
							// amount is converted through NumberUtil.conversion before the
							// multiplication.
							postMoney = postMoney + (postageTimes * NumberUtil.conversion(mGrouponDetail.getPostageIncreaseMoney()));
						}

					}

					dMoney = dMoney + postMoney;// 总价

					// These labels overwrite what setHeaderValue has just written, so the screen
					// shows the count-adjusted postage instead of the base postage.
					mPostageHeaderTvValue.setText(NumberUtil.conversion(postMoney.doubleValue()) + "元");
					mPostagecontentMoneyValue.setText(NumberUtil.conversion(dMoney) + "元");
					mPostagecontentQgpsTv.setText("全国配送" + "(运费￥" + NumberUtil.conversion(postMoney.doubleValue()) + "元)");

				} else {
					// 免邮
					mPostageHeaderTvValue.setText("免运费");
					mPostagecontentQgpsTv.setText("全国配送" + "(免运费)");
					mPostagecontentMoneyValue.setText(NumberUtil.conversion(dMoney) + "元");
				}

			} else {
				// 免邮
				mPostageHeaderTvValue.setText("免运费");
				mPostagecontentQgpsTv.setText("全国配送" + "(免运费)");
				mPostagecontentMoneyValue.setText(NumberUtil.conversion(dMoney) + "元");

			}

		} else {

			// Other options start from the plain subtotal. Only when the mPostagecontentXqpsCk
			// option is allowed and checked is its flat fee added once, whatever the count.
			dMoney = money * number;

			// 如果是小区配送
			if (mGrouponDetail.isSelfDeliver() && mPostagecontentXqpsCk.isChecked()) {
				// 如果该字段为空，邮费为免邮费，为0
				if (mGrouponDetail.getSelfSupportFee() != null) {

					// Example: 3 × 20 + a fee of 5 = 65; a null fee adds nothing.
					dMoney = dMoney + mGrouponDetail.getSelfSupportFee();
				}
			}

			mPostagecontentMoneyValue.setText(NumberUtil.conversion(dMoney) + "元");

		}

	}

	@Override
	protected void initView(View view) {

		// Every view this fragment uses is looked up here, so initView must run before initData.
		mOrderName = (TextView) view.findViewById(R.id.groupon_act_submitorder_name);

		mNameValue = (TextView) view.findViewById(R.id.groupon_act_submitorder_nameValue); // 单价

		mNumbertext = (TextView) view.findViewById(R.id.groupon_act_submitorder_numbertext);// 限购

		mRemoveNumber = (RelativeLayout) view.findViewById(R.id.groupon_act_submitorder_removeNumber);

		mNumber = (EditText) view.findViewById(R.id.groupon_act_submitorder_number);

		mAddNumber = (RelativeLayout) view.findViewById(R.id.groupon_act_submitorder_addNumber);

		mmPostageContentLin = (LinearLayout) ViewFindUtils.find(view, R.id.groupon_act_submitorder_postage_content);
		mContentView = (LinearLayout) ViewFindUtils.find(view, R.id.groupon_act_submitorder_contentView);

		mPostageHeaderTvValue = (TextView) view.findViewById(R.id.groupon_item_submitorder_postageheader_tvValue);

		mPostagecontentXqpsCk = (CheckBox) view.findViewById(R.id.groupon_item_submitorder_postagecontent_xqpsCk);

		mPostagecontentXqpsTv = (TextView) view.findViewById(R.id.groupon_item_submitorder_postagecontent_xqpsTv);

		mPostagecontentXqztCk = (CheckBox) view.findViewById(R.id.groupon_item_submitorder_postagecontent_xqztCk);
		mPostagecontentXqztTv = (TextView) view.findViewById(R.id.groupon_item_submitorder_postagecontent_xqztTv);
		mPostagecontentXqzqAddress = (TextView) view.findViewById(R.id.groupon_item_submitorder_postagecontent_xqzqAddress);

		mPostagecontentQgpsCk = (CheckBox) view.findViewById(R.id.groupon_item_submitorder_postagecontent_qgpsCk);
		mPostagecontentQgpsTv = (TextView) view.findViewById(R.id.groupon_item_submitorder_postagecontent_qgpsTv);
		mPostagecontentXqpsLin = (LinearLayout) view.findViewById(R.id.groupon_item_submitorder_postagecontent_xqpsLin);
		mPostagecontentXqztLin = (RelativeLayout) view.findViewById(R.id.groupon_item_submitorder_postagecontent_xqztLin);
		mPostagecontentQgpsLin = (LinearLayout) view.findViewById(R.id.groupon_item_submitorder_postagecontent_qgpsLin);
		mPostagecontentMoneyValue = (TextView) view.findViewById(R.id.groupon_act_submitorder_moneyValue);// 金钱数量

		mPostagecontentSubmit_btn = (Button) view.findViewById(R.id.group_act_submitorder_submit_btn);// 提交

		mPostagecontentPhone = (EditText) view.findViewById(R.id.group_act_submitorder_phone);// 手机号

		mPostagecontentCodebtn = (Button) view.findViewById(R.id.group_act_submitorder_codebtn);// 获取验证码

		mPostagecontentCode = (EditText) view.findViewById(R.id.groupon_act_submitorder_code);// 验证码

		mPostagecontentVoice = (TextView) view.findViewById(R.id.groupon_act_submitorder_voice); // 语音播报

		mPostagecontentPlace = (Button) view.findViewById(R.id.groupon_act_submitorder_place);// 立即下单

		mPostagecontentLoginTv = (TextView) view.findViewById(R.id.groupon_act_submitorder_loginTv);// 登录

		mLoginLin = (LinearLayout) view.findViewById(R.id.group_act_submitorder_loginLin);

		// Giving focus to the submit button and setting the hidden soft-input state keep the
		// keyboard closed when the page opens.
		mPostagecontentSubmit_btn.requestFocus();

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	@Override
	protected void initData() {
		// The order of steps matters. The count is set to "1" before the watcher is attached, so
		// the initial value does not trigger it. initCheck runs before initPostage, so the default
		// checkbox fires its listener. setHeaderValue runs last to draw the totals.
		mOrderName.setText(mGrouponDetail.getGoodsName());

		mNameValue.setText(NumberUtil.conversion(mGrouponDetail.getSellPrice().doubleValue()) + "元/" + mGrouponDetail.getUnit());

		mPostagecontentVoice.setText(getVoiceClick());
		mPostagecontentVoice.setMovementMethod(LinkMovementMethod.getInstance());// 使可点击文字生效

		mPostagecontentLoginTv.setText(getLoginClick());
		mPostagecontentLoginTv.setMovementMethod(LinkMovementMethod.getInstance());// 使可点击文字生效

		mNumber.setText("1");// 数量

		int maxNumber;
		String maxStr;

		// The watcher's upper bound is the purchase limit when it is non-zero, otherwise the
		// remaining stock, each with its own message.
		if (mGrouponDetail.getLimitCount() != 0) {

			maxNumber = mGrouponDetail.getLimitCount();
			maxStr = "限购" + mGrouponDetail.getLimitCount() + "份";
		} else {
			maxNumber = mGrouponDetail.getSurplusStock();
			maxStr = "最大库存数" + mGrouponDetail.getSurplusStock() + "份";
		}

		mNumber.addTextChangedListener(new MTextWatcher(maxNumber, maxStr));

		// 设置最小值
		mRemoveNumber.setEnabled(false);

		if (mGrouponDetail.getLimitCount() != 0) {
			// With a limit of 1, 1 is both the minimum and the maximum, so plus starts disabled
			// and the limit note is shown.
			if (1 == mGrouponDetail.getLimitCount()) {
				mNumbertext.setVisibility(View.VISIBLE);
				mNumbertext.setText("限购1份");
				mAddNumber.setEnabled(false);
			}

		}

		initCheck();

		initNumberClick();

		initPostage();

		submitButton();

		setHeaderValue();
	}

	private void isLogin() {
		// Guests see the login/code row instead of the submit button; both paths reach checkOrder.
		if (UserCache.getUser().getIsGuestLogin()) {
			mPostagecontentSubmit_btn.setVisibility(View.GONE);
			mLoginLin.setVisibility(View.VISIBLE);
		} else {
			mPostagecontentSubmit_btn.setVisibility(View.VISIBLE);
			mLoginLin.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置CheckBox点击事件
	 */
	private void initCheck() {

		// Checking one option clears the other two and recomputes the fee. Clearing the only
		// checked option checks it again, so a tap cannot leave the section empty. Tapping a row
		// forces its option on.
		mPostagecontentXqpsCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Clearing the other boxes fires their listeners with false; this box is
					// already checked, so they take the else path and stay off.
					mPostagecontentXqpsCk.setChecked(isChecked);
					mPostagecontentXqztCk.setChecked(false);
					mPostagecontentQgpsCk.setChecked(false);
					setHeaderValue();

				} else {

					// 防止点击当前位置是发生点击其他选项
					if (!mPostagecontentXqztCk.isChecked() && !mPostagecontentQgpsCk.isChecked()) {
						mPostagecontentXqpsCk.setChecked(true);

					} else {
						mPostagecontentXqpsCk.setChecked(isChecked);
					}

				}

			}
		});

		mPostagecontentXqztCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mPostagecontentXqztCk.setChecked(isChecked);
					mPostagecontentXqpsCk.setChecked(false);
					mPostagecontentQgpsCk.setChecked(false);
					setHeaderValue();

				} else {
					// 防止点击当前位置是发生点击其他选项
					if (!mPostagecontentXqpsCk.isChecked() && !mPostagecontentQgpsCk.isChecked()) {
						mPostagecontentXqztCk.setChecked(true);

					} else {
						mPostagecontentXqztCk.setChecked(isChecked);
					}

				}

			}
		});

		mPostagecontentQgpsCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {

					mPostagecontentQgpsCk.setChecked(isChecked);
					mPostagecontentXqpsCk.setChecked(false);
					mPostagecontentXqztCk.setChecked(false);
					setHeaderValue();

				} else {
					// 防止点击当前位置是发生点击其他选项
					if (!mPostagecontentXqztCk.isChecked() && !mPostagecontentXqpsCk.isChecked()) {
						mPostagecontentQgpsCk.setChecked(true);
					} else {
						mPostagecontentQgpsCk.setChecked(isChecked);
					}

				}

			}
		});

		// The row clicks repeat the exclusive selection directly, so tapping anywhere on a row
		// selects its option.
		mPostagecontentXqpsLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mPostagecontentXqpsCk.setChecked(true);
				mPostagecontentXqztCk.setChecked(false);
				mPostagecontentQgpsCk.setChecked(false);
				setHeaderValue();

			}
		});

		mPostagecontentXqztLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPostagecontentXqztCk.setChecked(true);
				mPostagecontentXqpsCk.setChecked(false);
				mPostagecontentQgpsCk.setChecked(false);
				setHeaderValue();

			}
		});

		mPostagecontentQgpsLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPostagecontentQgpsCk.setChecked(true);
				mPostagecontentXqpsCk.setChecked(false);
				mPostagecontentXqztCk.setChecked(false);
				setHeaderValue();

			}
		});
	}

	/**
	 * 按所选配送方式设置运费显示
	 */
	private void setHeaderValue() {

		// Writes the fee labels for the checked option, then calls setMoneyText with getNumber;
		// for nationwide delivery setMoneyText replaces the base postage shown here with the
		// count-adjusted amount.
		if (mPostagecontentQgpsCk.isChecked()) {

			String headerText = "";

			if (mGrouponDetail.getPostage() == null) {
				headerText = headerText + "全国配送" + "(免运费)";
			} else {
				headerText = "全国配送" + "(运费￥" + NumberUtil.conversion(mGrouponDetail.getPostage()) + ")";

			}
			mPostageHeaderTvValue.setText(headerText);
			mPostagecontentQgpsTv.setText(headerText);

			mPostagecontentXqzqAddress.setVisibility(View.GONE);

		} else if (mPostagecontentXqpsCk.isChecked()) {

			if (mGrouponDetail.getSelfSupportFee() == null) {
				mPostagecontentXqpsTv.setText("小区配送" + "(免运费)");
				mPostageHeaderTvValue.setText("免运费");

			} else {

				mPostagecontentXqpsTv.setText("小区配送" + "(运费￥" + NumberUtil.conversion(mGrouponDetail.getSelfSupportFee().doubleValue()) + "元)");

				mPostageHeaderTvValue.setText(NumberUtil.conversion(mGrouponDetail.getSelfSupportFee().doubleValue()) + "元");
			}
			mPostagecontentXqzqAddress.setVisibility(View.GONE);

		} else if (mPostagecontentXqztCk.isChecked()) {
			mPostageHeaderTvValue.setText("免运费");
			mPostagecontentXqztTv.setText("小区自提(免运费)");

			// For activity items the pickup place reads "活动现场" instead of the address; submit maps
			// the same flag to freight type "3".
			if (mGrouponDetail.isActivities()) {
				mPostagecontentXqzqAddress.setText("活动现场");
			} else {
				mPostagecontentXqzqAddress.setText("自提地址:" + mGrouponDetail.getSelfFetchAddress());
			}

			mPostagecontentXqzqAddress.setVisibility(View.VISIBLE);
		} else {

			// With no option checked, the pickup row and address are hidden and the total is just
			// price times count.
			mPostagecontentXqztLin.setVisibility(View.GONE);
			mPostagecontentXqzqAddress.setVisibility(View.GONE);
		}

		setMoneyText((getNumber()));
	}

	/**
	 * 设置邮费布局
	 */
	private void initPostage()

	{

		// 如果三个都是false 说明商品无法从当前小区送达，不进行任何选择
		if (!mGrouponDetail.isAllRange() && !mGrouponDetail.isSelfDeliver() && !mGrouponDetail.isSelfFetchRange()) {
			// When none of the three options is offered, the whole delivery section is hidden and
			// no box gets checked, so submit falls through to freight type "4".
			mmPostageContentLin.setVisibility(View.GONE);
		} else {

			// Each option's row is hidden unless the detail offers it. The default is then checked
			// in the order community delivery, pickup, nationwide, and that setChecked call fires
			// the initCheck listener, which redraws the fee.
			if (mGrouponDetail.isAllRange()) {
				String headerText = "";

				if (mGrouponDetail.getPostage() == null) {
					headerText = headerText + "全国配送" + "(免运费)";
				} else {
					headerText = "全国配送" + "(运费￥" + NumberUtil.conversion(mGrouponDetail.getPostage()) + ")";

				}
				mPostageHeaderTvValue.setText(headerText);
				mPostagecontentQgpsTv.setText(headerText);

			} else {
				mPostagecontentQgpsLin.setVisibility(View.GONE);
			}

			// 小区配送开启
			if (mGrouponDetail.isSelfDeliver()) {
				if (mGrouponDetail.getSelfSupportFee() == null) {
					mPostagecontentXqpsTv.setText("小区配送" + "(免运费)");
					mPostageHeaderTvValue.setText("免运费");
				} else {
					mPostagecontentXqpsTv.setText("小区配送" + "(运费￥" + NumberUtil.conversion(mGrouponDetail.getSelfSupportFee().doubleValue()) + "元)");
					mPostageHeaderTvValue.setText(NumberUtil.conversion(mGrouponDetail.getSelfSupportFee().doubleValue()) + "元");
				}

			} else {
				mPostagecontentXqpsLin.setVisibility(View.GONE);
			}

			// 自取开启
			if (mGrouponDetail.isSelfFetchRange()) {
				mPostageHeaderTvValue.setText("免运费");
				mPostagecontentXqztTv.setText("小区自提(免运费)");
				mPostagecontentXqzqAddress.setText("自提地址:" + mGrouponDetail.getSelfFetchAddress());

			} else {
				// When pickup is not offered its row is hidden, so the pickup checkbox inside it
				// stays unchecked.
				mPostagecontentXqztLin.setVisibility(View.GONE);
			}

			// 1。 小区配送，2。小区自提，3全国配送
			// 如果小区配送开启默认选择小区配送，如果小区自取开启，默认选择小区自取
			// 如果都没开启默认选择全国配送，
			// 但是如果这三个全没开启，说明根本小区送不到
			if (mGrouponDetail.isSelfDeliver()) {
				// 如果开启小区配送
				mPostagecontentXqpsCk.setChecked(true);
			} else if (mGrouponDetail.isSelfFetchRange()) {
				// 开启自取
				mPostagecontentXqztCk.setChecked(true);
			} else if (mGrouponDetail.isAllRange()) {
				// 开启全国
				mPostagecontentQgpsCk.setChecked(true);
			}

		}

	}

	@Override
	protected int getContentView() {
		return R.layout.groupon_act_submitorder;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: 59,000 ms left shows "59秒". The code button stays disabled for the whole
		// countdown.
		mPostagecontentCodebtn.setText((millisUntilFinished / 1000) + "秒");
		mPostagecontentCodebtn.setEnabled(false);

		mPostagecontentVoice.setText("收不到验证码?点我语音播报(" + (millisUntilFinished / 1000) + "秒)");
		// Removing the movement method makes the voice link untappable while the countdown runs.
		mPostagecontentVoice.setMovementMethod(null);
	}

	@Override
	public void onFinish() {

		// Restores both controls when the countdown ends: the code button is re-enabled and the
		// voice text gets its clickable span and movement method back.
		if (mPostagecontentVoice.getVisibility() == View.GONE) {
			mPostagecontentVoice.setVisibility(View.VISIBLE);
		}

		mPostagecontentCodebtn.setText("获取验证码");
		mPostagecontentCodebtn.setEnabled(true);

		mPostagecontentVoice.setText(getVoiceClick());
		mPostagecontentVoice.setMovementMethod(LinkMovementMethod.getInstance());
	}

	// 提交订单
	private void submit(final String number)

	{

		// The loading dialog is dismissed in the success, failure and server-error callbacks, not
		// in onFinish.
		getBaseActivity().showLoadingDialog();
        MobclickAgent.onEvent(getContext(),"click_submit_order");

		if (mPostagecontentXqpsCk.isChecked()) {
			// Freight codes: "1" for the mPostagecontentXqpsCk option, "3" or "2" for pickup
			// depending on isActivities, and "4" otherwise, including when no box is checked.
			mFreightType = "1";
		} else if (mPostagecontentXqztCk.isChecked()) {
			// 如果是活动现场自取
			if (mGrouponDetail.isActivities()) {

				mFreightType = "3";
			} else {
				mFreightType = "2";
			}

		} else {
			mFreightType = "4";
		}

		// The village id comes from the host activity, so the cast requires the host to be
		// GrouponManagerAct.
		HttpGroupon.submitOrder(getBaseActivity(), mGrouponDetail.getGoodsId().toString(), number, mFreightType,((GrouponManagerAct)getBaseActivity()).getVillageId(), new JsonHttpResponseListener<BeanGrouponSubmitResult>(BeanGrouponSubmitResult.class)

		{

			@Override
			protected void onPreProcessSuccess(BeanGrouponSubmitResult jsonObject) {

				getBaseActivity().dismissDialog();

				if (jsonObject.getData() != null) {

					mGrouponSubmitResult = jsonObject.getData();

					// Only a successful submit result continues; otherwise its message is shown
					// and the user stays on the page.
					if (mGrouponSubmitResult.getSubmitOrderDto().isSubmitResultSuccesss()) {

						CommonToastUtil.show(mGrouponSubmitResult.getSubmitOrderDto().getSubmitMsg());

						// When the server has no address on file, types "1" and "4" open the
						// matching address screen for a result, and onActivityResult continues the
						// flow. Pickup types go straight to showMakeOrder.
						if (!jsonObject.getData().getAddressIsExist()) {

							if ("1".equals(mFreightType)) {

								startActivityForResult(ShippingManagerAct.getShippingAddSincethelift(getActivity()),ShippingManagerAct.shippingAddressCode);
							} else if ("4".equals(mFreightType)) {// 等于4开启的是全国配送，添加地址页需要区分
								startActivityForResult(ShippingManagerAct.getShippingAddNational(getActivity(),true),ShippingManagerAct.shippingAddressCode);
							}else{
								((GrouponManagerAct)getActivity()).showMakeOrder(GrouponSubmitOrderFrag.this,mGrouponSubmitResult.getSubmitOrderDto().getOrderIdStr());
							}

						} else {
							((GrouponManagerAct)getActivity()).showMakeOrder(GrouponSubmitOrderFrag.this,mGrouponSubmitResult.getSubmitOrderDto().getOrderIdStr());

						}

					} else {
						CommonToastUtil.show(mGrouponSubmitResult.getSubmitOrderDto().getSubmitMsg());
					}

				}

			}

			@Override
			protected void onPreProcessFailure(BeanGrouponSubmitResult jsonObject) {

				super.onPreProcessFailure(jsonObject);
				// A server-side rejection shows its detail and closes the dialog.
				CommonToastUtil.show(jsonObject.getDetail());
				getBaseActivity().dismissDialog();

			}

			@Override
			public void onFailure(String url, int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
				getBaseActivity().dismissDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}

		});
	}

	/**
	 * 检查团购是否合理(首先检查数量是否合理)
	 * 
	 * 
	 * 
	 */
	private void checkOrder()

	{

		// Validates that the count is filled in, then asks the server whether this item and count
		// can be ordered before submit is called.
		String numberStr = mNumber.getText().toString();

		if (CommonCheckUtil.isEmpty(numberStr)) {
			CommonToastUtil.show("购买数量不能为空");
		} else {
			HttpGroupon.checkOrder(getBaseActivity(), mGrouponDetail.getGoodsId().toString(), numberStr, new JsonHttpResponseListener<BeanGrouponCheckOrder>(BeanGrouponCheckOrder.class) {

				@Override
				protected void onPreProcessSuccess(BeanGrouponCheckOrder jsonObject) {

					// A response without data is treated as a pass and submits directly.
					if (jsonObject.getData() == null) {

						submit(numberStr);

					} else {

						if (jsonObject.getData().isSubmitResultSuccesss()) {
							submit(numberStr);
						} else {

							// The order is refused here, so the dialog is closed before the
							// unpaid-order prompt is shown.
							getBaseActivity().dismissDialog();

							if (jsonObject.getData().getOrderList() != null) {
								// Exactly one unpaid order passes its id, so the prompt can open
								// that order; zero or several orders pass null, which leads to the
								// order list.
								if ((jsonObject.getData().getOrderList().size() > 0)
										&& (jsonObject.getData().getOrderList().size() < 2)) {
									showCheckOrder(numberStr, jsonObject.getData().getOrderList().get(0).getId());

								} else {
									showCheckOrder(numberStr, null);
								}

							} else {
								showCheckOrder(numberStr, null);
							}

						}

					}

				};

				@Override
				protected void onPreProcessFailure(BeanGrouponCheckOrder resultObject) {
					getBaseActivity().dismissDialog();
					CommonToastUtil.show(resultObject.getDetail());

				};

				@Override
				public void onFinish() {

					super.onFinish();
				}

				@Override
				public void onFailure(String url, int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
					getBaseActivity().dismissDialog();
				}
			});

		}

	}

	/***
	 * 
	 * 
	 * 提示有未支付的历史订单
	 * 返回修改：留在当前页
	 * 支付之前订单：只有一个历史订单时进入该订单详情，否则进入团购订单列表
	 */

	private void showCheckOrder(String count, final String orderId)

	{

		// Offers "返回修改" and "支付之前订单". The positive callback does nothing and leaves the user on
		// this page, while the negative one leaves for the unpaid order.
		getBaseActivity().alert("提示", "您有该商品的未支付订单,您打算", "返回修改", "支付之前订单", new IDialogListener() {

			@Override
			public void onPositiveClick() {

			}

			@Override
			public void onNegativeClick() {

				// An empty id opens the group-buy order list; otherwise the detail page of that
				// single order opens.
				if (CommonCheckUtil.isEmpty(orderId)) {

					startActivity(IndentManagerAct.getIndentIntent(getBaseActivity(), IndentManagerAct.IndentType.groupon));

				} else {

					startActivity(IndentGrouponDetailAct.getIntent(getBaseActivity(), orderId));

				}
			}
		});

	}

	/**
	 * 
	 * 输入框的实时监听
	 * 
	 * 
	 * 
	 */
	class MTextWatcher implements TextWatcher {

		/**
		 * The bounds are MIN_MARK = 1 and the MAX_MARK passed from initData; the -1 checks skip
		 * clamping for either bound set to -1.
		 */
		int MIN_MARK = 1;
		int MAX_MARK;
		int defaultNumber = 1;

		String minStr = "最小购买1份";
		String maxStr;

		public MTextWatcher(int MAX_MARK, String maxStr) {
			this.MAX_MARK = MAX_MARK;
			this.maxStr = maxStr;

		}

		@Override
		public void afterTextChanged(Editable s) {

			// A null editable resets the field to the default count of 1.
			if (s == null || s.equals("")) {
				mNumber.setText(String.valueOf(defaultNumber));

			} else {
				if (MIN_MARK != -1 && MAX_MARK != -1) {
					int markVal = defaultNumber;
					try {
						// Text that does not parse, such as an empty field, counts as the default
						// 1; no text is written, so the field can stay empty while the total uses
						// 1.
						markVal = Integer.parseInt(s.toString());
					} catch (NumberFormatException e) {
						markVal = defaultNumber;
					}

					// Setting the clamped text re-enters this method. Example with max 5: typing 8
					// sets "5", the nested call sees 5 == MAX_MARK and only disables plus, and the
					// outer call then draws the total for 5.
					if (markVal >= MAX_MARK) {
						if (markVal > MAX_MARK) {
							markVal = MAX_MARK;// 如果输入内容大于最大值，则用最大值代替它;
							mNumber.setText(String.valueOf(markVal));
							CommonToastUtil.show(maxStr);
						}

						mAddNumber.setEnabled(false);
						mRemoveNumber.setEnabled(true);

					} else if (markVal <= MIN_MARK) {
						// Below 1, for example "0", a toast is shown and the field is reset to 1;
						// exactly 1 only updates the buttons.
						if (markVal < MIN_MARK) {
							CommonToastUtil.show(minStr);
							mNumber.setText(String.valueOf(MIN_MARK));
						}
						markVal = MIN_MARK;

						mAddNumber.setEnabled(true);
						mRemoveNumber.setEnabled(false);

					} else {
						mAddNumber.setEnabled(true);
						mRemoveNumber.setEnabled(true);
					}
					// The total is redrawn for the clamped value, not for the raw text.
					setMoneyText(markVal);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Runs only for edits starting at the third character or later. Example with max 50:
			// typing "3" after "12" gives 123, which is replaced with "50", and afterTextChanged
			// then sees 50.
			if (start > 1) {

				if (MIN_MARK != -1 && MAX_MARK != -1) {

					int num;
					try {
						num = Integer.parseInt(s.toString());
					} catch (NumberFormatException e) {
						return;
					}

					if (num > MAX_MARK) {
                        String s1 = String.valueOf(MAX_MARK);

						mNumber.setText(s1);
					} else if (num < MIN_MARK) {

						String.valueOf(MIN_MARK);

					}
				}
			}
		}
	}
}
