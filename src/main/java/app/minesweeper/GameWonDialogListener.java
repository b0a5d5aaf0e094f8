package app.minesweeper;

/**
 * Implemented by the activity that hosts GameWonDialogFragment. The dialog's buttons call the
 * activity directly, so there is nothing to declare here.
 */
public interface GameWonDialogListener {
}
