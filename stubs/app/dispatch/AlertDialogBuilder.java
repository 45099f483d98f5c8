// Stand-in for the support library's AlertDialog builder; only the members this app calls.
package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.dialog.AlertParams;
import ui.AlertDialog2;
import ui.DialogParams;

/**
 * Collects what the caller sets in params and builds a framework AlertDialog from it in create().
 * The params object is a ui.DialogParams, the one class that carries every name the callers cast it to.
 */
public class AlertDialogBuilder {
    public final Context context;
    public final AlertParams params = new DialogParams();
    // The same params under the name another caller reads.
    public final AlertParams data = params;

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

    public AlertDialog2 create() {
        AlertParams p = params;
        AlertDialog2 dialog = new AlertDialog2(context);
        CharSequence title = p.title != null ? p.title : p.mTitle;
        if (title != null) {
            dialog.setTitle(title);
        }
        CharSequence message = p.message != null ? p.message : p.mMessage;
        if (message != null) {
            dialog.setMessage(message);
        }
        int icon = p.iconId != 0 ? p.iconId : p.icon != 0 ? p.icon : p.mIconId;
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
        }
        dialog.setCancelable(p.cancelable);
        return dialog;
    }
}
