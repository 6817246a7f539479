package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import app.files.FileListPresenter;
import app.util.file.FileUtils;
import app.util.text.StringUtils;
import com.a666z.filemanager.file.FileActivity;

import java.io.File;

/**
 * Creates a dialog with information about a file or folder
 */
public final class FileInfoDialog extends DialogFragment {
    public FileActivity activity;
    public View dialogView;
    public final File file;

    /**
     * Reads dialogView, which onCreateDialog assigns, so onCreateDialog must have run before this
     * is called.
     */
    @Override
    public void onStart() {
        super.onStart();
        TextView locationView = (TextView)this.dialogView.findViewById(com.a666z.filemanager.R.id.location);
        TextView permissionView = (TextView)this.dialogView.findViewById(com.a666z.filemanager.R.id.file_permission);
        TextView sizeView = (TextView)this.dialogView.findViewById(com.a666z.filemanager.R.id.file_size);

        locationView.setText(this.file.getAbsolutePath());
        File file = this.file;
        // permission string: type, read, write, execute
        StringBuilder builder = StringUtils.newBuilder("");
        // Four characters: type, read, write, execute. A readable, writable directory that is not
        // executable gives "drw-".
        builder.append(file.isDirectory() ? "d" : "-");
        // Each step rebuilds the builder from the current text; the result is the same as
        // appending in order.
        builder = StringUtils.newBuilder(builder.toString());
        builder.append(file.canRead() ? "r" : "-");
        builder = StringUtils.newBuilder(builder.toString());
        builder.append(file.canWrite() ? "w" : "-");
        builder = StringUtils.newBuilder(builder.toString());
        permissionView.setText(builder.append(file.canExecute() ? "x" : "-").toString());
        sizeView.setText(FileUtils.formatSize(this.file.length()));
    }
    public FileInfoDialog(FileListPresenter presenter, File file) {
        this.file = file;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.activity = (FileActivity)this.requireActivity();
        // Kept in a field so onStart can look up its text views after the dialog is created.
        this.dialogView = activity.getLayoutInflater().inflate(com.a666z.filemanager.R.layout.dialog_file_info, null);
        AlertDialog.Builder builder =  new AlertDialog.Builder(this.activity);
        builder.setTitle(com.a666z.filemanager.R.string.dir_info);
        builder.setView(this.dialogView);
        // A null listener still closes the dialog when OK is pressed.
        builder.setNeutralButton(com.a666z.filemanager.R.string.ok, null);
        return builder.create();
    }

}
