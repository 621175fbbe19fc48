/*
 * Keeps the dialog's query in step with the query field and schedules at most one pending search
 * at a time.
 */
package com.kk.superwidget.view;

import android.text.Editable;
import android.text.TextWatcher;

final class QueryTextWatcher implements TextWatcher {
    final LocationChooserDialog dialog;

    QueryTextWatcher(LocationChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.query = s.toString();
        // Typing "par" within 500 ms queues a single search, and that search reads the query when
        // it fires, so it uses the latest text.
        if (!dialog.searchHandler.hasMessages(0)) {
            dialog.searchHandler.sendMessageDelayed(dialog.searchHandler.obtainMessage(0), 500);
        }
    }
}
