// Stand-in for two library classes under one name: kind 2 is the popup menu's callback, which
// hands a picked item to the menu's MenuItemHandler; kind 24 is the game service's client over the
// ApiClient it is given (kind 16 only holds what it is given).
package a3;

import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

import api.ApiClient;
import widget.MenuItemHandler;

public final class c_2 extends ApiClient implements MenuBuilder.Callback {
    public final int kind;

    public c_2(int kind, Object arg) {
        super(arg);
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return ((MenuItemHandler) ((u2.b_2) inner).A).handleMenuItem(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
