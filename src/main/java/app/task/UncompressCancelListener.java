/*
 * When the progress dialog is cancelled, sets the task's cancelled flag to true, then cancels the
 * task without interrupting its thread.
 */
package app.task;

import android.content.DialogInterface;

public final class UncompressCancelListener implements DialogInterface.OnCancelListener {
    public final UncompressTask task;

    public UncompressCancelListener(UncompressTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancelled.set(true);
        task.cancel(false);
    }
}
