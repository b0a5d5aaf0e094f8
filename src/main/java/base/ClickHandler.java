/*
 * Runs the action for a button click, chosen by an integer kind. The owner is stored untyped, and
 * each case casts it to the type that case needs. The privacy case needs only an Activity. The
 * flag-mode case needs a GameActivity, whose prefs, bigFlagToggle and bigFlags fields it reads and
 * writes. The sections case hides two views and shows the game area. A kind with no case makes the
 * click do nothing.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.minesweeper.GameActivity;

import com.zenvovex.minesweeper.R;

/**
 * Kind 4 opens the privacy policy page, 5 switches between tap-to-open and tap-to-flag, and 6
 * leaves the game sections view and shows the board again.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                // A ClassCastException is thrown here if owner is not an Activity, so kinds 4 and
                // 6 must be built with one.
                Activity activity = (Activity) owner;
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.privacy_policy_url))));
                break;
            }
            case 5: {
                GameActivity game = (GameActivity) owner;
                // The mode is flipped before it is saved, so the stored bigFlagSet value always
                // matches the new mode; apply writes it in the background.
                game.bigFlags = !game.bigFlags;
                SharedPreferences.Editor editor = game.prefs.edit();
                editor.putBoolean("bigFlagSet", game.bigFlags);
                editor.apply();
                // The same images that onCreate and restartGame choose for the mode.
                if (game.bigFlags) {
                    game.bigFlagToggle.setImageResource(R.drawable.key_for_display_small_flags);
                    game.setUnrevealedImages(R.drawable.ic_tc_mine_small_flag);
                } else {
                    game.bigFlagToggle.setImageResource(R.drawable.key_for_display_big_flags);
                    game.setUnrevealedImages(R.drawable.ic_tc_blank);
                }
                break;
            }
            case 6: {
                Activity activity = (Activity) owner;
                // This reverses the save-game menu item, which MenuTest shows making these two
                // views visible and the game area gone.
                activity.findViewById(R.id.game_sections).setVisibility(View.GONE);
                activity.findViewById(R.id.floatingactionbut).setVisibility(View.GONE);
                activity.findViewById(R.id.game_area).setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
