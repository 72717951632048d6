/*
 * Posts a text description plus one cropped photo to the server. Tapping ll_add opens photo
 * selection, the first picked image is passed to cropping, and the cropped bitmap is saved as a
 * JPEG whose path is kept in fileName and shown as a preview. The publish action in the action bar
 * checks that there is text and a saved photo, then requestForHttp builds the form with
 * getParams_2 and posts it. fileName is the only state linking the crop result to submission.
 */
package com.belvitra.hwcommunity.app.module.servicecircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.PhotoUtil;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;
import com.belvitra.hwcommunity.common.constants.OldUrlConstants;
import com.belvitra.hwcommunity.common.utils.CommonBitmapUtil;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ImageUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class PublicPicture extends BaseActivity implements View.OnClickListener {

    /** 图像.描述 */
    private EditText et_text;
    /** 选中图像 */
    private ImageView iv_img;
    /** 选择图片 */
    private LinearLayout ll_img, ll_add;
    /** 路径名 */
    private String fileName;

    /**
     * Built by getParams_2 on each submit and overwritten every time, so it only holds the latest
     * post.
     */
    private RequestParams params;

    /** 业务类型 **/
    private String productId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_picture);
        initView();
        setListener();
    }

    private void setListener()
    {
        ll_add.setOnClickListener(this);
    }

    private void initView()
    {
        // productId stays an empty string unless the launching intent carries a non-empty
        // productId extra; it is always sent as a form field.
        if (!CommonCheckUtil.isEmpty(getIntent().getStringExtra("productId")))
            productId = getIntent().getStringExtra("productId");

        et_text = (EditText) findViewById(R.id.et_text);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        iv_img = (ImageView) findViewById(R.id.iv_img);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The click reaches onClick through the action view's TextView ab_txt_item_tv, not through
        // onOptionsItemSelected.
        MenuItem mItemtag = menu.add(0, 1, 0, "发表");
        MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
        mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(
                R.id.ab_txt_item_tv);
        publishbtn.setText("发表");
        publishbtn.setOnClickListener(this);
        return true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.ab_txt_item_tv:// 提交操作
                // Text is checked before the photo, so an empty description shows the text error
                // even when no photo was added.
                if (!CommonCheckUtil.isEmpty("" + et_text.getText())) {
                    MobclickAgent.onEvent(this, "click_submit my show");
                    File file = null;

                    try {
                        // new File never yields null for a non-empty path, so file stays null only
                        // while no cropped image has been saved.
                        if (!CommonCheckUtil.isEmpty(fileName)) {
                            file = new File(fileName);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (file == null) {
                        CommonToastUtil.show("请添加照片");
                        break;
                    }

                    requestForHttp();
                } else {
                    CommonToastUtil.show("内容不能为空");
                }

                break;
            case R.id.ll_add:
                PhotoHelper.sendPhoto(this, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data)
    {
        super.onActivityResult(requestcode, resultcode, data);

        if (resultcode == RESULT_OK && requestcode == PhotoUtil.PhotoCode.PHOTOALBUM.getCode()) {
            // Only the first selected PhotoItem is cropped; the cropped bitmap comes back in a
            // later call under request code 114.
            ArrayList<PhotoItem> arrayList = (ArrayList<PhotoItem>) data.getSerializableExtra("imgs");
            // 启动图片裁剪
            ImageUtil.startPhotoZoom(this, Uri.fromFile(new File(arrayList.get(0).getImgPath())));
        }
        // 裁剪图片返回
        if (requestcode == 114 && resultcode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                // Each crop gets a fresh name such as <cache path><uuid>.jpg, so cropping again
                // points fileName at a new file.
                fileName = MyConfiguration.getImageCachePath() + UUID.randomUUID().toString()
                        + ".jpg";
                CommonBitmapUtil.saveImage(photo, fileName);
                iv_img.setImageBitmap(photo);
                ll_add.setVisibility(View.GONE);
                ll_img.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestForHttp()
    {
        params = getParams_2();
        // The user key and source=1 go in the query string and are repeated as form fields by
        // getParams_2.
        String httpUrl = OldUrlConstants.PUBLICPICTURE + "?key=" + UserCache.getUser().getKey()
                + "&source=" + "1";

        KaoLaHttpClient.post(this, httpUrl, params, new HttpHandler() {
            // The loading dialog opened here is closed in onFinish, and onDestroy also closes it
            // if the activity goes away mid-request.
            @Override
            public void onStart()
            {
                super.onStart();
                showLoadingDialog("正在发表...");
            }

            @Override
            public void onSuccess(String responseString)
            {
                super.onSuccess(responseString);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    // Status 1 means success and 0 carries a server message in detail; any other
                    // status shows nothing and the screen stays open.
                    switch (status) {
                        case 0:
                            String detail = jsonObject.getString("detail");
                            CommonToastUtil.show(detail);
                            break;
                        case 1:
                            CommonToastUtil.showLong("发表成功");
                            // 清除剪裁文件
                            ImageUtil.clearCropPhoto();
                            // Finishing only on success keeps the text and photo on screen for a
                            // retry.
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when the reply is not JSON, has no status, or is a status-0 reply
                    // without detail.
                    dismissDialog();
                    CommonToastUtil.show("发表异常");
                }
            }

            @Override
            public void onFailure(String responseString)
            {
                super.onFailure(responseString);
                CommonToastUtil.show("网络打瞌睡了，稍后再试");
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes any dialog still open so it does not outlive the activity.
        dismissDialog();
    }

    private RequestParams getParams_2()
    {
        params = new RequestParams();
        params.put("lowUserId", UserCache.getUser().getUserid());
        params.put("productId", productId);
        params.put("key", UserCache.getUser().getKey());
        params.put("source", "1");
        params.put("showContent", "" + et_text.getText());// 描述
        if (!TextUtils.isEmpty(fileName)) {
            try {
                // If compression throws, the error is only logged and the post goes out without
                // the file field.
                params.put("file", ImageUtil.getCompressBmpToFile(fileName));
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return params;
    }

    @Override
    public void onReload()
    {
    }
}
