/*
 * Deletes each given path recursively on a background thread behind a cancellable progress dialog,
 * then asks the media scanner to rescan those paths. Paths that still exist afterwards are
 * returned as failures. handleResult chooses the failure or success Snackbar from that list and
 * refreshes the presenter. Cancellation reaches handleResult through onCancelled, the same as
 * normal completion.
 */
package app.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import app.files.FileListPresenter;
import app.util.file.FileUtils;

import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class DeleteTask extends AsyncTask<String, Long, List<String>> {
    public final WeakReference<FileActivity> activityRef;
    public final FileListPresenter presenter;
    public ProgressDialog progressDialog;

    public DeleteTask(FileActivity activity, FileListPresenter presenter) {
        activityRef = new WeakReference<>(activity);
        this.presenter = presenter;
    }

    @Override
    public void onPreExecute() {
        Activity activity = activityRef.get();
        if (activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.deleting));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DeleteCancelListener(this));
            // Show the dialog only while the activity is not finishing
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public List<String> doInBackground(String... params) {
        String[] filesToDelete = params;
        Activity activity = activityRef.get();
        // Paths still there after their delete are failures, and handleResult reports them.
        List<String> failedOps = new ArrayList<>();
        // Delete files
        for (String currentFile : filesToDelete) {
            // Every path is attempted, whatever the earlier ones gave.
            FileUtils.deleteRecursively(currentFile);
            // Success is judged by existence rather than by a return value. A path that was
            // already absent counts as deleted.
            if (new File(currentFile).exists()) {
                failedOps.add(currentFile);
            }
        }
        // Scan files
        MediaScannerConnection.scanFile(activity, filesToDelete, null, null);
        return failedOps;
    }

    @Override
    public void onCancelled(List<String> failedOps) {
        super.onCancelled(failedOps);
        // cancel(false) lets the delete loop finish, so this receives the full failure list.
        // handleResult refreshes the presenter once, and the next line refreshes it again.
        handleResult(failedOps);
        presenter.refresh();
    }

    @Override
    public void onPostExecute(List<String> failedOps) {
        super.onPostExecute(failedOps);
        handleResult(failedOps);
    }

    public final void handleResult(List<String> failedOps) {
        // Hide the dialog
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        FileActivity activity = activityRef.get();
        if (activity != null) {
            // Display snack bar
            if (!failedOps.isEmpty()) {
                Snackbar.make(activity.contentView,
                        activity.getResources().getString(R.string.cant_open_file),
                        Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(activity.contentView,
                        activity.getResources().getString(R.string.delete_success),
                        Snackbar.LENGTH_SHORT).show();
            }
        }
        // Runs even when the activity has been cleared.
        presenter.refresh();
    }
}
