/*
 * Cancels its CompressTask when the progress dialog is cancelled. Passing false means a running
 * worker thread is not interrupted.
 */
package app.task;

import android.content.DialogInterface;

public final class CompressCancelListener implements DialogInterface.OnCancelListener {
    public final CompressTask task;

    public CompressCancelListener(CompressTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel(false);
    }
}
