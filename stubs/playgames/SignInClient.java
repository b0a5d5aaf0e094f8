// Stand-in for the game service SDK's sign-in client.
package playgames;

public interface SignInClient {
}
