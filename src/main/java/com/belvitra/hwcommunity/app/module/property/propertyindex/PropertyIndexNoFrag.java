/*
 * Shows the screen for a resident whose property is not yet linked: the village name and how many
 * people have called the property company, with buttons to add another call, open a promotion page
 * after a permission check, or open the property profile form. initData and onReload both fetch
 * the count through getData, which alone switches between content and error. setData parses the
 * count into dataNum and redraws the text. A successful call increments dataNum locally and
 * redraws through setData again instead of refetching.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.bean.RespString;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.ResultCallListener;
import com.belvitra.hwcommunity.app.common.util.CommonToastUtil;
import com.belvitra.hwcommunity.app.common.util.NumberUtil;
import com.belvitra.hwcommunity.app.module.BaseFrag;
import com.belvitra.hwcommunity.app.module.promotion.PrizePromotionActivity;
import com.belvitra.hwcommunity.app.module.property.propertyindex.http.HttpPropertyIndex;
import com.belvitra.hwcommunity.app.module.servicecircle.FillInPropertyProfileActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.app.user.UserHelper;

/**
 * 物业首页未认证通过碎片
 * 
 *
 */
public class PropertyIndexNoFrag extends BaseFrag {
	private Button mPropertyindex_frag_no_btn;

	private ImageView mPropertyindex_frag_are_phone;

	private TextView mPropertyindex_frag_no_queryFriend;

	private TextView mPropertyindex_frag_no_number;

	/** 用户住的小区的名称 */
	private TextView propertyindex_frag_no_name;

	/** 打电话次数 */
	private Integer dataNum;
	/**
	 * @return a new instance of PropertyIndexNoFrag
	 */
	public static PropertyIndexNoFrag newInstance() {
		PropertyIndexNoFrag f = new PropertyIndexNoFrag();
		return f;
	}

	/**
	 * 初始化数据
	 * @param data 已有人数据
	 */
	private void setData(String data){
		// The count string is parsed with 0 passed as the second argument and stored in dataNum,
		// the base that sendcallTenement increments.
		dataNum = NumberUtil.parse(data, 0);
		mPropertyindex_frag_no_number.setText("已有 "+dataNum+"人 呼叫了物业");
		// The village name comes from the cached user, not from the response, and is rewritten on
		// every count update.
		propertyindex_frag_no_name.setText(UserCache.getUser().getVillageName());
	}
	
	/**
	 * 监听事件
	 */
	private void initListener() {
		mPropertyindex_frag_no_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendcallTenement();
			}
		});
		mPropertyindex_frag_no_queryFriend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The promotion page opens only from the permission check's result callback, so it
				// is skipped whenever that callback does not run.
				UserHelper.checkAccessPermission(getActivity(), new ResultCallListener() {
					@Override
					public <T> void onResult(T... args) {
						startActivity(new Intent(getActivity(), PrizePromotionActivity.class));
					}
				});
			}
		});

		mPropertyindex_frag_are_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), FillInPropertyProfileActivity.class));
			}
		});
	}

	/**
	 * 多次呼叫物业
	 */
	private void sendcallTenement() {
		HttpPropertyIndex.callTenement(getActivity(), new BeanHttpHandleCallBack<RespString>() {

			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, RespString responseBean) {
				// An empty response shows the server's detail text; a success raises the shown
				// count by one without asking the server again, e.g. 12 becomes 13.
				if (!isDataNotEmpty(responseBean)) {
					CommonToastUtil.show(responseBean.getDetail());
				}else {
					CommonToastUtil.show("呼叫成功");
					dataNum = dataNum+1;
					setData(dataNum+"");
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
			}
		});
	}
	
	/**
	 * 获取已呼叫物业数量
	 */
	private void getData(){
		HttpPropertyIndex.queryCallTenementCount(getActivity(), new BeanHttpHandleCallBack<RespString>() {

			@Override
			public Class<RespString> returnBean() {
				return RespString.class;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String reqUrl, int statusCode, RespString responseBean) {
				// A non-empty count fills the view and shows content; an empty body or a failure
				// shows the error view, from which onReload retries.
				if (isDataNotEmpty(responseBean)) {
					setData(responseBean.getData());
					showContent();
				}else {
					showError();
				}
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(String reqUrl, int statusCode, String responseString) {
				showError();
			}
		});
	}

	@Override
	protected void onReload() {
		getData();
	}
	
	@Override
	protected void initView(View view) {
		// 关联页面元素
		propertyindex_frag_no_name = (TextView) view
				.findViewById(R.id.propertyindex_frag_no_name);

		mPropertyindex_frag_are_phone = (ImageView) view
				.findViewById(R.id.propertyindex_frag_no_phone);

		mPropertyindex_frag_no_number = (TextView) view
				.findViewById(R.id.propertyindex_frag_no_number);

		mPropertyindex_frag_no_btn = (Button) view
				.findViewById(R.id.propertyindex_frag_no_btn);

		mPropertyindex_frag_no_queryFriend = (TextView) view
				.findViewById(R.id.propertyindex_frag_no_queryFriend);

		initListener();
	}

	@Override
	protected int getContentView() {
		return R.layout.propertyindex_frag_no;
	}

	@Override
	protected void initData() {
		getData();
	}
}
