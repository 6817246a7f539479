/*
 * Extracts archives with the a7zip native bindings in two passes over the entries. The first pass
 * sums entry sizes and takes the first entry path, which are reported once through the callback,
 * itself required to be an UncompressListener. The second pass writes every non-directory entry
 * under the target folder, publishing each path to the task and stopping writes once the task is
 * cancelled. Password failures surface as ArchiveEncryptedException, other archive errors as
 * IOException.
 */
package archive.extract;

import android.content.Context;
import android.util.Log;

import app.nativelib.LibraryLoader;
import app.seekable.ArchiveProperty;
import app.task.UncompressTask;
import app.task.UncompressListener;

import archive.ArchiveEncryptedException;

import com.hippo.a7zip.ArchiveException;
import com.hippo.a7zip.InArchive;
import com.hippo.a7zip.PasswordException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SevenZipExtractor implements ArchiveExtractor {

    public SevenZipExtractor() {
    }

    public String[] supportedExtensions() {
        // Compound entries such as tar.gz suit the dot-stripping lookup in ExtractorRegistry.
        return new String[]{
                "7z", "arj", "cab", "chm", "cpio", "lzh", "lzma", "rar", "rpm",
                "wim", "udf", "xar", "z", "zip", "tar.xz", "tar", "tar.lzma",
                "gz", "tar.gz", "tgz", "tar.bz2", "tbz"
        };
    }

    @Override
    public void initialize(Context context) {
        // Loads the a7zip-extract native library through LibraryLoader.
        new LibraryLoader().loadLibrary(context, "a7zip-extract", null, null);
    }

    @Override
    public void extract(
            Context context,
            String file,
            String folder,
            String password,
            ExtractCallback callback
    ) throws IOException {

        try (InArchive inArchive = InArchive.open(new File(file))) {
            long length = 0L;
            String firstName = null;

            int i = 0;
            while (true) {
                // checkClosed runs before each native call, which takes the raw nativePtr.
                inArchive.checkClosed();
                if (i >= InArchive.nativeGetNumberOfEntries(inArchive.nativePtr)) {
                    break;
                }
                if (i == 0) {
                    // An empty archive leaves firstName null and the total length 0.
                    firstName = inArchive.getEntryPath(i);
                }
                ArchiveProperty sizeProperty = ArchiveProperty.SIZE;
                inArchive.checkClosed();
                // native property id 7: entry size
                length += InArchive.nativeGetEntryLongProperty(inArchive.nativePtr, i, 7);
                i++;
            }

            // Any other callback type throws ClassCastException here.
            UncompressListener copier = (UncompressListener) callback;
            copier.onProgress(length, firstName);

            int index = 0;
            while (true) {
                inArchive.checkClosed();
                if (index >= InArchive.nativeGetNumberOfEntries(inArchive.nativePtr)) {
                    break;
                }
                // Cancellation is checked per entry; remaining entries are still iterated but
                // nothing more is written.
                if (!copier.task.cancelled.get()) {
                    String entryPath = inArchive.getEntryPath(index);
                    ArchiveProperty dirProperty = ArchiveProperty.IS_DIR;
                    inArchive.checkClosed();
                    // native property id 6: entry is a directory
                    if (!InArchive.nativeGetEntryBooleanProperty(inArchive.nativePtr, index, 6)) {
                        Log.d("UncompressTask", String.format("entryPath=%s", entryPath));
                        UncompressTask.publishUpdateCopy(copier.task,
                                new UncompressTask.PathItem[]{new UncompressTask.PathItem(entryPath)});
                        // Canonical paths resolve .. and links, so an entry like ../x or one
                        // resolving to the folder itself fails the prefix test below and is
                        // dropped.
                        File outputFile = new File(folder, entryPath);
                        // skip entries that would be written outside the target folder
                        if (outputFile.getCanonicalPath().startsWith(
                                new File(folder).getCanonicalPath() + File.separator)) {
                            File parent = outputFile.getParentFile();
                            // Missing parent folders are created for nested entries such as
                            // a/b/c.txt.
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }
                            try (OutputStream outputStream = new BufferedOutputStream(
                                    new FileOutputStream(outputFile))) {
                                // FileOutputStream replaces any existing file of the same name.
                                inArchive.extractEntry(index, inArchive.password, outputStream);
                            }
                        }
                    }
                }
                index++;
            }

            // Runs after the loop even when the task was cancelled partway.
            copier.scanExtractedFiles();
        } catch (ArchiveException exception) {
            if (exception instanceof PasswordException) {
                throw new ArchiveEncryptedException(file);
            } else {
                throw new IOException(exception);
            }
        }
    }
}
