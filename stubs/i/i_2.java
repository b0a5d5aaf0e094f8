// Stand-in for the support library's menu inflater: the platform one does the work.
package i;

import android.content.Context;
import android.view.MenuInflater;

public final class i_2 extends MenuInflater {
    public i_2(Context context) {
        super(context);
    }
}
