package com.belvitra.hwcommunity.app.module.dynamic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;
import com.belvitra.hwcommunity.app.module.property.propertyindex.PropertyAnnouncementActivity;
import com.belvitra.hwcommunity.app.reqclient.DynamicClient;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.BaseTextResponserHandle;
import com.belvitra.hwcommunity.common.apibase.ITextResponseListener;
import com.belvitra.hwcommunity.common.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态消息主页面入口
 */
public class DynamicInformationActivity extends BaseActionBarActivity implements View.OnClickListener, ITextResponseListener
{
	private RelativeLayout rl_neighbour;
	private RelativeLayout rl_property;
	private BaseTextResponserHandle btrh;
	private String dynamicUrl;
	private Dialog mDialog;
	int atCount = 0;
	int praiseCount = 0;
	int discussCount = 0;
	int topicCount = 0;
	int wyNoticeCount = 0;
	private TextView property_count;
	private TextView neighbour_count;

    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("我的消息");
        setContentView(R.layout.activity_dynamic_information);
        rl_neighbour = (RelativeLayout) findViewById(R.id.rl_neighbour);
        rl_property = (RelativeLayout) findViewById(R.id.rl_property);
		property_count = (TextView) findViewById(R.id.property_count);
		neighbour_count = (TextView) findViewById(R.id.neighbour_count);
		rl_property.setOnClickListener(this);
		rl_neighbour.setOnClickListener(this);
		btrh = new BaseTextResponserHandle(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The request runs on every resume, so the badges also refresh after returning from either
		// screen opened by onClick.
		requestForDynamic();
	}

	/**
	 * 请求动态信息
	 */
	private void requestForDynamic(){
		mDialog = DialogManager.showLoadingDialog(this,
				"", "正在获取动态信息", true);
		// The returned URL is kept so onSuccess only handles the response that matches this
		// request.
		dynamicUrl = DynamicClient.dynamic(this, btrh);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.rl_property:
			startActivity(PropertyAnnouncementActivity.getIntent(this, PropertyAnnouncementActivity.DynamicInformationActivity));
			break;
		case R.id.rl_neighbour:
			startActivity(new Intent(this, DynamicActivity.class));
			break;
		}
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The dialog is closed before the URL check, so any successful response dismisses it.
		mDialog.dismiss();
		if (apiUrl.equals(dynamicUrl)) {
				BaseObj obj = JSON.parseObject(responseString, BaseObj.class);
				if (obj != null) {
					if (obj.isOk()) {
						String dataJson = obj.data;
						if (!CommonCheckUtil.isEmpty(dataJson)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(dataJson);
								atCount = jsonObject.getInt("atCount");//@数
								praiseCount = jsonObject.getInt("praiseTopicCount");//赞动态
								discussCount = jsonObject.getInt("replyCount"); //讨论
								topicCount = jsonObject.getInt("topicCount");
								// wyNoticeCount is optional: if it is missing, getInt throws and
								// the notice count falls back to 0 instead of losing the neighbour
								// badge.
								try{
									wyNoticeCount = jsonObject.getInt("wyNoticeCount"); //物业公告
								}catch (Exception e){
									e.printStackTrace();
									wyNoticeCount = 0;
								}
								// The neighbour badge shows the sum of four counts. For example, 2
								// @ + 1 reply + 3 praise + 0 topic shows "6". A total of 0 hides
								// the badge.
								if (atCount + discussCount + praiseCount+topicCount > 0) {
									neighbour_count.setVisibility(View.VISIBLE);
									neighbour_count.setText(String.valueOf(atCount + discussCount + praiseCount+topicCount));
                                }else{
									neighbour_count.setVisibility(View.GONE);
								}
								//物业公告
								if (wyNoticeCount>0){
									property_count.setVisibility(View.VISIBLE);
									property_count.setText(String.valueOf(wyNoticeCount));
								}else{
									property_count.setVisibility(View.GONE);
								}
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
					} else {
						// A server-side rejection shows the server's detail text instead of
						// updating the badges.
						CommonToastUtil.show(obj.getDetail());
					}
				}
			}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		mDialog.dismiss();
		CommonToastUtil.showError();
	}
}
