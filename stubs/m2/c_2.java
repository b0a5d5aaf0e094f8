// Stand-in for the game service's achievements client: a Wrapper whose inner is the client it is
// given (kind 15 only holds what it is given).
package m2;

import wrap.Wrapper;

public final class c_2 extends Wrapper {
    public c_2(int kind, Object client) {
        super(null, client, kind);
    }
}
