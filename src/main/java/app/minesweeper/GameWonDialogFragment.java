package app.minesweeper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.zenvovex.minesweeper.R;

public final class GameWonDialogFragment extends DialogFragment {
    // Callback to the hosting activity
    public GameWonDialogListener listener;

    /**
     * The framework re-creates fragments through this public no-arg constructor.
     */
    public GameWonDialogFragment() {
    }

    /**
     * Takes milliseconds and leaves out leading zero units; the fields after the first, and the
     * hundredths, are padded to two digits. For example, 3723450 gives 1:02:03.45, 65430 gives
     * 1:05.43, and 4050 gives 4.05.
     */
    public static String formatDuration(long duration) {
        int hundredths = (int) (duration / 10) % 100;
        int seconds = (int) (duration / 1000) % 60;
        int minutes = (int) ((duration / (1000 * 60)) % 60);
        int hours = (int) (duration / (1000 * 60 * 60));

        if (hours != 0) {
            return String.format("%01d:%02d:%02d.%02d", hours, minutes, seconds, hundredths);
        } else {
            if (minutes != 0) {
                return String.format("%01d:%02d.%02d", minutes, seconds, hundredths);
            }
            return String.format("%01d.%02d", seconds, hundredths);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Make sure that the host has implemented the callback interface.
        // If it hasn't, throw an exception.
        try {
            listener = (GameWonDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GameWonDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        String message;
        try {
            // gameDuration is in milliseconds. If the key is absent, getLong gives 0, which shows
            // as 0.00.
            message = getResources().getString(R.string.dialog_message) + ": " + formatDuration(getArguments().getLong("gameDuration"));
        } catch (NullPointerException e) {
            // The arguments may be missing
            message = getResources().getString(R.string.dialog_message) + ": ?";
        }
        // The points line appears only for a positive score. Zero, a missing key or missing
        // arguments add nothing.
        if (getArguments() != null && getArguments().getInt("points", 0) > 0) {
            message += "\n" + getString(R.string.dialog_message2) + getArguments().getInt("points", 0);
        }
        String shareButtonText = getResources().getString(R.string.share);
        String quitButtonText = getResources().getString(R.string.quit_game);

        message += "\n\n" + getString(R.string.question);

        // Button to action mapping: neutral share is 0, positive play again is 1, and negative
        // quit is 2.
        alert.setNeutralButton(shareButtonText, new GameWonClickListener(this, 0));
        alert.setMessage(message).setIcon(R.mipmap.app_icon_win)
                .setTitle(getResources().getString(R.string.you_win))
                .setPositiveButton(getResources().getString(R.string.play_again), new GameWonClickListener(this, 1))
                .setNegativeButton(quitButtonText, new GameWonClickListener(this, 2));
        // Create the AlertDialog object and return it
        return alert.create();
    }

    /**
     * The argument is ignored; this behaves like the no-arg constructor.
     */
    public GameWonDialogFragment(int i) {
    }
}
