// Stand-in for the start-up SDK's app registry: it registers the default instance.
package registry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppRegistry {
    public static final Object lock = new Object();
    public static final Map<String, Object> instances = new HashMap<>();

    public static void initialize(Context context) {
        synchronized (lock) {
            instances.put("[DEFAULT]", context.getApplicationContext());
        }
    }
}
