/*
 * Prompts for a new file name in a single-line text field. The create button is wired to a
 * NewFileListener, which is given this fragment, the field and the activity. Cancel uses the
 * shared CloseListener instance. The flow matches the folder dialog, with its own title and
 * listeners.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import app.files.FileListPresenter;
import com.a666z.filemanager.file.FileActivity;

/**
 * Creates a dialog for creating new files
 */
public final class NewFileDialog extends DialogFragment {
    public final FileListPresenter presenter;

    public NewFileDialog(FileListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Returns the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws if the fragment is not attached, and the cast requires the host to be a
        // FileActivity.
        FileActivity activity = (FileActivity)this.requireActivity();
        EditText editText = new EditText(activity);
        editText.setHint(com.a666z.filemanager.R.string.enter_name);
        // Single-line mode keeps the name on one line, so the Enter key cannot add a newline to
        // it.
        editText.setSingleLine(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(com.a666z.filemanager.R.string.new_file);
        builder.setView(editText);
        NewFileListener positive = new NewFileListener(this, editText, activity);
        builder.setPositiveButton(com.a666z.filemanager.R.string.create, positive);
        CloseListener negative = CloseListener.INSTANCE;
        builder.setNegativeButton(com.a666z.filemanager.R.string.cancel, negative);
        return builder.create();
    }

}
