/*
 * Pastes the clipboard's first item as text at the end of an EditText on a long press.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

import kr.lorletec.cbsmsglobal.MessageSendActivity;

public final class PasteLongClickListener implements View.OnLongClickListener {

    public final MessageSendActivity activity;
    public final EditText input;

    public PasteLongClickListener(MessageSendActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        MessageSendActivity activity = this.activity;

        // The "clipboard" service name is Context.CLIPBOARD_SERVICE; the null check covers a
        // context that returns no manager.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        boolean hasClipboard = false;

        // hasPrimaryClip is checked first, so an empty clipboard leaves the field unchanged and
        // the method returns false.
        if ((clipboard != null) && clipboard.hasPrimaryClip())
        {
            ClipData clip = clipboard.getPrimaryClip();

            if ( (clip != null) && clip.getItemCount() > 0 )
            {
                ClipData.Item item = clip.getItemAt(0);
                // coerceToText turns a clip that holds a URI or an Intent rather than text into
                // text, so those clips can be pasted too.
                CharSequence charSequence = item.coerceToText(activity.getApplicationContext());

                if ( charSequence != null )
                {
                    EditText input = this.input;
                    hasClipboard = true;
                    // append adds at the end of the field, not at the caret, so pasting into "010"
                    // gives "010" followed by the clip.
                    input.append(charSequence);
                }
            }
        }

        // Returning true consumes the long press; false, when nothing was pasted, leaves the
        // view's default long-press handling to run.
        return hasClipboard;
    }
}
