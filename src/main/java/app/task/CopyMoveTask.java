/*
 * Runs a copy or a move of source paths into targetDir on a background thread, behind a
 * cancellable progress dialog built in onPreExecute. ConflictDialogHandler starts it with the
 * paths left after overwrite choices. A move first tries a rename and falls back to
 * copy-then-delete. The outcome is kept in succeeded, which handleResult reads to pick the
 * Snackbar text before refreshing the list and the options menu.
 */
package app.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import app.files.FileListPresenter;
import app.files.FileManager.OperationType;
import app.util.file.FileUtils;

import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Copies or moves files into a target directory.
 */
public final class CopyMoveTask extends AsyncTask<String, Long, List<String>> {
    /**
     * Held weakly and read once per phase. doInBackground passes it to FileUtils.copyFile and uses
     * it to broadcast scans.
     */
    public final WeakReference<FileActivity> activityRef;
    public final FileListPresenter presenter;
    public final OperationType mode;
    public final File targetDir;
    public ProgressDialog progressDialog;
    /**
     * Set after each source is handled, to true while none has failed, so with no inputs, or when
     * any source fails, the fail message is shown.
     */
    public boolean succeeded = false;

    public CopyMoveTask(FileActivity activity, FileListPresenter presenter, OperationType mode, File targetDir) {
        activityRef = new WeakReference<>(activity);
        this.presenter = presenter;
        this.mode = mode;
        this.targetDir = targetDir;
    }

    @Override
    public void onPreExecute() {
        Activity activity = activityRef.get();
        if (activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(mode == OperationType.CUT ? R.string.moving :
                    R.string.copying));
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new MoveCopyCancelListener(this));
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public List<String> doInBackground(String... filesToCopyOrMove) {
        List<String> failedOps = new ArrayList<>();
        String currentFileName;
        Activity activity = activityRef.get();
        boolean failed = false;
        for (String s : filesToCopyOrMove) {
            // The leading slash is kept: /sdcard/a.txt gives /a.txt, and File(targetDir, "/a.txt")
            // still resolves inside targetDir. Every path must contain a slash, since lastIndexOf
            // would return -1 and substring would throw.
            currentFileName = s.substring(s.lastIndexOf("/"), s.length());
            boolean handled;
            if (mode == OperationType.CUT) {
                File currentFile = new File(s);
                File newFile = new File(targetDir, currentFileName);
                // renameTo returns false when the move cannot be done as a rename, for example
                // across file systems. A false result falls through to copying and then deleting
                // the source.
                handled = currentFile.renameTo(newFile);
                if (!handled) {
                    boolean deleteSrc = FileUtils.copyFile(currentFile, newFile, activity);
                    // The source is deleted only after copyFile reports success, so a failed copy
                    // leaves the original in place.
                    if (deleteSrc) {
                        FileUtils.deleteRecursively(currentFile.getAbsolutePath());
                    }
                    handled = deleteSrc;
                }

            } else {
                handled = FileUtils.copyFile(new File(s), new File(targetDir, currentFileName), activity);
            }
            // failed stays true once any source fails. For example, results true, false, true end
            // with succeeded false.
            failed |= !handled;
            succeeded = !failed;
        }
        // Every entry in targetDir is broadcast for scanning, not only the ones just copied. A
        // cleared activity has no context to broadcast with.
        if (activity != null && targetDir.canRead()) {
            File[] files = targetDir.listFiles();
            String filePath;
            for (File copiedFile : Objects.requireNonNull(files)) {
                filePath = copiedFile.getPath();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(filePath)));
                activity.sendBroadcast(intent);
            }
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
        // Null when the activity was gone in onPreExecute. Otherwise the dialog is dismissed
        // whether or not it was shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        FileActivity activity = activityRef.get();
        // The screen may be gone by now, leaving nothing to report to.
        if (activity == null) {
            return;
        }
        int msgId;
        if (mode == OperationType.CUT) {
            // The message depends only on succeeded and mode, so a task with no paths, where
            // succeeded keeps its initial false, reports a failure.
            msgId = succeeded ? R.string.move_success : R.string.move_fail;
        } else {
            msgId = succeeded ? R.string.copy_success : R.string.copy_fail;
        }
        Snackbar.make(activity.contentView, activity.getString(msgId),
                Snackbar.LENGTH_SHORT).show();
        // The list is reloaded first, then the activity rebuilds its options menu.
        presenter.refresh();
        activity.invalidateOptionsMenu();
        if (!failedOps.isEmpty()) {
            Snackbar.make(activity.contentView,
                    activity.getString(R.string.cant_open_file),
                    Snackbar.LENGTH_SHORT).show();
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        }
    }
}
