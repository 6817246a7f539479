/*
 * Opens a rename dialog for a bookmark. The dialog body is an EditText filled with the current
 * name, and the title is formatted with that name. Cancel dismisses. OK passes this same EditText
 * to BookmarkSaveListener, which reads the typed text when the button is pressed.
 */
package app.browser.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.bookmark.Bookmark;

import com.a666z.filemanager.R;

import java.util.Locale;

public final class BookmarkEditListener implements View.OnClickListener {

    public final BookmarkAdapter adapter;
    public final Bookmark bookmark;

    public BookmarkEditListener(BookmarkAdapter adapter, Bookmark bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        BookmarkAdapter adapter = this.adapter;
        Bookmark bookmark = this.bookmark;

        // A new EditText is made on each click, so earlier edits never carry over into the next
        // dialog.
        EditText input = new EditText(adapter.context);
        input.setText(bookmark.name);

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

        // custom view of the dialog
        builder.setView(input);
        String title = String.format(Locale.getDefault(), adapter.context.getString(R.string.bookmark_edit_title), bookmark.name);

        builder.setTitle(title);
        builder.setNegativeButton(R.string.cancel, DismissDialogListener.instance);
        // The save listener gets the input view itself, not its current text, so it sees whatever
        // the user typed before pressing OK.
        BookmarkSaveListener saveListener = new BookmarkSaveListener(adapter, input, bookmark);
        // positive button text and its listener
        builder.setPositiveButton(R.string.ok, saveListener);
        builder.create().show();
    }
}
