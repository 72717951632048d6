/*
 * Shows the confirmation screen after a door plate is verified. onCreate reads the unit, room and
 * village values from the launching intent, shows the village name and a unit/room line, and wires
 * the button to open MainActivity.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;

public class AttestationDoorPlateSuccessActivity extends BaseActionBarActivity{
	private Intent intent;
	private Button btn_submit;
	private String buildingNo;//楼号
	private String unitNo;//单元号
	private String roomNo;//房号
	private String villageName;
	private TextView tv_doorplate;
	private TextView tv_vallige_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_act_doorplate_attestation_success);
		setTitle("认证门牌");
		intent=getIntent();
		buildingNo=intent.getStringExtra("buildingNo");
		unitNo=intent.getStringExtra("unitNo");
		roomNo=intent.getStringExtra("roomNo");
		villageName=intent.getStringExtra("villageName");
		
		
		btn_submit=(Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens MainActivity with an explicit intent and no flags.
				startActivity(new Intent().setClass(AttestationDoorPlateSuccessActivity.this, MainActivity.class));
			}
		});
		tv_vallige_name = (TextView) findViewById(R.id.tv_vallige_name);
		tv_doorplate=(TextView)findViewById(R.id.tv_doorplate);
		tv_vallige_name.setText(villageName);
		// If an extra is missing, string concatenation prints "null" in its place. For example,
		// unit "3" and room "502" show as 3, the unit label, 502, then the owner label.
		tv_doorplate.setText(unitNo+"单元"+roomNo+"业主");
	}
}
