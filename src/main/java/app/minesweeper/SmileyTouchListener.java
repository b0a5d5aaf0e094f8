/*
 * Touch handler with three modes chosen by action. 0 swaps the smiley button's image to a pressed
 * picture on down and back on up, 1 does the same for the reset button, and any other code records
 * the touch point in centerX and centerY and clears lastSmiley. Every mode returns false, so the
 * touch is not consumed and the view's own touch handling still runs.
 */
package app.minesweeper;

import android.view.MotionEvent;
import android.view.View;

import com.zenvovex.minesweeper.R;

public final class SmileyTouchListener implements View.OnTouchListener {
    public final GameActivity owner;
    public final int action;

    public SmileyTouchListener(GameActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (action) {
            case 0:
                // Starts at 0, the mine case, which the smiley4 tag keeps by breaking without
                // assigning.
                int smileyType = 0;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The tag must be set, since a null tag throws here. smiley1 maps to wow,
                    // smiley3 to glasses and smiley4 to mine. Any other tag gives -1 and leaves
                    // the image unchanged.
                    String smileyTag = owner.smileyButton.getTag().toString();
                    switch (smileyTag) {
                        case "smiley1":
                            smileyType = 1;
                            break;
                        case "smiley3":
                            smileyType = 3;
                            break;
                        case "smiley4":
                            break;
                        default:
                            smileyType = -1;
                            break;
                    }
                    // For example, tag smiley3 gives 3, so the glasses image becomes its pressed
                    // form here and returns to normal on release.
                    switch (smileyType) {
                        case 0:
                            owner.smileyButton.setImageResource(R.drawable.smiley_mine_pressed);
                            break;
                        case 1:
                            owner.smileyButton.setImageResource(R.drawable.smiley_wow_pressed);
                            break;
                        case 3:
                            owner.smileyButton.setImageResource(R.drawable.smiley_glasses_pressed);
                            break;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release repeats the same tag mapping and restores the unpressed image. Other
                    // actions, such as move or cancel, change nothing.
                    String smileyTag = owner.smileyButton.getTag().toString();
                    switch (smileyTag) {
                        case "smiley1":
                            smileyType = 1;
                            break;
                        case "smiley3":
                            smileyType = 3;
                            break;
                        case "smiley4":
                            break;
                        default:
                            smileyType = -1;
                            break;
                    }
                    switch (smileyType) {
                        case 0:
                            owner.smileyButton.setImageResource(R.drawable.smiley_mine);
                            break;
                        case 1:
                            owner.smileyButton.setImageResource(R.drawable.smiley_wow);
                            break;
                        case 3:
                            owner.smileyButton.setImageResource(R.drawable.smiley_glasses);
                            break;
                    }
                }
                return false;
            case 1:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Unlike action 0, the reset button's image does not depend on any tag.
                    owner.resetButton.setImageResource(R.drawable.smiley_playing_pressed);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    owner.resetButton.setImageResource(R.drawable.smiley_playing);
                }
                return false;
            default:
                owner.lastSmiley = null;
                // getX and getY are relative to the touched view and are truncated toward zero to
                // int.
                owner.centerX = (int) event.getX();
                owner.centerY = (int) event.getY();
                return false;
        }
    }
}
