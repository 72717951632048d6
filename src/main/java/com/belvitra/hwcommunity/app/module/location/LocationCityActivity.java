/*
 * Shows a searchable city picker, built from a JSON city list held in preferences, and returns the
 * chosen city to the caller as the activity result. onCreate wires the views and hands the stored
 * text to jiexiCityList. That method sorts the list on a worker thread, puts copies of the hot
 * cities in front, shows the last known location, and then, on the UI thread, installs the
 * adapters and builds the side letter index. Touching the index scrolls to a section, and typed
 * text runs MyFilter, which swaps in a filtered adapter. A list tap, the located-city row, back
 * and home all end in changSuccess.
 */
package com.belvitra.hwcommunity.app.module.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SearchViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap.AmapLocationCommonListener;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap.MyLocationInfo;
import com.belvitra.hwcommunity.app.reqdatamode.City;
import com.belvitra.hwcommunity.app.reqdatamode.City.CityObj;
import com.belvitra.hwcommunity.app.widget.SectionListAdapter;
import com.belvitra.hwcommunity.app.widget.SectionListView;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click, API-response and list-item listener. CITYS, currentCityName and
 * currentCityId are the state shared by the loading thread, the filter and the result path.
 */
public class LocationCityActivity extends BaseActivity implements OnClickListener,ITextResponseListener,
		OnItemClickListener {
	protected static final String TAG = "LocationCityActivity";
	private RelativeLayout mSectionToastLayout;
	private EditText search;
	private SectionListView listView;
	private TextView tv1;
	private SectionListAdapter sectionAdapter;
	private StandardArrayAdapter arrayAdapter;
	LinearLayout sideIndex;
	private TextView mSectionToastText;
	private BaseTextResponserHandle btrh;
	private LinearLayout tv_no_data;
	private TextView locationAgain;
	private TextView locationNameTxt;
	private View gpsRl;
	/**
	 * Set only in publishResults: true when the filter returned as many cities as the full list
	 * holds, false otherwise.
	 */
	boolean isShowRelocate = true;
	/**
	 * Measured height of the letter index in pixels. Together with sideIndexSize it gives the
	 * share of the height each letter covers.
	 */
	private int sideIndexHeight;
    private int sideIndexSize;
    /**
     * One entry per section, in list order: [letter, position]. The position is the section's
     * first index in CITYS plus the count of sections before it.
     */
    private final ArrayList<Object[]> sideIndexList = new ArrayList<Object[]>();
	/**
	 * Letters in the same order as sideIndexList, so one touch index selects both the scroll
	 * target and the toast text.
	 */
	private final List<String> pinyinAll = new ArrayList<String>();
	private final String city_name = null;
	private final String getCityUrl = null;
	ArrayList<CityObj> hotCity = new ArrayList<CityObj>();
	ArrayList<CityObj> locationCity = new ArrayList<CityObj>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locate_city);
		setTitle("选择城市");
		btrh = new BaseTextResponserHandle(this);
		tv_no_data = (LinearLayout)findViewById(R.id.tv_no_data);
		search = (EditText) findViewById(R.id.search_query);
		search.addTextChangedListener(filterTextWatcher);

		listView = (SectionListView) findViewById(R.id.section_list_view);
		listView.setOnItemClickListener(this);

		sideIndex = (LinearLayout) findViewById(R.id.list_index);
		mSectionToastLayout = (RelativeLayout) findViewById(R.id.section_toast_layout);
		mSectionToastText = (TextView) findViewById(R.id.section_toast_text);
		locationAgain = (TextView)findViewById(R.id.locationAgain);
		locationAgain.setOnClickListener(this);
		locationNameTxt = (TextView)findViewById(R.id.LocationName);
		gpsRl = findViewById(R.id.gpsRl);
		gpsRl.setOnClickListener(this);
		sideIndex.setOnTouchListener(new Indextouch());
		
		String cityListUrl = AppPref.getCityList();
		// The preference value is JSON text, not a URL, and jiexiCityList parses it directly.
		jiexiCityList(cityListUrl);
	}
	
	public void jiexiCityList(String url){
		// A null or empty parse result skips the whole block, so no adapter is set and the list
		// stays blank.
		final ArrayList<CityObj> tempList = (ArrayList) JSON.parseArray(url,CityObj.class);
		if(tempList != null)
		if(tempList.size() > 0){
			// Sorting, cloning and the city-id lookup run off the UI thread. Every view update is
			// sent back through the handler or runOnUiThread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Collections.sort relies on CityObj's own compareTo, so the order of the
					// letter sections comes from that comparison.
					Collections.sort(tempList);
					CITYS = tempList;
					ArrayList<CityObj> hotCity = new ArrayList<CityObj>();
					for(CityObj cityObj : tempList){
						if("true".equals(cityObj.getHot())){
							CityObj obj = null;
							try {
								// A clone is used because the next loop overwrites pinyin.
								// Renaming the shared object would pull the city out of its own
								// letter section.
								obj = (CityObj) cityObj.clone();
							} catch (CloneNotSupportedException e) {
								e.printStackTrace();
							}
							hotCity.add(obj);
						}
					}
					for(CityObj obj:hotCity){
						// The hot-city label becomes this copy's pinyin, so PoplulateSideview
						// reads "热" as its section letter and getTextView shows that slot blank.
						obj.setPinyin("热门城市");
					}
					LogUtil.d("test", tempList.toString());
					// Hot copies are inserted at index 0 after sorting, so they always form the
					// first section whatever the sort order.
					CITYS.addAll(0, hotCity);
					LocationCommonAmap.MyLocationInfo myLocationInfo = MyApplication.getInstance().getmLocationInfo();
					if(myLocationInfo != null){
						String name = myLocationInfo.getCityName();
						// The name goes through the main-thread handler (what 0) because this code
						// runs on the worker thread.
						Message msg = new Message();
						msg.what = 0;
						msg.obj = name;
						handler.sendMessage(msg);
						currentCityName = name;
						currentCityId = LocationCommonAmap.getCityId(LocationCityActivity.this, currentCityName);
					}else{
						LocationCityActivity.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								locationNameTxt.setText("定位失败");
							}
						});
					}
					
					LocationCityActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// The adapters are built only once CITYS is complete, and the index is
							// built from the same list so its positions match.
							arrayAdapter = new StandardArrayAdapter(CITYS);
							sectionAdapter = new SectionListAdapter(getLayoutInflater(),arrayAdapter);
							listView.setAdapter(sectionAdapter);
							PoplulateSideview();
						}
					});
				}
			}).start();
			
		}
	}

	private ArrayList<CityObj> CITYS = new ArrayList<CityObj>();

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. Only
	 * what 0 (location name) is handled.
	 */
	Handler handler = new Handler() { 
		  @Override 
		  public void handleMessage(Message msg) {
			  int what = msg.what;
			  if(what == 0) {
				  String name = msg.obj + "";
				  locationNameTxt.setText(name);
			  }
		  } 
		 }; 
	private String isCoolUrl = null;
	/**
	 * 处理定位功能
	 */
	String locationCityName = null;
	
    /**
     * The relocate button requests a fresh location. The located-city row picks that location. Any
     * other view finishes the activity.
     */
    @Override
    public void onClick(View v) {  	
    	if(v.getId() == R.id.locationAgain){
    		showLoadingDialog("正在定位...", false);
    		LocationCommonAmap.location(new AmapLocationCommonListener() {
				@Override
				public void onReceiveLocation(
						MyLocationInfo myLocationInfo) {
					// Success needs a non-empty city name. The fields are then copied into a new
					// MyLocationInfo and stored as the application-wide location.
					String myLocationInfoStr = myLocationInfo.toString();
					if(myLocationInfoStr != null){
						locationCityName = myLocationInfo.getCityName();
						if(locationCityName!=null && !CommonCheckUtil.isEmpty(locationCityName)){
							locationNameTxt.setText(locationCityName);
							MyLocationInfo LocationInfoAgain = new MyLocationInfo();
							LocationInfoAgain.latitude = myLocationInfo.getLatitude();
							LocationInfoAgain.longitude = myLocationInfo.getLongitude();
							LocationInfoAgain.cityName = locationCityName;
							LocationInfoAgain.addrStr = myLocationInfo.getAddrStr();
							LocationInfoAgain.cityCode = myLocationInfo.getCityCode();
							LocationInfoAgain.poiId = myLocationInfo.getPoiId();
							MyApplication.getInstance().setmLocationInfo(LocationInfoAgain);
							currentCityName = LocationInfoAgain.cityName;
							currentCityId = LocationCommonAmap.getCityId(LocationCityActivity.this, currentCityName);
						}else{
							locationNameTxt.setText("定位失败");
						}
					}else{
						locationNameTxt.setText("定位失败");
					}
					// The dialog is dismissed here on a reply and again by the 3000 ms timeout
					// below, whichever runs first.
					dismissDialog();

				}
			});
    		// After 3 s the failure text is shown only if locationCityName is still empty. A name
    		// kept from an earlier successful attempt stops that overwrite.
    		locationNameTxt.postDelayed(new Runnable() {
				public void run() {
					dismissDialog();
					if(locationCityName==null || CommonCheckUtil.isEmpty(locationCityName)){
						locationNameTxt.setText("定位失败");
					}
				}
			}, 3000);
    	}else if(v.getId() == R.id.gpsRl){
    		// The row only works when it shows a real city name, not the failure text. A name with
    		// no matching id gives a toast instead of a result.
    		if(locationNameTxt != null && !("定位失败".equals(locationNameTxt.getText().toString()))){
    			currentCityName = locationNameTxt.getText().toString();
				currentCityId = LocationCommonAmap.getCityId(LocationCityActivity.this, currentCityName);
				if(currentCityId != null){
					changSuccess();
				}else{
					CommonToastUtil.show("该城市未参与合作");
				}
			}
    	}else {
    		finish();
    	}
    	
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The height is read here because a view reports 0 until it has been laid out.
		// displayListItem depends on this value.
		this.sideIndexHeight = sideIndex.getHeight();
		super.onWindowFocusChanged(hasFocus);
	}

	private void displayListItem(float sideIndexY) {
		// Example: 520 px height and 26 letters give 20 px per letter, so a touch at y=105 selects
		// entry 5. Positions past the end are ignored.
		double pixelPerIndexItem = (double) sideIndexHeight / sideIndexSize;
		int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
		if (itemPosition < sideIndexList.size()) {
			Object[] indexItem = sideIndexList.get(itemPosition);
			// Scrolls so the section's first row sits at the top of the list.
			listView.setSelectionFromTop((Integer) indexItem[1], 0);
			String latter_temp = pinyinAll.get(itemPosition);
			mSectionToastText.setText(latter_temp);
		}
	}

	@SuppressLint("DefaultLocale")
	private void PoplulateSideview() {
		String latter = "";
		int index = 0;
		sideIndex.removeAllViews();
		sideIndexList.clear();
		for (int i = 0; i < CITYS.size(); i++) {
			Object[] temp = new Object[2];

			// Example: two hot copies, then beijing, baoding, chengdu. This gives 热 at 0+0, B at
			// 2+1=3, and C at 4+2=6.
			String latter_temp = CITYS.get(i).getPinyin().substring(0, 1)
					.toUpperCase();
			if (!latter_temp.equals(latter)) {
				latter = latter_temp;

				temp[0] = latter;
				temp[1] = i+index;
				index++;
			
				sideIndexList.add(temp);

				TextView latter_txt = getTextView(latter);
				pinyinAll.add(latter);
				sideIndex.addView(latter_txt);
			}
		}
		this.sideIndexSize = sideIndexList.size();
	}

	private TextView getTextView(String latter) {
		TextView latter_txt = new TextView(this);
		// The hot section keeps a letter slot so that indexes stay aligned with sideIndexList, but
		// its label is empty.
		if("热".equals(latter)){
			latter_txt.setText("");
		}else {
			latter_txt.setText(latter);
		}
		latter_txt.setSingleLine(true);
		latter_txt.setHorizontallyScrolling(false);
		latter_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.city_list_letter_font));
        // Below API 11 the dimension-based size is replaced with a fixed 12sp.
        if(Build.VERSION.SDK_INT < 11)
            latter_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		latter_txt.setLayoutParams(params);
		return latter_txt;
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		 LogUtil.d2c(responseString);
		 dismissDialog();
		 if(CommonCheckUtil.isResStrError(responseString)){
	            return;
	     }
	}

	
	/**
	 * 城市切换成功，返回所选城市
	 */
	public void changSuccess() {
		Intent intent = new Intent();
		if(!TextUtils.isEmpty(currentCityName)){
			AppPref.setValueInSharedPreferences(this, "isChanger", "isChange", "true");
			intent.putExtra("cityName", currentCityName);
			LogUtil.d("test",currentCityName+"/"+locationNameTxt.getText().toString());
			// fromActivity is added only when the chosen name differs from the displayed located
			// name.
			if(!currentCityName.equals(locationNameTxt.getText().toString())){
				intent.putExtra("fromActivity", "LocationCityActivity");
			}
			intent.putExtra("cityId", currentCityId);
			setResult(Activity.RESULT_OK, intent);
		}else{
			setResult(Activity.RESULT_CANCELED, intent);
		}
		finish();
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		 LogUtil.d2c(responseString);
		 dismissDialog();
		 CommonToastUtil.show();
	}

	private final TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A fresh adapter is built only to get a MyFilter. The filter reads CITYS directly, so
			// the adapter's list plays no part.
			new StandardArrayAdapter(CITYS).getFilter().filter(
					s.toString());
		}

	};

	/**
	 * Drives the letter index. Down and move events highlight it, jump the list and show the
	 * letter toast. Any other action clears the highlight and hides the toast.
	 */
	private class Indextouch implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE
					|| event.getAction() == MotionEvent.ACTION_DOWN) {
				sideIndex.setBackgroundResource(R.drawable.rounded_rectangle_shape);
				float sideIndexX = event.getX();
				float sideIndexY = event.getY();

				// Touches at or above the top edge or left of the index do not scroll.
				if (sideIndexX > 0 && sideIndexY > 0) {
					
	                displayListItem(sideIndexY);
					
				}
				
				mSectionToastLayout.setVisibility(View.VISIBLE);
			} else {
				sideIndex.setBackgroundColor(Color.TRANSPARENT);
				mSectionToastLayout.setVisibility(View.GONE);
			}
			// Consuming every event keeps the following move events coming to this listener.
			return true;
		}
	}

	private String currentCityName = null;
	private String currentCityId = null;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		MobclickAgent.onEvent(LocationCityActivity.this, "click_city_name");
    	MobclickAgent.onEvent(LocationCityActivity.this, "click_wechatlogin_citylist");
    	MobclickAgent.onEvent(LocationCityActivity.this, "click_wechatlogin_jumpcode_citylist");
		// Only RelativeLayout rows are treated as cities. Taps on other view types set no result.
		if( view instanceof RelativeLayout){
			Object object = ((Adapter) parent.getAdapter())
					.getItem(position);
			CityObj cityObj = ((City.CityObj) object);
			// The name comes from the row's first child TextView, while the id comes from the
			// adapter item at the same position.
			TextView textView = (TextView) ((RelativeLayout) view).getChildAt(0);
			currentCityName = textView.getText().toString();
			currentCityId = cityObj.getId();
			LogUtil.d("test", "切换城市"+currentCityName+"/"+currentCityId );
			changSuccess();
		}
	}
	@Override
	public void onBackPressed() {
		// changSuccess already sets the result and calls finish, so super's handling only repeats
		// the close.
		changSuccess();
		super.onBackPressed();
	}
	

	@Override
	public void onReload() {
		
	}

	/**
	 * Backs the list with the given ArrayList as is. Row ids are always 0, and every getFilter
	 * call returns a new MyFilter.
	 */
	public class StandardArrayAdapter extends BaseAdapter implements Filterable {
		private final ArrayList<CityObj> items;

		public StandardArrayAdapter(ArrayList<CityObj> args) {

			items = args;
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public CityObj getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public Filter getFilter() {
			return new MyFilter();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Rows are inflated without a parent when no recycled view is available, and only
				// row_name is filled in.
				row = inflater.inflate(R.layout.item_section_list, null);
			}

			TextView textView = (TextView) row.findViewById(R.id.row_name);

			if (textView != null) {
				textView.setText(items.get(position).getName());
			}

			return row;

		}

	}

	/**
	 * Filters CITYS by the search text. performFiltering runs on Filter's worker thread, so the
	 * index visibility change is posted to the UI thread.
	 */
	public class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults result = new FilterResults();

			if (constraint != null && constraint.toString().length() > 0) {
				LocationCityActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						((LinearLayout)findViewById(R.id.list_index)).setVisibility(View.INVISIBLE);
					}
				});
				ArrayList<CityObj> filt = new ArrayList<CityObj>();
				ArrayList<CityObj> Items = new ArrayList<CityObj>();
				synchronized (this) {
					Items = CITYS;
				}
				for (int i = 0; i < Items.size(); i++) {
					String citynameIndatabase = Items.get(i).getName();
					String pintinIndatabase = Items.get(i).getPinyin();

					// Only the typed text is lowercased. A name containing it or a pinyin starting
					// with it matches. A city that matches both ways is added twice.
					if (citynameIndatabase.contains(constraint.toString()
							.toLowerCase())) {
						filt.add(Items.get(i));
					}
					if (pintinIndatabase.startsWith(constraint.toString()
							.toLowerCase())) {
						filt.add(Items.get(i));
					}

				}
				result.count = filt.size();
				result.values = filt;
			} else {
				LocationCityActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						((LinearLayout)findViewById(R.id.list_index)).setVisibility(View.VISIBLE);
					}
				});
				// Empty text returns the CITYS list itself, so the full list, hot section
				// included, is shown again.
				synchronized (this) {
					result.count = CITYS.size();
					result.values = CITYS;
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		// 从performFiltering()返回的结果中获取过滤后的列表
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			ArrayList<CityObj> filtered = (ArrayList<CityObj>) results.values;

			isShowRelocate = false;
			if (CITYS != null && filtered != null) {
				if (CITYS.size() == filtered.size()) {
					isShowRelocate = true;
				}
			}

			// An empty ArrayList prints as "[]", two characters, which shows the no-data view.
			if (results.values.toString() != null) {
				String res = results.values.toString();
				if (res.trim().length() == 2) {
					tv_no_data.setVisibility(View.VISIBLE);

				} else {
					tv_no_data.setVisibility(View.GONE);
				}
			}

			// The filtered list replaces the adapter, but the side index is not rebuilt. It stays
			// hidden while a search is active.
			arrayAdapter = new StandardArrayAdapter(filtered);
			sectionAdapter = new SectionListAdapter(getLayoutInflater(),
					arrayAdapter);
			listView.setAdapter(sectionAdapter);
			

		}
	}
	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case android.R.id.home:
	            changSuccess();
	            // Returns false after changSuccess has already finished the activity.
	            return false;
	        default:
	            return super.onOptionsItemSelected(item);
        }
        
    }
	
	SearchViewCompat.OnQueryTextListenerCompat queryTextListenerCompat = new SearchViewCompat.OnQueryTextListenerCompat(){

		@Override
		public boolean onQueryTextChange(String newText) {
			// Runs the same CITYS filter as the EditText watcher.
			new StandardArrayAdapter(CITYS).getFilter().filter(newText.toString());
			return super.onQueryTextChange(newText);
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			
			return super.onQueryTextSubmit(query);
		}
		
	};
	
	SearchViewCompat.OnCloseListenerCompat closeListenerCompat = new SearchViewCompat.OnCloseListenerCompat(){

    	@Override
    	public boolean onClose() {
    		
    		return super.onClose();
    	}
	};
    
}
