/*
 * Hosts one property list fragment inside common_framelayout and picks notifications or
 * announcements from the launching Intent's action. Callers build that Intent through
 * getIntent(context, action). Any action other than DynamicInformationActivity, including none,
 * opens announcements. Finishing the screen reports RESULT_OK to the caller.
 */
package com.belvitra.hwcommunity.app.module.property.propertyindex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

public class PropertyAnnouncementActivity extends BaseActionBarActivity{
	public static String DynamicInformationActivity = "DynamicInformationActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_framelayout);
		// Calling equals on the constant keeps a null action from throwing and sends it to the
		// announcement branch.
		if(DynamicInformationActivity.equals(getIntent().getAction())) {
			setTitle("物业通知");
			initNotificationFrag();
		}else{
			setTitle("物业公告");
			initAnnouncementFrag();
		}
		
		
		
	}
	private void initNotificationFrag(){
		getSupportFragmentManager().beginTransaction().replace(R.id.commen_framelayout_fl,PropertyNotificationFrag.newInstance()).commit();
	}
	
	private void initAnnouncementFrag(){
		getSupportFragmentManager().beginTransaction().replace(R.id.commen_framelayout_fl,PropertyAnnouncementFrag.newInstance()).commit();
	}
	
	public static Intent getIntent(Context context,String action){
		Intent intent = new Intent(context,PropertyAnnouncementActivity.class);
		intent.setAction(action);
		return intent;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem ite){
		 switch (ite.getItemId()) {
           case android.R.id.home:
               setResult(RESULT_OK);
       		   finish();
               break;
           default:
               break;
       }
       return super.onOptionsItemSelected(ite);
	}
	  @Override
      public void finish() {
          setResult(RESULT_OK);
          super.finish();
      }
}
