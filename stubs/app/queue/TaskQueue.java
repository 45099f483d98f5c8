// Stand-in for a library task queue; only the member the dead branch of BackgroundTask calls.
package app.queue;

import java.util.ArrayDeque;

public class TaskQueue {
    public final ArrayDeque<Object> tasks = new ArrayDeque<>();

    public void enqueue(Object task) {
        tasks.add(task);
    }
}
