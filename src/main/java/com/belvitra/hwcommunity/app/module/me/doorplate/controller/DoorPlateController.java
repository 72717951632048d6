/*
 * Sends door-plate certification requests to the server and routes each reply back to the screen
 * that made it. Each public method builds an HttpHandler, keeps it in its own field, and posts
 * form parameters to a userCertification path under BASE_URL plus CENTER_URL through
 * KaoLaHttpClient. Every handler parses the body into BaseObj; when isOk holds, it passes the data
 * on to the activity, raw, extracted or converted to beans, and otherwise it toasts the detail
 * text. The BaseActivity argument is cast to one fixed activity class per method, so calling a
 * method from any other screen throws ClassCastException when a callback runs.
 */
package com.belvitra.hwcommunity.app.module.me.doorplate.controller;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorPlateAddressInfoBean;
import com.belvitra.hwcommunity.app.module.me.doorplate.bean.DoorPlateInfoBean;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AddDoorplateActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateCodeActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateWaitActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.ChooseDoorPlateOneActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.ChooseDoorPlateTwoActivity;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the handlers, so one instance can serve several screens as long as each
 * calls only the methods that cast to its own activity type.
 */
public class DoorPlateController {
	
	/**
	 * Each handler field is overwritten on every call of its method, so it only ever refers to the
	 * handler of the latest request of that kind.
	 */
	private HttpHandler addDoorplateHandler;
	private HttpHandler chooseDoorPlateOneHandler;
	private HttpHandler chooseDoorPlateTwoHandler;
	private HttpHandler attestationDoorPlateHandler;
	private HttpHandler attestationDoorPlateSubmitHandler;
	private HttpHandler attestationDoorPlateWaitHandler;
	private HttpHandler attestationDoorPlateCancelHandler;
	private HttpHandler attestationDoorPlateCodeHandler;
	
	
    /**
     * 提交未认证的门牌号
     */
    public void submitDoorplate( final  BaseActivity context,final RequestParams params) {
        // The loading dialog opens in onStart and is closed by hand in both onSuccess and
        // onFailure, because this handler does not override onFinish.
        addDoorplateHandler = new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                ((AddDoorplateActivity) context).showLoadingDialog("申请认证中...", false);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                // Closing the dialog before parsing means it is already gone when the activity
                // receives the result or the error.
                dismissLoadingDialog();
                BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString,BaseObj.class);
                // On success the data string goes to the activity unparsed; on rejection the same
                // detail text is both toasted and passed to showError.
                if(baseObj.isOk()){
                	((AddDoorplateActivity) context).onRequestSuccess(baseObj.data);
                }else{
                	CommonToastUtil.show(baseObj.getDetail());
                	((AddDoorplateActivity) context).showError(baseObj.getDetail());
                }
            }

            @Override
            public void onFailure(String responseString) {
                super.onFailure(responseString);
                ((AddDoorplateActivity) context).showError("网络打瞌睡了，稍后再试");
                // The error is shown first and the dialog is dismissed afterwards, the reverse of
                // the order used in onSuccess.
                dismissLoadingDialog();
            }
        };
        // The URL is the two host constants joined directly with the path, so the path must begin
        // with a slash, as it does here.
        KaoLaHttpClient.post(context,HostConstants.BASE_URL+HostConstants.CENTER_URL+"/userCertification/submitNotAuthentication.do", params, addDoorplateHandler);
    }
    
    
    /**
     * 选择门牌号-1  
     * @param context
     * @param params
     */
    public void chooseDoorPlateOne( final  BaseActivity context,final RequestParams params) {
    	// No loading dialog is shown for this query; the activity is told of a result only through
    	// onRequestSuccess or showError.
    	chooseDoorPlateOneHandler = new HttpHandler() {
    		@Override
    		public void onStart() {
    			super.onStart();
    		}
    		
    		@Override
    		public void onSuccess(String responseString) {
    			try {
	    			super.onSuccess(responseString);
	    			BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString,BaseObj.class);
	    			if(baseObj.isOk()){
	    				// The data must be JSON object text that contains a content key;
	    				// non-object data or a missing key throws JSONException before any list is
	    				// built.
	    				JSONObject json=new JSONObject(baseObj.data);
	    				String content = json.getString("content");
	    				// The content value is converted to a list of DoorPlateInfoBean and passed
	    				// whole to the first-level chooser.
	    				List<DoorPlateInfoBean> data=CommonFastjsonUtil.jsonToList(content, DoorPlateInfoBean.class);
	    				((ChooseDoorPlateOneActivity) context).onRequestSuccess(data);
	    			}else{
	    				CommonToastUtil.show(baseObj.getDetail());
	    				((ChooseDoorPlateOneActivity) context).showError(baseObj.getDetail());
	    			}
    			} catch (JSONException e) {
					// JSON errors in the data are shown to the user with the same generic message
					// used for network failures, so the two cases look alike on screen.
					e.printStackTrace();
					((ChooseDoorPlateOneActivity) context).showError("网络打瞌睡了，稍后再试");
				}
    		}
    		
    		@Override
    		public void onFailure(String responseString) {
    			super.onFailure(responseString);
    			((ChooseDoorPlateOneActivity) context).showError("网络打瞌睡了，稍后再试");
    		}
    		
    		@Override
    		public void onFinish() {
    			super.onFinish();
    		}
    	};
    	KaoLaHttpClient.post(context,HostConstants.BASE_URL+HostConstants.CENTER_URL+"/userCertification/queryBuildingInfo.do", params, chooseDoorPlateOneHandler);
    }
    
    
    /**
     * 选择门牌号-2  
     * @param context
     * @param params
     */
    public void chooseDoorPlateTwo( final  BaseActivity context,final RequestParams params) {
    	// Mirrors chooseDoorPlateOne line for line, except that the list and errors go to
    	// ChooseDoorPlateTwoActivity.
    	chooseDoorPlateTwoHandler = new HttpHandler() {
    		@Override
    		public void onStart() {
    			super.onStart();
    		}
    		
    		@Override
    		public void onSuccess(String responseString) {
    			try {
	    			super.onSuccess(responseString);
	    			BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString,BaseObj.class);
	    			if(baseObj.isOk()){
	    				JSONObject json=new JSONObject(baseObj.data);
	    				String content = json.getString("content");
	    				List<DoorPlateInfoBean> data=CommonFastjsonUtil.jsonToList(content, DoorPlateInfoBean.class);
	    				((ChooseDoorPlateTwoActivity) context).onRequestSuccess(data);
	    			}else{
	    				CommonToastUtil.show(baseObj.getDetail());
	    				((ChooseDoorPlateTwoActivity) context).showError(baseObj.getDetail());
	    			}
    			} catch (JSONException e) {
					e.printStackTrace();
					((ChooseDoorPlateTwoActivity) context).showError("网络打瞌睡了，稍后再试");
				}
    		}
    		
    		@Override
    		public void onFailure(String responseString) {
    			super.onFailure(responseString);
    			((ChooseDoorPlateTwoActivity) context).showError("网络打瞌睡了，稍后再试");
    		}
    		
    		@Override
    		public void onFinish() {
    			super.onFinish();
    		}
    	};
    	// Both chooser levels post to the same queryBuildingInfo path, so which level of buildings
    	// comes back depends only on the params the caller supplies.
    	KaoLaHttpClient.post(context,HostConstants.BASE_URL+HostConstants.CENTER_URL+"/userCertification/queryBuildingInfo.do", params, chooseDoorPlateTwoHandler);
    }
    
    
    /**
     * 门牌号认证 
     * @param context
     */
    public void attestationDoorPlate( final  BaseActivity context) {
    	// Fetches the village address of the cached user and hands only the villageAddress string
    	// to AttestationDoorPlateActivity.
    	attestationDoorPlateHandler = new HttpHandler() {
    		@Override
    		public void onStart() {
    			super.onStart();
    		}
    		
    		@Override
    		public void onSuccess(String responseString) {
    			try {
    				super.onSuccess(responseString);
    				BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString,BaseObj.class);
    				if(baseObj.isOk()){
    					JSONObject json=new JSONObject(baseObj.data);
    					// Any other fields in data are ignored; if villageAddress is missing, the
    					// JSONException branch below shows the generic error instead.
    					String address = json.getString("villageAddress");
    					((AttestationDoorPlateActivity) context).onRequestSuccess(address);
    				}else{
    					CommonToastUtil.show(baseObj.getDetail());
    					((AttestationDoorPlateActivity) context).showError(baseObj.getDetail());
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    				((AttestationDoorPlateActivity) context).showError("网络打瞌睡了，稍后再试");
    			}
    		}
    		
    		@Override
    		public void onFailure(String responseString) {
    			super.onFailure(responseString);
    			((AttestationDoorPlateActivity) context).showError("网络打瞌睡了，稍后再试");
    		}
    		
    		@Override
    		public void onFinish() {
    			super.onFinish();
    		}
    	};
    	// The request carries only the key of the user held in UserCache, so a cached user must be
    	// present before this method is called.
    	RequestParams params=new RequestParams();
    	params.put("key", UserCache.getUser().getKey());
    	KaoLaHttpClient.post(context,HostConstants.BASE_URL+HostConstants.CENTER_URL+"/userCertification/queryVillageAddress.do", params, attestationDoorPlateHandler);
    }
    
    
    /**
     *提交申请认证信息
     */
    public void attestationDoorPlateSubmit( final  BaseActivity context,final RequestParams params) {
        // Used by the same activity as attestationDoorPlate, but it reports success through
        // onSubmitRequestSuccess, so the two replies do not share a callback.
        attestationDoorPlateSubmitHandler = new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                ((AttestationDoorPlateActivity) context).showLoadingDialog("申请认证中...", false);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString,BaseObj.class);
                if(baseObj.isOk()){
                	((AttestationDoorPlateActivity) context).onSubmitRequestSuccess();
                }else{
                	// A rejected submission is only toasted here; showError is not called, so the
                	// activity gets no error callback for it.
                	CommonToastUtil.show(baseObj.getDetail());
                }
            }

            @Override
            public void onFailure(String responseString) {
                // A network failure goes to showError, and the dialog is closed by onFinish rather
                // than here.
                super.onFailure(responseString);
                ((AttestationDoorPlateActivity) context).showError("网络打瞌睡了，稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is closed in onFinish, which covers success and failure alike.
                // onFailure reports the network error through showError.
                dismissLoadingDialog();
            }
        };
        KaoLaHttpClient.post(context,HostConstants.BASE_URL+HostConstants.CENTER_URL+"/userCertification/applyForAuthentication.do", params, attestationDoorPlateSubmitHandler);
    }
    
    
    /**
     *等待审核
     */
    public void attestationDoorPlateWait( final  BaseActivity context) {
    	// Loads the pending certification for the cached user so the waiting screen can show it.
    	attestationDoorPlateWaitHandler = new HttpHandler() {
    		@Override
    		public void onStart() {
    			super.onStart();
    		}
    		
    		@Override
    		public void onSuccess(String responseString) {
    			super.onSuccess(responseString);
    			BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString,BaseObj.class);
    			if(baseObj.isOk()){
    				// Unlike the chooser queries, data is converted straight into one
    				// DoorPlateAddressInfoBean without pulling out a content key.
    				DoorPlateAddressInfoBean infoBean=CommonFastjsonUtil.strToBean(baseObj.data, DoorPlateAddressInfoBean.class);
    				((AttestationDoorPlateWaitActivity) context).onRequestSuccess(infoBean);
    			}else{
    				CommonToastUtil.show(baseObj.getDetail());
    				((AttestationDoorPlateWaitActivity) context).showError(baseObj.getDetail());
    			}
    		}
    		
    		@Override
    		public void onFailure(String responseString) {
    			super.onFailure(responseString);
    			((AttestationDoorPlateWaitActivity) context).showError("网络打瞌睡了，稍后再试");
    		}
    		
    		@Override
    		public void onFinish() {
    			super.onFinish();
    		}
    	};
    	RequestParams params=new RequestParams();
    	params.put("key", UserCache.getUser().getKey());
    	KaoLaHttpClient.post(context,HostConstants.BASE_URL+HostConstants.CENTER_URL+"/userCertification/queryAuthenticationInfo.do", params, attestationDoorPlateWaitHandler);
    }
    
    
    
    /**
     * 取消认证
     */
    public void attestationDoorPlateCancel( final  BaseActivity context,final String applyId) {
    	// Shows a cancelling dialog in onStart and closes it in onFinish, so the dialog also
    	// closes after a rejected reply or a network failure.
    	attestationDoorPlateCancelHandler = new HttpHandler() {
    		@Override
    		public void onStart() {
    			super.onStart();
    			((AttestationDoorPlateWaitActivity) context).showLoadingDialog("取消认证中...", false);
    		}
    		
    		@Override
    		public void onSuccess(String responseString) {
    			super.onSuccess(responseString);
    			BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString,BaseObj.class);
    			// On success the activity gets onRequestCancel with no data; the body is used only
    			// for its status and detail.
    			if(baseObj.isOk()){
    				((AttestationDoorPlateWaitActivity) context).onRequestCancel();
    			}else{
    				CommonToastUtil.show(baseObj.getDetail());
    				((AttestationDoorPlateWaitActivity) context).showError(baseObj.getDetail());
    			}
    		}
    		
    		@Override
    		public void onFailure(String responseString) {
    			super.onFailure(responseString);
    			((AttestationDoorPlateWaitActivity) context).showError("网络打瞌睡了，稍后再试");
    		}
    		
    		@Override
    		public void onFinish() {
    			super.onFinish();
    			dismissLoadingDialog();
    		}
    	};
    	RequestParams params=new RequestParams();
    	params.put("key", UserCache.getUser().getKey());
    	// The applyId passed in is sent beside the user key to pick the application to cancel; the
    	// method does not check it first.
    	params.put("applyId", applyId);
    	KaoLaHttpClient.post(context,HostConstants.BASE_URL+HostConstants.CENTER_URL+"/userCertification/cancelForAuthentication.do", params, attestationDoorPlateCancelHandler);
    }
    
    /**
     * 确认认证(校验验证码)
     */
    public void attestationDoorPlateCode( final  BaseActivity context,final String applyId,String password) {
    	// Sends the entered password together with the applyId and user key to the confirm path;
    	// the dialog opens in onStart and closes in onFinish.
    	attestationDoorPlateCodeHandler = new HttpHandler() {
    		@Override
    		public void onStart() {
    			super.onStart();
    			((AttestationDoorPlateCodeActivity) context).showLoadingDialog("验证中...", false);
    		}
    		
    		@Override
    		public void onSuccess(String responseString) {
    			super.onSuccess(responseString);
    			BaseObj baseObj = CommonFastjsonUtil.jsonToObj(responseString,BaseObj.class);
    			// Success carries no payload to the activity; a wrong password or other rejection
    			// comes back as a non-ok BaseObj and is shown through the toast and showError.
    			if(baseObj.isOk()){
    				((AttestationDoorPlateCodeActivity) context).onRequestSuccess();
    			}else{
    				CommonToastUtil.show(baseObj.getDetail());
    				((AttestationDoorPlateCodeActivity) context).showError(baseObj.getDetail());
    			}
    		}
    		
    		@Override
    		public void onFailure(String responseString) {
    			super.onFailure(responseString);
    			((AttestationDoorPlateCodeActivity) context).showError("网络打瞌睡了，稍后再试");
    		}
    		
    		@Override
    		public void onFinish() {
    			super.onFinish();
    			dismissLoadingDialog();
    		}
    	};
    	RequestParams params=new RequestParams();
    	params.put("key", UserCache.getUser().getKey());
    	params.put("applyId", applyId);
    	// The password goes in the form body as given, with no trimming or length check in this
    	// method.
    	params.put("password", password);
    	KaoLaHttpClient.post(context,HostConstants.BASE_URL+HostConstants.CENTER_URL+"/userCertification/confirmForAuthentication.do", params, attestationDoorPlateCodeHandler);
    }
    
   
    
    /**
     * 隐藏加载中 dialog
     */
    public void dismissLoadingDialog(){
    	// Dismisses the dialog of whichever activity MyApplication reports as running when the
    	// callback fires, not the activity passed to the request, which is why the handlers can
    	// call it without a context.
    	MyApplication.getRunningActivity().dismissDialog();
    }
}
