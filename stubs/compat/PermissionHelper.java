// Stand-in for the support library's permission check and request helpers; only the members this app calls.
package compat;

import android.app.Activity;
import android.content.Context;

/**
 * The permission check and request, under every method name the callers use. The other names
 * (x.d_2, w.c and the PermissionChecker, PermissionRequester and similar classes) extend this
 * class, so their static calls land here.
 */
public class PermissionHelper {

    /** Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int a(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static int check(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    /** Asks the user; the answer comes back in activity.onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void c(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
