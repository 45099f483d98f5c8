// Stand-in for the fragment library's DialogFragment; only the fields the dead branch of DispatchRunnable uses.
package androidx.fragment.app;

import android.content.DialogInterface;

public class DialogFragment {
    /** The dismiss listener and the dialog it is told about. */
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface dialog;
}
