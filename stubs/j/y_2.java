// Stand-in for the support library's menu popup helper: the platform's MenuPopupHelper shows the
// menu. The library's own style attr is not needed; the platform popup menu style is used.
package j;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.android.internal.view.menu.MenuPopupHelper;

public final class y_2 extends MenuPopupHelper {
    public View f;
    public int g;
    public PopupWindow.OnDismissListener k;
    public final o_2 menu;

    public y_2(int styleAttr, int styleRes, Context context, View anchor, o_2 menu, boolean overflowOnly) {
        super(context, menu, anchor, overflowOnly, android.R.attr.popupMenuStyle, styleRes);
        this.f = anchor;
        this.menu = menu;
    }

    public boolean b() {
        return isShowing();
    }

    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        menu.setCallback(menu.e);
        setGravity(g);
        setOnDismissListener(k);
        show(x, y);
    }
}
