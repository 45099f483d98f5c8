// Stand-in for a Play services client holder; only the field the dead branch of DispatchRunnable reads.
package clients;

public class ClientHolder {
    /** The app.dispatch.TaskHolder of the client. */
    public Object client;
}
