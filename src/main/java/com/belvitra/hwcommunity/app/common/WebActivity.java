package com.belvitra.hwcommunity.app.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.BaseActionBarActivity;

public class WebActivity extends BaseActionBarActivity {
	private ProgressBar pageProgressView;

	/**
	 * Replaced in onCreate by the "url" extra, so this default is not what gets loaded.
	 */
	private String url = "http://www.app.example";

	private static final int PROGRESS_MAX = 100;

	private WebChromeClient mWebChromeClient = new WebChromeClient() {

		@Override
		public void onGeolocationPermissionsHidePrompt() {
			super.onGeolocationPermissionsHidePrompt();
		}

		// Shows an Allow/Deny dialog; Allow grants the origin access and asks the WebView to
		// remember it, while Deny refuses it without remembering. If the activity is finishing, no
		// dialog is shown and the callback is not invoked.
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					WebActivity.this);
			builder.setMessage("允许访问位置信息");
			final GeolocationPermissions.Callback callback2 = callback;
			final String origin2 = origin;
			OnClickListener buttonListener = new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int clickedButton) {
					if (AlertDialog.BUTTON_POSITIVE == clickedButton) {
						callback2.invoke(origin2, true, true);
					} else if (AlertDialog.BUTTON_NEGATIVE == clickedButton) {
						callback2.invoke(origin2, false, false);
					}

				}

			};
			builder.setPositiveButton("允许", buttonListener);
			builder.setNegativeButton("拒绝", buttonListener);
			if(!isFinishing()){
				builder.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
			
		}

		// Forwards each progress value to the bar before the default handling runs.
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			setMyProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		pageProgressView = (ProgressBar) findViewById(R.id.webviewprogress);
		WebView mWebView = (WebView) findViewById(R.id.webviewview);
		String name = getIntent().getStringExtra("name");
		if (name != null)
			setTitle(name);
		// A missing extra makes url null; the prefix check below then throws inside the try and is
		// caught, so the scheme step is skipped.
		url = getIntent().getStringExtra("url");
		try {
			if (!url.regionMatches(true, 0, "http://", 0, 7)
					&& !url.regionMatches(true, 0, "https://", 0, 8)) {
				url = "http://" + url;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initWebViewSettings(mWebView);
	}

	/**
	 * Values of 100 or more reset and hide the bar; a lower value such as 40 shows the bar at 40
	 * out of 100.
	 */
	public void setMyProgress(int progress) {
		if (progress >= WebActivity.PROGRESS_MAX) {
			pageProgressView.setProgress(0);
			pageProgressView.setVisibility(View.GONE);
		} else {
			pageProgressView.setProgress(progress);
			pageProgressView.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewSettings(WebView mWebView) {
		WebSettings webSettings = mWebView.getSettings();
		// The client is attached before loadUrl, so link handling applies from the first page on.
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.loadUrl(url);
		mWebView.setWebChromeClient(mWebChromeClient);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptEnabled(true);
		// Together with overview mode, this lays the page out at its own viewport width and zooms
		// it out to fit the screen.
		webSettings.setUseWideViewPort(true);// 关键点
		webSettings.setLoadWithOverviewMode(true);
	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
