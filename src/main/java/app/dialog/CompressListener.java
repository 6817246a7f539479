/*
 * Reads the archive name from the compress dialog when OK is pressed. A name already taken in the
 * fragment's parent folder is refused. Otherwise a CompressTask is started over the fragment's
 * selected paths, and the fragment's presenter is passed along to it. The only state is the three
 * references fixed at construction. onClick reads them, together with the dialog's text as it
 * stands at the moment of the click.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;

import app.task.CompressTask;
import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

/**
 * OK button of the compress dialog. The typed name is resolved against the fragment's parent
 * folder.
 */
public final class CompressListener implements DialogInterface.OnClickListener {
    public final CompressDialogFragment fragment;
    public final EditText nameInput;
    public final FileActivity activity;

    public CompressListener(CompressDialogFragment fragment, EditText nameInput, FileActivity activity) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CompressDialogFragment fragment = this.fragment;
        EditText nameInput = this.nameInput;
        FileActivity activity = this.activity;
        String name = nameInput.getText().toString();
        // No extension is added, so the archive gets exactly the name the user typed.
        File file = new File(fragment.parentPath, name);
        // Existence is checked before dismissing. An existing file is never overwritten, only
        // reported in a snackbar.
        boolean exists = file.exists();
        // The dialog is closed in both branches; the outcome is shown afterwards, outside it.
        dialog.dismiss();
        if (exists) {
            // The message is anchored to the activity's content view, so it still has a place to
            // show once the dialog is gone.
            Snackbar.make(activity.contentView, activity.getString(R.string.file_exists), Snackbar.LENGTH_SHORT).show();
        } else {
            // Runs on the shared thread pool, so several compressions can run at once.
            new CompressTask(activity, file.getAbsolutePath(), fragment.presenter)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fragment.selectedPaths);
        }
    }
}
