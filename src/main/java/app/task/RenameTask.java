/*
 * Renames one entry of the presenter's current directory on a background thread behind a
 * cancellable progress dialog. execute takes two strings: the old name, which is joined to
 * getCurrentPath(), and the new name, which is passed on to FileUtils.rename. The renamed flag and
 * the returned failure list drive the Snackbars in handleResult, which then refreshes the
 * presenter.
 */
package app.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.files.FileListPresenter;
import app.util.file.FileUtils;

import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class RenameTask extends AsyncTask<String, Long, List<String>> {
    public final WeakReference<FileActivity> activityRef;
    public final FileListPresenter presenter;
    public ProgressDialog progressDialog;
    /**
     * Written in doInBackground and read in handleResult, which runs after it. It is true only for
     * a true result from FileUtils.rename.
     */
    public boolean renamed = false;

    public RenameTask(FileActivity activity, FileListPresenter presenter) {
        activityRef = new WeakReference<>(activity);
        this.presenter = presenter;
    }

    @Override
    public void onPreExecute() {
        FileActivity activity = activityRef.get();
        if (activity != null) {
            // Initialize progress dialog
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.rename));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new RenameCancelListener(this));
            // Show the dialog only while the activity is not finishing
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public List<String> doInBackground(String... params) {
        List<String> failedOps = new ArrayList<>();
        // Read on the worker thread. For example, current path /sdcard with params "old.txt" and
        // "new.txt" passes "/sdcard/old.txt" and "new.txt" to FileUtils.rename. params must hold
        // at least two strings.
        String currentPath = this.presenter.getCurrentPath();
        try {
            // Rename
            boolean result = FileUtils.rename(currentPath + "/" + params[0], params[1]);
            // A false result, such as a name the folder already holds for another folder, records
            // the new name as a failure.
            if (result) {
                renamed = true;
            } else {
                failedOps.add(params[1]);
            }
        } catch (Exception e) {
            // An exception records a failure too, and the entry is the new name.
            failedOps.add(params[1]);
            renamed = false;
        }
        return failedOps;
    }

    @Override
    public void onCancelled(List<String> failedOps) {
        super.onCancelled(failedOps);
        handleResult(failedOps);
    }

    @Override
    public void onPostExecute(List<String> failedOps) {
        super.onPostExecute(failedOps);
        handleResult(failedOps);
    }

    public final void handleResult(List<String> failedOps) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        FileActivity activity = activityRef.get();
        // The two messages are separate checks, but both never apply at once: renamed is true only
        // when failedOps stays empty.
        if (renamed && activity != null) {
            Snackbar.make(activity.contentView, activity.getString(R.string.file_was_renamed), Snackbar.LENGTH_SHORT).show();
        }
        if (activity != null) {
            if (!failedOps.isEmpty()) {
                Snackbar.make(activity.contentView,
                        activity.getString(R.string.cant_open_file),
                        Snackbar.LENGTH_SHORT).show();
            }
        }
        // Runs even when the activity has been cleared.
        presenter.refresh();
    }
}
