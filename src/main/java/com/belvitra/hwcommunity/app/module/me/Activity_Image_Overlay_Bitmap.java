/*
 * Scratch-card screen for a red packet. onCreate lays the cover bitmap on WScratchView, reads
 * RedId, Money, Status, sum and effectiveTimeMills from the intent, and picks the layout from
 * Status. The Money text is trimmed and inserted into a hint chosen at random from the wallet
 * string array. Once the scratch callback reports at least 30, http_save_wallet_data posts the
 * open request a single time, guarded by isdelete. The response status then selects either a
 * dialog showing the service fee and the amount received, or a toast with the server's detail
 * text.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.me.bean.RedWalletScraping;
import com.belvitra.hwcommunity.app.module.me.view.TimeTextView;
import com.belvitra.hwcommunity.app.module.me.view.WScratchView;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.Random;

import org.json.JSONObject;

/**
 * 刮红包页面
 *
 */
public class Activity_Image_Overlay_Bitmap  extends BaseActionBarActivity {

	private WScratchView scratchView;// 刮刮乐
	private TextView tv_money_hint;// 提示语
	private TextView tv_money;
	private String[] wallets;
	/**
	 * Starts true and is set false on the first scratch of 30 or more, so later callbacks post
	 * nothing; it is never set back.
	 */
	private boolean isdelete = true;// 防止重复刮
	private LinearLayout lly_whether_lock;
	private TimeTextView tv_days;
	private TextView tv_concul_hint_1;
	private TextView tv_concul_hint_2;

