// Stand-in for the support library's action bar animation set; never reached here.
package i;

public final class k_2 {
    public void a() {
    }
}
