/*
 * Fetches the door list from the server and reports the outcome to an optional listener. On
 * success the list is written to the per-user cache first, and then the listener gets it with
 * RESP_CODE_SUCCESS. On failure the cache is left unchanged and the listener gets a null list with
 * RESP_CODE_FAILED. onStart tells the listener that an update has begun before any result arrives.
 */
package com.belvitra.hwcommunity.app.module.opendoor.http;

import com.belvitra.hwcommunity.app.module.opendoor.DoorListSharePre;
import com.belvitra.hwcommunity.app.module.opendoor.bean.Door;
import com.belvitra.hwcommunity.app.module.opendoor.bean.DoorListResp;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

import java.util.List;

import org.apache.http.Header;

/**
 * 更新本地开门列表任务
 */
public class UpdateDoorListTask {
	
	/** 获取开门列表返回代码_失败 */
	public static int RESP_CODE_FAILED = 0;
	/** 获取开门列表返回代码_成功 */
	public static int RESP_CODE_SUCCESS = 1;
	
	/**
	 * 更新本地的可用的开门列表
	 * 
	 * @param listener 返回监听
	 */
	public static void updateDoorList(final UpdateDoorListListener listener) {
		OpenDoorHttpRequest.getAvailableDoorList(new JsonHttpResponseListener<DoorListResp>(DoorListResp.class) {

			@Override
			public void onStart() {
				super.onStart();

				if (listener != null) {
					listener.onUpdateDoorStart();
				}
			}

			@Override
			protected void onPreProcessSuccess(DoorListResp jsonObject) {
				// Null data clears the stored list, and the listener is told of an empty result.
				if (jsonObject.getData() == null) {
					DoorListSharePre.writeLocalDoorList(null);
					if (listener != null) {
						listener.onUpdateDoorReturn(null, RESP_CODE_SUCCESS);
					}
				} else {
					List<Door> doorList = null;
					if (jsonObject.getData() != null) {
						doorList = jsonObject.getData().getContent();
					}

					// The content may be null or empty; writeLocalDoorList stores either as an
					// empty string, and the listener still sees a success code.
					DoorListSharePre.writeLocalDoorList(doorList);
					if (listener != null) {
						listener.onUpdateDoorReturn(doorList, RESP_CODE_SUCCESS);
					}
				}
			}

			@Override
			public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (listener != null) {
					listener.onUpdateDoorReturn(null, RESP_CODE_FAILED);
				}
			}

			@Override
			protected void onPreProcessFailure(DoorListResp jsonObject) {
				// A response that failed preprocessing also leaves the cached list as it was.
				super.onPreProcessFailure(jsonObject);
				if (listener != null) {
					listener.onUpdateDoorReturn(null, RESP_CODE_FAILED);
				}
			}

		});
	}
	
	/**
	 * 更新开门列表返回监听
	 */
	public static interface UpdateDoorListListener {
		/**
		 * 门禁列表更新开始
		 */
		void onUpdateDoorStart();

		/**
		 * 门禁列表返回
		 * 
		 * @param respCode 返回code：RESP_CODE_SUCCESS表示成功，否则失败
		 */
		void onUpdateDoorReturn(List<Door> doorList, int respCode);

	}
}
