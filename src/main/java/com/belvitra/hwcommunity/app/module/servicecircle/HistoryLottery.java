/*
 * Shows the details of one finished product draw. The header fields come from intent extras, and
 * the bid list and the winner come from a server request. onCreate binds the views and fills the
 * header from the "id", "imgUrl", "title", "count", "service" and "content" extras. onResume shows
 * the loading state and posts the key, source and productId each time the activity resumes. A
 * status of 1 is parsed into HistoryDetailBean, and the price list and winner fields are bound
 * before showContent; a status of 0 shows the server's detail through showError.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.servicecircle.adapter.HistoryWiningAdapter;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.HistoryDetailBean;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.cutLowGuessPriceAssembleDtoList;
import com.belvitra.hwcommunity.app.module.servicecircle.bean.winnerDto;
import com.belvitra.hwcommunity.app.reqdatamode.BaseResponseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.ImageUrlUtils;
import com.belvitra.hwcommunity.common.utils.ViewUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 历史开奖详情*/
public class HistoryLottery extends BaseActivity {
	
	private Activity instance;
	private RequestParams params;
	private Dialog dialog;
	private ImageDisplayer imageDisplayer;
	private View history_head;
	private ImageView iv_icon;
	private ListView listview;
	private TextView tv_join_title;//商品标题
    private TextView tv_join_count;//参与次数
    private TextView tv_join_status;//商品服务归属
    private TextView tv_join_content;//商品内容
    private TextView tv_winning;//中奖人竞拍价格
    private TextView tv_winning_phone;//中奖人电话
    private TextView tv_winning_date;//砍价时间
	private HistoryWiningAdapter adapter;
    /**
     * Stays empty when the intent has no non-empty "id" extra, in which case requestForDetail
     * sends an empty productId.
     */
    private String productId = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_lottery);
		setTitle("详情");
		instance = this;
		initView();
		setData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning from another screen reloads the
		// details.
		showLoading();
		requestForDetail();
	}
	
	private void initView(){
		imageDisplayer = ImageDisplayer.newInstance();
		history_head = findViewById(R.id.history_head);
		iv_icon = (ImageView) history_head.findViewById(R.id.iv_icon);
	    tv_join_title = (TextView) history_head.findViewById(R.id.tv_join_title);
		tv_join_count = (TextView) findViewById(R.id.tv_join_count);
		tv_join_status = (TextView) findViewById(R.id.tv_join_status);
		tv_join_content = (TextView) findViewById(R.id.tv_join_content);
		tv_winning = (TextView) findViewById(R.id.tv_winning);
		tv_winning_phone = (TextView) findViewById(R.id.tv_winning_phone);
		tv_winning_date = (TextView) findViewById(R.id.tv_winning_date);
		listview = (ListView) findViewById(R.id.listview);
	}
	
	/**
	 * 读取传入的商品信息
	 */
	private void setData(){
		// Each extra is applied only when CommonCheckUtil reports it as non-empty; otherwise the
		// layout's default content remains.
		if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("id")))
        {
            productId = getIntent().getStringExtra("id");
        }
        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("imgUrl")))
        {
        	imageDisplayer.load(instance, iv_icon,
        			ImageUrlUtils.getFileUrl(getIntent().getStringExtra("imgUrl")),
                    ILoader.LOADER_TYPE.LIST_ROUND,
                    ILoader.DRWABLE.SMALL_LOADING_ROUND,
                    ILoader.ROUNDANGLE.TEN);
        }
        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("title")))
        {
        	tv_join_title.setText(getIntent().getStringExtra("title"));
        }
        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("count")))
        {
        	tv_join_count.setText(getIntent().getStringExtra("count"));
        }
        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("service")))
        {
            // Wraps the provider name in fixed text; for example, the extra "X" becomes "商品服务由  X
            // 提供".
            tv_join_status.setText("商品服务由  " + getIntent().getStringExtra("service") + "  提供");
        }
        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("content")))
        {
        	tv_join_content.setText(getIntent().getStringExtra("content"));
        }
	}
	
	/**
	 * Requires a non-null list, because size() is called directly. An empty list leaves the
	 * ListView without an adapter, and a non-empty one gets a new adapter on each load. The height
	 * is resized only after setAdapter, so the new rows are in place first.
	 */
	private void addView(List<cutLowGuessPriceAssembleDtoList> list){
		if (list.size()>0) {
			adapter = new HistoryWiningAdapter(this, list,2);
			listview.setAdapter(adapter);
			ViewUtil.setListViewHeightBasedOnChildren(listview);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void requestForDetail(){
		params = new RequestParams();
		params.put("key", UserCache.getUser().getKey());
		params.put("source", "1");
		params.put("productId", productId);
		
		KaoLaHttpClient.post(instance, OldUrlConstants.HISTORYDETAIL, params, new HttpHandler() {
			@Override
	        public void onSuccess(String responseString) {
				super.onSuccess(responseString);
				try {
					// Reads the status with org.json; malformed JSON or a missing status goes to
					// the JSONException handler, which shows the empty state.
					JSONObject jsonObject = new JSONObject(responseString);
					int status = jsonObject.getInt("status");
					switch (status) {
					case 0:
						String detail = jsonObject.getString("detail");
						showError(detail);
						break;
					case 1:
						// Parses the same response a second time, now with fastjson, to reach the
						// "data" payload; if the status read this way is not "1", the detail is
						// shown as an error.
						BaseResponseObj<HistoryDetailBean> baseObj = CommonFastjsonUtil.jsonToObj(responseString, BaseResponseObj.class);
	                    if (baseObj != null && !baseObj.getStatus().equals("1")) {
	                    	String message = baseObj.getDetail();
	                    	showError(message);
	                    	return;
	                    }
	                    
	                    HistoryDetailBean infoBean = null;
	                    // A failure while converting "data" is printed and leaves infoBean null,
	                    // which leads to the no-data empty state below.
	                    try {
	                    	infoBean = CommonFastjsonUtil.jsonToObj(baseObj.getData(), HistoryDetailBean.class);
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                    if (infoBean == null) {
	                    	showEmpty("暂无数据");
	                        return;
	                    }
	                    List<cutLowGuessPriceAssembleDtoList> priceList = infoBean.getCutLowGuessPriceAssembleDtoList();
	                    addView(priceList);
	                    
	                    winnerDto winBean = infoBean.getWinnerDto();
	                    if (winBean!=null) {
	                    	// Shows the winning price after a yuan sign; for example, a cutPrice
	                    	// of 12.5 is shown as "¥ 12.5". With no winner, the three fields keep
	                    	// their layout text.
	                    	tv_winning.setText("¥ "+winBean.getCutPrice());
	                    	tv_winning_phone.setText(String.format("用户：%s", winBean.getMobile()));
	                    	tv_winning_date.setText("砍价时间："+winBean.getCreateTime());
						}
	                    showContent();
						break;
					default:
						
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showEmpty("暂无数据");
				}
			}
			
			@Override
	        public void onFailure(String responseString) {
				super.onFailure(responseString);
			}
			
			@Override
	        public void onFinish() {
	            super.onFinish();
	        }
		});
		
	}
	
	@Override
    public void onReload() {
		// Repeats the detail request for the same productId; unlike onResume, it does not call
		// showLoading first.
		requestForDetail();
	}

}
