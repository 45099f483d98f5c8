package app.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.util.WeakHashMap;

public abstract class DrawableLoader {
    public static final Object lock = null;

    static {
        new ThreadLocal<>();
        new WeakHashMap<>(0);
    }

    /**
     * Drawable lookup is delegated to the shared ResourceManagerInternal instance; nothing here
     * caches the result.
     */
    public static Drawable getDrawable(Context context, int fileId) {
        return ResourceManagerInternal.get().getDrawable(context, fileId);
    }
}
