/*
 * Keeps the preference dialog's OK button enabled only while the typed text is a whole number
 * between minValue and maxValue inclusive, and rechecks after every edit. For example, with limits
 * 5 and 20, text 12 enables it, while 25, an empty field or abc disable it.
 */
package app.minesweeper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvovex.minesweeper.InputValueEditTextPreference;

public final class InputValueTextWatcher implements TextWatcher {
    public final InputValueEditTextPreference preference;

    public InputValueTextWatcher(InputValueEditTextPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        InputValueEditTextPreference editTextPreference = preference;
        Dialog d = editTextPreference.getDialog();
        if (!s.toString().equals("")) {
            try {
                // Non-numbers and values past int range throw NumberFormatException, and the catch
                // below turns that into a disabled button.
                int value = Integer.parseInt(s.toString());
                // The range check runs only for an AlertDialog; any other dialog leaves the button
                // unchanged.
                if (d instanceof AlertDialog) {
                    AlertDialog ad = (AlertDialog) d;
                    View okButton = ad.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (value >= editTextPreference.minValue && value <= editTextPreference.maxValue) {
                        okButton.setEnabled(true);
                    } else {
                        okButton.setEnabled(false);
                    }
                }
            } catch (Exception e) {
                AlertDialog ad = (AlertDialog) d;
                View okButton = ad.getButton(AlertDialog.BUTTON_POSITIVE);
                okButton.setEnabled(false);
            }
        } else {
            AlertDialog ad = (AlertDialog) d;
            View okButton = ad.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setEnabled(false);
        }
    }
}
