// Stand-in for the game service SDK's sign-in handle; it carries nothing here.
package tasks;

public final class CallHandle {
}
