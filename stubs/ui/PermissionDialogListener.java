// Stand-in for the support library's shared drawable loader; only the members this app calls.
package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class PermissionDialogListener {
    private static final PermissionDialogListener INSTANCE = new PermissionDialogListener();

    public static PermissionDialogListener getInstance() {
        return INSTANCE;
    }

    /** The drawable with this id, themed for the context. */
    public Drawable getDrawable(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }
}
