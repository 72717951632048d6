/*
 * Lets a user book an at-home service. On creation it fetches the user's profile to prefill phone
 * and address, then collects a day from a TimePicker, a time slot from a NumberPicker, and an
 * optional remark with photos returned by DoorServiceNoteAct. On submit it checks the fields in a
 * fixed order, uploads the photos one at a time through HttpUpload, and collects each returned key
 * into a comma-separated string. Only after the last photo does it create the order through
 * HttpService. The upload chain is driven by the shared sendImgIndex and imgStr fields, which are
 * reset whenever a new remark comes back.
 */
package com.belvitra.hwcommunity.app.module.property.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpUploadCallBack;
import com.belvitra.hwcommunity.app.common.widget.numberpicker.NumberPicker;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.commen.bean.BeanUpload;
import com.belvitra.hwcommunity.app.module.property.commen.http.HttpUpload;
import com.belvitra.hwcommunity.app.module.property.more.widget.TimePicker;
import com.belvitra.hwcommunity.app.module.property.service.bean.BeanServiceUser;
import com.belvitra.hwcommunity.app.module.property.service.bean.ServiceUser;
import com.belvitra.hwcommunity.app.module.property.service.http.HttpService;
import com.belvitra.hwcommunity.app.module.property.service.order.ServiceOrderDetailAct;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

/**
 * 提交订单界面
 *
 */
