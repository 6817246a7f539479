/*
 * Holds per-activity file state. It keeps the current list and the selected items in copy-on-write
 * lists, plus the pending cut or copy mode and a thumbnail cache. The current directory comes from
 * a cached preference, and a new bookmark database opens on each request.
 */
package app.files;

import android.app.Activity;
import android.util.Log;

import app.bookmark.BookmarkDatabase;
import app.file.FileItem;
import app.settings.AppPreferences;
import app.thumb.cache.ThumbnailCache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileManager {

    public static final String TAG = "b";

    /**
     * Mutable holder of a path and a home flag, with no use in this class.
     */
    public static class TabTag {
        public String path;
        public boolean home = false;
    }

    public final Activity activity;

    public final ThumbnailCache thumbnailCache;

    // The operation mode.
    public enum OperationType {CUT, COPY}

    /**
     * Copy-on-write lets callers iterate safely while another thread replaces the selection.
     */
    public final List<FileItem> selectedFiles = new CopyOnWriteArrayList<FileItem>();

    public final List<FileItem> files = new CopyOnWriteArrayList<FileItem>();

    public OperationType operationType;

    public BookmarkDatabase openBookmarkDatabase() {
        // Each call creates a new database object, and the caller owns it.
        return new BookmarkDatabase(this.activity);
    }

    public String getCurrentDir() {
        // Returns an empty string when the preference has never been stored.
        return AppPreferences.preferences.getString("current_dir_cached", "");
    }

    public FileManager(final Activity activity) {
        this.thumbnailCache = new ThumbnailCache(activity);
        this.activity = activity;
    }

    /**
     * Clears both the mode and the selection under one lock, so setSelection cannot interleave
     * between them.
     */
    public synchronized void clearSelection() {
        Log.d(TAG, "resetSelectFileList=" + operationType);
        operationType = null;
        selectedFiles.clear();
    }

    /**
     * Replaces the contents but keeps the operation type. Clear then addAll is atomic only against
     * other synchronized methods here.
     */
    public synchronized void setSelection(final List<FileItem> files) {
        selectedFiles.clear();
        selectedFiles.addAll(files);
    }

    /**
     * Sets the operation mode.
     */
    public void setOperationType(OperationType mode) {
        // Not synchronized, unlike the selection methods.
        Log.d(TAG, "setSelectOperationType=" + mode);

        operationType = mode;
    }
}
