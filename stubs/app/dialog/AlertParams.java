// Stand-in for the support library's AlertDialog params; only the fields this app sets.
package app.dialog;

import android.content.DialogInterface;

/**
 * What the builder shows. The caller writes these fields directly; AlertDialogBuilder.create()
 * reads them. The other params names (ui.DialogParams and the AlertParams of app.ui, app.base,
 * compat, dialog and ui) are subclasses, so one object answers to all of them.
 */
public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public int iconId;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    // Item list: the rows, the listener told of a click, the checked row and whether the rows are
    // single-choice.
    public CharSequence[] items;
    public DialogInterface.OnClickListener onClickListener;
    public int checkedItem = -1;
    public boolean checked;

    // The same fields under the names other callers use: title (mTitle), message (mMessage) and
    // icon (icon, mIconId).
    public CharSequence mTitle;
    public CharSequence mMessage;
    public int icon;
    public int mIconId;
}
