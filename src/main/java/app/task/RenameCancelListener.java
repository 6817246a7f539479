/*
 * Cancels its RenameTask when the progress dialog is cancelled, without interrupting a running
 * worker thread.
 */
package app.task;

import android.content.DialogInterface;

public final class RenameCancelListener implements DialogInterface.OnCancelListener {
    public final RenameTask task;

    public RenameCancelListener(RenameTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel(false);
    }
}
