/*
 * Starts extraction when the extract dialog is confirmed. The dialog's archive path and
 * destination go to an UncompressTask along with the dialog's presenter, which the task refreshes
 * when it finishes.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.AsyncTask;

import app.task.UncompressTask;
import com.a666z.filemanager.file.FileActivity;

import java.io.File;

/**
 * Confirm button of the extract dialog. It starts a copy task on the shared thread pool.
 */
public final class ExtractListener implements DialogInterface.OnClickListener {
    public final ExtractDialog fragment;
    public final FileActivity activity;

    public ExtractListener(ExtractDialog fragment, FileActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExtractDialog extractDialog = this.fragment;
        // Unlike the compress listener, nothing on disk is checked first; both paths are read from
        // the dialog at click time and passed on unchanged.
        FileActivity fileActivity = this.activity;
        // Source file first, destination second, both built from the dialog's path strings.
        new UncompressTask(fileActivity, extractDialog.presenter).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new File(extractDialog.filePath), new File(extractDialog.destination));
    }
}