	int red_wallet_sum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_wallet);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("刮红包");
		initView();
		// The cover is set before the status check, and statuses "0" and "-1" then clear it with
		// null and disable scratching.
		Bitmap bitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.red_finger_fore_bg);
		scratchView.setScratchBitmap(bitmap);

		// 默认设置随机文案
		wallets = getResources().getStringArray(R.array.wallet);
		// Gives an index in [0, wallets.length); Random.nextInt throws if the array is empty.
		int sum = getRandom(wallets.length);

		String  RedId =  getIntent().getStringExtra("RedId");
		String money = getIntent().getStringExtra("Money");
		String Status = getIntent().getStringExtra("Status");
		 
		red_wallet_sum = getIntent().getIntExtra("sum",0);
		long[] effectiveTimeMills = getIntent().getLongArrayExtra(
				"effectiveTimeMills");
		// 判断红包状态
		if (Status != null) {
			// 红包未解锁
			if ("0".equals(Status)) {
				scratchView.setScratchBitmap(null);
				scratchView.setScratchable(false);
				tv_concul_hint_1.setText("朋友买房预约成功");
				tv_concul_hint_2.setText("即可解锁!");
				// The countdown is started only when times were passed and it is not already
				// running.
				if (effectiveTimeMills != null) {
					tv_days.setTimes(effectiveTimeMills, true, tv_days,
							tv_concul_hint_1, tv_concul_hint_2);
					if (!tv_days.isRun()) {
						tv_days.run();
					}
				}
				lly_whether_lock.setVisibility(View.VISIBLE);
			} else if ("1".equals(Status)) {
				lly_whether_lock.setVisibility(View.GONE);
			} else if ("-1".equals(Status)) {
				scratchView.setScratchBitmap(null);
				scratchView.setScratchable(false);
				tv_concul_hint_1.setText("该红包已过期");
				tv_concul_hint_2.setVisibility(View.GONE);
				tv_days.setText("已过期");
				tv_days.setTextColor(getResources().getColor(
						R.color.textgrey));

				lly_whether_lock.setVisibility(View.VISIBLE);
			}
		}

		// The label shows the raw Money string; only the hint text below uses the trimmed value.
		tv_money.setText(money + "元");
		// 金额保留两位小数,小数部分为0时去掉
		try {
			// Worked cases: "12.0" gives "12", "12.5" gives "12.50", "12.345" gives "12.34"; a
			// non-numeric fraction throws inside the try and leaves money unchanged.
			if (money.indexOf(".") != -1) {
				String amout2 = money.substring(money.indexOf(".") + 1);
				int parseInt = Integer.parseInt(amout2);
				if (parseInt == 0) {
					money = money.substring(0, money.indexOf("."));
				} else if (amout2.length() >= 2) {
					money = money.substring(0, money.indexOf(".") + 3);
				} else if (amout2.length() == 1) {
					money = money.substring(0, money.indexOf(".") + 2) + "0";
				}
			}
		} catch (Exception e1) {
		}

		// The chosen array entry is the format string and the trimmed money is its argument.
		tv_money_hint.setText(getStringFromArray(wallets[sum], money)); // 默认设置随机文案

		// With no network, a toast is shown and scratching is disabled whatever the status branch
		// did.
		if (!CommonCheckUtil.isNetworkAvailable(this, false)) {
			CommonToastUtil.showLong("您的网络不可用,红包是刮不开哦!");
			scratchView.setScratchable(false);
		}

		scratchView.setOnScratchCallback(new WScratchView.OnScratchCallback() {

			@Override
			public void onScratch(float percentage) {
				// Callbacks below 30 return early, so the request fires on the first value of 30
				// or more.
				if (percentage < 30) {
					return;
				}

				if (isdelete) {
					isdelete = false;
					http_save_wallet_data(RedId);
				}

			}
		});
	}

	private void initView() {
		scratchView = (WScratchView) findViewById(R.id.scratch_view);
		tv_money_hint = (TextView) findViewById(R.id.tv_money_hint);
		tv_money = (TextView) findViewById(R.id.tv_money);
		lly_whether_lock = (LinearLayout) findViewById(R.id.lly_whether_lock);
		tv_days = (TimeTextView) findViewById(R.id.tv_day);
		tv_concul_hint_1 = (TextView) findViewById(R.id.tv_concul_hint_1);
		tv_concul_hint_2 = (TextView) findViewById(R.id.tv_concul_hint_2);
	}
	
	private void http_save_wallet_data(String RedId){
		// Sends the user key, channel "1" and the packet id to the open endpoint.
		RequestParams params = getRequestParams();
		params.put("redId", RedId);
		KaoLaHttpClient.post(this, HostConstants.BASE_URL + "hoss-society/app5/activity/openRedPackage.do", params,new HttpHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 1:
						String dataStr = jsonObject.getString("data");
						// An empty or null data field shows no dialog at all.
						if(dataStr!=null&&!"".equals(dataStr)){
							RedWalletScraping   redWallet = CommonFastjsonUtil.strToBean(dataStr,RedWalletScraping.class);
							String msg = "";
							// A record status of "0" shows a failure message; any other value
							// shows the fee and amount.
							if(redWallet.getRecordStatus().equals("0")){
								msg = "奖励失败";
							}else{
								String serviceMoney = redWallet.getServiceMoney();
								String money = redWallet.getMoney();
								//服务费
								try {
									if (serviceMoney.indexOf(".") != -1) {
										// Truncates rather than rounds, keeping at most two
										// decimals, and Math.min keeps shorter fractions whole:
										// "3.456" gives "3.45", "3.5" stays "3.5".
										serviceMoney = serviceMoney.substring(0, Math.min(serviceMoney.indexOf(".") + 3, serviceMoney.length()));
									}
									if (money.indexOf(".") != -1) {
										money = money.substring(0, Math.min(money.indexOf(".") + 3, money.length()));
									}
								} catch (Exception e) {
								  
								}
								msg =  "本次收取平台服务费"+serviceMoney+"元,您实际获取的奖励金额为"+money+"元";
							}
							DialogManager.showSimpleDialog(Activity_Image_Overlay_Bitmap.this, "提示", msg,getString(R.string.ok), null, new ISimpleDialogListener(){
								@Override
								public void onPositiveButtonClicked(int requestCode) {
									//这个方法是回调
								}
								@Override
								public void onNegativeButtonClicked(int requestCode) {
									//这个暂时没有使用
								}
								@Override
								public void onNeutralButtonClicked(int requestCode) {
									//这个暂时也没有使用
								}
							}, true);
						}
						break;
					// Status 0 shows the server's detail text in a toast; any other status shows
					// nothing.
					case 0:
						String detail = jsonObject.getString("detail");
						CommonToastUtil.showLong(detail);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// JSON or parsing errors only print a stack trace, and the user sees nothing.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String responseString) {
				super.onFailure(responseString);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}
	
	
	
	/**
	 * Base parameters shared by requests: the cached user's key and the fixed channel "1".
	 */
	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		String key = UserCache.getUser().getKey();
		params.put("key", key);
		params.put("channel", "1");
		return params;
	}

	/**
	 * 获取0(含)到max(不含)之间的随机数
	 *
	 * @param max
	 * @return
	 */
	public int getRandom(int max) {
		// Creates a new Random on each call; max must be positive.
		return new Random().nextInt(max);
	}

	/**
	 * 用金额格式化文案
	 *
	 * @param content
	 *            文案格式
	 * @param count
	 *            补充的字串
	 * @return
	 */
	public String getStringFromArray(String content, String count) {
		// If content has no format specifier, count is ignored.
		return String.format(content, count);
	}

}
