/*
 * Handles the OK button of the delete dialog. It deletes the bookmark's row from the "bookmarks"
 * table by id, reloads every bookmark into the adapter, refreshes it, and dismisses the dialog.
 * The nested try blocks work like try-with-resources. On failure the writable handle and then the
 * database are closed, any close error is added as suppressed to the first error, and the first
 * error is rethrown. On success the writable handle is closed before getAll runs.
 */
package app.browser.adapter;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.bookmark.Bookmark;
import app.bookmark.BookmarkDatabase;

import java.util.List;

public final class BookmarkDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final BookmarkAdapter adapter;
    public final Bookmark bookmark;

    public BookmarkDeleteConfirmListener(BookmarkAdapter adapter, Bookmark bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookmarkAdapter adapter = this.adapter;
        Bookmark bookmark = this.bookmark;
        BookmarkDatabase database = adapter.databaseProvider.openBookmarkDatabase();
        try {
            SQLiteDatabase writableDatabase = database.getWritableDatabase();
            try {
                // The id is bound as a string argument for the "id = ?" placeholder. A missing id
                // deletes zero rows and is not an error.
                writableDatabase.delete("bookmarks", "id = ?", new String[]{String.valueOf(bookmark.id)});
            } catch (Throwable error) {
                if (writableDatabase != null) {
                    try {
                        writableDatabase.close();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }
                }
                throw error;
            }
            // Closed only after a delete that did not throw; the failure path already closed it
            // above.
            writableDatabase.close();
            List<Bookmark> list = database.getAll();
            // The list is rebuilt from the database rather than by removing one entry, so it
            // matches the stored rows.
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
        // These steps run only when no exception was thrown above.
        database.close();
        dialog.dismiss();
    }
}
