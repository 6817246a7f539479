/*
 * Static helpers for a file manager: copying, folder creation, renaming and recursive deletion on
 * java.io.File, with copyFile, createDirectory and rename falling back to DocumentFile when the
 * plain call fails; plus launcher shortcuts, clipboard copying with a Snackbar notice, extension
 * lookup, a sort key for names and readable sizes. No mutable state is shared. copyFile recurses
 * into itself and calls createDirectory for folders, createShortcut uses getFileExtension with
 * MimeTypes to type a file's view intent, and formatSize reads the size constants.
 */
package app.util.file;

import androidx.documentfile.provider.DocumentFile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.mimetype.MimeTypes;
import app.thumb.cache.ThumbnailCache;
import app.util.text.StringUtils;

import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.text.Normalizer;

public class FileUtils {

    /**
     * Binary units, each 1024 times the one before: ONE_MB is 1,048,576 and ONE_TB is 2^40;
     * BigInteger keeps the products exact.
     */
    public static final BigInteger ONE_KB = BigInteger.valueOf(1024L);
    public static final BigInteger ONE_MB = ONE_KB.multiply(ONE_KB);
    public static final BigInteger ONE_GB = ONE_KB.multiply(ONE_MB);
    public static final BigInteger ONE_TB = ONE_KB.multiply(ONE_GB);

