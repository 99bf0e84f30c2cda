package com.galranix.citybus;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

class DismissKeyboardListener implements DialogInterface.OnClickListener {
	private final AutoCompleteTextView textView;
	private final Context context;

	DismissKeyboardListener(final Context context, final AutoCompleteTextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the dialog, then requests the soft keyboard for textView. SHOW_IMPLICIT asks for
		// it without forcing it.
		dialog.dismiss();

		InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.textView, InputMethodManager.SHOW_IMPLICIT);

	}

}
