package com.kk.superwidget.view;

import android.os.Handler;
import android.os.Message;

/**
 * Any message starts a search with the dialog's query as it stands when the message is delivered,
 * not when it was sent; the "" argument is not read by the task.
 */
final class SearchHandler extends Handler {
    SearchHandler(LocationChooserDialog dialog) {
        this.dialog = dialog;
    }

    final LocationChooserDialog dialog;

    @Override
    public final void handleMessage(Message msg) {
        new LocationSearchTask(dialog, dialog.query).execute(new String[]{""});
    }
}
