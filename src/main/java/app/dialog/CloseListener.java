/*
 * Stateless handler that dismisses the dialog and nothing else, ignoring which; the single
 * INSTANCE is shared by all callers.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CloseListener implements DialogInterface.OnClickListener {
    public static final CloseListener INSTANCE = new CloseListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
