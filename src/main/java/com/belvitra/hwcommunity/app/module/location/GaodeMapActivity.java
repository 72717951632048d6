/*
 * Obtains one location, shows its city and coordinates, lets the user edit the address text, and
 * returns it on confirm. onCreate reuses the location cached by MyApplication when it has a
 * latitude, otherwise starts a request through LocationCommonAmap. Both paths end in showLocation,
 * which stores the info in mLocationInfo, the one piece of state that confirm checks before
 * building the result.
 */
package com.belvitra.hwcommunity.app.module.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap.AmapLocationCommonListener;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap.MyLocationInfo;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

/**
 * 地图选点：取高德定位得到的当前位置，地址可修改，确认后返回给调用者。
 * 返回 RESULT_OK 及 "address"、"lat"、"log"、"cityName"。
 */
public class GaodeMapActivity extends BaseActivity implements View.OnClickListener {

	private TextView mLocationTv;
	private EditText mAddressEt;
	private Button mRelocateBtn;
	private Button mConfirmBtn;
	/**
	 * 当前选中的位置，为 null 时还没有定位成功
	 */
	private MyLocationInfo mLocationInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaode_map);
		setTitle("选择位置");
		mLocationTv = (TextView) findViewById(R.id.gaode_map_location);
		mAddressEt = (EditText) findViewById(R.id.gaode_map_address);
		mRelocateBtn = (Button) findViewById(R.id.gaode_map_relocate);
		mConfirmBtn = (Button) findViewById(R.id.gaode_map_confirm);
		mRelocateBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);

		MyLocationInfo info = MyApplication.getInstance().getmLocationInfo();
		// A cached location without a latitude counts as none, so the screen locates again instead
		// of showing empty coordinates.
		if (info != null && !CommonCheckUtil.isEmpty(info.getLatitude())) {
			showLocation(info);
		} else {
			locate();
		}
	}

	private void locate() {
		showLoadingDialog("正在定位...", true);
		LocationCommonAmap.location(new AmapLocationCommonListener() {
			@Override
			public void onReceiveLocation(MyLocationInfo myLocationInfo) {
				dismissDialog();
				// A null result keeps any earlier mLocationInfo, so confirm can still return the
				// previous position after a failed relocate.
				if (myLocationInfo != null) {
					showLocation(myLocationInfo);
				} else {
					mLocationTv.setText("定位失败");
				}
			}
		});
	}

	private void showLocation(MyLocationInfo info) {
		mLocationInfo = info;
		mLocationTv.setText(info.getCityName() + " (" + info.getLatitude() + "," + info.getLongitude() + ")");
		mAddressEt.setText(info.getAddrStr());
		// The cursor is moved to the end only when there is text, since length() on a null address
		// would throw.
		if (info.getAddrStr() != null) {
			mAddressEt.setSelection(info.getAddrStr().length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gaode_map_relocate:
			locate();
			break;
		case R.id.gaode_map_confirm:
			if (mLocationInfo == null) {
				CommonToastUtil.show("定位失败，请重新定位");
				break;
			}
			// Trimmed, so an address of only spaces is rejected by the check below.
			String address = mAddressEt.getText().toString().trim();
			if (CommonCheckUtil.isEmpty(address)) {
				CommonToastUtil.show("请输入地址");
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("address", address);
			intent.putExtra("lat", mLocationInfo.getLatitude());
			intent.putExtra("log", mLocationInfo.getLongitude());
			intent.putExtra("cityName", mLocationInfo.getCityName());
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog in case the activity is destroyed while a location request is
		// still pending.
		dismissDialog();
	}

	@Override
	public void onReload() {
	}
}
