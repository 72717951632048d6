/*
 * Lets the user find residential areas near the device's last known location, or by keyword within
 * a city, and then either bind one area to the cached user or, in "isApply" mode, pick up to five
 * and return them to the caller. onCreate runs initView, which first asks RegisterController for a
 * recoverable village id; if there is none it calls init, which sets the title and mode from the
 * "fromActivity" extra, and then initCityMenu. init ends in getLocation, which requests nearby
 * areas or shows an empty view or a city dialog. Search text is debounced by 300 ms into
 * searchHandler, which picks a nearby, coordinate-keyword or city-keyword request. Every reply
 * comes back to onSuccess, which tells requests apart by comparing apiUrl with the stored request
 * values. The result list areaObjList and the selection selectAreaObjList are kept disjoint by
 * addToSelectList, delToSelectList and resetSelectList.
 */
package com.belvitra.hwcommunity.app.module.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SearchViewCompat;
import android.support.v4.widget.SearchViewCompat.OnCloseListenerCompat;
import android.support.v4.widget.SearchViewCompat.OnQueryTextListenerCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.common.AppPref;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.module.groupon.GrouponFrag;
import com.belvitra.hwcommunity.app.module.groupon.cache.GrouponCache;
import com.belvitra.hwcommunity.app.module.location.adapter.AreaAdapter;
import com.belvitra.hwcommunity.app.module.location.adapter.CheckedAreaAdapter;
import com.belvitra.hwcommunity.app.module.location.controller.RegisterController;
import com.belvitra.hwcommunity.app.module.location.controller.RegisterController.onQueryVillageIdCallBack;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.reqclient.LocationReqClient;
import com.belvitra.hwcommunity.app.reqdatamode.Areas;
import com.belvitra.hwcommunity.app.reqdatamode.Areas.AreaObj;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonGsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 定位到小区(搜索小区)
 */
