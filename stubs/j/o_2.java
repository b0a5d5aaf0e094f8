// Stand-in for the support library's menu: the platform's MenuBuilder; e is its callback.
package j;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public final class o_2 extends MenuBuilder {
    public MenuBuilder.Callback e;

    public o_2(Context context) {
        super(context);
    }
}
