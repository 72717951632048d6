/*
 * Shows delivery details from data handed over in the launching Intent instead of fetching them.
 * getIntent supplies a MailStateInfo and getIntentDeliver an IndentGrouponDetail. onCreate binds
 * the views, and getIntentData then picks the matching initData overload, or finishes the screen
 * if both or neither extra is present. Both overloads build a vertical timeline of steps in mLin.
 * The MailStateInfo path also starts ProvinceTask, which looks up the courier code in a bundled
 * JSON asset off the main thread and fills the carrier name and phone labels when it returns.
 */
package com.belvitra.hwcommunity.app.module.me.indent;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IndentGrouponDeliverItem;
import com.belvitra.hwcommunity.app.module.me.indent.bean.IndentGrouponDetail;
import com.belvitra.hwcommunity.app.module.me.indent.bean.LocalCourier;
import com.belvitra.hwcommunity.app.module.me.indent.bean.LocalCourierItem;
import com.belvitra.hwcommunity.app.module.me.indent.mail.MailStateInfo;
import com.belvitra.hwcommunity.app.module.me.indent.widget.IndentDistributionItemView;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonResourceUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class IndentDistributionDetailAct extends BaseActivity {

	private TextView mPszt;// 配送状态
	private LinearLayout mPsztLin;
	private View mPsztLine;// 配送状态分隔线
	private LinearLayout mWldhLin;// 物流单号
	private TextView mWldh;// 物流单号
	private TextView mPsf;// 配送方
	private TextView mGfdh;// 官方电话
	private LinearLayout mLin;
	private LinearLayout mBottomLin;
	
	/**
	 * Both fields are set from the Intent extras, and the screen is filled only when exactly one
	 * of them is non-null.
	 */
	private MailStateInfo mailStateInfo;
	private IndentGrouponDetail mDetail;

	private void getIntentData() {
		mailStateInfo = (MailStateInfo) getIntent().getSerializableExtra("info");
		mDetail=(IndentGrouponDetail) getIntent().getSerializableExtra("indentGrouponDetail");
		// Only one extra set picks its overload; both set, or neither, leaves nothing valid to
		// show, so the screen closes.
		if(mailStateInfo==null&&mDetail!=null){
			initData(mDetail);
		}else if(mailStateInfo!=null&&mDetail==null){
			initData(mailStateInfo);
		}else{
			ActivityCompat.finishAfterTransition(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_act_distribution);
		setTitle("配送详情");
		bindViews();
		// bindViews must run first because both initData overloads write to the bound views.
		getIntentData();
	}

	@Override
	public void onReload() {
	}

	/**
	 * Launches the MailStateInfo variant; the key "info" is read back in getIntentData.
	 */
	public static Intent getIntent(Context context, MailStateInfo info) {
		Intent intent = new Intent(context, IndentDistributionDetailAct.class);
		intent.putExtra("info", info);
		return intent;
	}
	/**
	 * Launches the IndentGrouponDetail variant; the key "indentGrouponDetail" is read back in
	 * getIntentData.
	 */
	public static Intent getIntentDeliver(Context context, IndentGrouponDetail mIndentGrouponDetail) {
		Intent intent = new Intent(context, IndentDistributionDetailAct.class);
		intent.putExtra("indentGrouponDetail", mIndentGrouponDetail);
		return intent;
	}
	/**
	 * Hides the waybill row, sets fixed carrier and phone texts and takes the status from the
	 * order, then builds the step timeline; a null or empty step list hides mLin.
	 */
	private void initData(IndentGrouponDetail orderStatus){
		mWldhLin.setVisibility(View.GONE);
		mGfdh.setText("400-000-0000");
		mPszt.setText(orderStatus.getDeliverStatus());
		mPsf.setText("示例平台官方速配");
		List<IndentGrouponDeliverItem> mMailStates =orderStatus.getDeliverList();
		if (mMailStates != null && mMailStates.size() > 0) {
			for (int i = 0; i < mMailStates.size(); i++) {
				IndentGrouponDeliverItem mailState = mMailStates.get(i);
				// 1 = first item, 2 = last item, 3 = middle item
				if (i == 0) {
					mLin.addView(IndentDistributionItemView
							.getDistributionItem(getContext(), i, mailState.getMessage(),
									mailState.getOperateTimeStr(),
									1));
				} else if (i == mMailStates.size() - 1) {
					mLin.addView(IndentDistributionItemView
							.getDistributionItem(getContext(), i, mailState.getMessage(),
									mailState.getOperateTimeStr(),
									2));
				} else {
					mLin.addView(IndentDistributionItemView
							.getDistributionItem(getContext(), i, mailState.getMessage(),
									mailState.getOperateTimeStr(),
									3));
				}
				// A separator follows every item except the last; with four steps the kinds are 1,
				// 3, 3, 2, with three separators between them.
				if (i != mMailStates.size() - 1) {
					mLin.addView(ViewUtil.getViewLineLinearLayout(getContext(), 0, 40, 0, 0));
				}
			}
		} else {
			mLin.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Hides the status row and its divider and shows the waybill number. A null or empty step list
	 * hides mBottomLin here rather than mLin. The carrier name and phone are filled later by
	 * ProvinceTask, keyed on getCom().
	 */
	private void initData(MailStateInfo mailStateInfo) {
		if(mailStateInfo==null){
			ActivityCompat.finishAfterTransition(this);
		}else{
			mPsztLin.setVisibility(View.GONE);
			mPsztLine.setVisibility(View.GONE);
			mWldh.setText(mailStateInfo.getNu());
			ArrayList<MailStateInfo.MailState> mMailStates = mailStateInfo.getData();
			if (mMailStates != null && mMailStates.size() > 0) {
				for (int i = 0; i < mMailStates.size(); i++) {
					MailStateInfo.MailState mailState = mMailStates.get(i);
					if (i == 0) {
						mLin.addView(IndentDistributionItemView
								.getDistributionItem(getContext(), i, mailState.getContext(),
										mailState.getTime(),
										1));
					} else if (i == mMailStates.size() - 1) {
						mLin.addView(IndentDistributionItemView
								.getDistributionItem(getContext(), i, mailState.getContext(),
										mailState.getTime(),
										2));
					} else {
						mLin.addView(IndentDistributionItemView
								.getDistributionItem(getContext(), i, mailState.getContext(),
										mailState.getTime(),
										3));
					}
					if (i != mMailStates.size() - 1) {
						mLin.addView(ViewUtil.getViewLineLinearLayout(getContext(), 0, 40, 0, 0));
					}
				}
			} else {
				mBottomLin.setVisibility(View.GONE);
			}
			// onResult receives the lookup result; a null result, from no matching code or an
			// empty asset, puts the fixed placeholder text in both labels.
			new ProvinceTask(new ResultCallBack<LocalCourierItem>() {

				@Override
				public void onResult(LocalCourierItem data) {
					if (data != null) {
						mPsf.setText(data.getContent());
						mGfdh.setText(data.getPhone());
					}else{
						mPsf.setText("暂无");
						mGfdh.setText("暂无");
					}
				}
			}, mailStateInfo.getCom()).execute();
		}
	}
	
	
	/**
	 * Maps a courier code to its LocalCourierItem by parsing common_express_company.json from the
	 * assets in doInBackground and scanning its RECORDS list. The Context varargs are not used.
	 */
	public class ProvinceTask extends AsyncTask<Context, Integer, LocalCourierItem> {
		private ResultCallBack<LocalCourierItem> resultListener;
		private String name;

		public ProvinceTask(ResultCallBack<LocalCourierItem> resultListener, String name) {
			this.resultListener = resultListener;
			this.name = name;
		}

		@Override
		protected LocalCourierItem doInBackground(Context... arg0) {
			LocalCourier courier = null;
			LocalCourierItem retrunItem = null;
			String content = CommonResourceUtil.getAssetFileContent("common_express_company.json");
			if (!CommonCheckUtil.isEmpty(content)) {
				courier = CommonGsonUtil.getGson().fromJson(content, LocalCourier.class);
			}
			if (courier != null) {
				// A linear scan that stops at the first record whose code equals name. The asset
				// is read and parsed again on every run of the task.
				for (int i = 0; i < courier.getRECORDS().size(); i++) {
					LocalCourierItem courierItem = courier.getRECORDS().get(i);
					if (name.equals(courierItem.getCode())) {
						retrunItem = courierItem;
						break;
					}
				}
			}
			return retrunItem;
		}

		@Override
		protected void onPostExecute(LocalCourierItem result) {
			super.onPostExecute(result);
			// AsyncTask runs onPostExecute on the main thread, so the callback can update views
			// directly.
			if (resultListener != null) {
				resultListener.onResult(result);
			}
		}

	}

	private void bindViews() {
		mPszt = (TextView) findViewById(R.id.indent_frag_distribution_pszt);
		mPsztLin = (LinearLayout) findViewById(R.id.indent_frag_distribution_psztLin);
		mPsztLine = findViewById(R.id.indent_frag_distribution_psztLine);
		mWldh = (TextView) findViewById(R.id.indent_frag_distribution_wldh);
		mPsf = (TextView) findViewById(R.id.indent_frag_distribution_psf);
		mGfdh = (TextView) findViewById(R.id.indent_frag_distribution_gfdh);
		mLin = (LinearLayout) findViewById(R.id.indent_frag_distribution_Lin);
		mWldhLin = (LinearLayout) findViewById(R.id.indent_frag_distribution_wldhLin);
		mBottomLin = (LinearLayout) findViewById(R.id.indent_frag_distribution_bottomLin);
	}

}