@SuppressLint("InlinedApi")
public class LocationAreaActivity extends BaseActivity implements ITextResponseListener, OnClickListener,
        OnItemClickListener {
    /**
     * Request code for LocationCityActivity; onActivityResult reads the "fromActivity", "cityName"
     * and "cityId" extras only when this code comes back with RESULT_OK.
     */
    static final int REQ_CHANGE_CITY = 154;
    protected static final String TAG="LocationAreaActivity";
    /**
     * Built in onCreate with this activity, which implements ITextResponseListener, and passed to
     * every LocationReqClient call made here, so all replies arrive in onSuccess or onFailure.
     */
    private BaseTextResponserHandle btrh;
    private Button greateArea_text;
    private String addrStr;
    private ListView allAreaListView;
    private TextView cityChangeBtn;
    private View mAbCustomView;
    private ViewSwitcher emptyView;
    /**
     * Latitude and longitude are kept as strings; httpUtil sends nothing unless both are non-empty
     * and currentCity is set as well.
     */
    private String currentLatitude;
    private String currentLongitude;
    /**
     * Both city fields are static, so they are shared by every instance of this activity and keep
     * their values after it finishes; a later visit can start with an earlier city still set.
     */
    private static String currentCity;
    /**
     * Sent with setVillage from onItemClick and with city-keyword searches; filled from the
     * located city, the city picker's result or the cached user's city.
     */
    private static String currentCityId=null;
    private View listAllView;
    private View emptyAreaView;
    private AreaAdapter adapter;
    /**
     * Filled from the tapped row in onItemClick and then either returned to the caller or sent
     * with setVillage.
     */
    private String villageId1;
    private String villageName1;
    private String villageAddress1;
    private String mobileNumber;
    /**
     * Read from MyApplication; null means there is no location fix. It is read again in
     * onActivityResult because the fix may change while the city picker is open.
     */
    private LocationCommonAmap.MyLocationInfo myLocationInfo;
    //搜索框
    View searchView;
    //选中的小区列表
    CheckedAreaAdapter selectAdapter;
    ListView selectedListView;
    public TextView submitBtn; 
    //是否需要绑定请求小区id
    private static boolean isBindQueryVillageId=false;  
    /**
     * Debounces typing: each change drops any pending message and posts the trimmed text 300 ms
     * later, so only the last text of a quick burst reaches searchHandler. Typing "a" then "ab"
     * within 300 ms sends just "ab".
     */
    OnQueryTextListenerCompat queryTextListenerCompat = new OnQueryTextListenerCompat() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // The intent action only chooses which analytics event is logged; the search runs the
            // same way for every action.
            if ("bind".equals(getIntent().getAction())) {
                MobclickAgent.onEvent(LocationAreaActivity.this, "get_focus_wechatlogin_inputcommunityname");
            }else if("skip".equals(getIntent().getAction())){
                MobclickAgent.onEvent(LocationAreaActivity.this, "get_focus_wechatlogin_jumpcode_inputcommunityname");
            }
            searchHandler.removeCallbacksAndMessages(null);
            Message message = searchHandler.obtainMessage();
            message.what = 0;
            // Trimming means text made only of spaces arrives as an empty keyword, which sends
            // searchHandler down the nearby-list path instead of a keyword search.
            message.obj = CommonCheckUtil.trim(newText.toString());
            searchHandler.removeMessages(0);
            searchHandler.sendMessageDelayed(message, 300);
            return super.onQueryTextChange(newText);
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return super.onQueryTextSubmit(query);
        }
    };
    
    OnCloseListenerCompat closeListenerCompat = new OnCloseListenerCompat() {
        @Override
        public boolean onClose() {
            return super.onClose();
        }  
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areas);
        // btrh must exist before initView, because the recovery callback in initView may call
        // setVillage with it straight away.
        btrh = new BaseTextResponserHandle(this);

        initView();
        initSearch();
    }

    /**
     * Wires both lists and the empty views, puts the empty view into its loading state, then
     * either runs the recovery query for a user with no village id or goes straight to init.
     */
    public void initView() {
        myLocationInfo = MyApplication.getInstance().getmLocationInfo();
        selectedListView = (ListView) findViewById(R.id.selectedView);
        // selectAreaObjList and areaObjList are field initializers declared further down, but they
        // run when the activity object is built, before onCreate, so both adapters get non-null
        // lists.
        selectAdapter=new CheckedAreaAdapter(this, selectAreaObjList);
        selectedListView.setAdapter(selectAdapter);
        // A tap anywhere on a selected row is forwarded to the row's checkbox, if the row has one,
        // so the row and the box act alike.
        selectedListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                View cview = view.findViewById(R.id.item_checkBox);
                if (cview != null) {
                    CheckBox cbox = (CheckBox) cview;
                    cbox.performClick();
                }
            }

        });
        allAreaListView = (ListView) findViewById(R.id.detailView);
        adapter = new AreaAdapter(this, areaObjList);
        allAreaListView.setAdapter(adapter);
        allAreaListView.setOnItemClickListener(this);
        emptyAreaView = this.findViewById(R.id.emptyArea_view);
        this.emptyView = (ViewSwitcher) this.findViewById(R.id.empty_view);
        emptyView.findViewById(R.id.common_emptyview_touchload_loading).setOnClickListener(this);
        greateArea_text = (Button) findViewById(R.id.create_area_text);
        emptyView.findViewById(R.id.common_emptyview_touchload_status).setOnClickListener(this);
        greateArea_text.setOnClickListener(this);
        // The ListView shows emptyView by itself whenever the adapter has no rows; the loading and
        // status children of that switcher then become visible.
        allAreaListView.setEmptyView(emptyView);
        listAllView = findViewById(R.id.listAllView);
        setEmptyViewDisplayedLoading();
        listAllView.setVisibility(View.VISIBLE);
        emptyAreaView.setVisibility(View.GONE);
        // 用户没有小区id时先查询可恢复的小区id
        if (CommonCheckUtil.isEmpty(UserCache.getUser().getVillageId())) {
            // The callback has two outcomes: onChangeVillage binds the returned village right
            // away, and onNoAction falls back to the normal search screen.
            RegisterController.RequestForQueryVillageId(this, new onQueryVillageIdCallBack() {
                @Override
                public void onChangeVillage(String villageId) {
                    // Set before the request so that, should setVillage fail, saveChangeVillage
                    // knows to rebuild the normal screen.
                    isBindQueryVillageId = true;
                    // Uses the city id of the located city name, not the current or picked city,
                    // or the cached user's city id when there is no location info.
                    setVillageUrl = LocationReqClient.setVillage(LocationAreaActivity.this, btrh,
                            UserCache.getUser().getTelephoneNum(), villageId,
                            myLocationInfo == null ? UserCache.getUser().getCityId()
                                    : LocationCommonAmap.getCityId(LocationAreaActivity.this, myLocationInfo.getCityName()));

                }

                @Override
                public void onNoAction() {
                    isBindQueryVillageId = false;
                    // init must run before initCityMenu: initCityMenu reads fromActivity, set in
                    // init, to decide whether to add the city button, and uses currentCity, set in
                    // getLocation.
                    init();
                    initCityMenu();
                }
            }, 3);
        } else {
            isBindQueryVillageId = false;
            init();
            initCityMenu();
        }
    }

    @Override
    protected void initNavigationIcon(AsToolbar asToolbar) {
        mToolbar.getToolbar().setNavigationIcon(R.drawable.navibar_return);
        mToolbar.getToolbar().setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The request fields below hold the value returned by the latest request of each kind and stay
     * null until one is made; onSuccess compares apiUrl with them to know which reply arrived.
     */
    private String getAreaUrl = null;

    private String getAreasKeywordsBeforeUrl = null;

    /**
     * Starts as "mainActivity" and may be replaced by the intent extra or the city picker's
     * result. The values checked here are "welcomeActivity", "isApply" and "LocationCityActivity";
     * any other value gets the default behaviour.
     */
    private String fromActivity = "mainActivity";
    private String getAreasKeywordsAfterUrl = null;

    private String locationCityName = null;
    private String setVillageUrl = null;
    private boolean isFinish = false;

    /**
     * Picks the title and mode from "fromActivity". In "isApply" mode it preloads previously
     * chosen areas from the "areaStr" extra and sets the adapter's open-store flag, which
     * onItemClick then uses to toggle checkboxes instead of binding a village. Every branch ends
     * in getLocation.
     */
    public void init() {
        Intent intent = getIntent();
        if (intent.getStringExtra("fromActivity") != null) {
            this.fromActivity = intent.getStringExtra("fromActivity");
        }

        if ("welcomeActivity".equals(this.fromActivity)) {
            this.setTitle("周边小区");
            getLocation();
        } else if ("isApply".equals(this.fromActivity)) {
        	this.setTitle("周边小区");
        	if (intent.getSerializableExtra("areaStr") != null) {
				// The extra is deserialized and cast without a type check, so it must be an
				// ArrayList of AreaObj.
				@SuppressWarnings("unchecked")
				ArrayList<Areas.AreaObj> areaStr = (ArrayList<Areas.AreaObj>)intent.getSerializableExtra("areaStr");
				if (areaStr!=null&&areaStr.size()>0) {
					selectAreaObjList.addAll(areaStr);
					selectAdapter.notifyDataSetChanged();
				}

			}
        	// Set before the first result arrives, so rows are in multi-select mode as soon as
        	// they appear.
        	adapter.setOpenStroe(true);
            getLocation();
        } else {
        	this.setTitle("");
        	getLocation();
        }
    }

    /**
     * With a located city name, copies the coordinates and city, looks up the city id through
     * LocationCommonAmap.getCityId and requests nearby areas. Without one it shows the empty-area
     * view: a user who already has a village gets a keyword hint, and anyone else is asked to pick
     * a city.
     */
    public void getLocation() {
        this.isFinish = true;
        if (myLocationInfo != null && !CommonCheckUtil.isEmpty(myLocationInfo.getCityName())) {
            LogUtil.d("test", "刚进入页面定位成功");
            currentLatitude=myLocationInfo.latitude;
            currentLongitude=myLocationInfo.longitude;
            locationCityName=myLocationInfo.getCityName();
            currentCity=locationCityName;
            currentCityId=LocationCommonAmap.getCityId(this, currentCity);
            httpUtil(138);
        } else {
            LogUtil.d("test", "刚进入页面定位失败");
            listAllView.setVisibility(View.GONE);
            emptyAreaView.setVisibility(View.VISIBLE);
            // 如果定位失败且已经有默认小区
            if (!CommonCheckUtil.isEmpty(UserCache.getUser().getVillageName())) {
                listAllView.setVisibility(View.GONE);
                emptyAreaView.setVisibility(View.VISIBLE);
                ((TextView) emptyAreaView.findViewById(R.id.search_emptytxtview)).setText("未搜索到你附近的小区，请输入小区名或拼音进行搜索");
                emptyAreaView.findViewById(R.id.create_area_text).setVisibility(View.GONE);
            } else {
                // An IllegalStateException thrown while showing the dialog is printed and
                // swallowed, so the screen stays on the empty-area view.
                try {
                    changeCityDialog();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Only the negative callback acts: it opens LocationCityActivity for REQ_CHANGE_CITY. The
     * positive callback does nothing.
     */
    public void changeCityDialog() {
        alert("温馨提示", "定位失败,您可以切换城市", "", "确定", new IDialogListener() {

            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                Intent cityintent = new Intent();
                cityintent.setClass(LocationAreaActivity.this, LocationCityActivity.class);
                startActivityForResult(cityintent, REQ_CHANGE_CITY);
            }
        });
    }
    /**
     * Shows the given text with two callbacks that do nothing, so it only informs the user.
     */
    public void alertIsCoolDialog(String text){
        alert("温馨提示", text, "", "确定", new IDialogListener() {

            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                

            }
        });
    }

    /**
     * 添加小区列表中的小区到选中列表
     * @param position
     */
    public boolean addToSelectList(int position) {
    	boolean returnFlag=false;
		 if (adapter!=null&&position<adapter.getCount()) {
		    	if (selectAdapter.getCount()<5) {
                    selectAreaObjList.add(adapter.getItem(position));
                    selectAdapter.notifyDataSetChanged();
                    setApplyAreaBtn();
                    areaObjList.remove(position);
                    adapter.notifyDataSetChanged();
                    // Once the last result has moved into the selection, the empty view is hidden
                    // so its loading or status child does not show over the list.
                    if (areaObjList.size()==0) {
                        emptyView.setVisibility(View.GONE);
                    }
                    returnFlag=true;
		    	}else {
		    		CommonToastUtil.show("最多选择5个小区");
		    	}
		 }
		 return returnFlag;
	}
    /**
     * 从选中列表中删除小区
     */
	public void delToSelectList(int position){
		
		 if (selectAdapter!=null&&position<selectAdapter.getCount()) {
		    	Areas.AreaObj areaObj = selectAdapter.getItem(position);
	            if (areaObj.getKeyWord().equals(currentKeyWord)) {
                    // An empty result list or an area that was first in its list simply goes back
                    // to the top.
                    if(areaObjList.size()==0){
                        areaObjList.add(0, areaObj);
                        adapter.notifyDataSetChanged();
                    }else{
                        if (areaObj.getPositionAtList()==0) {
                            areaObjList.add(0, areaObj);
                            adapter.notifyDataSetChanged();
                        }else {

                            // 获取当前的位置
                            LogUtil.d("点击的是"+areaObj.toString());
                            int beforPosition = areaObj.getPositionAtList()-1;
                            LogUtil.d("前一个应该是"+beforPosition);
                            Areas.AreaObj  beforObj=null;
                           // Walks backwards from the area's old index minus one until a listed
                           // item with that index is found, then inserts right after it. Example:
                           // the area had index 3 and the list holds indexes 0, 1 and 4; index 2
                           // is not found, index 1 is at list slot 1, so the area goes into slot
                           // 2, giving 0, 1, 3, 4.
                           while (beforObj==null&&beforPosition>-1) {


    		            	for (int j = 0; j < areaObjList.size(); j++) {
                                beforObj = areaObjList.get(j);

                                if (beforObj.getPositionAtList() == beforPosition) {
                                    LogUtil.d("找到了");
                                    int beforIndex = areaObjList.indexOf(beforObj);
                                    LogUtil.d("前一个应该在列表的第" + beforIndex + "个");
                                    LogUtil.d("应该被添加到列表的第" + (beforIndex + 1) + "个");
                                    areaObjList.add(beforIndex + 1, areaObj);
                                    break;
                                } else {
                                    LogUtil.d("" + beforPosition + "都不存在");
                                    // When the search reaches index 0 and the first list item does
                                    // not have index 0, the area goes to the head; beforObj is set
                                    // non-null so the outer loop stops.
                                    if (beforPosition == 0) {
                                        LogUtil.d("应该被添加到列表的第" + beforPosition + "个");
                                        areaObjList.add(beforPosition, areaObj);
                                        beforObj = areaObjList.get(0);
                                        break;
                                    }
                                    // Cleared so the outer loop moves on to the next lower index
                                    // when no item matches.
                                    beforObj = null;
                                }

		            		}
                            beforPosition--;
		            	}
    		            adapter.notifyDataSetChanged();
                    }
                    }
	            }
		    	// The selection entry is removed after any reinsertion, whether or not the keyword
		    	// matched.
		    	selectAreaObjList.remove(position);
		        selectAdapter.notifyDataSetChanged();
		        setApplyAreaBtn();
		    	
		 }
	}
    /* 根据选中数量更新确认按钮 */
    private void setApplyAreaBtn() {
        if (submitBtn != null) {
			if (selectAreaObjList.size()>1) {
				setBtnSum(selectAreaObjList.size());
			}else if (selectAreaObjList.size()==1) {
				setBtnSum("确认(1)");
			}else {
				setBtnSum("");
			}
        }
    }

    /**
     * Switches the empty view to child 0 and starts its frame animation; the loading image's
     * background must be an AnimationDrawable or the cast throws.
     */
    void setEmptyViewDisplayedLoading() {
        if (emptyView != null) {
            emptyView.setDisplayedChild(0);
            ImageView iv_loading = (ImageView) emptyView.findViewById(R.id.common_emptyview_touchload_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
            animationDrawable.start();
        }
    }
    /**
     * num only appears in the log, to tell the callers apart. Without both coordinates and a
     * current city it returns without changing the views; otherwise it shows loading and requests
     * nearby areas, keeping the returned value for onSuccess.
     */
    public void httpUtil(int num) {
        if (TextUtils.isEmpty(currentLatitude) || TextUtils.isEmpty(currentLongitude)||TextUtils.isEmpty(currentCity)) {
            return;
        } else {
            LogUtil.d("test", num+"搜索小区的方法经纬度" + currentLatitude  + "-----------" + currentLongitude );
            setEmptyViewDisplayedLoading();
            listAllView.setVisibility(View.VISIBLE);
            emptyAreaView.setVisibility(View.GONE);
            this.getAreaUrl = LocationReqClient.getAreas(this, btrh, currentLatitude, currentLongitude, "15");
        }
    }

    @Override
    public void onSuccess(String apiUrl, int statusCode, String responseString) {
        LogUtil.d(responseString);
        LogUtil.d("test", "请求结束");
        dismissDialog();
        if (CommonCheckUtil.isResStrError(responseString)) {
            CommonToastUtil.show(null);
        } else {
            if (apiUrl.equals(this.getAreaUrl)) {
                LogUtil.d("test", "请求小区列表结束");
                Areas areasMode = JSONObject.parseObject(responseString, Areas.class);
                if (areasMode != null) {
                    if (areasMode.isOk()) {
                        ArrayList<Areas.AreaObj> tempList = areasMode.getContentData();
                        // A null content list leaves the current results and views unchanged.
                        if (tempList != null) {
                            if (tempList.size() > 0) {
                                allAreaListView.setVisibility(View.VISIBLE);
                                emptyAreaView.setVisibility(View.GONE);
                                areaObjList.clear();
                                areaObjList.addAll(tempList);
                                // Runs before the adapter is notified, so areas that are already
                                // selected are taken out of the new results before they are drawn.
                                resetSelectList();
                                adapter.notifyDataSetChanged();
                                listAllView.setVisibility(View.VISIBLE);

                            } else {
                               
                                // An empty nearby result keeps the list container visible, so the
                                // ListView falls back to its empty view.
                                areaObjList.clear();
                                adapter.notifyDataSetChanged();
                                listAllView.setVisibility(View.VISIBLE);
                                emptyAreaView.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        CommonToastUtil.show(areasMode.getDetail());
                    }
                } else {
                    CommonToastUtil.show(null);
                }

            } else if (apiUrl.equals(this.getAreasKeywordsBeforeUrl)||apiUrl.equals(this.getAreasKeywordsAfterUrl)) {
                LogUtil.d("test", "关键字搜索请求结束成功");
                Areas areasMode = JSONObject.parseObject(responseString, Areas.class);
                if (areasMode != null) {
                    if (areasMode.isOk()) {
                        ArrayList<Areas.AreaObj> tempList = areasMode.getContentData();
                        if (tempList != null) {
                            if (tempList.size() > 0) {
                                LogUtil.d("test", "有搜索条件的小区");
                                listAllView.setVisibility(View.VISIBLE);
                                emptyAreaView.setVisibility(View.GONE);
                                areaObjList.clear();
                                areaObjList.addAll(tempList);
                                resetSelectList();
                                adapter.notifyDataSetChanged();
                            } else {
                                LogUtil.d("test", "没有搜索条件的小区");
                                areaObjList.clear();
                                adapter.notifyDataSetChanged();
                                listAllView.setVisibility(View.GONE);
                                emptyAreaView.setVisibility(View.VISIBLE);  
                                ((TextView) emptyAreaView.findViewById(R.id.search_emptytxtview)).setText("当前城市未找到你搜索的小区");
                                emptyAreaView.findViewById(R.id.create_area_text).setVisibility(View.VISIBLE);  
                                setEmptyViewDisplayedLoading();
                            }

                        }

                    } else {
                        CommonToastUtil.show(areasMode.getDetail());
                    }

                } else {
                    CommonToastUtil.show(null);
                }

            } else if(apiUrl.equals(this.setVillageUrl)){
            	if(saveChangeVillage(this,responseString)){
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    GrouponFrag.grouponFragRefresh = true;
                    GrouponCache.delete();
                    //更新固定缓存
                    User user = UserCache.getUser();
                    UserCache.setUser(user);
                    AppPref.setIsAgree(false);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Stamps each new result with the current keyword and its index, which delToSelectList later
     * uses to restore order. A result whose village name equals a selected area's refreshes that
     * selected copy with the new data and is dropped from the results, so it is not listed twice.
     * Removal waits until after the loop so the indexes j stay stable. Example: results A, B, C
     * with B selected give B index 1 and a list of A, C, where C keeps index 2.
     */
    private void resetSelectList() {
    	ArrayList<AreaObj> dellist=new ArrayList<AreaObj>();
    	int newlistCount=areaObjList.size();
    	int selectAreaCount=selectAreaObjList.size();
    	if (newlistCount>0) {
    		for (int j=0;j<newlistCount;j++) {
    			Areas.AreaObj newAreaObj=areaObjList.get(j);
    			newAreaObj.setKeyWord(currentKeyWord);
    			newAreaObj.setPositionAtList(j);
    			if (selectAreaCount>0) {
    				  for (int i=0;i<selectAreaCount;i++) {
    			        	Areas.AreaObj array_element=selectAreaObjList.get(i);
                          if (newAreaObj.getVillageName().equals(array_element.getVillageName())) {
                              array_element.setKeyWord(currentKeyWord);
                              array_element.setPositionAtList(j);
                              array_element.setVillageName(newAreaObj.getVillageName());
                              array_element.setVillageId(newAreaObj.getVillageId());
                              array_element.setVillageAddress(newAreaObj.getVillageAddress());
                              array_element.setLongitude(newAreaObj.getLongitude());
                              array_element.setLatitude(newAreaObj.getLatitude());
                              array_element.setDistance(newAreaObj.getDistance());
                                dellist.add(newAreaObj);
                                selectAdapter.notifyDataSetChanged();
                            }

    			        }
    				}
    		}
    	}
     for (Areas.AreaObj delAreaObj:dellist) {
    	 areaObjList.remove(delAreaObj);
     }
    	 selectedListView.setVisibility(View.VISIBLE);
     // Brings the confirm label in line with the selection, which may have been preloaded from
     // "areaStr" without a label update.
     setApplyAreaBtn();
	}

    /**
     * Parses the reply into BeanUser with Gson. On failure, the recovery path clears its flag and
     * rebuilds the normal screen, and any other path shows the server's detail. A successful reply
     * with data replaces the cached user and returns true; a successful reply without data only
     * shows a toast.
     */
    public boolean saveChangeVillage(final Context mContext, String responseString) {
        boolean flag = false;

        BeanUser baseObj = CommonGsonUtil.getGson().fromJson(responseString, BeanUser.class);
        if (!baseObj.isSuccess()) {
            if(isBindQueryVillageId){
                isBindQueryVillageId=false;
                init();
                initCityMenu();
            }else{
                CommonToastUtil.show(baseObj.getDetail());
            }
        } else {
            if (baseObj.getData() == null) {
                CommonToastUtil.show("设置小区失败");
            } else {

                UserCache.setUser(baseObj.getData());

                CommonToastUtil.show("设置小区成功");
                flag = true;
            }
        }

        return flag;
    }

    @Override
    public void onFailure(String apiUrl, int statusCode, String responseString) {
        LogUtil.d("test", "搜索小区列表失败");
        dismissDialog();
        if (this.emptyView != null) {
            this.emptyView.setDisplayedChild(1);
        }
        CommonToastUtil.show();
    }

    /**
     * Backs adapter and is only changed in place, so every change must be followed by
     * notifyDataSetChanged.
     */
    ArrayList<Areas.AreaObj> areaObjList = new ArrayList<Areas.AreaObj>();

    /**
     * Backs selectAdapter; addToSelectList limits it to five entries, and the submit paths return
     * it as the "AreaObjs" extra.
     */
    ArrayList<Areas.AreaObj> selectAreaObjList = new ArrayList<Areas.AreaObj>();

    /**
     * The last debounced keyword, "" before any search; resetSelectList stamps it on each result.
     */
    String currentKeyWord = "";

    /**
     * Receives the debounced keyword. An empty keyword shows a hint when the screen came from the
     * city picker or has no coordinates, and otherwise reloads nearby areas. A non-empty keyword
     * searches the chosen city after a city pick, and otherwise goes through httpForHint.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String keyWord = (String) msg.obj;
            LogUtil.d(TAG, "关键字"+keyWord);
            // Updated before any request so that the reply's results are stamped with the keyword
            // that produced them.
            currentKeyWord=keyWord;
            if (CommonCheckUtil.isEmpty(keyWord)) {
                // 说明从城市界面跳转过来的
                if (("LocationCityActivity").equals(fromActivity)) {
                    listAllView.setVisibility(View.GONE);
                    emptyAreaView.setVisibility(View.VISIBLE);
                    ((TextView) emptyAreaView.findViewById(R.id.search_emptytxtview)).setText("未搜索到你附近的小区，请输入小区名或拼音进行搜索");
                    emptyAreaView.findViewById(R.id.create_area_text).setVisibility(View.GONE);
                } else {
                    if (CommonCheckUtil.isEmpty(currentLatitude)||CommonCheckUtil.isEmpty(currentLongitude)) {
                    	listAllView.setVisibility(View.GONE);
                    	emptyAreaView.setVisibility(View.VISIBLE);
                    	((TextView) emptyAreaView.findViewById(R.id.search_emptytxtview)).setText("未搜索到你附近的小区，请输入小区名或拼音进行搜索");
                    	emptyAreaView.findViewById(R.id.create_area_text).setVisibility(View.GONE);
                    }else {
                    	 httpUtil(388);
                    }
                   
                }

            } else {
                if (("LocationCityActivity").equals(fromActivity)) {
                    httpForHintAfter(keyWord);
                    LogUtil.d("test", "成功切换城市后搜索关键字"+keyWord);

                } else {
                    httpForHint(keyWord);
                    LogUtil.d("test", "未成功切换城市搜索关键字"+keyWord);
                }
            }

        }
    };

    public ArrayList<String> tempCheckList = new ArrayList<String>();

    boolean isexit = false;

    /**
     * Falls back to a city search only when both coordinates are empty, using currentCityId or, if
     * that is empty, the cached user's city id; otherwise it searches around the coordinates with
     * the keyword.
     */
    public void httpForHint(String keywords) {
        setEmptyViewDisplayedLoading();
        if (CommonCheckUtil.isEmpty(currentLatitude) && CommonCheckUtil.isEmpty(currentLongitude)) {
            // 没有经纬度时按城市搜索
            if (CommonCheckUtil.isEmpty(currentCityId)) {
                currentCityId = UserCache.getUser().getCityId();
            }
            this.getAreasKeywordsAfterUrl = LocationReqClient.getAreasKeywordsAfter(this, btrh, currentCityId,
                    keywords);

        } else {
            this.getAreasKeywordsBeforeUrl = LocationReqClient.postAreasKeywordsBefore(this, btrh, currentLatitude,
                    currentLongitude, "15", keywords);
            LogUtil.d("test", "定位成功切换城市前搜索关键字");
        }
    }

    
    /**
     * Always searches by keyword within currentCityId, the city taken from the picker, with no
     * fallback to the cached user's city.
     */
    public void httpForHintAfter(String keywords) {
        //这次没有经纬度了！！
        setEmptyViewDisplayedLoading();
        this.getAreasKeywordsAfterUrl = LocationReqClient.getAreasKeywordsAfter(this, btrh, currentCityId, keywords);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_emptyview_touchload_status:
             httpUtil(418);
            break;
        case R.id.change_city: {
            MobclickAgent.onEvent(this, "click_change_city");
            MobclickAgent.onEvent(this, "click_cutover_city");
            Intent cityintent = new Intent();
            cityintent.setClass(LocationAreaActivity.this, LocationCityActivity.class);
            startActivityForResult(cityintent, REQ_CHANGE_CITY);
            break;
        }
        case R.id.submit: {
                ArrayList<AreaObj> ajAreaObjs=selectAreaObjList;
                Intent intent2 = new Intent();
                intent2.putExtra("AreaObjs", ajAreaObjs);
                setResult(RESULT_OK, intent2);
                finish();
                break;
        }
        case R.id.ab_txt_item_tv: {
            boolean isLocateFailed = "定位失败,重新定位".equals(((Button) v).getText().toString());
            break;
        }

        case R.id.create_area_text: {
            Intent intent = new Intent();
            intent.setClass(this, CreateAreaActivity.class);
            startActivityForResult(intent, 300);

        }
            break;
        default:
            break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQ_CHANGE_CITY) {
            if (resultCode == RESULT_OK) {
                this.fromActivity = data.getExtras().getString("fromActivity");
                LogUtil.d("test", "得到是否切换" + fromActivity);
                currentCity = data.getExtras().getString("cityName");
                currentCityId = data.getExtras().getString("cityId");
    
                if (currentCity != null) {
                    if (null != cityChangeBtn) {
                        cityChangeBtn.setText(currentCity);
                        if (adapter.isOpenStroe()) {
                            cityChangeBtn.setVisibility(View.GONE);
                        } else {
                            cityChangeBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    myLocationInfo = MyApplication.getInstance().getmLocationInfo();
                    if (myLocationInfo!=null) {
                        // A located city without a name counts as different from the picked one.
                        if (myLocationInfo.getCityName()==null?false:currentCity.equals(myLocationInfo.getCityName())) {
                            // 切换的城市和定位的城市一样
                            currentLatitude = myLocationInfo.getLatitude();
                            currentLongitude = myLocationInfo.getLongitude();
                            LogUtil.d("test", myLocationInfo.getLatitude() + "搜索小区列表"
                                    + myLocationInfo.getLongitude());
                            httpUtil(535);
                        }else{
                            LogUtil.d("test", "切换城市后跳转到小区界面定位成功并且切换的城市和定位城市不一样，显示小区列表空界面");
                            listAllView.setVisibility(View.GONE);
                            emptyAreaView.setVisibility(View.VISIBLE);
                            ((TextView) emptyAreaView.findViewById(R.id.search_emptytxtview)).setText("未搜索到你附近的小区，请输入小区名或拼音进行搜索");
                            emptyAreaView.findViewById(R.id.create_area_text).setVisibility(View.GONE);
                        }
                    }else{
                            //定位失败
                            LogUtil.d("test", "切换城市后跳转到小区界面定位失败，显示小区列表空界面");
                            listAllView.setVisibility(View.GONE);
                            emptyAreaView.setVisibility(View.VISIBLE);
                        
                    }
    
                }
    
            } else {
                // 0 is Activity.RESULT_CANCELED. The dialog reopens only when neither the cached
                // user nor this screen has a city, so the user is not left without one.
                if (resultCode == 0) {
                    // 切换城市按了返回按钮
                    if (CommonCheckUtil.isEmpty(UserCache.getUser().getCityName())
                            && TextUtils.isEmpty(currentCity)) {
                        changeCityDialog();
                    }
    
                }
            }
        }else if(400==resultCode){
            LogUtil.d("test", "创建小区后跳转到小区界面");
            //创建小区后跳转到小区界面
            myLocationInfo = MyApplication.getInstance().getmLocationInfo();
            //切换过城市
            if (currentCity!=null) {
                    LogUtil.d("test", "创建小区后跳转到小区界面切换过城市，搜索小区列表");
                    // 切换过城市且定位成功
                    if (myLocationInfo!=null) {
                        if (myLocationInfo.getCityName()==null?false:currentCity.equals(myLocationInfo.getCityName())) {
                            LogUtil.d("test", "创建小区后跳转到小区界面定位成功并且切换的城市和定位城市一样，搜索小区列表");
                            setEmptyViewDisplayedLoading();
                            httpUtil(571);
                        }else{
                            LogUtil.d("test", "创建小区后跳转到小区界面定位成功并且切换的城市和定位城市不一样，显示小区列表空界面");
                            listAllView.setVisibility(View.GONE);
                            emptyAreaView.setVisibility(View.VISIBLE);
                        }
                    }
            }else{
                LogUtil.d("test", "创建小区后跳转到小区界面未切换过城市，定位成功,重新搜索小区列表");
                //未切换过城市定位成功
                httpUtil(581);
            }
           
        }
    }
    
    /**
     * Applies the same 300 ms debounce as queryTextListenerCompat to an editable field, posting
     * the trimmed text as message 0 to the given handler.
     */
    class AreaSearchTextWatcher implements android.text.TextWatcher {
        Handler handler;

        public AreaSearchTextWatcher(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            handler.removeCallbacksAndMessages(null);
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = CommonCheckUtil.trim(s.toString());
            handler.removeMessages(0);
            handler.sendMessageDelayed(message, 300);
        }
    }

    /**
     * Outside "isApply" mode, adds a city button on the left of the toolbar that opens the picker.
     * Without location info it shows the cached user's city, which also becomes currentCity and
     * currentCityId, so later city searches use it.
     */
    private void initCityMenu() {
        if(!"isApply".equals(fromActivity)){
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.LEFT;
            mAbCustomView = getLayoutInflater().inflate(R.layout.ab_txt_item, null);
            mToolbar.getToolbar().addView(mAbCustomView, lp);
    
            cityChangeBtn = (TextView) mAbCustomView.findViewById(R.id.ab_txt_item_tv);
            // The left padding is 16 pixels, since setPadding takes raw pixels.
            cityChangeBtn.setPadding(16, 0, 0, 0);
            cityChangeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.spinner_ab, 0);
            cityChangeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("bind".equals(getIntent().getAction())) {
                        MobclickAgent.onEvent(LocationAreaActivity.this, "click_wechatlogin_cityname");
                    }else if("skip".equals(getIntent().getAction())){
                        MobclickAgent.onEvent(LocationAreaActivity.this, "click_wechatlogin_jumpcode_cityname");
                    }else {
                        MobclickAgent.onEvent(LocationAreaActivity.this, "click_change_city");
                        MobclickAgent.onEvent(LocationAreaActivity.this, "click_cutover_city");
                    }
                    Intent cityintent = new Intent();
                    cityintent.setClass(LocationAreaActivity.this, LocationCityActivity.class);
                    startActivityForResult(cityintent, REQ_CHANGE_CITY);
                }
            });
            if (myLocationInfo != null) {
                cityChangeBtn.setText(currentCity);
            } else {
                LogUtil.d("test", "当前城市" + UserCache.getUser().getCityName());
                if (!CommonCheckUtil.isEmpty(UserCache.getUser().getCityName())) {
                    cityChangeBtn.setText(UserCache.getUser().getCityName());
                    currentCity = UserCache.getUser().getCityName();
                    currentCityId = UserCache.getUser().getCityId();
                }
            }
        }
        
    }

    @Override
    protected void onPause() {

        // Collapses an expanded search view before the screen is paused and asks for the menu to
        // be rebuilt.
        if (null != searchView && !SearchViewCompat.isIconified(searchView)) {
            SearchViewCompat.setIconified(searchView, true);
            isexit=true; 
            invalidateMyOptionsMenu();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        isexit=false;
        super.onResume();
    }

    private void initSearch() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        searchView = SearchViewCompat.newSearchView(this);

        SearchViewCompat.setQueryHint(searchView, "输入小区名或首字母查询");
        SearchViewCompat.setOnQueryTextListener(searchView, queryTextListenerCompat);
        SearchViewCompat.setOnCloseListener(searchView, closeListenerCompat);
        menu.add(Menu.NONE, 1, 0, "搜索").setIcon(R.drawable.abc_ic_search_api_mtrl_alpha).setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if("isApply".equals(fromActivity)){
            MenuItem mItemMoretag = menu.add(Menu.NONE, 2, 0, "确定");
            MenuItemCompat.setActionView(mItemMoretag, R.layout.ab_txt_item);
            mItemMoretag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            submitBtn=(TextView) mItemMoretag.getActionView().findViewById(R.id.ab_txt_item_tv);
             submitBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	ArrayList<AreaObj> ajAreaObjs=selectAreaObjList;
                    Intent intent2 = new Intent();
                    intent2.putExtra("AreaObjs", ajAreaObjs);
                    setResult(RESULT_OK, intent2);
                    finish();
                }
            });
            submitBtn.setVisibility(View.GONE);
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Always shows the button, for example "确认(2)" for 2.
     */
    public void setBtnSum(int sum){
    	submitBtn.setVisibility(View.VISIBLE);
    	submitBtn.setText("确认("+sum+")");
    }
    
    /**
     * An empty message hides the button and any other text shows it.
     */
    public void setBtnSum(String msg){
    	if (msg.equals("")) {
    		submitBtn.setVisibility(View.GONE);
		}else {
			submitBtn.setVisibility(View.VISIBLE);
		}
    	submitBtn.setText(msg);
    	
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = parent.getAdapter().getItem(position);
            AreaObj reqItem = (AreaObj) object;
            villageId1 = reqItem.getVillageId();
            villageName1 = reqItem.getVillageName();
            villageAddress1 = reqItem.getVillageAddress();
            if(!CommonCheckUtil.isEmpty(getIntent().getStringExtra("rentsell"))&& "rentsell".equals(getIntent().getStringExtra("rentsell"))){
                setResult(RESULT_OK,new Intent().putExtra("villageId", villageId1).putExtra("villageName", villageName1).putExtra("villageAddress", villageAddress1));
                finish();
            }else{
                if (adapter.isOpenStroe()) {
                    View cview = view.findViewById(R.id.item_checkBox);
                    if (cview != null) {
                        CheckBox cbox = (CheckBox) cview;
                        cbox.performClick();
                    }
    
                } else {
                    if ("bind".equals(getIntent().getAction())) {
                        MobclickAgent.onEvent(LocationAreaActivity.this, "click_wechatlogin_communityname");
                    }else if("skip".equals(getIntent().getAction())){
                        MobclickAgent.onEvent(LocationAreaActivity.this, "click_wechatlogin_jumpcode_communityname");
                    }else {
                        MobclickAgent.onEvent(this, "click_change_village");
                        MobclickAgent.onEvent(this, "click_choose_village");
                    }
    
                    mobileNumber = UserCache.getUser().getTelephoneNum();
                    // Any dialog already showing is closed first, so only one loading dialog is on
                    // screen.
                    dismissDialog();
                    showLoadingDialog(false);
                    setVillageUrl = LocationReqClient.setVillage(this, btrh, mobileNumber, villageId1,
                            this.currentCityId);
    
                }
            }

    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onReload() {

    }
}
