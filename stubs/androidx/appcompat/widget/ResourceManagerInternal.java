// Stand-in for the support library's shared drawable loader (ResourceManagerInternal); only the members this app calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceManagerInternal {
    private static final ResourceManagerInternal INSTANCE = new ResourceManagerInternal();

    public static ResourceManagerInternal get() {
        return INSTANCE;
    }

    /** The drawable with this id, themed for the context. */
    public Drawable getDrawable(Context context, int drawableId) {
        // Unlike the AppCompat loader, this applies no tint and keeps no cache.
        return context.getDrawable(drawableId);
    }
}