    /**
     * Copies a file, or a directory recursively. Returns false when dst has no parent, when a
     * directory's dst can't be made a folder or when any exception is caught.
     */
    public static boolean copyFile(File src, File dst, Context context) {
        // Declared before the try so the finally block can reach them; only inputStream and stream
        // are closed there, and stream aliases whichever output stream was opened.
        FileChannel inputChannel = null, outputChannel = null;
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        OutputStream stream = null;
        try {

            File dir = dst.getParentFile();

            // Opened before dst's parent is checked, so the fallback branch can reuse it; if src
            // is a file that can't be opened, the exception makes the copy return false.
            if (src.isFile()) {
                inputStream = new FileInputStream(src);
            }
            if (dir != null) {
                //src can be read and dst dir is available
                if (src.canRead() && dir.isDirectory()) {
                    //src is a regular file, copy it through file channels; a file copied onto
                    //itself is left as it is, as opening dst for output would empty it
                    if (src.isFile() && !src.equals(dst)) {
                        outputStream = new FileOutputStream(dst);
                        stream = outputStream;
                        if (inputStream != null) {
                            inputChannel = inputStream.getChannel();
                            outputChannel = outputStream.getChannel();
                            // Copies from offset 0 for the whole current size of src in one
                            // transferTo call.
                            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                        }
                    } else if (src.isDirectory()) {
                        File[] files = src.listFiles();
                        // A dst that already exists as a folder gets the children copied into it;
                        // a dst that can't be made a folder fails the copy.
                        if (FileUtils.createDirectory(dst) || dst.isDirectory()) {
                            if (files != null) {
                                for (File file : files) {
                                    File s = new File(src, file.getName());
                                    File d = new File(dst, file.getName());
                                    // The child's boolean is not checked; only an exception caught
                                    // in this call makes this call return false.
                                    copyFile(s, d, context);
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    //fallback: open an output stream for the destination file through DocumentFile
                    DocumentFile outDocFile = DocumentFile.fromFile(dst);
                    // Reached when src can't be read or dst's parent isn't a directory as File
                    // sees it. Bytes are written only when src is a file whose input stream
                    // opened, in 16 KB chunks until read returns -1; for a directory src only the
                    // output stream is opened.
                    stream = context.getContentResolver().openOutputStream(outDocFile.getUri());
                    if (stream != null && inputStream != null) {
                        byte[] buffer = new byte[16384];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            stream.write(buffer, 0, bytesRead);
                        }
                    }

                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing a stream closes its channel too; each stream that was opened is closed.
            try {
                if (inputStream != null) inputStream.close();
                if (stream != null) stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached by every path that neither returned false nor threw.
        return true;
    }

    public static boolean createDirectory(File file) {
        if (file.exists())
            return false;
        // An existing path counts as failure. Otherwise the result is true when mkdir, or the
        // parent's DocumentFile, makes the folder.
        return file.mkdir() || DocumentFile.fromFile(file.getParentFile()).createDirectory(file.getName()) != null;
    }

    /**
     * A regular file gets an ACTION_VIEW intent on its file Uri, typed from its extension;
     * anything else reopens FileActivity in a cleared task with the path in the "shortcut_path"
     * extra. The success Snackbar follows the broadcast and says nothing of whether a launcher
     * acted on it; the error Snackbar appears only when an exception is caught.
     */
    public static void createShortcut(FileActivity activity, String path) {
        File file = new File(path);
        try {
            Intent shortcutIntent;
            if (file.isFile()) {
                shortcutIntent = new Intent(Intent.ACTION_VIEW);
                shortcutIntent.setDataAndType(
                        Uri.fromFile(file), MimeTypes.getMimeType(
                                getFileExtension(file)));
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                shortcutIntent = new Intent(activity, FileActivity.class);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shortcutIntent.putExtra("shortcut_path", path);
            }

            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, file.getName());
            Intent.ShortcutIconResource iconRes;
            if (file.isFile()) {
                BitmapDrawable drawable = null;
                // A supported, already cached thumbnail becomes the icon bitmap; otherwise the
                // file falls back to ic_doc.
                if (ThumbnailCache.isThumbnailSupported(file) && ThumbnailCache.getThumbnail(file.getAbsolutePath()) != null)
                    drawable = new BitmapDrawable(ThumbnailCache.resources,
                            ThumbnailCache.getThumbnail(file.getAbsolutePath()));
                if (drawable != null)
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, drawable.getBitmap());
                else {
                    iconRes = Intent.ShortcutIconResource.fromContext(
                            activity, R.drawable.ic_doc);
                    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
                }
            } else {
                iconRes = Intent.ShortcutIconResource.fromContext(
                        activity, R.drawable.ic_folder);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            }
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            activity.sendBroadcast(intent);

            Snackbar.make(activity.contentView,
                    activity.getString(R.string.shortcut_created),
                    Snackbar.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(activity.contentView,
                    activity.getString(R.string.error),
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The target stays in the source's folder: "/sdcard/a.txt" with "b.txt" gives "/sdcard/b.txt".
     * path must contain "/", or substring(0, -1) throws. When File.renameTo fails, DocumentFile
     * renames the same source to the bare name.
     */
    public static boolean rename(String path, String name) {
        boolean success = false;
        File source = new File(path);
        String newPath = path.substring(0, path.lastIndexOf("/"));
        File target = new File(StringUtils.concat3(newPath, "/", name));
        if (source.renameTo(target))
            success = true;
        else {
            DocumentFile sourceDoc = DocumentFile.fromFile(source);
            if (sourceDoc.renameTo(name))
                success = true;
        }
        return success;
    }

    public static void copyToClipboard(FileActivity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The label is "Copied Text". The Snackbar shows the text in single quotes, then the
        // copied_to_clipboard string.
        ClipData clipData = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clipData);
        Snackbar.make(activity.contentView,
                StringUtils.newBuilder3("'", text, "' ").append(activity.getString(R.string.copied_to_clipboard)).toString(),
                Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Files need write permission and folders need read and write, or nothing happens. Failures
     * are silent and nothing is returned.
     */
    public static void deleteRecursively(String target) {
        File file = new File(target);
        if (file.isFile() && file.canWrite()) {
            file.delete();
        } else if (file.isDirectory() && file.canRead() && file.canWrite()) {
            String[] files = file.list();

            if (files != null) {
                // An empty folder is deleted at once; for a non-empty one each child folder is
                // recursed into and each child file deleted, and entries that are neither are
                // skipped.
                if (files.length == 0) {
                    file.delete();
                    return;
                } else {
                    for (String fileName : files) {
                        File temp = new File(
                                file.getAbsolutePath() + "/" + fileName);
                        if (temp.isDirectory())
                            deleteRecursively(temp.getAbsolutePath());
                        else if (temp.isFile())
                            temp.delete();
                    }
                }
            }

            // Also tried when list() returned null; the delete succeeds only if every child is
            // gone.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Folders have no extension, so a dotted folder name like "v1.2" still gives "".
     */
    public static String getFileExtension(File file) {
        if (file.isDirectory())
            return "";
        else
            return getNameExtension(file.getName());
    }

    /**
     * Takes the text after the last dot: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", "name."
     * and "README" give "".
     */
    public static String getNameExtension(String name) {
        return (name.lastIndexOf(".") == -1 ? "" :
            name.substring(name.lastIndexOf(".") + 1));
    }

    /**
     * Sort key of a name (FileComparator, sort key 1): lower case with accents stripped, so that
     * "Été" sorts with "ete".
     */
    public static String normalizeName(String name) {
        // NFD splits "É" into "E" plus a combining accent, the \p{M} pattern removes such marks,
        // and toLowerCase then uses the default locale.
        return Normalizer.normalize(name, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase();
    }

    /**
     * Uses the largest unit whose integer quotient is above zero and drops the remainder:
     * 1,610,612,736 bytes gives "1 GB", 1023 gives "1023 bytes". A negative size divides toward
     * zero to at most zero, so it always ends as "-2048 bytes" style.
     */
    public static String formatSize(long rawSize) {
        BigInteger size = BigInteger.valueOf(rawSize);
        if (size.divide(ONE_TB).compareTo(BigInteger.ZERO) > 0) {
            return size.divide(ONE_TB) + " TB";
        } else if (size.divide(ONE_GB).compareTo(BigInteger.ZERO) > 0) {
            return size.divide(ONE_GB) + " GB";
        } else if (size.divide(ONE_MB).compareTo(BigInteger.ZERO) > 0) {
            return size.divide(ONE_MB) + " MB";
        } else if (size.divide(ONE_KB).compareTo(BigInteger.ZERO) > 0) {
            return size.divide(ONE_KB) + " KB";
        } else {
            return size + " bytes";
        }
    }
}
