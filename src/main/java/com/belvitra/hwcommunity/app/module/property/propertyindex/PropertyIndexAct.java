/*
 * Opens the property service screen and fills its single container with one of two fragments. The
 * choice is made by the boolean "isFlag" extra that getIntent writes.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActivity;

/**
 * 物业服务(入口)
 */
public class PropertyIndexAct extends BaseActivity {
	private FragmentManager fm;
	private boolean flag;
	
	public static Intent getIntent(Context context,boolean isFlag){
		Intent intent = new Intent(context,PropertyIndexAct.class);
		intent.putExtra("isFlag", isFlag);
		return intent;
	}
	private void getIntentData(){
		// A missing extra defaults to true, so an Intent built without getIntent shows
		// PropertyIndexAreFrag.
		flag = getIntent().getBooleanExtra("isFlag", true);
		if(flag){
			initFragment(PropertyIndexAreFrag.newInstance());
		}else{
			initFragment(PropertyIndexNoFrag.newInstance());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("物业服务");
		setContentView(R.layout.common_framelayout);
		// fm must be set before getIntentData, which commits the fragment through initFragment.
		// setContentView must come first so the container id exists.
		fm = getSupportFragmentManager();
		getIntentData();
		
	}
	
	public void initFragment(Fragment f){
		FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.commen_framelayout_fl, f);
        ft.commit();
	}

	@Override
	protected void onReload() {
		
	}

}
