/*
 * Handles OK in the new file dialog by creating an empty file, named by the text box, in the
 * presenter's current folder. It reports the result in a snackbar, then refreshes the list and
 * dismisses. Creation tries a plain File first and falls back to a DocumentFile of the parent
 * folder, with a MIME type guessed from the extension.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.documentfile.provider.DocumentFile;

import app.mimetype.MimeTypes;
import app.util.file.FileUtils;
import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class NewFileListener implements DialogInterface.OnClickListener {

    public final NewFileDialog owner;
    public final EditText nameInput;
    public final FileActivity activity;

    public NewFileListener(NewFileDialog owner, EditText nameInput, FileActivity activity) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NewFileDialog owner = this.owner;
        EditText nameInput = this.nameInput;
        FileActivity activity = this.activity;

        String name = nameInput.getText().toString();
        String path = owner.presenter.getCurrentPath();
        boolean isCreated;
        // An empty name skips both creation and the snackbar, but the list is still refreshed and
        // the dialog dismissed.
        if (name.length() >= 1) {
            File markFile = new File(path, name);
            if (markFile.exists()) {
                // An existing regular file of that name is reported as created; an existing folder
                // of that name is reported as an error.
                isCreated = !markFile.isDirectory();
            } else {
                isCreated = false;
                try {
                    // createNewFile returns false if the file appeared in between, and an
                    // IOException, such as one from a missing parent folder, also leaves isCreated
                    // false, so the fallback runs.
                    if (markFile.createNewFile())
                        isCreated = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!isCreated) {
                    // fall back to creating the file through a document wrapper of the parent folder
                    File parentFile = markFile.getParentFile();
                    Objects.requireNonNull(parentFile);
                    DocumentFile parent = DocumentFile.fromFile(parentFile);
                    try {
                        String mimeType = MimeTypes.getMimeType(FileUtils.getFileExtension(markFile));
                        // An extension with no known MIME type throws here and is caught below,
                        // which leaves isCreated false.
                        Objects.requireNonNull(mimeType);
                        isCreated = parent.createFile(mimeType, markFile.getName()) != null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Snackbar.make(activity.contentView,
                    isCreated ? activity.getResources().getString(R.string.file_created) : activity.getResources().getString(R.string.error),
                    Snackbar.LENGTH_SHORT).show();
        }

        owner.presenter.refresh();
        dialog.dismiss();
    }
}
