// Stand-in for a library task runner; only the field the dead branch of DispatchRunnable uses.
package runner;

public class TaskRunner {
    public Task delegate;

    public interface Task {
        void execute();
    }
}
