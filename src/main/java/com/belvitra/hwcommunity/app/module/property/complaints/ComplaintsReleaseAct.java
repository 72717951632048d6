/*
 * Screen for composing a complaint with text and up to maxPic photos, then sending it. The photo
 * grid is rebuilt from Items each time photos are picked or updated, with the reusable add tile
 * appended last while there is room. Pressing send uploads the photos one at a time, each upload
 * callback starting the next, and collects their returned keys in imgStr before sendRelease posts
 * the text and keys. Items, sendImgIndex, imgStr and contentStr are shared by these callbacks;
 * iniView must run before loadImg because it creates mGridLayout and addview.
 */
package com.belvitra.hwcommunity.app.module.property.complaints;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.gridlayout.GridLayout;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpHandleCallBack;
import com.belvitra.hwcommunity.app.common.callback.BeanHttpUploadCallBack;
import com.belvitra.hwcommunity.app.module.photo.PhotoHelper;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;
import com.belvitra.hwcommunity.app.module.property.commen.PropertyUmeng;
import com.belvitra.hwcommunity.app.module.property.commen.bean.BeanUpload;
import com.belvitra.hwcommunity.app.module.property.commen.http.HttpUpload;
import com.belvitra.hwcommunity.app.module.property.complaints.http.HttpComplaints;
import com.belvitra.hwcommunity.common.basic.BasePhotoAct;
import com.belvitra.hwcommunity.common.http.bean.RespString;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonDeviceUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 功能：发起投诉
 */
public class ComplaintsReleaseAct extends BasePhotoAct {
    private GridLayout mGridLayout;
    private int width;
    /**
     * Photos currently attached, in grid order; their indexes are the positions handed to the grid
     * tiles and to sendPhotoDelete.
     */
    private ArrayList<PhotoItem> Items;
    private EditText ed;
    private TextView textView;
    private String contentStr;

    /**
     * Created once in iniView and re-added after every rebuild by gridAddBtn, so the grid never
     * gets a second add tile.
     */
    private View addview;
    private int maxPic = 6;

    @Override
    protected void loadImg(ArrayList<PhotoItem> items) {
	// New picks are appended to the existing list, and upload progress is reset so the next send
	// uploads every photo again from the first.
	mGridLayout.removeAllViews();
	Items.addAll(items);
	sendImgIndex = 0;
	imgStr = "";
	for (int i = 0; i < Items.size(); i++) {
	    final View view = ViewUtil.getImageView(this, i, width, width, new ViewUtil.ImageViewCallBack() {
	        @Override
	        public void initImageView(ImageView view, final int positon) {
		    PhotoHelper.loadLocalImg(ComplaintsReleaseAct.this, view, Items.get(positon).getImgPath(), ILoader.LOADER_TYPE.GRIDVIEW, ILoader.DRWABLE.SMALL_LOADING_GENERAL);
	        }
	    });
	    mGridLayout.addView(view, i);
	}
	gridAddBtn();
    }

