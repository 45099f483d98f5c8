// Stand-in for the support library's permission helper under another name; same class as compat.PermissionHelper.
package compat;

public class PermissionRequester extends PermissionHelper {
}
