/*
 * Posts a request for the product list and passes the result to the activity. A successful
 * response is unwrapped into BaseObj, and the "list" field of its data is parsed into beans. A
 * rejected response passes the server's detail text to setDataReload. A transport failure asks the
 * activity to reload while a static retry count lasts, and after that sets null data. onFinish
 * ends the activity's refresh state after either outcome.
 */
package com.belvitra.hwcommunity.app.module.nominlimit.list.controller;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.nominlimit.list.NoMinLimitListActivity;
import com.belvitra.hwcommunity.app.module.nominlimit.list.bean.NoMinlimitListBean;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoMinLimitListController {

    /**
     * The static field is shared by every controller, and each constructor resets it to 3, so
     * creating a controller restores the retry budget for all of them.
     */
    private static int size = 3;

    public NoMinLimitListController()
    {
        size = 3;
    }

    public void httpForProductList(final NoMinLimitListActivity activity, RequestParams params)
    {
        // Returning here sends no request, so onRefreshComplete is not called on this path.
        if (!CommonCheckUtil.isNetworkAvailable(activity,true)) {
            activity.setDataEmpty("网络打瞌睡了，稍后再试");
            return;
        }
        KaoLaHttpClient.post(activity, OldUrlConstants.NO_MIN_LIMIT_LIST, params , new HttpHandler() {
            @Override
            public void onStart()
            {
                super.onStart();
            }
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                BaseObj baseObj = CommonFastjsonUtil.strToBean(responseString, BaseObj.class);
                if(baseObj.isOk())
                {
                    // If data has no "list" field or is not valid JSON, content stays empty and
                    // that empty string is what strToList receives.
                    String content = "";
                    try {
                        JSONObject json = new JSONObject(baseObj.data);
                        content = json.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    List<NoMinlimitListBean> listBeans = CommonFastjsonUtil.strToList(content,NoMinlimitListBean.class);
                    activity.setData(listBeans);
                }else{
                    activity.setDataReload(baseObj.getDetail());
                }
            }
            @Override
            public void onFailure(String responseString)
            {
                super.onFailure(responseString);
                // Starting from 3, the first three failures each trigger onReload and the fourth
                // sets null data. Success does not reset the count.
                if(size > 0)
                {
                    size -- ;
                    activity.onReload();
                }else{
                    activity.setData(null);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                activity.onRefreshComplete();
            }
        });
    }
}
