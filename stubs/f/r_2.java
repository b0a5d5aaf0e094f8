// Stand-in for the support library's delegate defaults: nothing is read from it.
package f;

public final class r_2 {
}
