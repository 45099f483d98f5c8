// Stand-in for a library adapter; a type only, for an unused constructor of DispatchRunnable.
package app.dispatch;

public class LogListAdapter {
}
