/*
 * Runs a form for inviting a visitor: phone, name, head count, identity, visit date and how many
 * days the pass stays valid. Clicks on the form's views and on the menu's "记录" action all go
 * through onClick. Toggle methods open and close the date picker, range bar and identity grid, and
 * the chosen values are kept in the views' text and tags. Submitting passes an attestation check
 * and field checks, then a confirmation dialog, and then sendRequestStatement builds the request
 * from those views. VisitorController reports back to onSuccess, which opens the success screen
 * and closes this one.
 */
package com.belvitra.hwcommunity.app.module.property.visitor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.common.widget.rangebar.RangeBar;
import com.belvitra.hwcommunity.app.module.property.more.widget.TimePicker;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.module.property.visitor.controller.VisitorController;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.InvitationVisitorSuccessActivity;
import com.belvitra.hwcommunity.app.module.property.visitor.ui.VisitorHistoryActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InvitationVistorActivity extends BaseActivity implements View.OnClickListener,TimePicker.OnTimeChangedListener,RangeBar.OnRangeBarChangeListener,VisitorController.onVisitorRequestCallBack{

	private TextView tv_visitor_day_count;
	private TextView tv_visitor_identity;
	private TextView tv_identity1;
	private TextView tv_identity2;
	private TextView tv_identity3;
	private TextView tv_identity4;
	private TextView tv_identity5;
	private TextView tv_identity6;
	private TextView tv_identity7;
	private TextView tv_identity8;
	private TextView tv_visitor_time;

	private ScrollView scrollview;
	private LinearLayout linearlayout_rangebar;
	private LinearLayout linearLayout_identity;
	private LinearLayout linearLayout_identity2;
	private LinearLayout linearLayout_identity3;

	private EditText et_phone_number;
	private EditText et_visitor_name;
	private EditText et_visitor_count_people;

	private RangeBar rangebar;
	private TimePicker time_picker;
	private ImageView img_contacts;
	private Button btn_invitation;
	
	/**
	 * These three flags record whether each expandable section is open, so the next click on its
	 * header closes it again; all start closed.
	 */
	private boolean isShowTimePicker = false;
	private boolean isShowRangeBar = false;
	private boolean isShowIdentityView = false;
	/**
	 * Request code for the contact picker; onActivityResult only handles results that carry this
	 * code.
	 */
	private int PICK_CONTACT = 1;
	private VisitorController invitationController;
	/**
	 * Holds the analytics event keys that are sent to MobclickAgent when fields get focus, when
	 * clicks happen and when options are chosen.
	 */
	private VistorUmengEvent umengEvent =new VistorUmengEvent();
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_act_invitation_index);
		setTitle("邀请访客");
		// initView runs before listeners are registered, so a "delay" prefill sets field values
		// before any listener is attached.
		initView();
		setRegisterListener(); 
		// The controller is created last; it is only used once the user confirms the dialog, so
		// this order is enough.
		invitationController= new VisitorController(this);
		
	}
	
	private void  initView(){
		intent=getIntent();
		rangebar=(RangeBar)findViewById(R.id.rangebar);
		img_contacts=(ImageView)findViewById(R.id.img_contacts);
		et_phone_number=(EditText)findViewById(R.id.et_phone_number);
		et_visitor_name=(EditText)findViewById(R.id.et_visitor_name);
		et_visitor_count_people=(EditText)findViewById(R.id.et_visitor_count_people);
		tv_visitor_time=(TextView)findViewById(R.id.tv_visitor_time); 
		tv_visitor_day_count=(TextView)findViewById(R.id.tv_visitor_day_count);
		tv_visitor_identity=(TextView)findViewById(R.id.tv_visitor_identity);
		tv_identity1=(TextView)findViewById(R.id.tv_identity1);
		tv_identity2=(TextView)findViewById(R.id.tv_identity2);
		tv_identity3=(TextView)findViewById(R.id.tv_identity3);
		tv_identity4=(TextView)findViewById(R.id.tv_identity4); 
		tv_identity5=(TextView)findViewById(R.id.tv_identity5);
		tv_identity6=(TextView)findViewById(R.id.tv_identity6);
		tv_identity7=(TextView)findViewById(R.id.tv_identity7);
		tv_identity8=(TextView)findViewById(R.id.tv_identity8);
		
		linearlayout_rangebar=(LinearLayout)findViewById(R.id.linearlayout_angebar);
		linearLayout_identity=(LinearLayout)findViewById(R.id.linearLayout_identity);
		linearLayout_identity2=(LinearLayout)findViewById(R.id.linearLayout_identity2);
		linearLayout_identity3=(LinearLayout)findViewById(R.id.linearLayout_identity3);
		
		time_picker=(TimePicker)findViewById(R.id.time_picker);
		btn_invitation=(Button)findViewById(R.id.btn_invitation);
		scrollview=(ScrollView)findViewById(R.id.scrollview);
	 
		// Five ticks give range bar indices 0 to 4, which disPoseRangeBarValue maps to the day
		// choices.
		rangebar.setThumbImageNormal(R.drawable.seekbar_thumb);
		rangebar.setThumbImagePressed(R.drawable.seekbar_thumb);
		rangebar.setTickCount(5);
		rangebar.setTickHeight(0f);
		rangebar.setBarWeight(6);
		rangebar.setBarValueType(1);
		rangebar.setBarColor(getResources().getColor(R.color.selector_btn_green_radiu_color_normal));
		rangebar.setConnectingLineWeight(3);
		
		// Intents from the static getIntent factory carry the "delay" action; only those prefill
		// the form from their extras.
		if("delay".equals(intent.getAction())){
			initIntentValue();
		}
		
		// The three focus listeners only log an analytics event when a field gains focus; losing
		// focus does nothing.
		et_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					MobclickAgent.onEvent(InvitationVistorActivity.this, umengEvent.input_visitor_phone);
				}
				
			}
		});
		et_visitor_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					MobclickAgent.onEvent(InvitationVistorActivity.this, umengEvent.input_visitor_name);
				}
				
			}
		});
		et_visitor_count_people.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					MobclickAgent.onEvent(InvitationVistorActivity.this, umengEvent.input_visitor_number);
				}
				
			}
		});
	}
	/**
	 * 初始化延迟赋值数据
	 */
	private void initIntentValue(){
		// All extras are read from the launching intent; missing strings come back as null, and a
		// missing validity defaults to 0.
		String visitorName= getIntent().getStringExtra("visitorName");
		String visitorTel= getIntent().getStringExtra("visitorTel");
		int validity= getIntent().getIntExtra("validity",0);
		String visitorCount= getIntent().getStringExtra("visitorCount");
		String relationship = getIntent().getStringExtra("relationship");
		// validity is used as a range bar index, not a day count: 0 to 4 set the day text and tag,
		// and any other value leaves the day view unchanged. This call also sends the matching
		// analytics event.
		disPoseRangeBarValue(validity);
		et_visitor_name.setText(visitorName);
		et_phone_number.setText(visitorTel);
		et_visitor_count_people.setText(visitorCount);
		tv_visitor_identity.setText(relationship);
	}
	
	/**
	 * The same activity handles every click; onClick tells the views apart by id, and each
	 * identity cell gets its own branch.
	 */
	private void setRegisterListener(){
		img_contacts.setOnClickListener(this);
		tv_visitor_time.setOnClickListener(this);
		tv_visitor_day_count.setOnClickListener(this);
		tv_visitor_identity.setOnClickListener(this);
		time_picker.setOnTimeChangedListener(this);
		rangebar.setOnRangeBarChangeListener(this);
		tv_identity1.setOnClickListener(this);
		tv_identity2.setOnClickListener(this);
		tv_identity3.setOnClickListener(this);
		tv_identity4.setOnClickListener(this);
		tv_identity5.setOnClickListener(this);
		tv_identity6.setOnClickListener(this);
		tv_identity7.setOnClickListener(this);
		tv_identity8.setOnClickListener(this);
		btn_invitation.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu item id 1 with a custom action view; the click listener sits on the inner TextView,
		// so onClick sees R.id.ab_txt_item_tv, not the menu item.
		MenuItem mItemtag = menu.add(Menu.NONE, 1, 0, "记录");
		MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
		mItemtag.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		TextView publishbtn = (TextView) mItemtag.getActionView()
				.findViewById(R.id.ab_txt_item_tv);
		publishbtn.setText("记录");
		publishbtn.setOnClickListener(this);
		return true;
	}

	@Override
	public void onClick(View v) {
 		// The keyboard is hidden for all three inputs on every click, before dispatch, so expanded
 		// pickers and dialogs are not covered by it.
 		CommonDeviceUtil.hideInputSoftKey(this, et_phone_number);
 		CommonDeviceUtil.hideInputSoftKey(this, et_visitor_count_people);
 		CommonDeviceUtil.hideInputSoftKey(this, et_visitor_name);
 		
		switch (v.getId()) {
			case R.id.ab_txt_item_tv:
				MobclickAgent.onEvent(this,umengEvent.click_invite_history);
				// The history screen intent is passed to UserHelper.checkIsAuth instead of being
				// started here directly.
				UserHelper.checkIsAuth(this, new Intent().setClass(this, VisitorHistoryActivity.class));
				break;
			case R.id.img_contacts:
				MobclickAgent.onEvent(this,umengEvent.click_invitement_COMJAM);
				onClickPhoneNumber();
				break;
			case R.id.tv_visitor_time:
				MobclickAgent.onEvent(this,umengEvent.click_visit_time);
				onClickTvVisitorTime();				
				break;
			case R.id.tv_visitor_day_count:
				MobclickAgent.onEvent(this, umengEvent.click_effective_visit_time);
				onClickTvVisitorDayCount();
				break;
			case R.id.tv_visitor_identity:
				MobclickAgent.onEvent(this, umengEvent.click_visitor_identity);
				onClickTvIndentiy();
				break;
			case R.id.tv_identity1:
				// Each identity cell passes its position 1 to 8 and itself, so the handler can set
				// the label and highlight that cell.
				onClickTvIdentityEx(1,tv_identity1);
				break;
			case R.id.tv_identity2:
				onClickTvIdentityEx(2,tv_identity2);
				break;
			case R.id.tv_identity3:
				onClickTvIdentityEx(3,tv_identity3);
				break;
			case R.id.tv_identity4:
				onClickTvIdentityEx(4,tv_identity4);
				break;
			case R.id.tv_identity5:
				onClickTvIdentityEx(5,tv_identity5);
				break;
			case R.id.tv_identity6:
				onClickTvIdentityEx(6,tv_identity6);
				break;
			case R.id.tv_identity7:
				onClickTvIdentityEx(7,tv_identity7);
				break;
			case R.id.tv_identity8:
				onClickTvIdentityEx(8,tv_identity8);
				break;
			case R.id.btn_invitation:
				MobclickAgent.onEvent(this, umengEvent.click_invite);
				// This only starts validation; the request goes out later, after the confirmation
				// dialog.
				onCheckEditInfoIntegrity();
				break;
			default:
				break;
		}
	}

	// [begin]检验编辑文字信息是否填写完整
	private void onCheckEditInfoIntegrity() {
	
		// The field checks run inside the attestation callback, and only when it reports true; on
		// false this method shows nothing.
		UserHelper.getUserAttestation(this, new ResultCallBack<Boolean>() {
			
			@Override
			public void onResult(Boolean data) {
				if(data){
					
					// Checks run in order and stop at the first failure, each with its own toast:
					// empty phone, a true result from the 11-length check, bad phone style, empty
					// name, then an unset date, which is empty text or the placeholder "选择到访日期".
					if (CommonCheckUtil.checkEditTextEmpty(et_phone_number, "")) {
						CommonToastUtil.show("手机号码不能为空");
					}else if (CommonCheckUtil.checkEditTextLength(et_phone_number,11, "", false)) {
						CommonToastUtil.show("请输入11位手机号码");
					} else if (!CommonCheckUtil.checkPhoneStyle(et_phone_number, false)) {
						CommonToastUtil.show("请输入正确的手机号");
					} else if (TextUtils.isEmpty(et_visitor_name.getText().toString().trim())) {
						CommonToastUtil.show("请输入访客称呼");
					} else if (TextUtils.isEmpty(tv_visitor_time.getText().toString().trim())||tv_visitor_time.getText().toString().trim().equals("选择到访日期")) {
						CommonToastUtil.show("请选择到访日期");
					}else {
						String selectTime= tv_visitor_time.getText().toString().trim();
						// The chosen day plus " 23:59:59" is parsed into a long and compared with
						// the current time in milliseconds. So today passes until its last second,
						// and a past day fails. For example, choosing today in the morning gives
						// an end time later than now, so the invite goes ahead.
						long current=Long.parseLong(CommonTimeUtil.getTime(selectTime+" 23:59:59"));
						Date date=new Date();
						Long now= date.getTime();
						if(now >=current ){
							CommonToastUtil.show("到访日期仅支持今天或者今天之后的时间");
						}else{			
							onInvitaionClick();
						}
					}
				}
			}
		});
		
	}

	// [begin]邀请访客服务器提交
	private void sendRequestStatement() {
		RequestParams params = new RequestParams();
		params.put("visitorName", et_visitor_name.getText().toString());
		params.put("visitorTel", et_phone_number.getText().toString());
		// The tag set by disPoseRangeBarValue holds the day count as a string, with "-1" for the
		// long-term choice. When the check reports it empty, one day is sent.
		if(!CommonCheckUtil.isEmpty(""+tv_visitor_day_count.getTag())){
			params.put("validity",tv_visitor_day_count.getTag());
		}else{
			params.put("validity","1");
		}
		// An empty count field, or one still showing text with "选填", is sent as one visitor.
		if(CommonCheckUtil.isEmpty(et_visitor_count_people.getText().toString())||et_visitor_count_people.getText().toString().contains("选填")){
			params.put("visitorCount","1");
		}else{
			params.put("visitorCount", et_visitor_count_people.getText().toString());
		}
		// The identity text still holds the "选填" placeholder when no cell was picked, and then an
		// empty relationship is sent.
		if(tv_visitor_identity.getText().toString().contains("选填")){
			params.put("relationship", "");
		}else{
			params.put("relationship",tv_visitor_identity.getText().toString());
		}
		// The date text is yyyy-MM-dd, from getTimePickerNextTime, so the order date becomes
		// midnight of that day.
		params.put("orderDate", tv_visitor_time.getText().toString()+" 00:00:00");

		params.put("key", UserCache.getUser().getKey());
		// Passing this as the callback routes the reply to onSuccess or onFailure below.
		invitationController.invitationVistor(params, this);
	}

	// [begin]访客邀请点击事件
	private void onInvitaionClick() {
		String visitorName = et_visitor_name.getText().toString().trim();
		String visitorPhone = et_phone_number.getText().toString().trim();
		String visityTime = tv_visitor_time.getText().toString().trim();
		
		// The confirmation message repeats the trimmed name, phone and date along with the cached
		// user's village name.
		String msg="\n邀请  "+ visitorName +"（"+visitorPhone+"）"+"  于"+visityTime+"至"+UserCache.getUser().getVillageName()+"访问？\n";
		alert("",  msg, "", "确定",new IDialogListener() {
			
			@Override
			public void onPositiveClick() {
			}

			// The request is sent only from onNegativeClick; onPositiveClick does nothing.
			@Override
			public void onNegativeClick() {
				sendRequestStatement();
			}
		});
	}

	// 点击选择手机联系人号码事件
	private void onClickPhoneNumber() {
		// ACTION_PICK on the contacts URI returns the chosen contact's URI to onActivityResult
		// under PICK_CONTACT.
		Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);startActivityForResult(intent,PICK_CONTACT);
	}

	/**
	 * [begin]点击选择访客身份
	 */
	private void onClickTvIdentityEx(int type,TextView textView){
		// An unknown type leaves showString empty, so the identity field is cleared while the
		// passed cell is still highlighted.
		String showString ="";
		switch (type) {
			case 1:
				MobclickAgent.onEvent(this, umengEvent.choose_friend_identity);
				showString="朋友";
				break;
			case 2:
				MobclickAgent.onEvent(this, umengEvent.choose_relative_identity);
				showString="亲人";
				break;
			case 3:
				MobclickAgent.onEvent(this, umengEvent.choose_classmate_identity);
				showString="同学";
				break;
			case 4:
				MobclickAgent.onEvent(this, umengEvent.choose_takeout_identity);
				showString="外卖";
				break;
			case 5:
				MobclickAgent.onEvent(this, umengEvent.choose_express_identity);
				showString="快递";
				break;
			case 6:
				MobclickAgent.onEvent(this, umengEvent.choose_renter_identity);
				showString="租客";
				break;
			case 7:
				MobclickAgent.onEvent(this, umengEvent.choose_housewatcher_identity);
				showString="看房";
				break;
			case 8:
				MobclickAgent.onEvent(this, umengEvent.choose_other_identity);
				showString="其他";
				break;
	
			default:
				break;
		}
		// All cells are reset before the chosen one turns green, so only one cell is highlighted
		// at a time.
		setAllIdentityDefaultDrawable();
		tv_visitor_identity.setText(showString);
		textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg_green));
	}

	/**
	 * 
	 * [begin]设置访客身份选择默认样式
	 */
	private void setAllIdentityDefaultDrawable() {

		tv_identity1.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg));
		tv_identity2.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg));
		tv_identity3.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg));
		tv_identity4.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg));
		tv_identity5.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg));
		tv_identity6.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg));
		tv_identity7.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg));
		tv_identity8.setBackgroundDrawable(getResources().getDrawable(R.drawable.visitor_act_invitation_textview_bg));
	}

	/**
	 * 点击选择到访时间
	 */
	private void onClickTvVisitorTime() {
		if (!isShowTimePicker) {// false
			isShowTimePicker = true;
			// Opening the picker copies its current day into the date field at once, so the field
			// has a value even if the user never scrolls.
			getTimePickerNextTime(time_picker);
			// arrow4 marks an open section and arrow3 a closed one; the same pairing is used in
			// all three toggles.
			tv_visitor_time.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.arrow4), null);
			time_picker.setVisibility(View.VISIBLE);

		} else {
			isShowTimePicker = false;
			tv_visitor_time.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.arrow3), null);
			time_picker.setVisibility(View.GONE);
		}
	}
	/**
	 * 点击选择生效天数
	 */
	private void onClickTvVisitorDayCount() {
		if (!isShowRangeBar) {
			isShowRangeBar = true;
			tv_visitor_day_count.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.arrow4), null);
			linearlayout_rangebar.setVisibility(View.VISIBLE);
		} else {
			isShowRangeBar= false;
			tv_visitor_day_count.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.arrow3), null);
			linearlayout_rangebar.setVisibility(View.GONE);
		}
	}
	/**
	 * [begin]点击选择访客身份
	 */
	private void onClickTvIndentiy() {
		// The identity grid spans three rows, and they are shown or hidden together.
		if (!isShowIdentityView) {
			isShowIdentityView = true;
			tv_visitor_identity.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow4), null);
			linearLayout_identity.setVisibility(View.VISIBLE);
			linearLayout_identity2.setVisibility(View.VISIBLE);
			linearLayout_identity3.setVisibility(View.VISIBLE);
			// [begin]使用handler.post滚动到底部
			startScrollViewTo();
		} else {
			isShowIdentityView = false;
			tv_visitor_identity.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow3), null);
			linearLayout_identity.setVisibility(View.GONE);
			linearLayout_identity2.setVisibility(View.GONE);
			linearLayout_identity3.setVisibility(View.GONE);
		}
	}

	// [begin]使用handler.post滚动到底部
	private void startScrollViewTo() {
		// The scroll is posted rather than run at once, so it happens after the newly visible rows
		// have been laid out. Without that, fullScroll would stop at the old bottom. The Handler
		// is created on the UI thread, from a click, so it posts there.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollview.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 时间选择监听事件
	 */
	@Override
	public void onTimeChanged(TimePicker view, String day, int hourOfDay,int minute) {
		// Every picker change rewrites the date field; hour and minute are passed in but the field
		// only shows the day.
		getTimePickerNextTime(view);
	}

	/**
	 * 获取时间选择器选取的正确时间
	 */
	public void getTimePickerNextTime(TimePicker time_picker) {
		try {
			// Any exception while reading or reformatting is printed and swallowed, which leaves
			// the date field as it was.
			String currentDay = time_picker.getCurrentDay();
			String currentHour = time_picker.getCurrentHour().toString();
			String currentMinute = time_picker.getCurrentMinute().toString();
			if (currentHour.length() <= 1) {
				currentHour = "0" + currentHour;
			}
			if (currentMinute.length() <= 1) {
				currentMinute = "0" + currentMinute;
			}
			
			if(currentDay.equals("今天")){
				// "今天" is swapped for today's date in the format yyyy年MM月dd日, so the same
				// replacement steps below work on it.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 ", Locale.CHINA);
				currentDay = dateFormat.format(Calendar.getInstance().getTime());
			}
			if(currentDay.contains("星期")){
				// This removes the three characters that start at "星", such as "星期三", so only the
				// date part stays.
				currentDay = currentDay.replace(currentDay.substring(currentDay.indexOf("星"), currentDay.indexOf("星")+3), "");
			}
			// Mapping 年 and 月 to "-" and dropping 日 turns yyyy年MM月dd日 into yyyy-MM-dd, which is
			// the form the submit check and orderDate expect.
			currentDay = currentDay.replace("月", "-").replace("日", "").replace("年", "-");
			tv_visitor_time.setText(currentDay.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * RangeBar 天数 事件监听
	 */
	@Override
	public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,int rightThumbIndex) {
		// Only the right thumb's index is used; the left thumb is ignored.
		disPoseRangeBarValue(rightThumbIndex);
	}

	private void disPoseRangeBarValue(int rightThumbIndex){
		// Each index sets display text and a day-count tag: 0 → 1, 1 → 2, 2 → 3, 3 → 7, 4 → -1
		// (long term). Other indices change nothing.
		switch (rightThumbIndex) {
		case 0:
			MobclickAgent.onEvent(this, umengEvent.choose_the_day_visit);
			tv_visitor_day_count.setText("当天");
			tv_visitor_day_count.setTag("1");
			break;
		case 1:
			MobclickAgent.onEvent(this, umengEvent.choose_two_day_visit);
			tv_visitor_day_count.setText("二天");
			tv_visitor_day_count.setTag("2");
			break;
		case 2:
			MobclickAgent.onEvent(this, umengEvent.choose_three_day_visit);
			tv_visitor_day_count.setText("三天");
			tv_visitor_day_count.setTag("3");
			break;
		case 3:
			MobclickAgent.onEvent(this, umengEvent.choose_one_week_visit);
			tv_visitor_day_count.setText("一周");
			tv_visitor_day_count.setTag("7");
			break;
		case 4:
			MobclickAgent.onEvent(this, umengEvent.choose_long_visit);
			tv_visitor_day_count.setText("长期");
			tv_visitor_day_count.setTag("-1");
			break;
		}
	}
	/**
	 * 处理手机联系人邀请访客逻辑
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// A cancelled pick returns null data and is ignored here.
		if (reqCode == PICK_CONTACT && data != null) {
			Uri contactData = data.getData();
			//查询指定数据
			Cursor cursor = managedQuery(contactData, null, null, null, null);	
			// A null or empty contact cursor is treated as missing permission and shown as a
			// toast. A contact with no phone number falls through silently.
			if(cursor !=null && cursor.getCount()!=0){
				cursor.moveToFirst();
				int phoneNum = cursor.getInt(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
				if (phoneNum > 0) {
					String contactId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
					// Phone rows are matched by the contact id taken from the picked contact.
					Cursor phones = getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, null,CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null,null);
					if (phones.moveToFirst()) {
						// Each phone row overwrites the name and number fields, so when a contact
						// has several numbers the last row wins.
						while (phones.isAfterLast() == false) {
							try {
								String phoneNumber = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.NUMBER));
								String phoneName = phones.getString(phones.getColumnIndex(Contacts.DISPLAY_NAME));
								// Spaces, "+86" and both ASCII and full-width dashes are stripped.
								// For example, "+86 " followed by 11 digits split by dashes
								// reduces to those 11 digits and is accepted.
								String pNumber = phoneNumber.replace(" ", "");
								pNumber = pNumber.replace("+86","");
								pNumber = pNumber.replace("-","");
								pNumber = pNumber.replace("－","");
								
								String pName = phoneName.replace(" ", "");
								et_visitor_name.setText(pName);
								// Numbers longer than 11 characters after cleanup are rejected
								// with a toast and the phone field is cleared; shorter ones are
								// kept as they are.
								if(pNumber.length()<=11){
									et_phone_number.setText(pNumber);
								}else{
									CommonToastUtil.showLong("手机号码格式过长,请手动输入");
									et_phone_number.setText("");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							phones.moveToNext();
						}
						// The phones cursor is closed once all of its rows have been read.
						if (phones.isClosed() == false) {
							phones.close();
						}
						// Returning here skips the close below, which is only for the case where
						// the cursor had no rows.
						return;
					}
					phones.close();
				}	
			}else{
				CommonToastUtil.showLong("您限制了应用自动填写联系人功能");
			}
		}
	}
	

	/**
	 * 发送邀请访客返回数据
	 */
	@Override
	public void onSuccess(VisitorInfoBean visitorInfo) {
		Intent intent =new Intent();
		// The returned bean goes to the success screen as an extra, so VisitorInfoBean must stay
		// storable in an Intent.
		intent.putExtra("visitorInfo", visitorInfo);
		intent.setClass(this, InvitationVisitorSuccessActivity.class);
		startActivity(intent);
		// Finishing means pressing back from the success screen does not return to the filled-in
		// form.
		finish();
	}

	@Override
	public void onFailure() {
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down action is logged; the event still goes to super, so normal back
		// handling happens.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			MobclickAgent.onEvent(this, umengEvent.return_from_invitement);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Builds the intent for the prefill path; the "delay" action is what makes initView call
	 * initIntentValue. validity must be a range bar index from 0 to 4, not a day count, since that
	 * is how it is read back.
	 */
	public static Intent  getIntent(Context context,String visitorName, String visitorTel, int validity, String visitorCount, String relationship){
		Intent intent=new Intent(context,InvitationVistorActivity.class);
		intent.putExtra("visitorName", visitorName);
		intent.putExtra("visitorTel", visitorTel);
		intent.putExtra("validity",validity);
		intent.putExtra("visitorCount",visitorCount );
		intent.putExtra("relationship",relationship );
		intent.setAction("delay");
		return intent;
	}
	@Override
	public void onReload() {
		
	}

}
