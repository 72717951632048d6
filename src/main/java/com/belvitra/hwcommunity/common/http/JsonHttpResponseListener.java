/*
 * Turns an HTTP response body into a typed server-response bean and routes it to one of two
 * callbacks. onSuccess first deserializes the bytes with Gson into resultType, then asks the
 * pre-processor whether to accept the bean. Accepted beans go to the abstract onPreProcessSuccess,
 * and rejected ones go to onPreProcessFailure. The pre-processor defaults to the blank one, which
 * accepts only successful responses, and a constructor can swap in another. resultType needs an
 * accessible no-argument constructor, because the fallback path creates instances reflectively.
 */
package com.belvitra.hwcommunity.common.http;

import com.melvefen.http.AsyncHttpResponseHandler;
import com.google.gson.Gson;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 处理响应内容，解析JSON串并转化为JavaBean
 */

public abstract class JsonHttpResponseListener<T extends BaseServerResp>
		extends AsyncHttpResponseHandler {
	
	private static final Gson gson = new Gson(); // 线程安全

	/**
	 * Replaced only by the two-argument constructor, and only when that constructor is given a
	 * non-null processor.
	 */
	private ResponsePreProcessor<T> preProcessor = new BlankJsonRespProcessor<T>();

	private Class<T> resultType;

	public JsonHttpResponseListener(Class<T> resultType) {
		this.resultType = resultType;
	}

	public JsonHttpResponseListener(Class<T> resultType,
			ResponsePreProcessor<T> responsePreProcessor) {
		this.resultType = resultType;
		if (responsePreProcessor != null) {
			preProcessor = responsePreProcessor;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			byte[] responseBody) {
		T resultObject = toObject(responseBody);
		if (preProcessor == null) {
			onPreProcessSuccess(resultObject);
		} else {
			if (preProcessor.preProcess(resultObject)) {
				onPreProcessSuccess(resultObject);
			} else {
				onPreProcessFailure(resultObject);
			}
		}

	}

	/**
	 * Empty by default; subclasses override it to react to null, failed or rejected beans.
	 */
	protected void onPreProcessFailure(T jsonObject) {

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	/**
	 * Returns the Gson result on success. On any exception it logs, then reads key, detail and
	 * status from the body text as JSON, using empty strings if that fails. It then returns a new
	 * instance with null data, or null if reflective instantiation fails.
	 */
	public T toObject(byte[] jsonBytes) {
		T resultObject = null;
		try {
			if (jsonBytes != null) {
				resultObject = gson.fromJson(new String(jsonBytes),
						resultType);
			}else {
				JSONObject jsonObject = new JSONObject("");
				String key = jsonObject.getString("key");
				String detail = jsonObject.getString("detail");
				String status = jsonObject.getString("status");
				resultObject = resultType.newInstance();
				resultObject.setData(null);
				resultObject.setDetail(CommonCheckUtil.replaceEmptyString(detail));
				resultObject.setKey(CommonCheckUtil.replaceEmptyString(key));
				resultObject.setStatus(CommonCheckUtil.replaceEmptyString(status));
			}
		} catch (Exception e) {
			LogUtil.e(
					"HttpClient", e.getMessage());
			String key;
			String detail;
			String status;
			try {
				JSONObject jsonObject = new JSONObject(
						jsonBytes == null ? "" : new String(jsonBytes));
				key = jsonObject.getString("key");
				detail = jsonObject.getString("detail");
				status = jsonObject.getString("status");
			} catch (JSONException e1) {
				e1.printStackTrace();
				key = "";
				detail = "";
				status = "";
			}
			try {
				resultObject = resultType.newInstance();
				resultObject.setData(null);
				resultObject.setDetail(CommonCheckUtil
						.replaceEmptyString(detail));
				resultObject.setKey(CommonCheckUtil.replaceEmptyString(key));
				resultObject.setStatus(CommonCheckUtil
						.replaceEmptyString(status));
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}

		}
		return resultObject;
	}

	protected abstract void onPreProcessSuccess(T jsonObject);

}
