/*
 * Has no layout of its own. It opens the system picker for images, resolves each chosen Uri to a
 * local path through PhotoAlbum.getPath, and returns at most the requested number of paths as
 * PhotoItems under "imgs". An empty selection or a cancel gives RESULT_CANCELED. The activity
 * finishes itself after the one result it waits for.
 */
package com.belvitra.hwcommunity.app.module.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;

import java.util.ArrayList;

/**
 * 没有界面: 打开系统相册选图, 把所选图片变成本地路径, 以 "imgs" 交还给调用者
 */
public class PhotoPickAct extends Activity {

	static final String EXTRA_MAX = "max";
	private static final int REQUEST_GALLERY = 1;

	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra means a single image.
		maxCount = getIntent().getIntExtra(EXTRA_MAX, 1);
		// The picker opens only on the first creation, so a recreated activity waits for the
		// pending result instead of opening a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// Multi-select is requested only when more than one image is allowed.
			if (maxCount > 1) {
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			}
			startActivityForResult(intent, REQUEST_GALLERY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_GALLERY) {
			return;
		}
		ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
		if (resultCode == RESULT_OK && data != null) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			// Multiple picks arrive as ClipData, a single pick as the intent's data Uri.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
			for (Uri uri : uris) {
				// The cap counts resolved paths only. For example, with a maximum of 3, five picks
				// and the second unresolvable, picks 1, 3 and 4 are returned.
				if (items.size() >= maxCount) {
					break;
				}
				String path = PhotoAlbum.getPath(this, uri);
				if (path != null) {
					items.add(new PhotoItem(path));
				}
			}
		}
		// Nothing usable counts as a cancel, so callers never receive an empty "imgs" list.
		if (items.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra(PhotoUtil.EXTRA_IMGS, items));
		}
		finish();
	}
}
