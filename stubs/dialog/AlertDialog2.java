// Stand-in for the support library's AlertDialog under another name; same class as app.dialog.AlertDialog2.
package dialog;

import android.content.Context;

public class AlertDialog2 extends app.ui.AlertDialog2 {
    public AlertDialog2(Context context) {
        super(context);
    }
}
