// Stand-in for the support library's activity delegate. The platform action bar is used, so K
// stays null; content goes straight into the activity's window.
package f;

import android.app.Activity;
import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class I_2 extends t_2 {
    public T_2 K;
    public MenuInflater L;
    public final Context G;
    public final Activity activity;

    public I_2(Context context, Window window, Object callback, Object activity) {
        this.G = context;
        this.activity = (Activity) activity;
    }

    @Override
    public void a(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    // Lifecycle hooks: the platform window and action bar need nothing from them.
    @Override
    public void b() {
    }

    @Override
    public void c() {
        activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    @Override
    public void g() {
    }

    @Override
    public void j(int layoutResId) {
        activity.getWindow().setContentView(layoutResId);
    }

    @Override
    public void k(View view) {
        activity.getWindow().setContentView(view);
    }

    @Override
    public void l(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    // The platform sets the window title itself.
    @Override
    public void o(CharSequence title) {
    }

    public void y() {
    }

    public void C() {
    }
}
