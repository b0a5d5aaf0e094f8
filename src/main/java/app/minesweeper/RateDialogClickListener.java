/*
 * Handles the buttons of AppHelper's rate and quit dialogs by action code. 0 does nothing, 1 opens
 * the store page and saves appHasBeenRated, 2 starts the feedback email, and any other code opens
 * the store page without saving anything.
 */
package app.minesweeper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zenvovex.minesweeper.R;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AppHelper owner;

    public RateDialogClickListener(AppHelper owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (action) {
            case 0:
                break;
            case 1:
                owner.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(
                        owner.context.getString(R.string.app_play_store_uri))));
                // The flag is written only after startActivity returns, so if that call throws,
                // the flag stays unset. apply writes in the background to the private preferences
                // file named by R.string.rate_app.
                SharedPreferences rateApp = owner.context.getSharedPreferences(owner.context.getString(R.string.rate_app), Context.MODE_PRIVATE);
                SharedPreferences.Editor rateEditor = rateApp.edit();
                rateEditor.putBoolean("appHasBeenRated", true);
                rateEditor.apply();
                break;
            case 2:
                owner.sendFeedbackEmail();
                break;
            default:
                owner.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(owner.context.getString(R.string.app_play_store_uri))));
                break;
        }
    }
}
