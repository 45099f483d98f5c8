// Stand-in for a library task processor; only the field the dead branch of BackgroundTask reads.
package app.processing;

public class ProcessorHolder {
    /** Its app.queue.TaskQueue. */
    public Object taskQueue;
}
