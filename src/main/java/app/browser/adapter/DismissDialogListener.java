/*
 * A dialog button listener that only dismisses its dialog; one stateless shared instance serves
 * the bookmark edit dialog.
 */
package app.browser.adapter;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
