/*
 * Plain Dialog, not a fragment, offering five buttons for a name clash. The caller supplies text
 * for two text views and one click listener per button. Each button's listener is wrapped together
 * with this dialog, and cancelling reuses button4's listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.a666z.filemanager.R;

public final class OverwriteDialog extends Dialog {
    /**
     * Parameter order is button5, 3, 4, 1, 2, not numeric, so callers must match listeners to
     * positions carefully.
     */
    public OverwriteDialog(Context context, String title, String message,
                           View.OnClickListener button5Listener,
                           View.OnClickListener button3Listener,
                           View.OnClickListener button4Listener,
                           View.OnClickListener button1Listener,
                           View.OnClickListener button2Listener) {

        super(context);
        // The window title is always the fixed resource, while the title argument goes into text1.
        this.setTitle(R.string.overwrite_title);
        this.setContentView(R.layout.dialog_exists);

        ((TextView) this.findViewById(android.R.id.text1)).setText(title);
        ((TextView) this.findViewById(android.R.id.text2)).setText(message);


        this.findViewById(android.R.id.button1).setOnClickListener(new DismissAndClickListenerA(this, button1Listener));
        this.findViewById(android.R.id.button2).setOnClickListener(new DismissAndClickListenerB(this, button2Listener));
        this.findViewById(android.R.id.button3).setOnClickListener(new DismissAndClickListenerC(this, button3Listener));
        // Buttons 4 and 5 come from the app's own ids, while 1 to 3 use the platform ids.
        this.findViewById(R.id.button4).setOnClickListener(new DismissAndClickListenerD(this, button4Listener));
        this.findViewById(R.id.button5).setOnClickListener(new DismissAndClickListenerE(this, button5Listener));

        // cancelling the dialog is handed the same listener as button4
        this.setOnCancelListener(new CancelButtonListener(this, button4Listener));
    }
}
