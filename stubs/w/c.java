// Stand-in for the support library's permission helper under another name; same class as compat.PermissionHelper.
package w;

public class c extends compat.PermissionHelper {
}
