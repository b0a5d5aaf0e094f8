// Stand-in for the support library's PopupMenu: w context, x menu, y anchor, z popup helper,
// A item handler.
package u2;

public final class b_2 {
    public Object w;
    public Object x;
    public Object y;
    public Object z;
    public Object A;

    public b_2(int a, int b) {
    }
}
