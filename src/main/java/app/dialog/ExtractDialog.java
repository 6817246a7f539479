/*
 * Shows a confirm dialog for extracting one archive. The source path is the message, the OK button
 * is wired to an ExtractListener and cancel uses the shared ExitListener. The presenter, source
 * path and destination are public final fields, set once by the constructor.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import app.files.FileListPresenter;
import com.a666z.filemanager.file.FileActivity;

public class ExtractDialog extends DialogFragment {
    public final FileListPresenter presenter;
    public final String filePath;
    public final String destination;

    public ExtractDialog(FileListPresenter presenter, String filePath, String destination) {
        this.presenter = presenter;
        this.filePath = filePath;
        this.destination = destination;
    }

    /**
     * Returns the Dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity returns null when the fragment is detached, and the cast requires a
        // FileActivity host.
        FileActivity activity = (FileActivity)this.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(com.a666z.filemanager.R.string.extract_file);
        // The message is the raw path exactly as passed in.
        builder.setMessage(this.filePath);
        ExtractListener positiveListener = new ExtractListener(this, activity);
        builder.setPositiveButton(com.a666z.filemanager.R.string.ok, positiveListener);
        ExitListener negativeListener = ExitListener.INSTANCE;
        builder.setNegativeButton(com.a666z.filemanager.R.string.cancel, negativeListener);
        return builder.create();
    }

}
