/*
 * Wraps the city-list reply; its shown part is CityObj, one city whose ordering and printed form
 * come from its pinyin and name.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import java.io.Serializable;

/**
 * Cities of the city list (common/cityList.do).
 */
public class City extends BaseObj {

	private static final long serialVersionUID = 1L;

	/**
	 * One city. Cities sort by pinyin; hot is "true" for the cities shown on top.
	 */
	public static class CityObj implements Serializable, Cloneable, Comparable<CityObj> {

		private static final long serialVersionUID = 1L;

		private String id;
		private String name;
		private String pinyin;
		private String hot;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPinyin() {
			return pinyin;
		}

		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}

		public String getHot() {
			return hot;
		}

		public void setHot(String hot) {
			this.hot = hot;
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			// A shallow copy made by Object.clone, which works because the class implements
			// Cloneable; the String fields are shared, and strings cannot change.
			return super.clone();
		}

		@Override
		public int compareTo(CityObj another) {
			// A null pinyin counts as the empty string, so such cities sort first instead of
			// throwing. The comparison ignores case, so "beijing" and "Beijing" compare equal.
			String a = pinyin == null ? "" : pinyin;
			String b = another.pinyin == null ? "" : another.pinyin;
			return a.compareToIgnoreCase(b);
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
