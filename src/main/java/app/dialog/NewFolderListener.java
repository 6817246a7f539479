/*
 * Handles OK in the create folder dialog: makes a folder named by the text box in the presenter's
 * current folder through FileUtils.createDirectory. It shows a snackbar with the outcome, then
 * refreshes the list and dismisses.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.file.FileUtils;
import app.util.text.StringUtils;
import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public final class NewFolderListener implements DialogInterface.OnClickListener {
    public final CreateFolderDialog owner;
    public final EditText nameInput;
    public final FileActivity activity;

    public NewFolderListener(CreateFolderDialog owner, EditText nameInput, FileActivity activity) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CreateFolderDialog owner = this.owner;
        EditText nameInput = this.nameInput;
        FileActivity activity = this.activity;

        String name = nameInput.getText().toString();
        String path = owner.presenter.getCurrentPath();
        boolean isCreated = false;
        // An empty name never reaches createDirectory and is reported with the not-created
        // message.
        if (name.length() >= 1) {
            isCreated = FileUtils.createDirectory(new File(path, name));
        }

        if (isCreated) {
            // The success text is the name with the created string appended directly, for example
            // "Docs" followed by that text; any space must come from the string resource.
            Snackbar.make(activity.contentView,
                    StringUtils.newBuilder(name).append(owner.getString(R.string.created)).toString(),
                    Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(activity.contentView,
                    activity.getResources().getString(R.string.new_folder_was_not_created),
                    Snackbar.LENGTH_SHORT).show();
        }

        owner.presenter.refresh();
        dialog.dismiss();
    }
}
