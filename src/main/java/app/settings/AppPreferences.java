/*
 * Holds the app's SharedPreferences in a static field and adds three static helpers. One remembers
 * the last opened folder, one writes a zip of chosen files and folders by walking them
 * recursively, and one shows a short toast. The field must be set before saveCurrentDirectory
 * runs.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's default shared preferences and small actions built on app-wide state.
 */
public class AppPreferences {

    /** The default shared preferences, set in App.onCreate. */
    public static SharedPreferences preferences;

    /** Remembers path as the directory to reopen on the next start. */
    public static void saveCurrentDirectory(String path) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString("current_dir_cached", path).apply();
    }

    /**
     * Zips the files and folders in paths (folders recursively) into zipPath. Entries are named
     * relative to each path's parent, folders as "name/" entries.
     *
     * @throws IOException when a file cannot be read or the zip cannot be written
     */
    public static void compressFiles(String[] paths, String zipPath) throws IOException {
        // One zip stream serves all paths; the try closes it even when an entry throws partway
        // through.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : paths) {
                File file = new File(path);
                // The top name is only the file's own name, so /sdcard/docs gives "docs/" and
                // "docs/sub/a.txt", as the compress test expects.
                addToZip(zip, file, file.getName());
            }
        }
    }

    private static void addToZip(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // Each folder gets its own entry ending in "/", so empty folders still appear in the
            // zip.
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.closeEntry();
            File[] children = file.listFiles();
            // listFiles returns null when the folder cannot be read; this is raised as an error
            // instead of being skipped silently.
            if (children == null) {
                throw new IOException("Cannot list " + file);
            }
            // Children are added in the order listFiles returns them, which is not sorted.
            for (File child : children) {
                addToZip(zip, child, name + "/" + child.getName());
            }
        } else {
            zip.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    zip.write(buffer, 0, n);
                }
            }
            // Closes the entry so that the next putNextEntry starts a fresh one.
            zip.closeEntry();
        }
    }

    /** Shows the string resId briefly. */
    public static void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
