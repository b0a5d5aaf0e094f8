// Stand-in for the game service SDK's result wrapper.
package results;

public final class AnnotatedValue {
    public final Object value;

    public AnnotatedValue(Object value) {
        this.value = value;
    }
}
