// Stand-in for the support library's activity delegate: the calls DelegatePreferenceActivity
// makes on it.
package f;

import android.view.View;
import android.view.ViewGroup;

public abstract class t_2 {
    public abstract void a(View view, ViewGroup.LayoutParams params);

    public abstract void b();

    public abstract void c();

    public abstract void e();

    public abstract void f();

    public abstract void g();

    public abstract void j(int layoutResId);

    public abstract void k(View view);

    public abstract void l(View view, ViewGroup.LayoutParams params);

    public abstract void o(CharSequence title);
}
