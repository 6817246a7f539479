/*
 * Cancels its DeleteTask when the progress dialog is cancelled, without interrupting a running
 * worker thread.
 */
package app.task;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnCancelListener {
    public final DeleteTask task;

    public DeleteCancelListener(DeleteTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel(false);
    }
}
