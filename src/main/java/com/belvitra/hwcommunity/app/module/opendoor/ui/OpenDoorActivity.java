/*
 * Screen that lets a verified user open a bound door with one tap and shows the progress of the
 * attempt. onCreate binds an OpenDoorManager, loads the locally stored door list and starts a
 * remote refresh. A tap checks the user's attestation and, if it passes, hands the current list to
 * the manager. The manager's callbacks then drive changeDoorState, which sets the icon, spinner
 * and text for one of four states, and log success or failure analytics. onDestroy stops the
 * manager so that the BLE service is unbound along with the Activity.
 */
package com.belvitra.hwcommunity.app.module.opendoor.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.ResultCallBack;
import com.belvitra.hwcommunity.app.module.opendoor.DoorListSharePre;
import com.belvitra.hwcommunity.app.module.opendoor.bean.Door;
import com.belvitra.hwcommunity.app.module.opendoor.http.UpdateDoorListTask;
import com.belvitra.hwcommunity.app.module.opendoor.manager.OpenDoorManager;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.ListUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 开门界面
 */
public class OpenDoorActivity extends BaseActivity implements
		OpenDoorManager.OpenDoorResultListener,
		UpdateDoorListTask.UpdateDoorListListener {

	// 什么都没有
	public static final int STATE_CLOSE = 0;
	// 正在开门
	public static final int STATE_OPENNING = 1;
	// 开门失败
	public static final int STATE_OPEN_FAILED = 2;
	// 开门成功
	public static final int STATE_OPEN_SUCCESS = 3;

	/**
	 * Created and bound in onCreate; onDestroy must call stop() to unbind it.
	 */
	private OpenDoorManager openDoorManager;
	private ImageView loadingView;
	private ImageView iconIndicatorView;
	private TextView textIndicatorView;

	private Animation rotateAnimation;
	/**
	 * Read from local storage at creation and again after each successful refresh. It may be null
	 * or empty when a tap happens.
	 */
	private List<Door> doorList;
	/**
	 * True only when no stored list existed, so the loading dialog appears just for a first load
	 * and is dismissed once.
	 */
	private boolean needsShowLoadingDoorList = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.opendoor_act_opendoor);
		setTitle("门禁");

		loadingView = (ImageView) findViewById(R.id.loading);
		iconIndicatorView = (ImageView) findViewById(R.id.indicator);
		textIndicatorView = (TextView) findViewById(R.id.opendoor);

		openDoorManager = new OpenDoorManager(this, this);
		openDoorManager.start();

		findViewById(R.id.container).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UserHelper.getUserAttestation(OpenDoorActivity.this, new ResultCallBack<Boolean>() {

							@Override
							public void onResult(Boolean success) {
								if(success){
									// The toast only informs the user, and open() still runs. On a
									// null list it fails at once, and on an empty list it times
									// out after about five seconds.
									if (ListUtils.isEmpty(doorList)) {
										Toast.makeText(OpenDoorActivity.this, "您未绑定门", Toast.LENGTH_SHORT).show();
									}
									openDoorManager.open(doorList);
								}
							}
						});
					}
				});

		// 初始化动画......
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_opendoor_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		// Starts in the idle state, which needs the views found above.
		changeDoorState(STATE_CLOSE);

		doorList = DoorListSharePre.readLocalDoorList();
		if (doorList == null) {
			needsShowLoadingDoorList = true;
		} else {
			needsShowLoadingDoorList = false;
		}

		// The refresh reports back through onUpdateDoorStart and onUpdateDoorReturn on this
		// Activity.
		UpdateDoorListTask.updateDoorList(this);
	}

	@Override
	public void onReload() {
	}

	@Override
	public void onUpdateDoorStart() {
		if (needsShowLoadingDoorList) {
			showLoadingDialog();
		}
	}

	@Override
	public void onUpdateDoorReturn(List<Door> door, int respCode) {
		// The dialog is dismissed whatever the response code, and the flag is cleared so it is
		// handled only once.
		if (needsShowLoadingDoorList) {
			dismissDialog();
			needsShowLoadingDoorList = false;
		}

		// On any other response code the earlier list is kept.
		if (respCode == UpdateDoorListTask.RESP_CODE_SUCCESS) {
			doorList = DoorListSharePre.readLocalDoorList();
		}
	}

	@Override
	public void onOpenDoorStart() {

		// changeDoorState already starts the rotation for this state, and the next line starts it
		// again.
		changeDoorState(STATE_OPENNING);
		loadingView.startAnimation(rotateAnimation);
	}

	@Override
	public void onOpenDoorComplete(int result) {

		// Every code other than success is shown as a failure. Codes outside the four constants
		// leave the screen unchanged.
		switch (result) {

		case OpenDoorManager.OPEN_DOOR_SUCCESS:
			changeDoorState(STATE_OPEN_SUCCESS);
			MobclickAgent.onEvent(this, PropertyUmeng.open_door_success);
			break;

		case OpenDoorManager.OPEN_DOOR_BREAK_CONNECTION:
			changeDoorState(STATE_OPEN_FAILED);
			MobclickAgent.onEvent(this, PropertyUmeng.open_door_fail);
			break;

		case OpenDoorManager.OPEN_DOOR_FAILURE:
			changeDoorState(STATE_OPEN_FAILED);
			MobclickAgent.onEvent(this, PropertyUmeng.open_door_fail);
			break;

		case OpenDoorManager.OPEN_DOOR_TIME_OUT:
			changeDoorState(STATE_OPEN_FAILED);
			MobclickAgent.onEvent(this, PropertyUmeng.open_door_fail);
			break;

		default:
			break;
		}

	}

	@Override
	public void onOpenDoorFinish() {
		// Clears the spinner even when the result code was not recognised and changeDoorState was
		// not called.
		loadingView.clearAnimation();
	}

	public void changeDoorState(int state) {
		// Unknown state values are ignored. Each branch sets all three views, so no icon or text
		// from an earlier state remains.
		switch (state) {
		case STATE_CLOSE:
			iconIndicatorView.setImageResource(R.drawable.ic_lock);
			loadingView.clearAnimation();
			loadingView.setImageResource(R.drawable.door_loading_complete);
			textIndicatorView.setText("点我开门");
			break;
		case STATE_OPENNING:
			iconIndicatorView.setImageResource(R.drawable.ic_key);
			loadingView.setImageResource(R.drawable.door_loading);
			loadingView.startAnimation(rotateAnimation);
			textIndicatorView.setText("正在开门");
			break;
		case STATE_OPEN_FAILED:
			iconIndicatorView.setImageResource(R.drawable.ic_lock_fail);
			loadingView.clearAnimation();
			loadingView.setImageResource(R.drawable.door_loading_complete);
			textIndicatorView.setText("开门失败");
			break;
		case STATE_OPEN_SUCCESS:
			iconIndicatorView.setImageResource(R.drawable.ic_complete);
			loadingView.clearAnimation();
			loadingView.setImageResource(R.drawable.door_loading_complete);
			textIndicatorView.setText("开门成功");
			break;
		}
	}

	@Override
	protected void onDestroy() {

		// Stopping before super.onDestroy frees the BLE key and unbinds while the Activity is
		// still alive.
		openDoorManager.stop();
		super.onDestroy();
	}
}
