// Stand-in for the fragment library's dialog fragment; only the fields the dead branch of DispatchRunnable uses.
package androidx.fragment.app;

import android.content.DialogInterface;

public class l_2 {
    /** The dismiss listener and the dialog it is told about. */
    public DialogInterface.OnDismissListener V;
    public DialogInterface d0;
}
