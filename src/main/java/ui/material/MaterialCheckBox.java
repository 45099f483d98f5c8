/*
 * A CheckBox that can tint its button from the theme's colorControlActivated, colorSurface and
 * colorOnSurface. setUseMaterialThemeColors(true) builds a ColorStateList once, caches it in
 * colorStateList and applies it as the button tint. onAttachedToWindow applies it again only when
 * the flag is on and no tint is set. The flag starts false, since the constructor only passes its
 * arguments to CheckBox.
 */
package ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.google.android.material.color.MaterialColors;

import kr.lorletec.cbsmsglobal.R;

public final class MaterialCheckBox extends CheckBox {
    /**
     * ColorStateList returns the color of the first state set that matches, so this order must
     * line up with the order colors are filled in getMaterialThemeColorsTintList.
     */
    public static final int[][] STATE_SETS = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},  // State checked.
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},  // State not checked.
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, // State disabled and checked.
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, // State disabled and not checked.
    };

    private static final int OFF_ON_ALPHA = 54;
    private static final int DISABLED_ALPHA = 38;

    public ColorStateList colorStateList;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Once built, the list is reused, so it keeps the theme colors read the first time it was
        // needed.
        if (colorStateList != null) {
            return colorStateList;
        }

        int[] colors = new int[STATE_SETS.length];
        int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
        int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
        int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

        // Enabled and checked uses the activated color at full opacity
        int index = 0;
        // layer draws the second color over colorSurface at the given alpha, so each entry is a
        // blend with the surface; OFF_ON_ALPHA / 100f below is 0.54.
        colors[index++] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
        // Non checked uses 54% opacity for the color
        colors[index++] = MaterialColors.layer(colorSurface, colorOnSurface,
                OFF_ON_ALPHA / 100f);
        // Use 38% for disabled states
        colors[index++] = MaterialColors.layer(colorSurface, colorOnSurface,
                DISABLED_ALPHA / 100f);
        // Both disabled states, checked or not, get the same 38% blend of colorOnSurface over
        // colorSurface.
        colors[index++] = MaterialColors.layer(colorSurface, colorOnSurface,
                DISABLED_ALPHA / 100f);

        colorStateList = new ColorStateList(STATE_SETS, colors);
        return colorStateList;
    }

    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A tint set before attachment is left in place; only a view with no button tint and the
        // flag on gets the theme list.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off removes any button tint, including one that came from another
            // source.
            setButtonTintList(null);
        }
    }
}
