/*
 * Opens a confirmation dialog when a bookmark row's delete button is clicked. Cancel only
 * dismisses. OK hands the adapter and bookmark to BookmarkDeleteConfirmListener, which deletes the
 * row and reloads the list.
 */
package app.browser.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.bookmark.Bookmark;

import com.a666z.filemanager.R;

import java.util.Locale;

public final class BookmarkDeleteListener implements View.OnClickListener {

    public final BookmarkAdapter adapter;
    public final Bookmark bookmark;

    public BookmarkDeleteListener(BookmarkAdapter adapter, Bookmark bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        BookmarkAdapter adapter = this.adapter;
        Bookmark bookmark = this.bookmark;
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        // The resource string is the format pattern, so a specifier such as %s in it takes the
        // bookmark name. If it has no specifier, the extra argument is ignored.
        String message = String.format(Locale.getDefault(), adapter.context.getString(R.string.bookmark_delete_title), bookmark.name);
        // dialog title
        builder.setTitle(message);
        // A stateless shared listener, so one instance serves every dialog.
        builder.setNegativeButton(R.string.cancel, DismissCancelListener.instance);
        BookmarkDeleteConfirmListener confirmListener = new BookmarkDeleteConfirmListener(adapter, bookmark);
        // positive button text and its listener
        builder.setPositiveButton(R.string.ok, confirmListener);
        builder.create().show();
    }
}
