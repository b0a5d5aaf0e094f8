// Stand-in for the game service SDK's task completion listener.
package tasks;

public interface CompleteListener {
    void onComplete(ResultTask task);
}
