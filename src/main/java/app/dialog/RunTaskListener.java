/*
 * Confirm handler of the delete dialog: it closes the dialog and starts a DeleteTask on the
 * dialog's files, with the activity and presenter.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.task.DeleteTask;
import com.a666z.filemanager.file.FileActivity;

public final class RunTaskListener implements DialogInterface.OnClickListener {

    public final DeleteDialog fragment;
    public final FileActivity activity;

    public RunTaskListener(DeleteDialog fragment, FileActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeleteDialog fragment = this.fragment;
        FileActivity activity = this.activity;
        dialog.dismiss();
        // THREAD_POOL_EXECUTOR lets this delete run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new DeleteTask(activity, fragment.presenter)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fragment.files);
    }
}
