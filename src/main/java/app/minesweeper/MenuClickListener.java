/*
 * Click handler for the game screen's buttons. Action 0 restarts the game, and any other action
 * shows a popup menu from R.menu.menu_main anchored on the clicked view. The popup path casts the
 * owner to MainActivity, so it works only for that activity.
 */
package app.minesweeper;

import android.content.Context;
import android.view.View;

import com.zenvovex.minesweeper.MainActivity;
import com.zenvovex.minesweeper.R;

public final class MenuClickListener implements View.OnClickListener {
    public final GameActivity owner;
    public final int action;

    public MenuClickListener(GameActivity owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.restartGame();
                break;
            default:
                MainActivity mainActivity = (MainActivity) owner;
                u2.b_2 menuHelper = new u2.b_2(0, 0);
                menuHelper.w = mainActivity;
                menuHelper.y = v;
                menuHelper.x = new j.o_2(mainActivity);
                ((j.o_2) menuHelper.x).e = new a3.c_2(2, menuHelper);
                // The popup helper in z gets the same menu object x that is filled below, and the
                // clicked view v.
                menuHelper.z = new j.y_2(2130969046, 0, mainActivity, v, (j.o_2) menuHelper.x, false);
                ((j.y_2) menuHelper.z).g = 0;
                ((j.y_2) menuHelper.z).k = new j.x_2(1, menuHelper);
                menuHelper.A = mainActivity;
                new i.i_2((Context) menuHelper.w).inflate(R.menu.menu_main,
                        (j.o_2) menuHelper.x);
                // configureMenu receives the filled menu before it is shown.
                mainActivity.configureMenu((j.o_2) menuHelper.x);
                j.y_2 popupHelper = (j.y_2) menuHelper.z;
                // When b() returns false, the popup is shown at offset 0,0. Showing it throws if
                // its anchor field f is null.
                if (!popupHelper.b()) {
                    if (popupHelper.f == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    popupHelper.d(0, 0, false, false);
                }
                break;
        }
    }
}
