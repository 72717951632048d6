/*
 * Adapts a list of image URIs to a grid in which position 0 is a camera tile and every other
 * position is a thumbnail. Both click handlers start activities through the static
 * PublishContentActivity.instance, so results go back to that activity. A thumbnail opens
 * PhotoPreviewActivity with its path. The camera tile launches image capture into a temp file and
 * keeps that file's path in mTempPhotoPath for getTempPhotoPath. Clicks are also reported to
 * MobclickAgent.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.common.imageloader.ILoader;
import com.belvitra.hwcommunity.common.imageloader.ImageDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

public class GalleryGridViewAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Request code 2 is sent with the preview launch and code 1 with the camera launch.
	 */
	private final static int REQUEST_PHOTO_CAPTURE = 2;
	private final ArrayList<String> urlDataSets;
	private String mTempPhotoPath;
	private final static int REQUEST_CAMER_PICTURE = 1;
	
	public GalleryGridViewAdapter(Context context, ArrayList<String> data) {
		mContext = context;
		urlDataSets = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the temp path from the latest camera click, or null if the camera tile was never
	 * tapped.
	 */
	public String getTempPhotoPath(){
		return mTempPhotoPath;
	}
	
	@Override
	public int getCount() {
		return urlDataSets.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call but is swapped for the tagged one when a view is
		// recycled.
		ViewHolder viewHolder = new ViewHolder();
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.view_gridviewitem_pickimage, null);

			viewHolder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			viewHolder.iv_camera = (ImageView) view.findViewById(R.id.iv_camera);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		//给ImageView添加监听器
		viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listeners are reattached on every bind, so a recycled view opens the path of
				// its current position, not the one it was first built for.
				Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
				intent.putExtra("photoPath", urlDataSets.get(position));

				PublishContentActivity.instance.startActivityForResult(intent, REQUEST_PHOTO_CAPTURE);
				MobclickAgent.onEvent(mContext, "click_textphoto");
			}
		});

		//给照相机的ImageView添加监听器
		viewHolder.iv_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Each camera click makes a new temp path and stores it so the caller can find
					// the capture afterwards.
					mTempPhotoPath = IOUtil.getTempImageFilePath();
					// The file is created before launch so the camera can write into it through
					// EXTRA_OUTPUT. If creation throws IOException, the catch below logs it and no
					// capture starts.
					Uri imageUri = Uri.fromFile(IOUtil.createFile(mTempPhotoPath));

					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

					PublishContentActivity.instance.startActivityForResult(intent, REQUEST_CAMER_PICTURE);
					//点击照一张按钮的人数
					MobclickAgent.onEvent(mContext, "click_screen_photo");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		//加载数据
		if (position == 0) {
			// Position 0 shows only the camera icon; urlDataSets.get(0) is never loaded as a
			// thumbnail here.
			viewHolder.iv_camera.setVisibility(View.VISIBLE);
			viewHolder.iv_photo.setVisibility(View.GONE);
		
		} else {
			viewHolder.iv_camera.setVisibility(View.GONE);
			viewHolder.iv_photo.setVisibility(View.VISIBLE);
			
			// Other positions load their URI as a list thumbnail with a small rounded placeholder.
			ImageDisplayer idp=ImageDisplayer.newInstance();
			idp.load(mContext, viewHolder.iv_photo, urlDataSets.get(position), ILoader.LOADER_TYPE.LIST_GENERAL, 
					ILoader.DRWABLE.SMALL_LOADING_ROUND,ILoader.ROUNDANGLE.TEN);
		}
		return view;
	}

	private class ViewHolder {
		public ImageView iv_camera;
		public ImageView iv_photo;
	}

}
