/*
 * Lets the user turn message reminders on or off with one switch and stores the choice in shared
 * preferences under "ReceiveMsg". Each toggle writes "1" or "0" and starts or removes push through
 * ALiPushHelper.
 */
package com.belvitra.hwcommunity.app.module.me.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.widget.SwitchButton;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.push.ALiPushHelper;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * 消息提醒设置activity
 */
public class NotificationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
	private Context mContext;
	private SwitchButton Onoff1;
	private String ReceiveMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		setTitle("消息提醒");
		mContext = this;
		initView();
		setLinstener();
	}

	private void initView()
	{
		Onoff1 = (SwitchButton) findViewById(R.id.Onoff1);
		// The switch defaults to on, so a first run with nothing stored shows reminders enabled.
		Onoff1.setChecked(true);
		initDate();
	}

	private void initDate()
	{
		// This read uses the same two string arguments that setDate writes with, so reads and
		// writes hit the same entry.
		ReceiveMsg = AppPref.getValueInSharedPreferences(mContext, "ReceiveMsg", "ReceiveMsg");
		// Only an exact "0" turns the switch off. An empty value or any other value, such as "1",
		// leaves it on.
		if (!CommonCheckUtil.isEmpty(ReceiveMsg) && ReceiveMsg.equals("0"))
		{
			Onoff1.setChecked(false);
		}
	}

	private void setDate(String ReceiveMsg)
	{
		AppPref.setValueInSharedPreferences(mContext, "ReceiveMsg", "ReceiveMsg", ReceiveMsg);
	}

	/**
	 * The listener is attached after initDate, so the setChecked calls made while loading do not
	 * reach onCheckedChanged and cannot trigger push changes or preference writes.
	 */
	private void setLinstener() {
		Onoff1.setOnCheckedChangeListener(this);
	}

	@Override
	public void onReload()
	{
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
		case R.id.Onoff1:
			if (Onoff1.isChecked())
			{
				Onoff1.setChecked(true);
				setDate("1");
				ALiPushHelper.initCloudChannel(MyApplication.getInstance());
			} else
			{
				Onoff1.setChecked(false);
				ALiPushHelper.removePush();
				setDate("0");
			}
			break;
		default:
			break;
		}
	}

}
