/*
 * Turns touch gestures on the board into actions on the shared GameActivity: a confirmed single
 * tap goes to myOnClick, a long press or double tap goes to myOnLongClick, and a scroll moves both
 * scroll containers. The smiley button shows smiley2 while a finger is down on an unflagged cell
 * and goes back to smiley1 when the gesture resolves. A small flag image, spareView, is placed at
 * the activity's centerX and centerY while a press is held, and the scroll, tap and long-press
 * handlers remove it.
 */
package app.minesweeper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenvovex.minesweeper.R;

public final class BoardGestureListener extends GestureDetector.SimpleOnGestureListener {

    public BoardGestureListener(GameActivity activity){
        this.activity = activity;
    }
    public final GameActivity activity;

    @Override
    public final boolean onDown(MotionEvent event) {
        // The touched cell is found with the view's tag as the row and its id as the column, as in
        // board.cells[row][column]. The pressed face appears only while the game runs and that
        // cell has no flag.
        if (activity.touchedView != null && !activity.gameOver && !activity.board.cells[(int) activity.touchedView.getTag()][activity.touchedView.getId()].flagged) {
            activity.smileyButton.setImageResource(R.drawable.smiley2);
            // The tag is set together with the image so onScroll and the scale listener can tell
            // when the pressed face is showing.
            activity.smileyButton.setTag("smiley2");
        }
        return false;
    }
    @Override
    public final void onShowPress(MotionEvent event) {
        // Brief touch, show mark
        activity.spareView.setImageResource(R.drawable.flag_small);
        // The flag stays invisible until it is attached, resized and moved, so it does not appear
        // at its old size or place.
        activity.spareView.setVisibility(View.INVISIBLE);
        // addView throws if the view already has a parent, so it is added only when detached.
        if (activity.spareView.getParent() == null)
            activity.boardLayout.addView(activity.spareView);

        int flagSize = activity.getResources().getDimensionPixelSize(R.dimen.flag_size);
        activity.spareView.getLayoutParams().width = flagSize;
        activity.spareView.getLayoutParams().height = flagSize;
        // Centers the flag on the touch point: a flagSize of 40 px with centerX 200 puts the left
        // edge at 180.
        activity.spareView.setX(activity.centerX - (flagSize / 2));
        activity.spareView.setY(activity.centerY - (flagSize / 2));
        activity.spareView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
                             float distanceX, float distanceY) {
        // Scrolling
        if (activity.smileyButton.getTag() == "smiley2")
            activity.smileyButton.setImageResource(R.drawable.smiley1);
        // Both scroll containers receive the full deltas, truncated to whole pixels.
        activity.boardScroll.scrollBy((int) distanceX, (int) distanceY);
        activity.boardHorizontalScroll.scrollBy((int) distanceX, (int) distanceY);
        if (activity.spareView.getParent() != null)
            activity.boardLayout.removeView(activity.spareView);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        if (!activity.gameOver) {
            activity.smileyButton.setImageResource(R.drawable.smiley1);
            activity.smileyButton.setTag("smiley1");
        }
        if (activity.touchedView != null) {
            activity.myOnLongClick(activity.touchedView);
        }
        if (activity.spareView.getParent() != null)
            activity.boardLayout.removeView(activity.spareView);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (!activity.gameOver) {
            activity.smileyButton.setImageResource(R.drawable.smiley1);
            activity.smileyButton.setTag("smiley1");
        }
        if (activity.touchedView != null) {
            // Handle long tap ourselves
            activity.myOnLongClick(activity.touchedView);
        }
        if (activity.spareView.getParent() != null)
            activity.boardLayout.removeView(activity.spareView);
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        if (!activity.gameOver) {
            activity.smileyButton.setImageResource(R.drawable.smiley1);
            activity.smileyButton.setTag("smiley1");
        }
        if (activity.spareView.getParent() != null)
            activity.boardLayout.removeView(activity.spareView);
        return true;
    }

    /**
     * Called only after the double-tap timeout passes without a second tap, so a double tap does
     * not also run myOnClick.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // Handle tap ourselves
        if (activity.touchedView != null)
            activity.myOnClick(activity.touchedView);
        if (activity.spareView.getParent() != null)
            activity.boardLayout.removeView(activity.spareView);
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        if (!activity.gameOver) {
            activity.smileyButton.setImageResource(R.drawable.smiley1);
            activity.smileyButton.setTag("smiley1");
        }
        if (activity.spareView.getParent() != null)
            activity.boardLayout.removeView(activity.spareView);
        return false;
    }
}
