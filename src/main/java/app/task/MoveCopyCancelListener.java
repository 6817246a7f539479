/*
 * Cancels its CopyMoveTask when the progress dialog is cancelled, without interrupting a running
 * worker thread.
 */
package app.task;

import android.content.DialogInterface;

public final class MoveCopyCancelListener implements DialogInterface.OnCancelListener {
    public final CopyMoveTask task;

    public MoveCopyCancelListener(CopyMoveTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel(false);
    }
}
