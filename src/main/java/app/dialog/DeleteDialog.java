/*
 * Asks the user to confirm deleting a list of paths. The title shows the path count, and a
 * RunTaskListener gets the delete button. The two constructors accept either varargs or any
 * Collection and store the paths as an array.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import app.files.FileListPresenter;
import com.a666z.filemanager.file.FileActivity;

import java.util.Collection;

public final class DeleteDialog extends DialogFragment {
    public final String[] files;
    public final FileListPresenter presenter;

    /**
     * With varargs, an array passed by the caller is stored as that same array, so later changes
     * to it show here.
     */
    public DeleteDialog(FileListPresenter presenter, String ...files) {
        this.presenter = presenter;
        this.files = files;
    }

    public DeleteDialog(FileListPresenter presenter, Collection<String> files) {
        // Copies the collection into a new array sized to its current contents.
        this.files = files.toArray(new String[0]);
        this.presenter = presenter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FileActivity activity = (FileActivity)this.getActivity();
        int numItems = this.files.length;
        AlertDialog.Builder builder =  new AlertDialog.Builder(activity);
        StringBuilder title = (new StringBuilder()).append(numItems);
        // For three paths the title is "3" followed directly by the _files string, with no space
        // added in code.
        builder.setTitle(title.append(this.getString(com.a666z.filemanager.R.string._files)).toString());
        builder.setMessage(com.a666z.filemanager.R.string.cannot_be_undone_are_you_sure_you_want_to_delete);
        // The listener gets this fragment, so it can read files and presenter.
        RunTaskListener positive = new RunTaskListener(this, activity);
        builder.setPositiveButton(com.a666z.filemanager.R.string.delete, positive);
        ReturnListener negative = ReturnListener.INSTANCE;
        builder.setNegativeButton(com.a666z.filemanager.R.string.cancel, negative);
        return builder.create();
    }

}
