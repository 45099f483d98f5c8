// Stand-in for the support library's AlertDialog under another name; same class as app.dialog.AlertDialog2.
package e;

import android.content.Context;
import android.widget.Button;

import ui.AlertDialog2;

/**
 * The last link of the dialog names: the builder makes an instance of this class, so it can be
 * assigned to any of the names.
 */
public class e_2 extends AlertDialog2 {
    public e_2(Context context) {
        super(context);
    }

    public Button a(int whichButton) {
        return getButton(whichButton);
    }
}
