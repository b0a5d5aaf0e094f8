// Stand-in for the game service SDK's task failure listener.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
