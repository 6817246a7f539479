/*
 * Builds the compress dialog: a text box prefilled with a proposed zip name, plus OK and Cancel
 * buttons. The fragment keeps the presenter, selected paths and parent folder for
 * CompressListener, which gets this fragment, the text box and the activity and handles OK. Cancel
 * only dismisses.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.files.FileListPresenter;
import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CompressDialogFragment extends DialogFragment {
    public final FileListPresenter presenter;
    public final String[] selectedPaths;
    public final String parentPath;

    public CompressDialogFragment(FileListPresenter presenter, String[] selectedPaths, String parentPath) {
        this.presenter = presenter;
        this.selectedPaths = selectedPaths;
        this.parentPath = parentPath;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FileActivity activity = (FileActivity) requireActivity();
        String fileName;
        // One selected path proposes its last name element plus .zip, so "/sdcard/Music" gives
        // "Music.zip"; zero or several paths fall through to the time stamp name.
        if (this.selectedPaths.length == 1) {
            String selectedPath = this.selectedPaths[0];
            fileName = new File(selectedPath).getName() + ".zip";
        } else {
            // The pattern puts year, month, day, hour, minute and second in that order, so names
            // sort by creation time; Locale.ENGLISH keeps the digits ASCII whatever the device
            // locale.
            fileName = String.format(
                    "compress-%s.zip",
                    new SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss",
                            Locale.ENGLISH)
                            .format(new Date()));
        }

        EditText nameBox = new EditText(activity);
        nameBox.setHint(R.string.enter_name);
        // The proposal is only prefilled. CompressListener reads whatever text is there when OK is
        // pressed.
        nameBox.setText(fileName);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.compress_file);
        builder.setView(nameBox);
        builder.setPositiveButton(
                getString(R.string.ok),
                new CompressListener(this, nameBox, activity));
        builder.setNegativeButton(
                R.string.cancel, DismissListener.INSTANCE);
        return builder.create();
    }
}
