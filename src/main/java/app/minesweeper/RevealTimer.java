/*
 * Ends a lost game after a 130 ms delay. When the countdown finishes, it removes the explosion
 * image, shows the game-over toast, sets gameOver and reveals the board, opening each unflagged
 * mine and marking wrongly flagged cells. The tapped row and column are kept so the loop skips
 * that cell.
 */
package app.minesweeper;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.zenvovex.minesweeper.R;

public final class RevealTimer extends CountDownTimer {

    public RevealTimer(GameActivity activity, int revealTapRow, int revealTapCol) {
        // Duration and tick interval are both 130 ms, and onTick is empty, so only onFinish does
        // any work.
        super(130, 130);
        this.activity = activity;
        this.revealTapRow = revealTapRow;
        this.revealTapCol = revealTapCol;
    }
    public final GameActivity activity;
    public final int revealTapRow;
    public final int revealTapCol;

    // Removes the explosion and shows the hidden mines
    @Override
    public final void onFinish() {
        // Work happens only while explosionView is still attached, so a finish after it was
        // removed changes nothing.
        if (activity.explosionView.getParent() != null) {
            activity.boardLayout.removeView(activity.explosionView);
            Toast.makeText(activity.getBaseContext(), R.string.message_gameOver, Toast.LENGTH_SHORT).show();
            activity.gameOver = true;
            activity.computeBoardScale();
            for (int i = 0; i < activity.rows; i++) {
                for (int j = 0; j < activity.columns; j++) {
                    // Opens every unflagged mine except the tapped cell and marks every flagged safe cell.
                    if (activity.board.cells[i][j].value == -1 & !activity.board.cells[i][j].flagged & (revealTapRow != i | revealTapCol != j))
                        activity.revealCell(i, j);
                    if (activity.board.cells[i][j].value != -1 & activity.board.cells[i][j].flagged)
                        activity.cellImages[i][j].setImageResource(R.drawable.flag_wrong);
                    activity.setCellSize(activity.maxCellSize);
                }
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {}
}
