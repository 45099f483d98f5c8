// Stand-in for a Play services context wrapper; a type only, for an unused constructor of DispatchRunnable.
package wrappers;

public class ContextWrapperHelper {
}
