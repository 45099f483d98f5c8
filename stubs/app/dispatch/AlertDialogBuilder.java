// Stand-in for the support library's AlertDialog builder; only the members this app calls.
package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.dialog.AlertParams;
import e.b_2;
import e.e_2;

/**
 * Collects what the caller sets in params and builds a framework AlertDialog from it in create().
 * The params object is an e.b_2, the one class that carries every name the callers cast it to.
 */
public class AlertDialogBuilder {
    public final Context context;
    public final AlertParams params = new b_2();
    // The same params under the names other callers read.
    public final AlertParams data = params;
    public final AlertParams c = params;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        params.title = context.getText(titleId);
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        params.message = context.getText(messageId);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    public e_2 create() {
        AlertParams p = params;
        e_2 dialog = new e_2(context);
        CharSequence title = p.title != null ? p.title : p.mTitle != null ? p.mTitle : p.e;
        if (title != null) {
            dialog.setTitle(title);
        }
        CharSequence message = p.message != null ? p.message : p.mMessage != null ? p.mMessage : p.g;
        if (message != null) {
            dialog.setMessage(message);
        }
        int icon = p.iconId != 0 ? p.iconId : p.icon != 0 ? p.icon : p.mIconId != 0 ? p.mIconId : p.c;
        if (icon != 0) {
            dialog.setIcon(icon);
        }
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        if (p.items != null) {
            // The item list, as the library shows it: single-choice rows with the checked item
            // marked; a click reports the position to the listener.
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<CharSequence>(context, p.checked
                    ? android.R.layout.select_dialog_singlechoice : android.R.layout.select_dialog_item,
                    android.R.id.text1, p.items));
            if (p.checked) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (p.checkedItem >= 0 && p.checkedItem < p.items.length) {
                    list.setItemChecked(p.checkedItem, true);
                }
            }
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (p.onClickListener != null) {
                    p.onClickListener.onClick(dialog, position);
                }
                // A plain item list closes on a click; a single-choice list stays open.
                if (!p.checked) {
                    dialog.dismiss();
                }
            });
            dialog.setView(list);
        } else if (p.q != null) {
            dialog.setView(p.q);
        }
        dialog.setCancelable(p.cancelable && p.l);
        return dialog;
    }

    // The same builder methods under the names other callers use.

    public e_2 a() {
        return create();
    }

    public AlertDialogBuilder b(int messageId) {
        return setMessage(messageId);
    }

    public AlertDialogBuilder c(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textId, listener);
    }

    public AlertDialogBuilder d(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder e(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    public AlertDialogBuilder f(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }
}
