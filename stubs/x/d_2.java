// Stand-in for the support library's permission helper under another name; same class as compat.PermissionHelper.
package x;

public class d_2 extends compat.PermissionHelper {
}
