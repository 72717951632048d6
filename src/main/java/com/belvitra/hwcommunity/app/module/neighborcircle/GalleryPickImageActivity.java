package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.common.util.IOUtil;
import com.belvitra.hwcommunity.common.ImageCompressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class GalleryPickImageActivity extends Activity {
	private GridView gridView;
	private GalleryGridViewAdapter adapter;
	
	private String mTempPhotoPath;
	private Vector<Integer> mPreviewImageSize;
	private String mPreviewImagePath;
	
	private final static int REQUEST_CAMER_PICTURE = 1;
	private final static int REQUEST_PHOTO_CAPTURE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery_pickimage);
		// Restores the capture path, because the activity can be recreated while the camera is
		// open and onActivityResult needs the path afterwards.
		if (savedInstanceState != null) {
			mTempPhotoPath = savedInstanceState.getString("tempPhotoPath");
		}

		gridView = (GridView) findViewById(R.id.gridView1);

		ContentResolver resolver = getContentResolver();
		
		
		// A null projection returns every column; the result may be null, which the check below
		// handles.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		final ArrayList<String> data = new ArrayList<String>();
		// Taking index 0 for the camera tile keeps data positions equal to grid positions, which
		// both the adapter and the click handler rely on.
		data.add(storagePhotoToSDCard());

		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Throws IllegalArgumentException if the DATA column is absent.
				int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				data.add("file://"+cursor.getString(index));
			}
			cursor.close();
		}

		adapter = new GalleryGridViewAdapter(this, data);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				if (position == 0) {
					try {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						mTempPhotoPath = IOUtil.getTempImageFilePath();
						Uri imageUri = Uri.fromFile(IOUtil.createFile(mTempPhotoPath));

						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

						startActivityForResult(intent, REQUEST_CAMER_PICTURE);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Intent intent = new Intent(GalleryPickImageActivity.this, PhotoPreviewActivity.class);
					intent.putExtra("photoPath", data.get(position));
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tempPhotoPath", mTempPhotoPath);
	}
	
	private String storagePhotoToSDCard(){
		String imgPath = IOUtil.getCustomImageFilePath("camer_photo");
		File photoFile = new File(imgPath);
		if(!photoFile.exists()){
			Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.camer_photo);
			try {
				IOUtil.createFile(imgPath);
				IOUtil.writeImage(bp, imgPath, 100);
			} catch (Exception e) {
				e.printStackTrace();
				imgPath = null;
			}
		}
		return "file://"+imgPath;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the camera request here.
		if(requestCode == REQUEST_CAMER_PICTURE ){
			// Checks storage first, since both the capture and the compressed copy live there.
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				Toast.makeText(this, R.string.sd_card_removed, Toast.LENGTH_SHORT).show();
				return ;
			}
			
			String srcPath = mTempPhotoPath;
			if(srcPath != null){
				// Stays 0 when the EXIF tag is missing or holds any other orientation.
				// ORIENTATION_ROTATE_90 gives 90, for example.
				int rotation = 0;
				
				try {
					final ExifInterface jpegAttributes = new ExifInterface(srcPath);
					final int orientation = jpegAttributes.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);

			        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
			            rotation = 90;
			        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
			        	rotation = 180;
			        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
			        	rotation = 270;
				} catch (Exception e) {
					e.printStackTrace();
					// A failed EXIF read leaves srcPath null and rotation 0. Any exception that
					// follows in the next block is caught at its end.
					srcPath = null;
				}

				// A separate temp file receives the compressed, rotated copy.
				mPreviewImagePath = IOUtil.getTempImageFilePath();
				
				
				try {
					mPreviewImageSize = ImageCompressor.Compress(srcPath, IOUtil.createFile(mPreviewImagePath), rotation);
					// Deletes the original capture once Compress returns, whether or not it
					// produced a size.
					IOUtil.deleteAll(new File(srcPath));
					// A null size vector means no preview is opened.
					if(null != mPreviewImageSize){
						File fileImage = new File(mPreviewImagePath);
				        if (fileImage != null && fileImage.isFile()) {
				        	Intent intent = new Intent(GalleryPickImageActivity.this, PhotoPreviewActivity.class);
				        	intent.putExtra("photoPath", "file://"+Uri.fromFile(fileImage).getPath());
				        	startActivityForResult(intent,REQUEST_PHOTO_CAPTURE);
				        }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
