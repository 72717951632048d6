/*
 * Provides file helpers for the app's image and audio folders on external storage. Image and audio
 * paths end in "belvitra/image/photoPreview/" and "belvitra/audio/audioPreview/", and names are
 * appended to them straight away. createFile makes missing parent folders and the file, and the
 * two saveToSDCard methods use it before writing raw bytes. The class also writes bitmaps as JPEG,
 * decodes them back with error capture, and deletes files or whole folder trees.
 */
package com.belvitra.hwcommunity.app.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * @Description 文件操作类
 */
public class IOUtil {

	/**
	 * Computed once at class load from the external storage root, for example
	 * "<root>/belvitra/image".
	 */
	public static String sdCardImagePath = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "belvitra"
			+ File.separator + "image";

	/**
	 * The audio counterpart of sdCardImagePath, also fixed when the class loads.
	 */
	public static String sdCardAudioPath = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "belvitra"
			+ File.separator + "audio";

	/**
	 * Only builds a name from a random UUID with no extension; nothing is created on disk.
	 */
	public static String getTempImageFilePath() {
		String strName = UUID.randomUUID().toString();
		return getImageFilePath() + strName;
	}
	
	public static String getTempAudioFilePath() {
		String audioName = UUID.randomUUID().toString();
		return getAudioFilePath() + audioName;
	}

	/**
	 * The name is appended after the trailing separator as given, so a name containing separators
	 * points into subfolders.
	 */
	public static String getCustomImageFilePath(final String name) {
		String strName = name;
		return getImageFilePath() + strName;
	}
	
	public static String getCustomAudioFilePath(final String name) {
		String strName = name;
		return getAudioFilePath() + strName;
	}

	/**
	 * Ends with a separator so callers can append a bare file name.
	 */
	public static String getImageFilePath() {
		return sdCardImagePath + File.separator + "photoPreview"
				+ File.separator;
	}
	


	public static String getAudioFilePath() {
		return sdCardAudioPath + File.separator + "audioPreview"
				+ File.separator;
	}	

	public static File createFile(final String path) throws IOException {
		File file = new File(path);
		return createFile(file);
	}

	/**
	 * An existing file or folder comes back unchanged; otherwise the parent folders and the file
	 * are created. The result is null when the file cannot be created, and an IOException from
	 * createNewFile reaches the caller.
	 */
	public static File createFile(File file) throws IOException {
		if (!file.exists()) {
			File parent = file.getParentFile();
			// a failed mkdirs skips the file creation
			if (!parent.exists() && !parent.mkdirs() || !file.createNewFile()) {
				file = null;
			}
		}
		return file;
	}

	/**
	 * Deletes the contents depth-first, so each folder is empty before its own delete; the delete
	 * results are ignored.
	 */
	public static void deleteAll(File path) {
		if (path.exists()) {
			if (path.isFile()) {
				path.delete();
				return;
			} else {
				File[] files = path.listFiles();
				for (File file : files) {
					deleteAll(file);
				}
				path.delete();
			}
		}
	}

	public static void deleteAll(String path) {
		File file = new File(path);
		deleteAll(file);
	}

	/**
	 * Quality follows Bitmap.compress, from 0 to 100; the stream is flushed only when compression
	 * succeeds and is always closed. An IOException, including a failure to open the path, is
	 * printed and not thrown, and a failed compress can leave an empty or partial file.
	 */
	public static void writeImage(Bitmap bitmap, final String destPath,
			int quality) {
		try {
			FileOutputStream out = new FileOutputStream(destPath);
			try {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
					out.flush();
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap getBitmapByPath(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution.
		options.inSampleSize = 1;
		return getBitmapByPath(filePath, options);
	}

	/**
	 * Returns null when the file is missing or decoding runs out of memory. If the stream never
	 * opened, close throws on the null reference and the empty catch absorbs it.
	 */
	public static Bitmap getBitmapByPath(String filePath,
			BitmapFactory.Options opts) {
		FileInputStream is = null;
		Bitmap bitmap = null;
		try {
			File file = new File(filePath);
			is = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(is, null, opts);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}

		return bitmap;
	}


	/**
	 * Returns false when createFile gives null. Otherwise the stream truncates and overwrites the
	 * file, and write errors reach the caller after the stream is closed.
	 */
	public static boolean saveToSDCard(File file, byte[] content)
			throws Exception {
		boolean bRet = false;
		file = createFile(file);
		if (null != file && file.exists()) {
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				outStream.write(content);
			} finally {
				outStream.close();
			}
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Same as the File version, but the target is the audio folder path for the given name.
	 */
	public static boolean saveToSDCard(String audioName,byte[] content)
			throws Exception {
		boolean bRet = false;
		File file = new File(IOUtil.getCustomAudioFilePath(audioName));
		file = createFile(file);
		if (null != file && file.exists()) {
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				outStream.write(content);
			} finally {
				outStream.close();
			}
			bRet = true;
		}
		return bRet;
	}
	
	
	/**
	 * Only builds the File for the audio path without checking the disk; callers must call
	 * exists() on it themselves.
	 */
	public static File isExists(String audioName) {
		return new File(IOUtil.getCustomAudioFilePath(audioName));
	}
}
