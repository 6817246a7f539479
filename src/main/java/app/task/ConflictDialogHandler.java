package app.task;

import android.app.Dialog;
import android.view.View;

import app.dialog.OverwriteDialog;
import app.file.FileItem;
import app.files.FileListPresenter;
import app.files.FileManager;

import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows name conflicts one dialog at a time, collects the accepted paths, and then starts one
 * CopyMoveTask for all of them.
 */
public final class ConflictDialogHandler implements View.OnClickListener {
    public final List<FileItem> items;
    public final WeakReference<FileActivity> activityRef;
    public final FileListPresenter presenter;
    public final FileManager.OperationType mode;
    public final File targetDir;

    // List of pending conflicts
    public final HashMap<String, String> pendingConflicts;

    // List of resolved file, ready to copy
    public final LinkedList<String> pendingFiles;

    // Duplicate file name
    public String currentName;

    public ConflictDialogHandler(FileActivity activity, FileListPresenter presenter, List<FileItem> items, FileManager.OperationType mode, String targetPath) {
        this.activityRef = new WeakReference<>(activity);
        this.presenter = presenter;
        this.items = items;
        this.mode = mode;
        this.targetDir = new File(targetPath);

        pendingFiles = new LinkedList<>();
        pendingConflicts = new HashMap<>();
    }

    /**
     * Resolve the next pending file conflict, or copy/move the resolved files when none is left
     */
    public final void processNextConflict() {
        FileActivity activity = activityRef.get();
        if (activity != null) {
            if (pendingConflicts.isEmpty()) {
                // If there is no pending conflict, then let's resolve all of files we have then move/copy them
                if (pendingFiles.isEmpty()) {
                    // With no accepted files, the selection is cleared and no task starts.
                    presenter.clipboard.clearSelection();
                } else {
                    // Collect the resolved file paths
                    String[] paths = new String[pendingFiles.size()];
                    // The loop and toArray each fill the array with the same paths, in list order.
                    for (int i = 0; i < pendingFiles.size(); i++) {
                        paths[i] = pendingFiles.get(i);
                    }
                    pendingFiles.toArray(paths);
                    CopyMoveTask copyMoveTask = new CopyMoveTask(
                            activity, this.presenter, mode, this.targetDir);
                    copyMoveTask.execute(paths);
                }
            } else {
                // Else process next conflict iteration
                String target = pendingConflicts.keySet().iterator().next();
                // Takes an arbitrary key, because HashMap is unordered, and removes it first so
                // each conflict is asked only once.
                currentName = pendingConflicts.get(target);
                pendingConflicts.remove(target);

                // Show the dialog for the next conflict
                Dialog dialog = new OverwriteDialog(activity,
                        currentName, target, this, this, this,
                        this, this);
                // This handler serves every button of the dialog.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
            // Runs after every step, including the step that starts the task.
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Overwrite accepts currentName and moves on to the next conflict.
        if (id == android.R.id.button1) { // Overwrite solution
            pendingFiles.add(currentName);
        } else if (id == android.R.id.button2) { // Overwrite all solution
            // Accepts currentName and every remaining value, then empties the map so the next step
            // starts the task.
            pendingFiles.add(currentName);
            for (String s : pendingConflicts.keySet()) {
                pendingFiles.add(pendingConflicts.get(s));
            }
            pendingConflicts.clear();
        } else if (id == R.id.button4) { // Ignore solution
            // Ignore drops the remaining conflicts but keeps the files already accepted, which are
            // then processed.
            pendingConflicts.clear();
        } else if (id == R.id.button5) {
            // Clears everything and returns without another step, so no task starts and the
            // selection stays.
            pendingConflicts.clear();
            pendingFiles.clear();
            return;
        }
        // Any other id skips currentName and moves to the next conflict.
        processNextConflict();
    }
}
