// Stand-in for the game service SDK's "current player" request.
package U1;

public final class w_2 {
    public static final Object w = new Object();
}
