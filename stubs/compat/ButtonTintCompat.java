// Stand-in for the support library's compound button tint helper; only the members this app calls.
package compat;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public class ButtonTintCompat {
    public static ColorStateList getButtonTintList(CompoundButton button) {
        return button.getButtonTintList();
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
