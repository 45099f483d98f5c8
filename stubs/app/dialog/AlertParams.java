// Stand-in for the support library's AlertDialog params; only the fields the item-list dialogs set.
package app.dialog;

import android.content.DialogInterface;

/**
 * What the builder shows. The caller writes these fields directly; AlertDialogBuilder.create()
 * reads them.
 */
public class AlertParams {
    public CharSequence title;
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
}
