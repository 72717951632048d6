/*
 * Keeps one process-wide handle to the city SQLite database. The first open copies the bundled raw
 * resource into the app's data directory, and later opens reuse that file. newInstance lazily
 * creates the singleton with double-checked locking. openDatabase must run before getDatabase
 * returns anything, and closeDatabase closes whatever handle was stored last. The handle lives in
 * a single shared field, so every caller sees the most recently opened database.
 */
package com.belvitra.hwcommunity.app.module.address.city.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.common.utils.CloseUtil;
import com.belvitra.hwcommunity.common.utils.CommonToolsUtil;
import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市数据库
 */
public class CityDBManager {
	private static final String PACKAGE_NAME = "com.belvitra.hwcommunity";
	/**
	 * With the usual "/data" data directory this resolves to "/data/data/com.belvitra.hwcommunity",
	 * and the database file goes inside it.
	 */
	private static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
	private static final String DB_NAME = "city_cn.s3db";
	/**
	 * volatile makes the double-checked locking in newInstance work: a thread that sees a non-null
	 * reference also sees the fully constructed object.
	 */
	private volatile static CityDBManager mCityDBManager;

	private SQLiteDatabase database;
	private final int BUFFER_SIZE = 1024;
	private File file;

	private CityDBManager() {
		file = null;
	}

	public static CityDBManager newInstance() {
		if (mCityDBManager == null) {
			synchronized (CityDBManager.class) {
				if (mCityDBManager == null) {
					mCityDBManager = new CityDBManager();
				}
			}
		}
		return mCityDBManager;
	}

	/**
	 * 打开数据库
	 */
	public void openDatabase() {
		// Overwrites the shared handle with the private overload's result, which is null when
		// copying or opening failed; getDatabase then returns null.
		this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
	}

	/**
	 * 获得数据库的操作对象
	 * 
	 * @return
	 */
	public SQLiteDatabase getDatabase() {
		return this.database;
	}

	/**
	 * 打开数据库
	 * 
	 * @param dbfile
	 * @return
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		try {
			file = new File(dbfile);
			if (!file.exists()) {// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
				// The copy goes to a .tmp sibling and is renamed to the real name only after it
				// finishes. An interrupted copy therefore never sits under the name that the
				// exists() check accepts on the next call.
				File tmpFile = new File(dbfile + ".tmp");
				InputStream is = CommonToolsUtil.getApplicationContext().getResources().openRawResource(R.raw.city);// 欲导入的数据库
				try {
					FileOutputStream fos = new FileOutputStream(tmpFile);
					try {
						byte[] buffer = new byte[BUFFER_SIZE];
						int count = 0;
						// read returns -1 at end of stream, which ends the loop; each chunk is at
						// most BUFFER_SIZE (1024) bytes.
						while ((count = is.read(buffer)) > 0) {
							fos.write(buffer, 0, count);
							fos.flush();
						}
					} finally {
						CloseUtil.close(fos);
					}
				} finally {
					CloseUtil.close(is);
				}
				if (!tmpFile.renameTo(file)) {
					throw new IOException("Rename failed");
				}
			}
			this.database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);

			database = this.database;
		} catch (FileNotFoundException e) {
			LogUtil.e("e", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.e("e", "IO exception");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("cc", "exception " + e.toString());
		}
		return database;
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		CloseUtil.close(this.database);
	}
}
