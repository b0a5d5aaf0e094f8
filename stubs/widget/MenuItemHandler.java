// Stand-in for the support library's popup-menu item listener.
package widget;

import android.view.MenuItem;

public interface MenuItemHandler {
    boolean handleMenuItem(MenuItem item);
}
