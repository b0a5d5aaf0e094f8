/*
 * Edit-text preference that reads its minValue and maxValue bounds from styled attributes when
 * constructed. A text watcher built around this preference is attached to the edit text each time
 * the dialog opens.
 */
package com.zenvovex.minesweeper;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

import app.minesweeper.InputValueTextWatcher;
import app.minesweeper.StyleableAttrs;

public class InputValueEditTextPreference extends EditTextPreference {
	public final int maxValue;
	public final int minValue;
	public final InputValueTextWatcher watcher = new InputValueTextWatcher(this);

	public InputValueEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.themeAttrs, 0, 0);
		try {
			// Index 1 holds the maximum and index 0 the minimum. Integer.valueOf throws
			// NumberFormatException if either attribute is missing or not a number, and the
			// finally block still recycles the array.
			maxValue = Integer.valueOf(a.getString(1));
			minValue = Integer.valueOf(a.getString(0));
		}
		finally {
			a.recycle();
		}
	}

	@Override
	public final void showDialog(Bundle state) {
		// The edit text is kept between dialogs, so the watcher is attached only once.
		getEditText().removeTextChangedListener(watcher);
		super.showDialog(state);
		getEditText().addTextChangedListener(watcher);
	}
}
