/*
 * Replacement for the styled dialogs library (eu.inmite.android.lib.dialogs, app's modified copy):
 * a support DialogFragment with a title and a list of rows, built with
 * createBuilder(...).set...().show(). Picking a row closes the dialog and tells the
 * IListDialogListener given to the builder the row's text and position.
 */
package eu.inmite.android.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * The listener lives only in a field set by the builder, not found on the target fragment or
 * activity as in the library, so a dialog the system recreates has none and a pick just closes it.
 */
public class ListDialogFragment extends DialogFragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_ITEMS = "items";

	private IListDialogListener mListener;

	public static SimpleListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleListDialogBuilder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final String[] items = args.getStringArray(ARG_ITEMS);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(args.getString(ARG_TITLE));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mListener != null) {
					mListener.onListItemSelected(items[which], which);
				}
				dismiss();
			}
		});
		return builder.create();
	}

	public static class SimpleListDialogBuilder {
		private final FragmentManager mFragmentManager;
		private final Bundle mArgs = new Bundle();
		private IListDialogListener mListener;

		public SimpleListDialogBuilder(Context context, FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public SimpleListDialogBuilder setTitle(String title) {
			mArgs.putString(ARG_TITLE, title);
			return this;
		}

		public SimpleListDialogBuilder setItems(String[] items) {
			mArgs.putStringArray(ARG_ITEMS, items);
			return this;
		}

		public SimpleListDialogBuilder setListDialogListener(IListDialogListener listener) {
			mListener = listener;
			return this;
		}

		public DialogFragment show() {
			ListDialogFragment fragment = new ListDialogFragment();
			fragment.setArguments(mArgs);
			fragment.mListener = mListener;
			fragment.show(mFragmentManager, "list_dialog");
			return fragment;
		}
	}
}
