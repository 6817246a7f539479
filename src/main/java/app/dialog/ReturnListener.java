/*
 * Stateless handler that only dismisses the dialog, whatever which says; one shared INSTANCE
 * serves all callers.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ReturnListener implements DialogInterface.OnClickListener {
    public static final ReturnListener INSTANCE = new ReturnListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
