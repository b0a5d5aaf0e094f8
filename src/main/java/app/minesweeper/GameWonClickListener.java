package app.minesweeper;

import android.content.DialogInterface;

/**
 * Every button asks for a rating first. Action 0 then shares the app, 1 restarts the game, and any
 * other value does nothing more.
 */
public final class GameWonClickListener implements DialogInterface.OnClickListener {
    public final int action;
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
                GameActivity shareGameFragment = (GameActivity) owner.listener;
                shareGameFragment.maybeAskForRating();
                shareGameFragment.shareApp();
                break;
            case 1:
                //positive button
                GameActivity newGameFragment = (GameActivity) owner.listener;
                newGameFragment.maybeAskForRating();
                newGameFragment.restartGame();
                break;
            default:
                //negative button
                GameActivity menuFragment = (GameActivity) owner.listener;
                menuFragment.maybeAskForRating();
                break;
        }
    }
}
