// Stand-in for the support library's own action bar; never created here (the platform one is used).
package f;

import android.content.Context;

public final class T_2 {
    public boolean R;
    public i.k_2 Q;

    public Context h0() {
        return null;
    }
}
