// Stand-in for the game service SDK's finished task.
package tasks;

public interface ResultTask {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
