/*
 * Removes a given ImageView from the activity's board layout when the animation it listens to
 * ends, so a temporary image lasts only as long as its animation; start and repeat events do
 * nothing.
 */
package app.minesweeper;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class RemoveViewOnAnimationEnd implements Animation.AnimationListener {

    public RemoveViewOnAnimationEnd(GameActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    public final GameActivity activity;
    public final ImageView view;

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.boardLayout.removeView(view);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
    @Override
    public final void onAnimationStart(Animation animation) {}
}
