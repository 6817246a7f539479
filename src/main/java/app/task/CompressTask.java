/*
 * Compresses the given paths into destDir on a background thread while a cancellable progress
 * dialog is shown. The work is a single AppPreferences.compressFiles call, and any exception marks
 * the whole batch as failed. Both normal completion and cancellation go through handleResult,
 * which dismisses the dialog, reports a failure with a Snackbar and refreshes the presenter.
 */
package app.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.files.FileListPresenter;
import app.settings.AppPreferences;

import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CompressTask extends AsyncTask<String, Long, List<String>> {
    /**
     * Held weakly so the task does not keep the activity reachable. Both uses check the reference
     * for null.
     */
    public final WeakReference<FileActivity> activityRef;
    public final FileListPresenter presenter;
    public final String destDir;
    /**
     * Created only if the activity was still present in onPreExecute.
     */
    public ProgressDialog progressDialog;

    public CompressTask(FileActivity activity, String destDir, FileListPresenter presenter) {
        activityRef = new WeakReference<>(activity);
        this.destDir = destDir;
        this.presenter = presenter;
    }

    @Override
    public void onPreExecute() {
        Activity activity = activityRef.get();
        if (activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.compress_file));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new CompressCancelListener(this));
            // Show the dialog only while the activity is not finishing
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public List<String> doInBackground(String... params) {
        String[] fileOrDirs = params;
        List<String> failedOps = new ArrayList<>();
        try {
            AppPreferences.compressFiles(fileOrDirs, destDir);
        } catch (Exception e) {
            // The failure entry is the whole input array as text, such as "[/a, /b]", so the list
            // holds at most one entry.
            failedOps.add(Arrays.toString(fileOrDirs));
        }
        return failedOps;
    }

    @Override
    public void onCancelled(List<String> failedOps) {
        super.onCancelled(failedOps);
        // cancel(false) lets doInBackground run to the end, so this receives the same list
        // onPostExecute would.
        handleResult(failedOps);
    }

    @Override
    public void onPostExecute(List<String> failedOps) {
        super.onPostExecute(failedOps);
        handleResult(failedOps);
    }

    public final void handleResult(List<String> failedOps) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        FileActivity activity = activityRef.get();
        if (activity != null) {
            // Any failure shows the cant_open_file message; a successful compression shows no
            // message here.
            if (!failedOps.isEmpty()) {
                Snackbar.make(activity.contentView,
                        activity.getString(R.string.cant_open_file),
                        Snackbar.LENGTH_SHORT).show();
                if (!activity.isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
        // Runs even when the activity has been cleared.
        presenter.refresh();
    }
}
