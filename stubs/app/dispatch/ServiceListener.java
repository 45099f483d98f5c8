// Stand-in for a Play services service listener; a type only, for an unused constructor of DispatchRunnable.
package app.dispatch;

public class ServiceListener {
}
