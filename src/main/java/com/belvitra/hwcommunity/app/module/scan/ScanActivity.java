/*
 * Scans QR codes from a camera preview and acts on the decoded text. An event-detail link carrying
 * an activityId triggers a check-in request, other text containing an http or https prefix opens
 * in WebActivity, and anything else shows an alert. The preview runs between onResume and onPause,
 * and it stops as soon as a code is read. Failure paths restart it, either on a dialog's confirm
 * callback or directly, so scanning can continue. The viewfinder overlay uses the same camera
 * manager as the reader view.
 */
package com.belvitra.hwcommunity.app.module.scan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.client.android.qrcodereaderview.ViewfinderView;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.widget.AsToolbar;
import com.belvitra.hwcommunity.app.module.event.http.EventHttpClient;
import com.belvitra.hwcommunity.app.module.event.ui.EventDetailsActivity;
import com.belvitra.hwcommunity.app.module.servicecircle.WebActivity;
import com.belvitra.hwcommunity.app.user.UserHelper;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;
import com.belvitra.hwcommunity.common.http.bean.RespInt;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.belvitra.hwcommunity.common.widget.IDialogListener;

import org.apache.http.Header;

public class ScanActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener{

    private TextView myTextView ;
    private QRCodeReaderView mydecoderview ;

    private ViewfinderView viewfinderView;

    /**
     * Relative page path that a scanned text must contain, anywhere in the string, to be handled
     * as an event check-in.
     */
    public final String eventUrl = "app/2.2/activity-detail.html";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera check is only logged and the layout is set up either way; a missing camera is
        // reported later through cameraNotFound.
        LogUtil.e(TAG, checkCameraHardware(this) +"");
        setContentView(R.layout.scan_act_scan);
        mydecoderview = (QRCodeReaderView)findViewById(R.id.qrdecoderview) ;
        mydecoderview.setOnQRCodeReadListener(this);
        myTextView = (TextView)findViewById(R.id.exampleTextView) ;

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // The overlay is handed the reader's own camera manager, so it draws against the same
        // camera that is decoding.
        viewfinderView.setCameraManager(mydecoderview.getCameraManager());

        mToolbar = (AsToolbar) findViewById(R.id.scan_act_scan_toolbar);
        mToolbar.setBackgroundResource(R.color.common_press_btn);
        setSupportActionBar(mToolbar.getToolbar());
        // The toolbar shows no title and no default up arrow; the back control is the custom view
        // added by initNavigationIcon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setTitle("");
        initNavigationIcon(mToolbar);
        mToolbar.paddingStatusBar();
    }

    /**
     * Returns exactly what the package manager reports for the camera feature.
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    @Override
    protected void initToolbar() {
        hideToolBar();
    }

    /**
     * Inflates a standalone image item as the back arrow and stores it in the inherited mArrow
     * field. Its click is wired through initNavigationIconClick, and it is appended to the
     * toolbar's left container.
     */
    protected void initNavigationIcon(AsToolbar asToolbar) {
        View view = getLayoutInflater().inflate(R.layout.ab_img_item, null);
        mArrow = (ImageView) view.findViewById(R.id.ab_img_item_iv);
        mArrow.setImageResource(R.drawable.navibar_return_white);
        initNavigationIconClick(view);
        asToolbar.getToolbarLeftLin().addView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mydecoderview.getCameraManager().startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mydecoderview.getCameraManager().stopPreview();
    }
    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Preview stops before handling the result, so later frames do not fire more reads while a
        // dialog or request is pending.
        mydecoderview.getCameraManager().stopPreview();
        sendUrl(text);
    }

    @Override
    public void cameraNotFound() {
        LogUtil.e(TAG, "cameraNotFound");
        // The finishing action sits on the negative callback, which is the one given the confirm
        // label; the positive callback does nothing.
        alert("提示","无法获取摄像头数据", "", "确定", new IDialogListener() {
            public void onPositiveClick() {}
            public void onNegativeClick() {
                ScanActivity.this.finish();
            }
        });
    }

    @Override
    public void QRCodeNotFoundOnCamImage() {
        LogUtil.e(TAG, "QRCodeNotFoundOnCamImage");
    }

    /**
     * Routes the decoded text: event check-in first, then web links, otherwise an
     * unrecognised-content alert.
     */
    private void sendUrl(String text) {
        if(text.contains(eventUrl) && text.contains("activityId=")){
            String activityId = text.substring(text.lastIndexOf("activityId=")+11).split("[&#]")[0];
            signActivity(activityId);
        } else {
            // The checks use contains, not a prefix test, so the scheme may appear anywhere in the
            // text; confirming the alert resumes scanning.
            if ((!text.contains("http://")) && (!text.contains("https://"))) {
                alert("", "无法识别\n" + text, "", "确定", new IDialogListener() {
                    public void onPositiveClick() {}
                    public void onNegativeClick() {
                        mydecoderview.getCameraManager().startPreview();
                    }
                });
            } else {
                // Opens the scanned text as a URL with an empty page name; the preview is not
                // restarted here.
                startActivity(new Intent(this, WebActivity.class).putExtra("name", "").putExtra("url", text));
            }
        }
    }

    /**
     * 扫码签到活动
     *
     * @param activityId
     */
    private void signActivity(final String activityId) {
        // The request is sent only when checkAccessPermission returns false; otherwise nothing
        // happens and the preview stays stopped.
        if (!UserHelper.checkAccessPermission(getContext())) {
            showLoadingDialog();
            EventHttpClient.checkinEvent(activityId, new JsonHttpResponseListener<RespInt>(RespInt.class) {
                @Override
                public void onFailure(String url, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dismissDialog();
                    // A transport failure just resumes scanning, with no message shown.
                    mydecoderview.getCameraManager().startPreview();
                }

                @Override
                protected void onPreProcessSuccess(RespInt jsonObject) {
                    dismissDialog();
                    // The success toast appears only when the returned number is 1, but the event
                    // details open in either case.
                    if (jsonObject.getDataNumber() == 1) {
                        CommonToastUtil.show("签到成功");
                    }
                    EventDetailsActivity.startEventDetailActivity(getContext(), activityId, "");
                }

                @Override
                protected void onPreProcessFailure(RespInt jsonObject) {
                    // After the base handling, a non-empty server detail is shown in an alert that
                    // resumes scanning on confirm; otherwise a generic failure toast is shown and
                    // scanning resumes at once.
                    super.onPreProcessFailure(jsonObject);
                    dismissDialog();
                    if (!CommonCheckUtil.isEmpty(jsonObject.getDetail())) {
                        alert("", jsonObject.getDetail(), "", "确定", new IDialogListener() {
                            public void onPositiveClick() {}
                            public void onNegativeClick() {
                                mydecoderview.getCameraManager().startPreview();
                            }
                        });
                    } else {
                        CommonToastUtil.show("签到失败");
                        mydecoderview.getCameraManager().startPreview();
                    }
                }
            });
        }
    }
}
