/*
 * Turns image Uris from a gallery or camera into readable data: getImage decodes the Uri into a
 * Bitmap, and getPath resolves it to a local file path. getPath first tries a file Uri, then the
 * media store DATA column. If neither gives an existing file, copyToCache streams the content into
 * a new file in the image cache directory.
 */
package com.belvitra.hwcommunity.app.module.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.common.configuration.MyConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 相册: 把相册或相机返回的 Uri 变成本地文件路径, 或读成图片
 */
public class PhotoAlbum {

	public static PhotoAlbum newInstance() {
		return new PhotoAlbum();
	}

	/**
	 * 读取 Uri 指向的图片, 读不到时为 null
	 */
	public Bitmap getImage(Uri uri) {
		InputStream in = null;
		try {
			in = MyApplication.getInstance().getContentResolver().openInputStream(uri);
			// Any failure to open or decode the stream returns null; the stream is closed in every
			// case.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Uri 对应的本地文件路径: file 直接取路径; content 先查媒体库的 DATA 列,
	 * 查不到时把内容复制到图片缓存目录再返回那个文件
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri already carries its path, so no query is needed.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// Asks only for the DATA column and accepts the first row's value only if that file
			// exists on disk.
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).exists()) {
					return path;
				}
			}
		} catch (Exception e) {
			// no DATA column: copied below
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when there is no cursor, no row, a null or missing path, or the query threw.
		return copyToCache(context, uri);
	}

	private static String copyToCache(Context context, Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// No stream to copy means no path.
			if (in == null) {
				return null;
			}
			File dir = new File(MyConfiguration.getImageCachePath());
			dir.mkdirs();
			// A random name keeps repeated copies of the same image from overwriting each other.
			File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			// Copies 8 KB at a time until read returns -1 at the end of the stream.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			// Any error while opening, creating or writing the file returns null.
			return null;
		} finally {
			try {
				// Both streams are closed in the finally block. A close error is ignored and does
				// not change the returned path.
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
