/*
 * Receives progress callbacks from the archive extractor. Each callback is logged and handed to
 * UncompressTask as a single PathItem carrying the byte count and the entry name.
 * scanExtractedFiles separately broadcasts a media-scan intent for each entry of files[1], using
 * the activity as the context.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import archive.extract.ArchiveExtractor;

import com.a666z.filemanager.file.FileActivity;

import java.io.File;

/**
 * Forwards extraction progress to UncompressTask and broadcasts media scans for the output
 * directory.
 */
public class UncompressListener implements ArchiveExtractor.ExtractCallback {
    public final UncompressTask task;
    /**
     * Only index 1 is read here, so the array must hold at least two entries.
     */
    public final File[] files;
    public final FileActivity activity;

    public UncompressListener(UncompressTask task, File[] files, FileActivity activity) {
        this.task = task;
        this.files = files;
        this.activity = activity;
    }

    public void onProgress(long extractedBytes, String extractedName) {
        Log.d("UncompressTask", String.format("totalBytes=%d firstEntryName=%s", extractedBytes, extractedName));
        // Each callback produces a one-element PathItem array, delivered through the static
        // UncompressTask.publishUpdate.
        UncompressTask.publishUpdate(task,
                new UncompressTask.PathItem[]{new UncompressTask.PathItem(extractedBytes, extractedName)});
    }

    public void scanExtractedFiles() {
        // Only the direct entries of the directory are broadcast, not their children. An
        // unreadable directory or a null listing sends nothing.
        if (files[1].canRead()) {
            File[] outputFiles = files[1].listFiles();
            String outputPath;
            if (outputFiles != null) {
                for (File file : outputFiles) {
                    outputPath = file.getPath();
                    Context context = this.activity;
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(outputPath)));
                    context.sendBroadcast(intent);
                }
            }
        }
    }
}
