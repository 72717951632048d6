/*
 * Replacement for the styled dialogs library (eu.inmite.android.lib.dialogs, app's modified copy):
 * hears the row picked in a ListDialogFragment.
 */
package eu.inmite.android.lib.dialogs;

public interface IListDialogListener {
	public void onListItemSelected(String value, int number);
}
