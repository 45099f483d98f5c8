// Stand-in for the support library's permission helper under another name; same class as compat.PermissionHelper.
package contextcompat;

public class PermissionCheckHelper extends compat.PermissionHelper {
}
