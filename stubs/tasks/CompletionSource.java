// Stand-in for the Play services Tasks completion listener; only the member the dead branch of DispatchRunnable calls.
package tasks;

public class CompletionSource {
    public Runnable onComplete;

    public void notifyListener() {
        onComplete.run();
    }
}
