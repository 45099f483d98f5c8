// Stand-in for the support library's AlertDialog builder; only the members the item-list dialogs call.
package app.dispatch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.dialog.AlertParams;

/**
 * Collects what the caller sets in params and builds a framework AlertDialog from it in create(),
 * the item list shown as the dialog's view.
 */
public class AlertDialogBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        params.title = context.getText(titleId);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = context.getText(textId);
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = context.getText(textId);
        params.negativeButtonListener = listener;
        return this;
    }

    public AlertDialog create() {
        AlertParams p = params;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(p.title);
        if (p.positiveButtonText != null) {
            builder.setPositiveButton(p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            builder.setNegativeButton(p.negativeButtonText, p.negativeButtonListener);
        }
        ListView list = null;
        if (p.items != null) {
            // The item list, as the library shows it: single-choice rows with the checked item
            // marked; a click reports the position to the listener.
            list = new ListView(context);
            list.setAdapter(new ArrayAdapter<CharSequence>(context, p.checked
                    ? android.R.layout.select_dialog_singlechoice : android.R.layout.select_dialog_item,
                    android.R.id.text1, p.items));
            if (p.checked) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (p.checkedItem >= 0 && p.checkedItem < p.items.length) {
                    list.setItemChecked(p.checkedItem, true);
                }
            }
            builder.setView(list);
        }
        AlertDialog dialog = builder.create();
        if (list != null) {
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (p.onClickListener != null) {
                    p.onClickListener.onClick(dialog, position);
                }
                // A plain item list closes on a click; a single-choice list stays open.
                if (!p.checked) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }
}
