/*
 * Handles the win dialog's buttons by action code: 0 shares the app, 1 starts a new game, and any
 * other code does nothing more. Every code first calls maybeAskForRating on the host, which must
 * be a GameActivity or the cast throws ClassCastException.
 */
package app.minesweeper;

import android.content.DialogInterface;

public final class GameWonClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Its listener field is set in onAttach, so clicks rely on the fragment having been attached.
     */
    public final GameWonDialogFragment owner;

    public GameWonClickListener(GameWonDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (action) {
            case 0:
                //neutral button
                GameActivity shareGameActivity = (GameActivity) owner.listener;
                shareGameActivity.maybeAskForRating();
                shareGameActivity.shareApp();
                break;
            case 1:
                //positive button
                GameActivity newGameActivity = (GameActivity) owner.listener;
                newGameActivity.maybeAskForRating();
                newGameActivity.restartGame();
                break;
            default:
                //negative button
                GameActivity menuActivity = (GameActivity) owner.listener;
                menuActivity.maybeAskForRating();
                break;
        }
    }
}
