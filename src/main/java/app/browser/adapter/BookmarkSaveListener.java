/*
 * Saves a renamed bookmark. It copies the EditText text into the bookmark's name, writes it with
 * BookmarkDatabase.update, reloads every bookmark into the adapter's list, and refreshes the
 * adapter. If any step throws, the database is closed, close errors are added as suppressed, and
 * the first error is rethrown. Otherwise the database is closed and the dialog dismissed.
 */
package app.browser.adapter;

import android.content.DialogInterface;
import android.widget.EditText;

import app.bookmark.Bookmark;
import app.bookmark.BookmarkDatabase;

import java.util.List;

public final class BookmarkSaveListener implements DialogInterface.OnClickListener {

    public final BookmarkAdapter adapter;
    public final EditText editText;
    public final Bookmark bookmark;

    public BookmarkSaveListener(BookmarkAdapter adapter, EditText editText, Bookmark bookmark) {
        this.adapter = adapter;
        this.editText = editText;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookmarkAdapter adapter = this.adapter;
        EditText editText = this.editText;
        Bookmark bookmark = this.bookmark;
        // The shared Bookmark object is renamed before the database write, so its in-memory name
        // changes even if update throws. Empty text is stored as an empty name, since nothing here
        // checks it.
        bookmark.name = editText.getText().toString();
        BookmarkDatabase database = adapter.databaseProvider.openBookmarkDatabase();
        try {
            database.update(bookmark);
            List<Bookmark> list = database.getAll();
            // The list is replaced in place with fresh database rows, which keeps the adapter's
            // list reference unchanged.
            adapter.bookmarks.clear();
            adapter.bookmarks.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (Throwable error) {
            try {
                database.close();
            } catch (Throwable suppressed) {
                error.addSuppressed(suppressed);
            }
            throw error;
        }
        database.close();
        dialog.dismiss();
    }
}
