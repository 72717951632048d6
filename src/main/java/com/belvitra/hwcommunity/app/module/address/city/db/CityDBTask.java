/*
 * Reads region rows off the main thread and hands each result to a CityResultListener in
 * onPostExecute. ProvinceTask lists rows whose parent_id is '1'. CityTask and AreaTask run the
 * same query for a caller-given parent_id, so callers walk down the hierarchy by passing a
 * returned id back in. Each task opens the shared CityDBManager database, queries the REGION
 * table, wraps id and name in City objects, and closes the database in its finally block. When the
 * query throws, the task delivers null instead of a list; that includes a null handle after a
 * failed open.
 */
package com.belvitra.hwcommunity.app.module.address.city.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belvitra.hwcommunity.app.module.address.city.bean.City;
import com.belvitra.hwcommunity.common.utils.CloseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 异步从数据库中获取城市信息
 * 
 */
public class CityDBTask {
	/**
	 * Receives null on failure, and an empty list when no rows match.
	 */
	public interface CityResultListener {
		void getResult(List<City> list);
	}

	/**
	 * 获取所有省
	 */
	public static class ProvinceTask extends AsyncTask<Context, Integer, List<City>> {
		private CityResultListener cityResultListener;

		public ProvinceTask(CityResultListener cityResultListener) {
			this.cityResultListener = cityResultListener;
		}

		@Override
		protected List<City> doInBackground(Context... params) {

			CityDBManager dbm = CityDBManager.newInstance();
			dbm.openDatabase();
			SQLiteDatabase db = dbm.getDatabase();
			ArrayList<City> list = new ArrayList<City>();

			Cursor cursor = null;
			try {
				// Top-level rows are those with parent_id '1'; setParent_id below assumes the same
				// literal.
				String sql = "SELECT id,name FROM REGION WHERE parent_id='1'";
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					// Skips rows with a null name, the name 海外, or a name containing 澳门, 香港 or 台湾.
					// For example, a row named 香港特别行政区 is dropped while 广东省 is kept.
					if (cursor.getString(1) != null && !cursor.getString(1).equals("海外") && !cursor.getString(1).contains("澳门") && !cursor.getString(1).contains("香港")
							&& !cursor.getString(1).contains("台湾")) {
						City myListItem = new City();
						myListItem.setId(cursor.getString(0));
						myListItem.setName(cursor.getString(1));
						myListItem.setParent_id("1");
						list.add(myListItem);
					}
				}
			} catch (Exception e) {
				// The finally block still runs before this null reaches onPostExecute, so the
				// cursor and database are closed on failure too.
				return null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// Both calls close the same shared handle, because db came from getDatabase. The
				// singleton keeps that closed handle until the next openDatabase.
				dbm.closeDatabase();
				CloseUtil.close(db);
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<City> result) {
			super.onPostExecute(result);
			this.cityResultListener.getResult(result);
		}

	}

	/**
	 * 获取所有地级市
	 */
	public static class CityTask extends AsyncTask<Context, Integer, List<City>> {
		private CityResultListener cityResultListener;
		private String pcode;

		public CityTask(String pcode, CityResultListener cityResultListener) {
			this.pcode = pcode;
			this.cityResultListener = cityResultListener;
		}

		@Override
		protected List<City> doInBackground(Context... params) {
			CityDBManager dbm = CityDBManager.newInstance();
			dbm.openDatabase();
			SQLiteDatabase db = dbm.getDatabase();
			ArrayList<City> list = new ArrayList<City>();
			Cursor cursor = null;
			try {
				String sql = "SELECT id,name FROM REGION WHERE parent_id=?";
				// pcode is bound as a query argument. String.valueOf turns a null pcode into the
				// text "null", which matches only a row with that literal parent_id.
				cursor = db.rawQuery(sql, new String[] { String.valueOf(pcode) });
				while (cursor.moveToNext()) {
					City myListItem = new City();
					myListItem.setId(cursor.getString(0));
					myListItem.setName(cursor.getString(1));
					// The parent id is copied from the request rather than read from the row,
					// since every matched row has parent_id equal to pcode.
					myListItem.setParent_id(pcode);
					list.add(myListItem);
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				dbm.closeDatabase();
				CloseUtil.close(db);
			}
		}

		@Override
		protected void onPostExecute(List<City> result) {
			super.onPostExecute(result);
			this.cityResultListener.getResult(result);
		}
	}

	/**
	 * 获取所有城区
	 */
	public static class AreaTask extends AsyncTask<Context, Integer, List<City>> {
		private String pcode;
		private CityResultListener cityResultListener;

		public AreaTask(String pcode, CityResultListener cityResultListener) {
			this.pcode = pcode;
			this.cityResultListener = cityResultListener;
		}

		@Override
		protected List<City> doInBackground(Context... params) {
			CityDBManager dbm = CityDBManager.newInstance();
			dbm.openDatabase();
			SQLiteDatabase db = dbm.getDatabase();
			ArrayList<City> list = new ArrayList<City>();
			Cursor cursor = null;
			try {
				String sql = "SELECT id,name FROM REGION WHERE parent_id=?";
				// Same query as CityTask; only the level the caller takes pcode from differs.
				cursor = db.rawQuery(sql, new String[] { String.valueOf(pcode) });
				while (cursor.moveToNext()) {
					City myListItem = new City();
					myListItem.setId(cursor.getString(0));
					myListItem.setName(cursor.getString(1));
					myListItem.setParent_id(pcode);
					list.add(myListItem);
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				dbm.closeDatabase();
				CloseUtil.close(db);
			}
		}

		@Override
		protected void onPostExecute(List<City> result) {
			super.onPostExecute(result);
			this.cityResultListener.getResult(result);
		}
	}
}
