/*
 * Renders one function card in the neighbour-circle feed and acts on its buttons. iniBtn picks a
 * one- or two-button layout and stores the card's contentType as each button's tag; onClick later
 * reads that tag to choose an action. Depending on the type, a click starts an activity, posts a
 * PublishContentActivity intent to the adapter's fragmentHandler, or sends a request through btrh.
 * Request results come back through onSuccess and onFailure, which tell requests apart by
 * comparing the returned URL with the stored ones. Most actions end with
 * adapter.delCard(cardPosition), so setCardPosition must run before any click is handled.
 */
package com.belvitra.hwcommunity.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.me.ApplyShopActivity;
import com.belvitra.hwcommunity.app.module.me.ShopEditActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.PublishContentActivity;
import com.belvitra.hwcommunity.app.module.neighborcircle.adapter.NeighborCircleArrayAdapter;
import com.belvitra.hwcommunity.app.module.neighborcircle.http.NeighborhoodClient;
import com.belvitra.hwcommunity.app.reqclient.LoctionrReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.reqdatamode.NeighborStreamInfoObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NeighborFunctionCardView extends RelativeLayout implements
		View.OnClickListener, ITextResponseListener {

	/**
	 * Log tag used by onSuccess when the call-state response arrives.
	 */
	private static final String TAG = "NeighborFunctionCardView";

	/**
	 * Of these constants, only ITEM_TYPE_FUNCTION_ONE is tested in this class, in iniBtn; any
	 * other value gets the two-button layout.
	 */
	public final static int ITEM_TYPE_TXT = 0;
	public final static int ITEM_TYPE_IMG = 1;
	public final static int ITEM_TYPE_AUDIO = 2;
	public final static int ITEM_TYPE_TXT_REVIEW = 3;
	public final static int ITEM_TYPE_FUNCTION_ONE = 4;
	public final static int ITEM_TYPE_FUNCTION_TWO = 5;
	public final static int ITEM_TYPE_NOTICE = 6;
	public final static int ITEM_TYPE_AD = 7;
	/**
	 * Response handler given to every request made here; it reports back through this view's
	 * onSuccess and onFailure.
	 */
	private BaseTextResponserHandle btrh;
	private TextView titleView;
	private TextView txtView;
	/**
	 * Child 1 holds the single centre button and child 0 holds the left and right buttons, as
	 * chosen by setShowOneBtn and setShowTwoBtn.
	 */
	private ViewSwitcher typeSwitchView;
	/**
	 * Child 0 is the control page with the buttons; the unanswered branch of right case 3 slides
	 * to child 1, and a click on function_service_view slides back to 0.
	 */
	private ViewSwitcher mainSwitch;
	/**
	 * Adapter index of the card shown; the click handlers and onSuccess pass it to getItem and
	 * delCard.
	 */
	private int cardPosition;
	private FrameLayout functionServiceView;
	NeighborFunctionServiceCardView neighborFunctionServiceCardView;

	private final Context mContext;
	private NeighborCircleArrayAdapter neighborCircleArrayAdapter;
	/**
	 * Holds 1 after a left click and 0 after a right click for content type 5, and goes back to -1
	 * after a successful response; onSuccess copies it into isDialUp.
	 */
	public int iscallStateType = -1;

	public Button card_left_btn;
	public Button card_right_btn;
	public Button card_center_btn;;

	/**
	 * Only left case 5 shows this dialog; the callbacks dismiss it when the function-call response
	 * or failure arrives.
	 */
	Dialog progressDialog;

	// 各请求的接口地址
	private String updateCardUrl, functionCallUrl, villageUrl;

	/**
	 * Inflation-based constructor: it neither inflates the layout nor creates btrh, so the view
	 * fields and handler stay null.
	 */
	public NeighborFunctionCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public NeighborFunctionCardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Only constructor that inflates the layout and wires the buttons; the adapter and btrh are
	 * set before initView runs.
	 */
	public NeighborFunctionCardView(Context context,
			NeighborCircleArrayAdapter neighborCircleArrayAdapter) {
		super(context);
		mContext = context;
		this.neighborCircleArrayAdapter = neighborCircleArrayAdapter;
		btrh = new BaseTextResponserHandle(this);
		initView();
	}

	/**
	 * Animations are cleared first so a reused card jumps back to the control page without a
	 * slide, before the new position is stored.
	 */
	public void setCardPosition(int cardPosition) {
		mainSwitch.setInAnimation(null);
		mainSwitch.setOutAnimation(null);
		// 显示第一个控制页面
		mainSwitch.setDisplayedChild(0);
		this.cardPosition = cardPosition;
		// Integer.valueOf throws NumberFormatException if the release type is not numeric; for "3"
		// the service card is shown and pointed at the same position.
		if (Integer.valueOf(neighborCircleArrayAdapter.getItem(cardPosition)
				.getReleaseType()) == 3) {
			// The service card is built once per view and reused; removeAllViews keeps the frame
			// holding only that one child.
			if (neighborFunctionServiceCardView == null) {
				neighborFunctionServiceCardView = new NeighborFunctionServiceCardView(
						mContext, neighborCircleArrayAdapter);
				neighborFunctionServiceCardView
						.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
				functionServiceView.removeAllViews();
				functionServiceView.addView(neighborFunctionServiceCardView);
			}
			neighborFunctionServiceCardView.setCardPosition(cardPosition);
		}
	}

	private void initView() {
		// Inflating with this as the root attaches the layout, so the findViewById calls below
		// search this view's own children.
		LayoutInflater.from(mContext).inflate(
				R.layout.item_neightborview_function, this);
		typeSwitchView = (ViewSwitcher) findViewById(R.id.type_switch_view);
		titleView = (TextView) findViewById(R.id.title_view);
		txtView = (TextView) findViewById(R.id.txt_view);
		card_left_btn = (Button) findViewById(R.id.card_left_btn);
		card_left_btn.setOnClickListener(this);
		// The right button is the view with id tag_btn and the centre button has id one_btn;
		// onClick dispatches on these same ids.
		card_right_btn = (Button) findViewById(R.id.tag_btn);
		card_right_btn.setOnClickListener(this);
		card_center_btn = (Button) findViewById(R.id.one_btn);
		card_center_btn.setOnClickListener(this);
		mainSwitch = (ViewSwitcher) findViewById(R.id.mainswitch);
		functionServiceView = (FrameLayout) findViewById(R.id.function_service_view);
		functionServiceView.setOnClickListener(this);
	}

	// 初始化按钮标题
	public void iniBtn(int cardViewType, int contentType) {
		// For example, cardViewType 4 with contentType 20 shows the single button with the
		// location-change label and tag 20, while cardViewType 5 with contentType 3 shows the
		// two-button pair.
		if (cardViewType == ITEM_TYPE_FUNCTION_ONE) {
			// 单按钮
			setShowOneBtn();
			iniOneBtnInfo(contentType);

		} else {
			// 两个按钮
			setShowTwoBtn();
			iniTwoBtnInfo(contentType);
		}
	}

	// 单按钮卡片：按 contentType 设置按钮文字
	public void iniOneBtnInfo(int contentType) {

		String cbtnStr;

		// A contentType not listed here gets the default label; clicking it starts no activity,
		// but centerBtnOnClick still deletes the card.
		switch (contentType) {
		case 10:
			cbtnStr = "再次申请";
			break;
		case 12:
			cbtnStr = "再次认证";
			break;
		case 13:
			cbtnStr = "申请开店";
			break;
		case 20:
			cbtnStr = "位置变更";
			break;
		default:
			cbtnStr = "确定";
			break;
		}

		// The tag stores the contentType as an Integer, which the click handlers cast back; a
		// button whose tag was never set fails on that unboxing.
		card_center_btn.setTag(contentType);
		card_center_btn.setText(cbtnStr);

	}

	public void iniTwoBtnInfo(int contentType) {

		String lbtnStr = "", rbtnStr = "";
		// Types 3 and 6 get the same labels but build different call records when clicked; any
		// other type leaves both labels as empty strings while still tagging the buttons.
		switch (contentType) {
		case 3:
			lbtnStr = "打通了";
			rbtnStr = "没人接";
			break;
		case 5:
			lbtnStr = "已联系";
			rbtnStr = "还没有";
			break;
		case 6:
			lbtnStr = "打通了";
			rbtnStr = "没人接";
			break;
		case 19:
			lbtnStr = "留在当前小区 ";
			rbtnStr = "直接入住";
			break;
		}

		card_left_btn.setTag(contentType);
		card_right_btn.setTag(contentType);
		card_left_btn.setText(lbtnStr);
		card_right_btn.setText(rbtnStr);
	}

	public void setTitleStr(String titleStr) {
		titleView.setText(titleStr);
	}

	public void setContext(String contextStr) {
		txtView.setText(contextStr);
	}

	public void setShowOneBtn() {
		typeSwitchView.setDisplayedChild(1);
	}

	public void setShowTwoBtn() {
		typeSwitchView.setDisplayedChild(0);
	}

	public interface FunctionCardListener {
		public void rotationCard();

	}

	FunctionCardListener cardListener;

	public void setCardItemListener(FunctionCardListener cardListener) {
		this.cardListener = cardListener;
	}

	/** 显示视图 */
	private void mainSwitchDisplayedChild(int i) {
		// A value of 1 slides right-to-left toward the second page and any other value slides
		// back; animations are set on every call because setCardPosition clears them.
		if (i == 1) {
			mainSwitch.setInAnimation(getContext(),
					R.anim.translate_in_right_to_left);
			mainSwitch.setOutAnimation(getContext(),
					R.anim.translate_out_right_to_left);
		} else {
			mainSwitch.setInAnimation(getContext(),
					R.anim.translate_in_left_to_right);
			mainSwitch.setOutAnimation(getContext(),
					R.anim.translate_out_left_to_right);
		}
		mainSwitch.setDisplayedChild(i);
	}

	@Override
	public void onClick(View v) {
		// A click on the service frame returns the card to its control page rather than running a
		// button action.
		switch (v.getId()) {
		case R.id.card_left_btn:
			leftBtnOnClick(v);
			break;
		case R.id.tag_btn:
			rightBtnOnClick(v);
			break;
		case R.id.one_btn:
			centerBtnOnClick(v);
			break;
		case R.id.function_service_view:
			mainSwitchDisplayedChild(0);
			break;
		default:
			break;
		}
	}

	/**
	 * 单按钮卡片的点击：按 contentType 跳转对应界面，然后删除该卡片
	 */
	private void centerBtnOnClick(View v) {
		// The activity is started first, and the card is then removed for every contentType,
		// including unmatched ones.
		int contentType = (Integer) v.getTag();

		switch (contentType) {
		case 10:// 跳转开店申请界面
			Intent storeIntent = new Intent(mContext, ApplyShopActivity.class);
			mContext.startActivity(storeIntent);
			break;
		case 12:
			// 商户补充认证资料
			String shopId = UserCache.getUser().getShopId();
			String residentId = UserCache.getUser().getResidentid();
			Intent rzIntent = new Intent(mContext, ShopEditActivity.class);
			rzIntent.putExtra("storeId", shopId);
			rzIntent.putExtra("residentId", residentId);

			mContext.startActivity(rzIntent);
			break;
		case 13:
			// 邻里商户信息填写
			String shopId2 = UserCache.getUser().getShopId();

			Intent uploadIDIntent = new Intent(mContext, ApplyShopActivity.class);

			uploadIDIntent.putExtra("shopId", shopId2);

			mContext.startActivity(uploadIDIntent);
			break;
		case 20:

			// 跳转更换位置城市界面
			Intent changelocationIntent = new Intent(mContext,
					LocationAreaActivity.class);
			changelocationIntent.putExtra("fromActivity", "mainActivity");
			mContext.startActivity(changelocationIntent);
			break;
		default:
			break;
		}
		if (neighborCircleArrayAdapter != null) {
			// 像控制页面发出请求，删除界面，刷新单页
			neighborCircleArrayAdapter.delCard(cardPosition);
		}

	}

	private void leftBtnOnClick(View v) {

		// Types 3 and 6 hand an intent to the fragment and delete the card at once. Type 5 instead
		// waits for the server, and onSuccess deletes the card. Type 19 only shows a toast and
		// deletes the card.
		int contentType = (Integer) v.getTag();
		switch (contentType) {
		case 3:
			/******** 友盟统计 ***********/
			MobclickAgent.onEvent(mContext, "click_contact");

			// 打通了
			Intent mIntent = new Intent(mContext, PublishContentActivity.class);
			NeighborStreamInfoObj.CardContent mCardContent = neighborCircleArrayAdapter
					.getItem(cardPosition);
			if (mCardContent != null) {
				mIntent.putExtra("topicId", mCardContent.getTopicId());
				CallPhoneEntity callPhoneEntity = new CallPhoneEntity();
				// Call records differ by button: type 3 uses type "1" and type 6 uses type "0",
				// with isDialUp "1" on the left button and "0" on the right.
				callPhoneEntity.type = "1";
				callPhoneEntity.isDialUp = "1";
				callPhoneEntity.phoneHistoryId = mCardContent
						.getPhoneHistoryId();
				callPhoneEntity.phoneCalled = mCardContent.getCallNumber();
				callPhoneEntity.callTime = mCardContent.getCallTime();
				callPhoneEntity.toId = mCardContent.getCallId();
				mIntent.putExtra("callPhoneStatus", callPhoneEntity);
			}

			// The intent is not started here; it goes to the fragment as message what 1, with the
			// intent stored as a Parcelable under key Intent.
			Message msg = neighborCircleArrayAdapter.fragmentHandler
					.obtainMessage(1);
			Bundle mbBundle = new Bundle();
			mbBundle.putParcelable("Intent", mIntent);
			msg.setData(mbBundle);
			neighborCircleArrayAdapter.fragmentHandler.sendMessage(msg);
			if (neighborCircleArrayAdapter != null) {
				// 像控制页面发出请求，删除界面，刷新单页
				neighborCircleArrayAdapter.delCard(cardPosition);
			}

			break;
		case 5:
			// 调用接口
			progressDialog = DialogManager.showLoadingDialog(mContext, "稍等...",
					false);
			/******** 友盟统计 ***********/
			MobclickAgent.onEvent(mContext, "click_contact");
			NeighborStreamInfoObj.CardContent mCardContent_a = neighborCircleArrayAdapter
					.getItem(cardPosition);
			// The state is set before the request so onSuccess can record which button was
			// pressed; Long.valueOf throws NumberFormatException on a non-numeric topic id.
			iscallStateType = 1;
			functionCallUrl = NeighborhoodClient.functionCallService(mContext,
					btrh, Long.valueOf(mCardContent_a.getTopicId()),
					NeighborFunctionCardView.this.iscallStateType);

			break;
		case 6:
			// 打通了
			/******** 友盟统计 ***********/
			MobclickAgent.onEvent(mContext, "click_getthrough");
			Intent mpIntent = new Intent(mContext, PublishContentActivity.class);
			NeighborStreamInfoObj.CardContent mCardContent_b = neighborCircleArrayAdapter
					.getItem(cardPosition);
			if (mCardContent_b != null) {
				mpIntent.putExtra("topicId", mCardContent_b.getTopicId());
				CallPhoneEntity callPhoneEntity = new CallPhoneEntity();
				callPhoneEntity.type = "0";
				callPhoneEntity.isDialUp = "1";
				callPhoneEntity.phoneHistoryId = mCardContent_b
						.getPhoneHistoryId();
				callPhoneEntity.phoneCalled = mCardContent_b.getCallNumber();
				callPhoneEntity.callTime = mCardContent_b.getCallTime();
				callPhoneEntity.toId = mCardContent_b.getCallId();
				mpIntent.putExtra("callPhoneStatus", callPhoneEntity);
			}
			Message msga = neighborCircleArrayAdapter.fragmentHandler
					.obtainMessage(1);
			Bundle mbaBundle = new Bundle();
			mbaBundle.putParcelable("Intent", mpIntent);
			msga.setData(mbaBundle);
			neighborCircleArrayAdapter.fragmentHandler.sendMessage(msga);
			if (neighborCircleArrayAdapter != null) {
				// 像控制页面发出请求，删除界面，刷新单页
				neighborCircleArrayAdapter.delCard(cardPosition);
			}
			break;
		case 19:
			CommonToastUtil.show("小区虽然创建成功了，但是留在当前小区");

			if (neighborCircleArrayAdapter != null) {
				// 像控制页面发出请求，删除界面，刷新单页
				neighborCircleArrayAdapter.delCard(cardPosition);
			}
			break;

		}

	}

	/************* 右边按纽 无接通的按钮事件 ***************************/
	private void rightBtnOnClick(View v) {
		int contentType = (Integer) v.getTag();
		switch (contentType) {
		case 3:
			MobclickAgent.onEvent(mContext, "click_notgetthrough");
			// 未接通邀请
			NeighborStreamInfoObj.CardContent mCardContent = neighborCircleArrayAdapter
					.getItem(cardPosition);
			// A coStatus of "0" only slides the card to its second page and keeps it in the list;
			// any other value builds a call record with isDialUp "0", posts it and deletes the
			// card.
			if ("0".equals(mCardContent.getCoStatus())) {
				MobclickAgent.onEvent(mContext, "click_notgetthrough");
				// 未接通
				mainSwitchDisplayedChild(1);
			} else {
				Intent mIntent = new Intent(mContext,
						PublishContentActivity.class);

				if (mCardContent != null) {
					mIntent.putExtra("topicId", mCardContent.getTopicId());
					CallPhoneEntity callPhoneEntity = new CallPhoneEntity();
					callPhoneEntity.type = "1";
					callPhoneEntity.isDialUp = "0";
					callPhoneEntity.phoneHistoryId = mCardContent
							.getPhoneHistoryId();
					callPhoneEntity.phoneCalled = mCardContent.getCallNumber();
					callPhoneEntity.callTime = mCardContent.getCallTime();
					callPhoneEntity.toId = mCardContent.getCallId();
					mIntent.putExtra("callPhoneStatus", callPhoneEntity);
				}

				Message msga = neighborCircleArrayAdapter.fragmentHandler
						.obtainMessage(1);
				Bundle mbaBundle = new Bundle();
				mbaBundle.putParcelable("Intent", mIntent);
				msga.setData(mbaBundle);
				neighborCircleArrayAdapter.fragmentHandler.sendMessage(msga);
				if (neighborCircleArrayAdapter != null) {
					// 像控制页面发出请求，删除界面，刷新单页
					neighborCircleArrayAdapter.delCard(cardPosition);
				}
			}
			break;
		case 5:
			// 调用接口
			MobclickAgent.onEvent(mContext, "click_notcontact");
			NeighborStreamInfoObj.CardContent mCardContent_a = neighborCircleArrayAdapter
					.getItem(cardPosition);
			// Right case 5 sends the same request with state 0 but shows no loading dialog, so the
			// callbacks' dismiss only reaches a dialog left from an earlier left click, if one
			// exists.
			iscallStateType = 0;
			functionCallUrl = NeighborhoodClient.functionCallService(mContext,
					btrh, Long.valueOf(mCardContent_a.getTopicId()),
					NeighborFunctionCardView.this.iscallStateType);

			break;
		case 6:
			// 未接通邀请
			MobclickAgent.onEvent(mContext, "click_notgetthrough");
			Intent mpIntent = new Intent(mContext, PublishContentActivity.class);
			NeighborStreamInfoObj.CardContent mCardContent_b = neighborCircleArrayAdapter
					.getItem(cardPosition);
			if (mCardContent_b != null) {
				mpIntent.putExtra("topicId", mCardContent_b.getTopicId());
				CallPhoneEntity callPhoneEntity = new CallPhoneEntity();
				callPhoneEntity.type = "0";
				callPhoneEntity.isDialUp = "0";
				callPhoneEntity.phoneHistoryId = mCardContent_b
						.getPhoneHistoryId();
				callPhoneEntity.phoneCalled = mCardContent_b.getCallNumber();
				callPhoneEntity.callTime = mCardContent_b.getCallTime();
				callPhoneEntity.toId = mCardContent_b.getCallId();
				mpIntent.putExtra("callPhoneStatus", callPhoneEntity);
			}
			Message msga = neighborCircleArrayAdapter.fragmentHandler
					.obtainMessage(1);
			Bundle mbaBundle = new Bundle();
			mbaBundle.putParcelable("Intent", mpIntent);
			msga.setData(mbaBundle);
			neighborCircleArrayAdapter.fragmentHandler.sendMessage(msga);
			if (neighborCircleArrayAdapter != null) {
				// 像控制页面发出请求，删除界面，刷新单页
				neighborCircleArrayAdapter.delCard(cardPosition);
			}
			break;
		case 19:
			NeighborStreamInfoObj.CardContent mCardContent_h = neighborCircleArrayAdapter
					.getItem(cardPosition);
			// The village request is sent and the card is deleted right away without waiting;
			// onSuccess only logs the response and onFailure ignores it.
			villageUrl = LoctionrReqClient.setVillage(mContext, btrh, "1111",
					mCardContent_h.getCreateVillageId(),
					mCardContent_h.getCreateCity());
			LogUtil.d("shejian", "villageUrl：" + villageUrl);
			if (neighborCircleArrayAdapter != null) {
				// 像控制页面发出请求，删除界面，刷新单页
				neighborCircleArrayAdapter.delCard(cardPosition);
			}
			break;
		}
	}

	// 拨打接通出去的时候想跳转界面
	public static class CallPhoneEntity implements Serializable {
		/**
		 * Fixed explicitly so the serialized form does not depend on the computed default
		 * identifier.
		 */
		private static final long serialVersionUID = 822946584409496078L;
		String type;
		String phoneCalled;
		String toId;
		String isDialUp;
		String callTime;
		String isPropertyFeedback = "0";
		String phoneHistoryId;
		String mDefaultContent = "";

		public String getmDefaultContent() {
			return mDefaultContent;
		}

		public void setmDefaultContent(String mContent) {
			this.mDefaultContent = mContent;
		}

		public String getIsPropertyFeedback() {
			return isPropertyFeedback;
		}

		public void setIsPropertyFeedback(String isPropertyFeedback) {
			this.isPropertyFeedback = isPropertyFeedback;
		}

		public String getPhoneHistoryId() {
			return phoneHistoryId;
		}

		public void setPhoneHistoryId(String phoneHistoryId) {
			this.phoneHistoryId = phoneHistoryId;
		}

		public CallPhoneEntity() {
			super();
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getPhoneCalled() {
			return phoneCalled;
		}

		public void setPhoneCalled(String phoneCalled) {
			this.phoneCalled = phoneCalled;
		}

		public String getToId() {
			return toId;
		}

		public void setToId(String toId) {
			this.toId = toId;
		}

		public String getIsDialUp() {
			return isDialUp;
		}

		public void setIsDialUp(String isDialUp) {
			this.isDialUp = isDialUp;
		}

		public String getCallTime() {
			return callTime;
		}

		public void setCallTime(String callTime) {
			this.callTime = callTime;
		}

		@Override
		public String toString() {
			return "CallPhoneEntity [type=" + type + ", phoneCalled="
					+ phoneCalled + ", toId=" + toId + ", isDialUp=" + isDialUp
					+ ", callTime=" + callTime + ", isPropertyFeedback="
					+ isPropertyFeedback + ", phoneHistoryId=" + phoneHistoryId
					+ ", mDefaultContent=" + mDefaultContent + "]";
		}

	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// This check comes before the error test, so a matching response triggers a reload even
		// when its body is an error.
		if (apiUrl.equals(updateCardUrl)) {
			// 卡片位置更新成功
			neighborCircleArrayAdapter.reloadPage();// 重新加载页面
		}

		// An error body only closes the call-state dialog; no toast is shown, the card stays, and
		// iscallStateType keeps its value.
		if (CommonCheckUtil.isResStrError(responseString)) {
			if (apiUrl.equals(functionCallUrl) && progressDialog != null) {
				progressDialog.dismiss();
			}

		} else {
			if (apiUrl.equals(villageUrl)) {
				LogUtil.d("shejian", villageUrl + "/请求结果：" + responseString);
			}

			if (apiUrl.equals(functionCallUrl)) {
				// 是否接通
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// If parsing yields no object, a generic error toast is shown. If the server
				// reports not-ok, its detail text is shown. Only an ok response with non-empty
				// data builds the publish intent.
				BaseObj bo = JSON.parseObject(responseString, BaseObj.class);
				if (bo != null) {
					if (bo.isOk()) {
						// 成功调用的话，应该要跳转到发布页面
						Intent mIntent = new Intent(mContext,
								PublishContentActivity.class);
						if (!TextUtils.isEmpty(bo.data)) {
							try {
								JSONObject jsonObject = new JSONObject(bo.data);
								// For example, after a right click the state is 0, so the record
								// gets type "4", isDialUp "0" and the topic text as its default
								// content. A data object without topic throws JSONException, which
								// skips the deletion, the message and the reset.
								String topicStr = jsonObject.getString("topic");

								CallPhoneEntity callPhoneEntity = new CallPhoneEntity();
								callPhoneEntity.setmDefaultContent(topicStr);
								callPhoneEntity.setType("4");
								callPhoneEntity.isDialUp = iscallStateType + "";

								// The card is deleted before the intent is posted, and
								// iscallStateType returns to -1 only after the post.
								if (neighborCircleArrayAdapter != null) {
									// 像控制页面发出请求，删除界面，刷新单页
									neighborCircleArrayAdapter
											.delCard(cardPosition);
								}
								mIntent.putExtra("callPhoneStatus",
										callPhoneEntity);
								Message msga = neighborCircleArrayAdapter.fragmentHandler
										.obtainMessage(1);
								Bundle mbaBundle = new Bundle();
								mbaBundle.putParcelable("Intent", mIntent);
								msga.setData(mbaBundle);
								neighborCircleArrayAdapter.fragmentHandler
										.sendMessage(msga);
								iscallStateType = -1;// 用完之后，清除掉
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					} else {
						CommonToastUtil.show(bo.getDetail());
					}
				} else {
					CommonToastUtil.showError(null);
				}
				LogUtil.d(TAG, "是否接通的接口对上了:" + responseString);
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// 服务是否接通
		if (apiUrl.equals(functionCallUrl)) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

}
