/*
 * A dialog button listener that only dismisses the dialog; one stateless shared instance serves
 * the bookmark delete dialog.
 */
package app.browser.adapter;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener {

    public static final DismissCancelListener instance = new DismissCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
