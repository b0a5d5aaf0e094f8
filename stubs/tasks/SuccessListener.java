// Stand-in for the game service SDK's task success listener.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
