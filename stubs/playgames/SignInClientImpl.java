// Stand-in for the game service SDK's sign-in client: the player ApiClient holds signs in.
package playgames;

import java.util.function.Supplier;

import F1.b_2;
import api.ApiClient;
import tasks.CallHandle;
import tasks.PendingCall;
import tasks.PendingCallImpl;

public final class SignInClientImpl implements SignInClient {
    public final Supplier<CallHandle> authSupplier = CallHandle::new;
    public final ApiClient api;

    public SignInClientImpl(ApiClient api) {
        this.api = api;
    }

    public static PendingCall authenticate(ApiClient api, CallHandle handle) {
        return new PendingCallImpl(new b_2(ApiClient.player != null), null);
    }
}
