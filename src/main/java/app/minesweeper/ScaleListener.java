/*
 * Resizes the board cells during a pinch and saves the final size under currentCellSize when the
 * pinch ends. Each scale event multiplies the activity's stored cellSize, which this class updates
 * only in onScaleEnd, by the detector's factor and applies the result.
 */
package app.minesweeper;

import android.content.SharedPreferences;
import android.view.ScaleGestureDetector;

import com.zenvovex.minesweeper.R;

public final class ScaleListener
        extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public ScaleListener(GameActivity activity) {
        this.activity = activity;
    }
    public final GameActivity activity;

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Scale cells
        if (activity.smileyButton.getTag() == "smiley2") {
            activity.smileyButton.setImageResource(R.drawable.smiley1);
            activity.smileyButton.setTag("smiley1");
        }
        float scaleFactor = Math.max(0.2F,
                Math.min(detector.getScaleFactor(), 5.0F));
        activity.matrix.setScale(scaleFactor, scaleFactor);
        activity.smileyButton.setImageMatrix(activity.matrix);
        cellSize = (int) (activity.cellSize * scaleFactor);
        activity.computeBoardScale();
        // Kept between maxCellSize and five times it: with cellSize 60 and maxCellSize 40, a
        // factor of 1.5 gives 90, which stays, and a factor of 0.5 gives 30, which becomes 40.
        if (cellSize < activity.maxCellSize)
            cellSize = activity.maxCellSize;
        else if (cellSize > activity.maxCellSize * 5)
            cellSize = activity.maxCellSize * 5;
        activity.setCellSize(cellSize);
        if (activity.spareView.getParent() != null)
            activity.boardLayout.removeView(activity.spareView);
        // Returning false makes the detector keep measuring from the pinch's start, so the factor
        // stays relative to the stored size.
        return false;
    }

    public int cellSize;

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        activity.cellSize = cellSize;
        if (activity.spareView.getParent() != null)
            activity.boardLayout.removeView(activity.spareView);
        // Save cell size
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("currentCellSize", activity.cellSize);
        editor.apply();
    }
}
