// Stand-in for the game service SDK's sign-in client factory.
package playgames;

public final class SignInClientFactory {
    public static SignInClient create(Object context) {
        return new SignInClientImpl(U1.h_2.a(context));
    }
}
