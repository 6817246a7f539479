/*
 * Routes a cancel of the overwrite dialog, such as a back press, to the click listener used for
 * button5.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.a666z.filemanager.R;

public final class CancelButtonListener implements DialogInterface.OnCancelListener {

    public final OverwriteDialog dialog;
    public final View.OnClickListener listener;

    public CancelButtonListener(OverwriteDialog dialog, View.OnClickListener l) {
        this.dialog = dialog;
        this.listener = l;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Dialog overwriteDialog = this.dialog;
        View.OnClickListener clickListener = this.listener;
        // Passing that button's view makes the listener treat the cancel exactly like a press of
        // that button.
        clickListener.onClick(overwriteDialog.findViewById(R.id.button5));
    }
}
