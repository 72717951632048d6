/*
 * Replacement for the styled dialogs library (eu.inmite.android.lib.dialogs, app's modified copy):
 * hears the buttons of a SimpleDialogFragment.
 */
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {
	public void onPositiveButtonClicked(int requestCode);

	public void onNegativeButtonClicked(int requestCode);

	public void onNeutralButtonClicked(int requestCode);
}
