/*
 * Replacement for the iOS-style table library (br.com.dina.ui): one row of an
 * IOS7_Like_UITableView, with its title.
 */
package br.com.dina.ui.model;

public class BasicItem {
	private String mTitle;

	public BasicItem(String title) {
		this.mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}
}
