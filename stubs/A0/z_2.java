// Stand-in for the support library's AlertDialog builder under another name; same class as app.dispatch.AlertDialogBuilder.
package A0;

import android.content.Context;

import app.dispatch.AlertDialogBuilder;

public class z_2 extends AlertDialogBuilder {
    public z_2(Context context) {
        super(context);
    }
}
