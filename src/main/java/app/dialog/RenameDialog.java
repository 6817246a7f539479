/*
 * Prompts for a new name for the path given as currentName, with the field prefilled. On OK with
 * non-empty input it dismisses the dialog and runs a RenameTask on the thread pool, passing the
 * old and new names. Empty input or cancel only dismisses the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import app.files.FileListPresenter;
import app.task.RenameTask;
import com.a666z.filemanager.file.FileActivity;

/**
 * Creates a dialog to rename either a file or a folder
 */
public final class RenameDialog extends DialogFragment {
    public final FileListPresenter presenter;
    public final String currentName;

    public RenameDialog(FileListPresenter presenter, String currentName) {
        this.presenter = presenter;
        this.currentName = currentName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity can be null if detached, and the cast needs a FileActivity host.
        FileActivity activity = (FileActivity)this.getActivity();
        EditText nameInput = new EditText(activity);
        nameInput.setHint(com.a666z.filemanager.R.string.enter_name);
        // Prefilled text lets the user edit the current name instead of retyping it.
        nameInput.setText(this.currentName);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(com.a666z.filemanager.R.string.rename);
        builder.setView(nameInput);
        builder.setPositiveButton(this.getString(com.a666z.filemanager.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = nameInput.getText().toString();
                // Only a zero-length name is rejected, so a name of spaces still goes to the task.
                if (nameInput.getText().length() < 1) {
                    dialog.dismiss();
                    return;
                }

                dialog.dismiss();
                RenameTask task = new RenameTask(activity, RenameDialog.this.presenter);
                // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of queuing serially. The
                // array order is [old name, new name].
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{RenameDialog.this.currentName, newName});
            }
        });
        // Cancel only dismisses, so the presenter and the file are left as they were.
        builder.setNegativeButton(com.a666z.filemanager.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }
}
