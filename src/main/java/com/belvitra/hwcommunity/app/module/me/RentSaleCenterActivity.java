/*
 * Hosts a web rent-and-sale center inside a WebView. onCreate shows a loading state, enables
 * JavaScript with two page bridges, then posts the user's key to the token endpoint. When status
 * is 1 and the data parses, the action bar is hidden and the returned access-token URL is loaded.
 * Every other outcome shows the action bar with an empty or error state. The page can close the
 * activity through logoutObject.logout(), or ask for a photo through jsObj.photo(). That photo is
 * cropped, saved, uploaded and handed back to the page by calling its photo(fullUrl, key)
 * function.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.bean.RentSaleCenterBankBean;
import com.belvitra.hwcommunity.app.module.me.util.UpLoadImg;
import com.belvitra.hwcommunity.app.module.me.util.UploadResponse;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonBitmapUtil;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class RentSaleCenterActivity extends BaseActivity {
	/**
	 * Progress at or above this value counts as a finished load and hides the bar.
	 */
	private static final int PROGRESS_MAX = 100;
	private WebView mWebView;
	private ProgressBar webViewProgress;
	/**
	 * isChat follows the current page title. isEditChat is set whenever the activity pauses and
	 * cleared after a reload, and onResume uses both together.
	 */
	private Boolean isChat = false;
	private Boolean isEditChat = false;
	/**
	 * Prefix for relative upload paths, used by getImagePrefix.
	 */
	public static final String SET_IMAGE_URL = HostConstants.BASE_URL
			+ "belvitra-static";
	public static final String RENTSALECENTER = HostConstants.RENTSALE_HOST
			+ "hw-sq-app-web/openId/getToken.do";
	private static final int FILECHOOSER_RESULTCODE = 1;
	private String fileName;
	private UploadResponse uploadRespons;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentsale_center);
		setTitle("租售中心");
		actionBar = getSupportActionBar();
		initView();
		// The loading state stays until the token request swaps it for content, empty or error.
		showLoading();
		initWebViewSettings();
		requestForQueryToKey();

	}

	private void initView() {
		webViewProgress = (ProgressBar) findViewById(R.id.webViewProgress);
		mWebView = (WebView) findViewById(R.id.webView);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebViewSettings() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setWebChromeClient(mWebChromeClient);
		// 设置支持Javascript
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		initJSInterface();
		initJSInterface_photo();
	}

	@SuppressLint("JavascriptInterface")
	public void initJSInterface() {
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void logout() {
				RentSaleCenterActivity.this.finish();
			}
		}, "logoutObject");
	}

	public void setMyProgress(int newProgress) {
		// For example, 100 resets the bar to 0 and hides it, and 45 shows it at 45.
		if (newProgress >= PROGRESS_MAX) {
			webViewProgress.setProgress(0);
			webViewProgress.setVisibility(View.GONE);
		} else {
			webViewProgress.setProgress(newProgress);
			webViewProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page reloads only when it has back history, its title marked it as the chat page,
		// and the activity was paused since the last reload. Clearing isEditChat stops a second
		// reload until the next pause.
		if (mWebView.canGoBack() && isChat && isEditChat) {
			mWebView.reload();
			isEditChat = false;
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		isEditChat = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isEditChat = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Session cookies, cache and history are dropped before destroy(); mWebView must not be
		// touched after this.
		CookieManager.getInstance().removeSessionCookie();
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.destroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and forwarded to the page's goBack(). The activity does not
		// finish here on its own, but the page can close it through logout().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript: goBack()");
					}
				});
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@SuppressLint("JavascriptInterface")
	public void initJSInterface_photo() {
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void photo() {
				// The album result is handled in onActivityResult under
				// PhotoUtil.PhotoCode.PHOTOALBUM, and the crop result under
				// ImageUtil.REQUEST_CODE_CROP.
				PhotoHelper.sendPhoto(RentSaleCenterActivity.this,1);
			}
		}, "jsObj");
	}

	private WebChromeClient mWebChromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			setMyProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Only this exact title marks the chat page; any other title clears isChat, so
			// onResume will not reload.
			if (title.equals("买房管家客户端")) {
				isChat = true;
			} else {
				isChat = false;
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			alert("提示", message, "", "确定", new IDialogListener() {

				@Override
				public void onPositiveClick() {

				}

				@Override
				public void onNegativeClick() {

				}
			});
			// Confirming at once, and returning true, completes the JavaScript alert so the page
			// does not wait for the native dialog to close.
			result.confirm();
			return true;
		}

	};

	@Override
	protected void onActivityResult(int requestcode, int resultcode,
			Intent data) {

		// The flow has two steps: an album pick starts a crop of the first selected image only,
		// and a finished crop comes back as a bitmap in the "data" extra.
		if (resultcode == Activity.RESULT_OK
				&& requestcode == PhotoUtil.PhotoCode.PHOTOALBUM.getCode()) {
			@SuppressWarnings("unchecked")
			ArrayList<PhotoItem> array = (ArrayList<PhotoItem>) data.getSerializableExtra("imgs");
			ImageUtil.startPhotoZoom(this,Uri.fromFile(new File(array.get(0).getImgPath())));
		}
		if (requestcode == ImageUtil.REQUEST_CODE_CROP && resultcode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Bitmap bitmap = bundle.getParcelable("data");
				// The random UUID name stops a new crop from overwriting an earlier file in the
				// cache directory.
				fileName = MyConfiguration.getImageCachePath()
						+ UUID.randomUUID().toString() + ".jpg";
				CommonBitmapUtil.saveImage(bitmap, fileName);
				uploadPic(fileName);
			}
		}
	}

	/** 上传图片 **/
	private void uploadPic(String fileName) {
		UpLoadImg.uploadImage(this, fileName,
				new UpLoadImg.IUploadListener() {
					@Override
					public void onSuccess(UploadResponse response) {
						// The response is kept in a field so the UI-thread runnable can read it;
						// WebView calls are posted to the UI thread.
						uploadRespons = response;
						RentSaleCenterActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// This passes the full URL and the raw key to the page's photo().
								// For example, a key of "/u/1.jpg" gives
								// photo('<SET_IMAGE_URL>/u/1.jpg','/u/1.jpg'), while an absolute
								// http(s) key is passed twice unchanged.
								mWebView.loadUrl("javascript: photo('"
										+ getImagePrefix(uploadRespons
												.getFileKeyUrl()) + "','"
										+ uploadRespons.getFileKeyUrl() + "')");
							}
						});
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure() {
						CommonToastUtil.showLong("上传失败");
					}
				});
	}
	
	private class CustomWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Network images are unblocked at both the start and the end of every page load.
			view.getSettings().setBlockNetworkImage(false);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setBlockNetworkImage(false);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link opens in this same WebView instead of being handed to another app.
			view.loadUrl(url);
			return true;
		}
	}
	private void requestForQueryToKey() {
		if (CommonCheckUtil.isNetworkAvailable(RentSaleCenterActivity.this, false)) {
			RequestParams params = new RequestParams();
			// The server exchanges the cached user key for a bean whose getAccessToken() value is
			// loaded as the page URL.
			params.put("key", UserCache.getUser().getKey());
			KaoLaHttpClient.post(this, RENTSALECENTER,
					params, new HttpHandler() {
						JSONObject jsonObject;

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String data) {
							super.onSuccess(data);
							try {
								jsonObject = new JSONObject(data);
								int status = jsonObject.getInt("status");
								switch (status) {
								case 1: {
									String bankData = jsonObject
											.getString("data");
									// An empty data string, or one that fails to parse into the
									// bean, shows the empty state. The action bar stays visible so
									// the user can leave.
									if (CommonCheckUtil.isEmpty(bankData)) {
										actionBar.show();
										showEmpty("");
									} else {
										RentSaleCenterBankBean applicationData = CommonFastjsonUtil
												.strToBean(
														bankData,
														RentSaleCenterBankBean.class);
										if (applicationData != null) {
											// The action bar is hidden only on success so the web
											// page fills the screen; every failure path shows it
											// again.
											actionBar.hide();
											String url = applicationData
													.getAccessToken();
											mWebView.loadUrl(url);
											showContent();
										} else {
											actionBar.show();
											showEmpty("");
										}
									}
								}
									break;
								case 0:
									actionBar.show();
									showError("服务器错误");
									// On status 0 the server's "detail" text is shown as a toast,
									// on top of the error state.
									CommonToastUtil.show(jsonObject.getString("detail"));
									break;
								}

							} catch (Exception e) {
								// Any JSON error, such as a missing "status" or "data" key, ends
								// in the same error state.
								e.printStackTrace();
								actionBar.show();
								showError("服务器错误");
							}
						}

						@Override
						public void onFailure(String string) {
							super.onFailure(string);
							actionBar.show();
							CommonToastUtil.show();
							showError("网络打瞌睡了，稍后再试");
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}
					});
		} else {
			// When offline no request is sent, and the same message as a network failure is shown.
			actionBar.show();
			showError("网络打瞌睡了，稍后再试");
		}
	}

	@Override
	public void onReload() {
		// The retry from the error or empty state repeats the whole token request.
		requestForQueryToKey();
	}
	/**
	 * 得到图片的拼装引用,只需要传递相对路径，相对路径以'/'开头
	 * 以"http://"或"https://"开头的地址原样返回，为空时返回空字符串
	 */
	public static final String getImagePrefix(String orginalUrl) {
		if (orginalUrl == null) {
			return "";
		}
		if (orginalUrl.startsWith("http://") || orginalUrl.startsWith("https://")) {
			return "" + orginalUrl;
		}
		// A relative path is appended to SET_IMAGE_URL, so "/a.jpg" becomes SET_IMAGE_URL +
		// "/a.jpg".
		return SET_IMAGE_URL + orginalUrl;
	}
}
