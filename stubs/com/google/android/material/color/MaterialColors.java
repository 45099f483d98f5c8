// Stand-in for the material library's MaterialColors; only the members MaterialCheckBox calls.
package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class MaterialColors {
    /** The color the view's theme gives the attribute. */
    public static int getColor(View view, int colorAttr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(colorAttr, value, true)) {
            throw new IllegalArgumentException("Theme has no color attribute " + colorAttr);
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** overlay laid over background at the given opacity (times overlay's own alpha). */
    public static int layer(int background, int overlay, float alpha) {
        float f = alpha * Color.alpha(overlay) / 255.0f;
        return Color.argb(
                Math.round(Color.alpha(background) + (255 - Color.alpha(background)) * f),
                Math.round(Color.red(background) + (Color.red(overlay) - Color.red(background)) * f),
                Math.round(Color.green(background) + (Color.green(overlay) - Color.green(background)) * f),
                Math.round(Color.blue(background) + (Color.blue(overlay) - Color.blue(background)) * f));
    }
}