public class DoorServiceSubmitOrderAct extends BaseActivity implements
		View.OnClickListener {

	private EditText submitorder_phone;
	private EditText submitorder_address;
	private LinearLayout submitorder_datetextlin;
	private TextView submitorder_datetext;
	private LinearLayout submitorder_datelin;
	private TimePicker timePicker;
	private LinearLayout submitorder_timetextlin;
	private TextView submitorder_timetext;
	private LinearLayout submitorder_timelin;
	private NumberPicker submitorder_time;
	private LinearLayout submitorder_contentlin;
	private TextView submitorder_content;
	private Button submitorder_btn;
	private String serviceId;
	private ServiceUser serviceUser;
	/**
	 * Slot labels; the index of the chosen label, not its text, is what the order request receives
	 * as timeIndex, so valid values are 0 to 3.
	 */
	private String[] currentTimeStrs = {"全天", "上午", "下午","晚上" };

	/**
	 * 5 is a marker for "no slot chosen": it lies outside currentTimeStrs, submit rejects it, and
	 * the date listener replaces it with 0.
	 */
	private int timeIndex = 5;
	/**
	 * phoneStr and addressStr are read from the edit fields only when submit is tapped.
	 */
	private String phoneStr;
	private String addressStr;
	private String dateStr;

	private String content;
	/**
	 * Photos returned by the note screen; null until a remark has been saved.
	 */
	private ArrayList<PhotoItem> items;
	/**
	 * Position of the next photo to upload. It is not reset on a failed upload, so tapping submit
	 * again resumes at the photo that failed and keeps the keys already in imgStr.
	 */
	private int sendImgIndex = 0;
	/**
	 * Each key is followed by a comma, so two uploads give "k1,k2," with a trailing comma.
	 */
	private String imgStr = "";

	/**
	 * Request code for the note screen, matched again in onActivityResult.
	 */
	public static int sendNote = 618;

	/**
	 * serviceId stored here is read back by getIntentData and later sent with the order.
	 */
	public static Intent getSendIntent(Context context, String serviceId) {
		Intent intent = new Intent(context, DoorServiceSubmitOrderAct.class);
		intent.putExtra("serviceId", serviceId);
		return intent;
	}

	/**
	 * Builds the intent the note screen returns, under the same "content" and "imgs" keys that
	 * resultIntent reads; the list goes in as a Serializable extra.
	 */
	public static Intent getResultIntent(String content,
			ArrayList<PhotoItem> items) {
		Intent intent = new Intent();
		intent.putExtra("content", content);
		intent.putExtra("imgs", items);
		return intent;
	}

	private void getIntentData() {
		serviceId = getIntent().getStringExtra("serviceId");
	}
	
	/**
	 * A new photo list makes any keys already uploaded and the upload position stale, so both are
	 * cleared here.
	 */
	private void resultIntent(Intent data){
		content = data.getStringExtra("content");
		items = (ArrayList<PhotoItem>) data
				.getSerializableExtra("imgs");
		imgStr = "";
		sendImgIndex = 0;
		CommonDeviceUtil.hideIme(this);
		if (content != null) {
			submitorder_content.setText(content);
		}
	}

	/**
	 * Views must be bound before listeners and the picker are set up, since those steps use the
	 * view fields. The loading state stays until getData shows the content or an error.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doorservice_act_submitorder);
		setTitle("提交订单");
		showLoading();
		initView();
		initListener();
		initNumberPicker();
		getIntentData();
		CommonDeviceUtil.hideIme(this);
		getData();
	}

	private void initView() {
		submitorder_phone = (EditText) findViewById(R.id.doorservice_act_submitorder_phone);
		submitorder_address = (EditText) findViewById(R.id.doorservice_act_submitorder_address);
		submitorder_datetextlin = (LinearLayout) findViewById(R.id.doorservice_act_submitorder_datetextlin);
		submitorder_datetext = (TextView) findViewById(R.id.doorservice_act_submitorder_datetext);
		submitorder_datelin = (LinearLayout) findViewById(R.id.doorservice_act_submitorder_datelin);
		timePicker = (TimePicker) findViewById(R.id.doorservice_act_submitorder_priker);
		timePicker.hideLine1();
		timePicker.hideLine2();
		submitorder_timetextlin = (LinearLayout) findViewById(R.id.doorservice_act_submitorder_timetextlin);
		submitorder_timetext = (TextView) findViewById(R.id.doorservice_act_submitorder_timetext);
		submitorder_timelin = (LinearLayout) findViewById(R.id.doorservice_act_submitorder_timelin);
		submitorder_time = (NumberPicker) findViewById(R.id.doorservice_act_submitorder_time);
		submitorder_contentlin = (LinearLayout) findViewById(R.id.doorservice_act_submitorder_contentlin);
		submitorder_content = (TextView) findViewById(R.id.doorservice_act_submitorder_content);
		submitorder_btn = (Button) findViewById(R.id.doorservice_act_submitorder_btn);

		// All three panels start collapsed; the time-slot row stays hidden until a day has been
		// picked.
		submitorder_timelin.setVisibility(View.GONE);
		submitorder_timetextlin.setVisibility(View.GONE);
		submitorder_datelin.setVisibility(View.GONE);
	}

	private void initListener() {
		submitorder_datetextlin.setOnClickListener(this);
		submitorder_timetextlin.setOnClickListener(this);
		submitorder_contentlin.setOnClickListener(this);
		submitorder_btn.setOnClickListener(this);
		// Any change of day stores the new date, reveals the time-slot row, and defaults the slot
		// to the first label if none was chosen yet.
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker timePicker,
					String datetimePickerText, int numberPickerValue,
					int numberPickerValue_minute) {
				dateStr = timePicker.getTimePickerNextTime();
				submitorder_timetextlin.setVisibility(View.VISIBLE);
				submitorder_datetext.setText(dateStr);
				if (timeIndex == 5) {
					submitorder_timetext.setText(currentTimeStrs[0]);
					timeIndex = 0;
				}
			}
		});
	}

	/**
	 * Joins the non-empty address parts with their unit suffixes. For example, village "A",
	 * building "3", an empty unit and room "201" give "A3幢201室". The local addressStr hides the
	 * field of the same name, which is only set on submit.
	 */
	private void initData(ServiceUser data) {
		serviceUser = data;
		submitorder_phone.setText(serviceUser.getMobile());
		String addressStr = "";
		if (!CommonCheckUtil.isEmpty(serviceUser.getVillageName())) {
			addressStr += serviceUser.getVillageName();
		}
		if (!CommonCheckUtil.isEmpty(serviceUser.getBuildingNo())) {
			addressStr += serviceUser.getBuildingNo() + "幢";
		}
		if (!CommonCheckUtil.isEmpty(serviceUser.getUnitNo())) {
			addressStr += serviceUser.getUnitNo() + "单元";
		}
		if (!CommonCheckUtil.isEmpty(serviceUser.getRoomNo())) {
			addressStr += serviceUser.getRoomNo() + "室";
		}
		submitorder_address.setText(addressStr);
	}
	
	/**
	 * Both buttons log an analytics event and close this screen; the negative one first opens the
	 * detail page of the new order.
	 */
	private void sendSuccessDialog(final String orderId){
		alert("成功提交订单", "服务人员会在24小时内联系您,确认信息,请注意接听电话", "确定", "查看订单",
				new IDialogListener() {

					@Override
					public void onPositiveClick() {
						MobclickAgent.onEvent(DoorServiceSubmitOrderAct.this,
								PropertyUmeng.finish_order_service_id);
						finish();
					}

					@Override
					public void onNegativeClick() {
						MobclickAgent.onEvent(DoorServiceSubmitOrderAct.this,
								PropertyUmeng.click_watch_order_service_id);
						startActivity(ServiceOrderDetailAct.getIntent(
								DoorServiceSubmitOrderAct.this, orderId));
						finish();
					}

				});
	}

	/**
	 * Loads the profile used for prefilling; a failed or empty response shows the error state,
	 * from which onReload retries.
	 */
	private void getData() {
		HttpService.showUserInfo(this,
				new BeanHttpHandleCallBack<BeanServiceUser>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String responseString) {
						showError();
					}

					@Override
					public Class<BeanServiceUser> returnBean() {
						return BeanServiceUser.class;
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							BeanServiceUser responseBean) {
						if (isDataNotEmpty(responseBean)) {
							initData(responseBean.getData());
							showContent();
						} else {
							showError();
						}
					}
				});
	}

	private void sendServiceOrder() {
		// Sends the values captured on submit plus the uploaded photo keys in imgStr, which is
		// empty when there are no photos.
		HttpService.createComeServiceOrder(this, serviceId, timeIndex, dateStr,
				addressStr, content, imgStr, phoneStr,
				new BeanHttpHandleCallBack<RespString>() {

					@Override
					public void onStart() {
						// Replaces any upload progress dialog with a "submitting" loading dialog.
						dismissDialog();
						showLoadingDialog("正在提交", false);
						getDialogHelper().progressdismissDialog();
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(String reqUrl, int statusCode,
							String responseString) {
						dismissDialog();
					}

					@Override
					public Class<RespString> returnBean() {
						return RespString.class;
					}

					@Override
					public void onSuccess(String reqUrl, int statusCode,
							RespString responseBean) {
						dismissDialog();
						if (!isSuccess(responseBean)) {
							CommonToastUtil.show("提交失败");
						} else {
							sendSuccessDialog(responseBean.getData());
						}
					}
				});
	}

	/**
	 * Uploads one photo, then calls itself for the next from onSuccess, so uploads run strictly in
	 * sequence. After the last photo it creates the order. A path that is not a file is skipped
	 * without adding a key.
	 */
	private void sendImg(String path) {
		getDialogHelper().showProgressDialog("上传图片", false);
		if (CommonCheckUtil.isFile(path)) {
			HttpUpload.uploadFile(this, path, new BeanHttpUploadCallBack() {

				@Override
				public void onStart() {
					getDialogHelper().updateProgressDialog(
							"正在上传第" + (sendImgIndex + 1) + "张图片", -1);
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					// Percent done by integer arithmetic, e.g. 512 of 2048 bytes gives 25.
					getDialogHelper().updateProgressDialog(null,
							bytesWritten * 100 / totalSize);
				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFailure(String reqUrl, int statusCode,
						String responseString) {
					getDialogHelper().progressdismissDialog();
					CommonToastUtil.show("上传图片失败,请重试");
				}

				@Override
				public void onSuccess(String reqUrl, int statusCode,
						BeanUpload responseBean) {
					// sendImgIndex only moves forward on success, so a failed photo is retried
					// first on the next submit.
					if (isSuccess(responseBean)) {
						imgStr += responseBean.getData().getMongoKey() + ",";
						sendImgIndex++;
						if (sendImgIndex < items.size()) {
							sendImg(items.get(sendImgIndex).getImgPath());
						} else {
							sendServiceOrder();
						}
					} else {
						progressdismissDialog();
						CommonToastUtil.show("上传图片失败,请重试");
					}
				}

				@Override
				public Class<BeanUpload> returnBean() {
					return BeanUpload.class;
				}
			});
		} else {
			// Skip paths that are not files
			sendImgIndex++;
			if (sendImgIndex < items.size()) {
				sendImg(items.get(sendImgIndex).getImgPath());
			} else {
				sendServiceOrder();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the note screen updates the remark; a cancel keeps the previous
		// content and photos.
		super.onActivityResult(requestCode, resultCode, data);
		// Remark
		if (resultCode == RESULT_OK) {
			if (requestCode == sendNote) {
				resultIntent(data);
			} 
		}
	}
	
	/**
	 * Toggles the date panel, with arrow3 shown when it is collapsed and arrow4 when it is
	 * expanded. Expanding also reveals the slot row and takes the picker's current day at once, so
	 * opening the panel is enough to set a date.
	 */
	private void isHideDate() {
		if (submitorder_datelin.getVisibility() == View.VISIBLE) {
			submitorder_datetext.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.arrow3), null);
			submitorder_datelin.setVisibility(View.GONE);
		} else {
			submitorder_datetext.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.arrow4), null);
			submitorder_datelin.setVisibility(View.VISIBLE);
			submitorder_timetextlin.setVisibility(View.VISIBLE);
			dateStr = timePicker.getTimePickerNextTime();
			submitorder_datetext.setText(dateStr);
		}
	}
	
	/**
	 * Expanding the slot panel collapses the date panel and commits the picker's current value.
	 * Even without scrolling, opening it selects a slot, by default index 0.
	 */
	private void isHideTime() {
		if (submitorder_timelin.getVisibility() == View.VISIBLE) {
			submitorder_timetext.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.arrow3), null);
			submitorder_timelin.setVisibility(View.GONE);
		} else {
			submitorder_timetext.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.arrow4), null);
			submitorder_timelin.setVisibility(View.VISIBLE);
			submitorder_datetext.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.arrow3), null);
			submitorder_datelin.setVisibility(View.GONE);
			timeIndex = submitorder_time.getValue();
			submitorder_timetext.setText(currentTimeStrs[timeIndex]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doorservice_act_submitorder_datetextlin:
			CommonDeviceUtil.hideIme(this);
			isHideDate();
			break;
		case R.id.doorservice_act_submitorder_timetextlin:
			CommonDeviceUtil.hideIme(this);
			isHideTime();
			break;
		// Passes the current remark and photos so the note screen can edit them rather than start
		// empty.
		case R.id.doorservice_act_submitorder_contentlin:
			MobclickAgent.onEvent(DoorServiceSubmitOrderAct.this,
					PropertyUmeng.click_remark_service_id);
			Intent intent = DoorServiceNoteAct.getIntent(this, content, items);
			startActivityForResult(intent, sendNote);
			break;
		case R.id.doorservice_act_submitorder_btn:
			// The checks run in order and stop at the first failure, so only one message is shown
			// per tap.
			phoneStr = submitorder_phone.getText().toString();
			addressStr = submitorder_address.getText().toString();
			if (CommonCheckUtil.isEmpty(phoneStr)) {
				CommonToastUtil.show("手机号码不能为空");
			}else if (CommonCheckUtil.isEmpty(addressStr)) {
				CommonToastUtil.show("地址不能为空");
			} else if (CommonCheckUtil.isEmpty(dateStr)) {
				CommonToastUtil.show("日期不能为空");
			} else if (timeIndex == 5) {
				CommonToastUtil.show("服务时间段不能为空");
				// Opening the slot panel sets timeIndex from the picker, so the next tap passes
				// this check.
				isHideTime();
			} else if(Long.parseLong(CommonTimeUtil.getTime(dateStr+" 23:59:59"))<=new Date()
					.getTime()){
				CommonToastUtil.show("上门服务时间仅支持今天或者今天之后的时间");
			}else {
				// If every photo was already uploaded in an earlier attempt whose order request
				// failed, the index is past the end and the order is sent straight away.
				if (items != null && items.size() > 0) {
					getDialogHelper().showProgressDialog("上传图片", false);
					if (sendImgIndex < items.size()) {
						sendImg(items.get(sendImgIndex).getImgPath());
					} else {
						sendServiceOrder();
					}
				} else {
					sendServiceOrder();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The range 0 to 3 matches the indices of currentTimeStrs, and the listener keeps timeIndex
	 * and the label in step while scrolling.
	 */
	private void initNumberPicker() {
		submitorder_time.setMinValue(0);
		submitorder_time.setMaxValue(currentTimeStrs.length - 1);
		submitorder_time.setValue(0);
		submitorder_time.setDisplayedValues(currentTimeStrs);
		submitorder_time.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal) {
				int currentHour = picker.getValue();
				timeIndex = currentHour;
				submitorder_timetext.setText(currentTimeStrs[currentHour]);
			}
		});
	}

	/**
	 * Retry from the error state reloads the profile.
	 */
	@Override
	public void onReload() {
		getData();
	}
}
