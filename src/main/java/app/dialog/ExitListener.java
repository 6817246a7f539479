/*
 * Stateless handler that just dismisses the dialog, whichever button fired; the single INSTANCE is
 * shared by callers.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ExitListener implements DialogInterface.OnClickListener {
    public static final ExitListener INSTANCE = new ExitListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
