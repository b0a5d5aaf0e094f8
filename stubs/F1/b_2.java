// Stand-in for the game service SDK's sign-in result: a says whether the player is authenticated.
package F1;

public final class b_2 {
    public final boolean a;

    public b_2(boolean a) {
        this.a = a;
    }
}
