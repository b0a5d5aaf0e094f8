// Stand-in for the game service SDK's client factory.
package U1;

import api.ApiClient;

public final class h_2 {
    /** The client for that context. */
    public static ApiClient a(Object context) {
        return new ApiClient(context);
    }
}
