// Stand-in for the support library's permission helper under another name; same class as compat.PermissionHelper.
package permission;

public class PermissionUtil extends compat.PermissionHelper {
}
