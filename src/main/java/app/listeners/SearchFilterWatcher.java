/*
 * TextWatcher that turns each edit of a search field into a call on one of five list screens,
 * chosen by kind 0-4. Only afterTextChanged acts. It reads the field itself rather than the
 * Editable passed in, trims the text and hands the word to the host's search or reload method.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kr.lorletec.cbsmsglobal.CallbackListActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogDetailActivity;
import kr.lorletec.cbsmsglobal.SendLogActivity;
import kr.lorletec.cbsmsglobal.SpamListActivity;

/**
 * Live search: every change of the field runs the host's own search with the trimmed text. An
 * empty text lists everything again, unlike the search buttons, which refuse it.
 */
public final class SearchFilterWatcher implements TextWatcher {
    public final Object host;
    public final EditText field;
    public final int kind;

    public SearchFilterWatcher(Object host, EditText field, int kind) {
        this.host = host;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimming makes a field that holds only spaces behave like an empty one; e.g. "  ab "
        // searches for "ab".
        String word = field.getText().toString().trim();
        switch (kind) {
            case 0 -> ((CallbackListActivity) host).reloadList(word);
            case 1 -> ((MessageSendLogActivity) host).searchLogs(word);
            case 2 -> ((MessageSendLogDetailActivity) host).searchLogs(word);
            case 3 -> ((SendLogActivity) host).searchLogs(word);
            case 4 -> ((SpamListActivity) host).searchFilter(word);
        }
    }
}
