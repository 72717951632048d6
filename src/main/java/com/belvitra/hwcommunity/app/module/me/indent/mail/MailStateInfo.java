package com.belvitra.hwcommunity.app.module.me.indent.mail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the tracking host's query: the number, its courier code and the tracking steps, newest first.
 */
public class MailStateInfo implements Serializable {

	private String nu;
	private String com;
	private ArrayList<MailState> data;

	public String getNu() {
		return nu;
	}

	public String getCom() {
		return com;
	}

	public ArrayList<MailState> getData() {
		return data;
	}

	/**
	 * One tracking step: when and what happened.
	 */
	public static class MailState implements Serializable {
		private String time;
		private String context;

		public String getTime() {
			return time;
		}

		public String getContext() {
			return context;
		}
	}
}