    @Override
    protected void updateImg(ArrayList<PhotoItem> items) {
	mGridLayout.removeAllViews();
	Items.clear();
	loadImg(items);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.property_common_act_release);
	setTitle("发起投诉");
	// Four square tiles per row: on a 1080-pixel-wide screen where the margin is 168 pixels, each
	// tile is (1080 - 168) / 4 = 228 pixels.
	width = (CommonDeviceUtil.getScreenWidth() - CommonDeviceUtil.dip2px(56)) / 4;
	Items = new ArrayList<PhotoItem>();
	iniView();
    }

    private void gridAddBtn() {
	// Once six photos are attached, no add tile is shown, so nothing more can be picked.
	if (Items.size() < maxPic) {

	    mGridLayout.addView(addview);
	}
    }

    private void iniView() {
	ed = (EditText) findViewById(R.id.property_common_act_release_ed);
	ed.setHint("小区哪里不好,快来和物业投诉吧");

	textView = (TextView) findViewById(R.id.property_common_act_release_tv);

	mGridLayout = (GridLayout) findViewById(R.id.property_common_act_release_l);

	mGridLayout.setColumnCount(4);
	// Every child added to the grid gets a click handler that passes Items and the child's tag,
	// read as an Integer index, to sendPhotoDelete.
	mGridLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
	    @Override
	    public void onChildViewRemoved(View parent, View child) {

	    }

	    @Override
	    public void onChildViewAdded(View parent, View child) {
		final int positon = (Integer) child.getTag();
		child.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			MobclickAgent.onEvent(ComplaintsReleaseAct.this, PropertyUmeng.click_complaint_pic);
			sendPhotoDelete(Items, positon);
		    }
		});
	    }
	});

	ed.addTextChangedListener(new TextWatcher() {

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {

	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {
		// Counts down from 200 without limiting input: 15 typed characters show "185字", and more
		// than 200 give a negative number.
		textView.setText((200 - s.length()) + "字");

	    }
	});
	addview = ViewUtil.getImageView(this, Items.size(), width, width, new ViewUtil.ImageViewCallBack() {
	    @Override
	    public void initImageView(ImageView view, int positon) {
		view.setImageResource(R.drawable.camera_16_01);
		view.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			MobclickAgent.onEvent(ComplaintsReleaseAct.this, PropertyUmeng.add_complaint_pic);
			// Asks the picker only for the remaining slots, e.g. 2 attached leaves 6 - 2 = 4.
			PhotoHelper.sendPhoto(ComplaintsReleaseAct.this, maxPic - Items.size());
		    }
		});
	    }
	});
	gridAddBtn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	MenuItem mItemtag = menu.add(0, 1, 0, "发送");
	MenuItemCompat.setActionView(mItemtag, R.layout.ab_txt_item);
	mItemtag.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	TextView publishbtn = (TextView) mItemtag.getActionView().findViewById(R.id.ab_txt_item_tv);
	publishbtn.setText("发送");
	publishbtn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		MobclickAgent.onEvent(ComplaintsReleaseAct.this, PropertyUmeng.finish_complain);
		contentStr = ed.getText().toString();
		// A complaint is refused only when both the text and the photo list are empty, so photos
		// alone can be sent.
		if (CommonCheckUtil.isEmpty(contentStr) && Items.size() < 1) {
		    CommonToastUtil.show("投诉内容不能为空");
		} else {
		    if (Items.size() > 0) {
			getDialogHelper().showProgressDialog("上传图片", false);
			// Starting at sendImgIndex means a resend after a failed upload continues at the photo
			// that failed and keeps the keys already collected.
			if (sendImgIndex < Items.size()) {
			    sendImg(Items.get(sendImgIndex).getImgPath());
			} else {
			    // all images already uploaded, only the release remains
			    sendRelease(contentStr, imgStr);
			}
		    } else {
			sendRelease(contentStr, imgStr);

		    }
		}
	    }
	});
	return true;
    }

    private Queue<String> queue = new LinkedList<String>();
    /**
     * Index of the next photo to upload; it only advances on a successful upload or a missing
     * file.
     */
    private int sendImgIndex = 0;
    /**
     * Collected upload keys, each followed by a comma, e.g. "k1,k2,".
     */
    private String imgStr = "";

    /**
     * Uploads one photo; its callbacks either start the next photo or, after the last, call
     * sendRelease, so the photos go up strictly in order.
     */
    private void sendImg(String photoTemp) {
	if (CommonCheckUtil.isFile(photoTemp)) {
	    HttpUpload.uploadFile(this, photoTemp, new BeanHttpUploadCallBack() {
	        @Override
	        public Class<BeanUpload> returnBean() {
		    return BeanUpload.class;
	        }

	        @Override
	        public void onStart() {
		    // Shows a 1-based count, so index 0 displays as the first image.
		    getDialogHelper().updateProgressDialog("正在上传第" + (sendImgIndex + 1) + "张图片", -1);

	        }

	        @Override
	        public void onSuccess(String uri, int statusCode, BeanUpload respBean) {
		    // When the server rejects the upload, the index is left unchanged, so pressing send
		    // again retries this same photo.
		    if (isSuccess(respBean)) {
		        imgStr += respBean.getData().getMongoKey() + ",";
		        sendImgIndex++;
		        if (sendImgIndex < Items.size()) {
			    sendImg(Items.get(sendImgIndex).getImgPath());
		        } else {
			    sendRelease(contentStr, imgStr);
		        }
		    } else {
		        progressdismissDialog();
		        CommonToastUtil.show("上传图片失败,请重试");
		    }

	        }

	        @Override
	        public void onFailure(String uri, int errret, String message) {
		    progressdismissDialog();
		    CommonToastUtil.show("上传图片失败,请重试");
	        }

	        @Override
	        public void onProgress(int progress, final int done) {

		    // Converts to a percentage: progress 512 with done 2048 gives 512 * 100 / 2048 = 25.
		    getDialogHelper().updateProgressDialog(null, progress * 100 / done);

	        }

	        @Override
	        public void onFinish() {
	        }
	    });

	} else {
	    // skip images whose file no longer exists
	    sendImgIndex++;
	    if (sendImgIndex < Items.size()) {
		sendImg(Items.get(sendImgIndex).getImgPath());
	    } else {
		sendRelease(contentStr, imgStr);
	    }
	}
    }

    /**
     * Trims the comma left after the last key, e.g. "k1,k2," becomes "k1,k2"; an empty string is
     * passed on as it is.
     */
    private void sendRelease(String content, String imgkeys) {

	// strip the trailing comma from the joined image keys
	HttpComplaints.addComplaint(this, content, !CommonCheckUtil.isEmpty(imgkeys) ? imgkeys.substring(0, imgkeys.length() - 1) : imgkeys, new BeanHttpHandleCallBack<RespString>() {

	    @Override
	    public Class<RespString> returnBean() {
		return RespString.class;
	    }

	    @Override
	    public void onStart() {
	    }

	    @Override
	    public void onSuccess(String uri, int statusCode, RespString respBean) {
		progressdismissDialog();

		if (isSuccess(respBean)) {
		    CommonToastUtil.show("发送成功");
		    // -1 is Activity.RESULT_OK, which tells the caller that a complaint was created.
		    setResult(-1);
		    finish();
		} else {
		    // The screen stays open with sendImgIndex equal to the photo count, so a retry skips
		    // the uploads and only posts again.
		    CommonToastUtil.show("发送失败");
		}
	    }

	    @Override
	    public void onFailure(String uri, int errret, String message) {
		progressdismissDialog();
		CommonToastUtil.show("上传图片失败,请重试");
	    }

	    @Override
	    public void onFinish() {

	    }
	});

    }

    @Override
    public void onReload() {
    }

}
