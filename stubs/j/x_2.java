// Stand-in for the support library's popup dismiss listener; nothing listens for the dismissal.
package j;

import android.widget.PopupWindow;

public final class x_2 implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object owner;

    public x_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
    }
}
