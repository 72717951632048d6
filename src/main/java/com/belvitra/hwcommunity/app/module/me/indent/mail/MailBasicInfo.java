package com.belvitra.hwcommunity.app.module.me.indent.mail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the tracking host's autonumber/autoComNum: the courier companies that may own a number.
 */
public class MailBasicInfo implements Serializable {

	private ArrayList<InfoListItem> auto;

	public ArrayList<InfoListItem> getAuto() {
		return auto;
	}

	/**
	 * One candidate courier; comCode is the company code the query call takes as type.
	 */
	public static class InfoListItem implements Serializable {
		private String comCode;

		public String getComCode() {
			return comCode;
		}
	}
}
