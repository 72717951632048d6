/*
 * Replacement for the styled dialogs library (eu.inmite.android.lib.dialogs, app's modified copy):
 * a support DialogFragment with a title, a message and up to three buttons, built with
 * createBuilder(...).set...().show(). Each button closes the dialog and tells the
 * ISimpleDialogListener given to the builder, with the builder's request code.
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
 * Buttons are those of a platform AlertDialog, not the library's styled layout, and the listener
 * lives only in a field set by the builder rather than being found on the target fragment or
 * activity as the library does, so after the system recreates the fragment no listener hears the
 * buttons, which still close the dialog.
 */
public class SimpleDialogFragment extends DialogFragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";
	private static final String ARG_POSITIVE = "positive_button";
	private static final String ARG_NEGATIVE = "negative_button";
	private static final String ARG_NEUTRAL = "neutral_button";
	private static final String ARG_REQUEST_CODE = "request_code";

	private ISimpleDialogListener mListener;

	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleDialogBuilder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final int requestCode = args.getInt(ARG_REQUEST_CODE);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(args.getCharSequence(ARG_TITLE));
		builder.setMessage(args.getCharSequence(ARG_MESSAGE));
		if (args.getCharSequence(ARG_POSITIVE) != null) {
			builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mListener != null) {
						mListener.onPositiveButtonClicked(requestCode);
					}
					dismiss();
				}
			});
		}
		if (args.getCharSequence(ARG_NEGATIVE) != null) {
			builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mListener != null) {
						mListener.onNegativeButtonClicked(requestCode);
					}
					dismiss();
				}
			});
		}
		if (args.getCharSequence(ARG_NEUTRAL) != null) {
			builder.setNeutralButton(args.getCharSequence(ARG_NEUTRAL), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mListener != null) {
						mListener.onNeutralButtonClicked(requestCode);
					}
					dismiss();
				}
			});
		}
		return builder.create();
	}

	public static class SimpleDialogBuilder {
		private final FragmentManager mFragmentManager;
		private final Bundle mArgs = new Bundle();
		private boolean mCancelable = true;
		private String mTag = "simple_dialog";
		private ISimpleDialogListener mListener;

		protected SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public SimpleDialogBuilder setTitle(CharSequence title) {
			mArgs.putCharSequence(ARG_TITLE, title);
			return this;
		}

		public SimpleDialogBuilder setMessage(CharSequence message) {
			mArgs.putCharSequence(ARG_MESSAGE, message);
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
			mArgs.putCharSequence(ARG_POSITIVE, text);
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
			mArgs.putCharSequence(ARG_NEGATIVE, text);
			return this;
		}

		public SimpleDialogBuilder setRequestCode(int requestCode) {
			mArgs.putInt(ARG_REQUEST_CODE, requestCode);
			return this;
		}

		public SimpleDialogBuilder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public SimpleDialogBuilder setSimpleDialogListener(ISimpleDialogListener listener) {
			mListener = listener;
			return this;
		}

		public SimpleDialogBuilder setTag(String tag) {
			mTag = tag;
			return this;
		}

		public DialogFragment show() {
			SimpleDialogFragment fragment = new SimpleDialogFragment();
			fragment.setArguments(mArgs);
			fragment.mListener = mListener;
			fragment.setCancelable(mCancelable);
			fragment.show(mFragmentManager, mTag);
			return fragment;
		}
	}
}
