/*
 * Click wrapper for an overwrite dialog button: dismiss the dialog, then forward the clicked view
 * to the wrapped listener.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissAndClickListenerC implements View.OnClickListener {

    public final OverwriteDialog dialog;
    public final View.OnClickListener listener;

    public DismissAndClickListenerC(OverwriteDialog dialog, View.OnClickListener l) {
        this.dialog = dialog;
        this.listener = l;
    }

    @Override
    public final void onClick(View v) {
        Dialog overwriteDialog = this.dialog;
        View.OnClickListener clickListener = this.listener;
        // Dismissing first means the wrapped listener always runs with the dialog already closed.
        overwriteDialog.dismiss();
        clickListener.onClick(v);
    }
}
