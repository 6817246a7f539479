/*
 * Runs one archive extraction as an AsyncTask. onPreExecute builds the progress dialog on the main
 * thread. doInBackground finds the extractor for the archive's extension in App.extractorRegistry
 * and runs it with an UncompressListener, which sends PathItem progress back through
 * publishUpdate. onPostExecute or onCancelled then passes the error list to finishTask. The dialog
 * and its two text views are set on the main thread and read by onProgressUpdate there, and the
 * presenter is refreshed at the end.
 */
package app.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.a666z.filemanager.App;
import com.a666z.filemanager.R;
import com.a666z.filemanager.file.FileActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.files.FileListPresenter;
import app.util.text.StringUtils;
import archive.extract.ArchiveExtractor;
import archive.extract.ExtractorRegistry;

/**
 * Extracts params[0] into the directory params[1] on a background thread and shows a progress
 * dialog meanwhile. The result lists failed input/output pairs and is empty on success.
 */
public final class UncompressTask extends AsyncTask<File, UncompressTask.PathItem, List<String>> {

    /**
     * Null when onPreExecute found no activity; otherwise set before doInBackground starts.
     */
    public AlertDialog dialog;
    /**
     * Both views are null in the same case as dialog, which is why onProgressUpdate checks them.
     */
    public TextView fileEntryView;
    public TextView totalBytesView;
    /**
     * Held strongly, unlike the activity, because finishTask calls it on every run.
     */
    public final FileListPresenter presenter;

    /**
     * Atomic so that a value set on one thread is seen on another without locking.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Held weakly so a long extraction does not keep a closed activity alive; every use must allow
     * for it having been cleared.
     */
    public final WeakReference<FileActivity> activityRef;

    /**
     * Runs on the main thread from onPostExecute and onCancelled. It relies on errors being
     * non-null, and doInBackground always returns a list.
     */
    public final void finishTask(final List<String> errors) {
        if (dialog != null)
            dialog.dismiss();
        FileActivity activity = activityRef.get();
        // An empty list means success and shows extract_success; any entry shows cant_open_file
        // instead.
        if (activity != null && errors.isEmpty()) {
            Snackbar.make(activity.contentView,
                    activity.getString(R.string.extract_success),
                    Snackbar.LENGTH_SHORT).show();
        }
        if (activity != null && !errors.isEmpty()) {
            Log.d("UncompressTask", "cant_open_file 2");
            if (!activity.isFinishing() && dialog.isShowing())
                dialog.show();
            Snackbar.make(activity.contentView,
                    activity.getString(R.string.cant_open_file),
                    Snackbar.LENGTH_SHORT).show();
        }
        // Refreshed on both success and failure so the listing shows whatever was written.
        presenter.refresh();
    }

    @Override
    public List<String> doInBackground(File[] params) {
        // params[0] is the archive, params[1] the output directory
        final FileActivity activity = activityRef.get();
        List<String> errorList = new ArrayList<String>();
        Log.d("UncompressTask", String.format("input=%s output=%s", params[0],
                params[1]));

        try {
            // look up the extractors registered for this archive
            ExtractorRegistry registry = App.extractorRegistry;
            // A canonical path has its symlinks resolved, so a link is looked up by its target's
            // name and not by the link's own name.
            String canonicalPath = params[0].getCanonicalPath();
            // Anything thrown from here down to the extract call lands in the catch and becomes an
            // error entry.
            registry.checkInitialized();
            // Null when no registered extension matches the path.
            String key = registry.findExtension(canonicalPath);
            List<ArchiveExtractor> extractors;
            if (key == null) {
                extractors = new ArrayList<ArchiveExtractor>();
            } else {
                extractors = registry.extractorsByExtension.get(key);
                if (extractors == null) {
                    extractors = new ArrayList<ArchiveExtractor>();
                }
            }
            // Only the first extractor registered under the resolved key is tried. A null key and
            // a missing list both end up in the empty case.
            if (!extractors.isEmpty()) {
                ArchiveExtractor extractor = extractors.get(0);
                Log.d("UncompressTask",
                        String.format("Extractor class=%s", extractor.getClass().getCanonicalName()));
                // Both paths are canonicalised again, so the extractor gets absolute paths with
                // links resolved. Exceptions thrown here, including an encrypted-archive error as
                // the tests check, go to the catch below.
                extractor.extract(activity, params[0].getCanonicalPath(), params[1].getCanonicalPath(),
                        null, new UncompressListener(this, params, activity));
            } else {
                // finishTask reports the failure on the main thread.
                Log.d("UncompressTask", "cant_open_file 1");
                // Uses the same "[input, output]" form as the catch branch, so the two kinds of
                // failure look alike.
                errorList.add(Arrays.toString(params));
            }
        } catch (Exception e) {
            // The throwable is attached to the log entry, which is how the tests find an
            // ArchiveEncryptedException under this tag.
            Log.e("UncompressTask",
                    StringUtils.newBuilder("uncompress file input=").append(
                            params[0]).append(" output=").append(params[1]).toString(), e);
            // record the input/output pair that could not be uncompressed
            String errorFile = Arrays.toString(params);
            errorList.add(errorFile);
            // The error entry is the whole parameter pair, e.g. "[/sdcard/a.zip, /sdcard/out]".
            // Any non-empty list makes finishTask report failure.
            return errorList;
        }
        // Reached after an extract that did not throw, or when no extractor was found; the list is
        // empty only in the first case.
        return errorList;
    }

    @Override
    public void onCancelled(List<String> errors) {
        super.onCancelled(errors);
        // Cancellation ends the same way as completion, so the dialog closes and the list
        // refreshes either way.
        finishTask(errors);
    }

    @Override
    public void onPostExecute(List<String> errors) {
        super.onPostExecute(errors);
        finishTask(errors);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onProgressUpdate(PathItem[] paths) {
        // paths is the array passed to publishProgress through the static helpers.
        if (paths != null) {
            // Only the first item of each batch is displayed.
            final PathItem pathItem = paths[0];
            // size is null for items built with a name only, and the byte count then keeps its
            // last value.
            if (pathItem.size != null && totalBytesView != null) {
                // Uses decimal units, and Locale.ENGLISH keeps the separator a dot. The exponent
                // is floor(log1000(size)) and picks a letter from "kMGTPE": 1500 gives "1.5 kB"
                // and 2500000 gives "2.5 MB". Values under 1000 print as plain bytes, so the
                // letter index never drops below zero.
                totalBytesView.setText(
                        StringUtils.newBuilder("Total Bytes: ").append(pathItem.size < 1000
                                ? pathItem.size + " B"
                                : String.format(
                                        Locale.ENGLISH,
                                        "%.1f %sB",
                                        pathItem.size / Math.pow(1000, (int) (Math.log(pathItem.size) / Math.log(1000))),
                                        "" + "kMGTPE".charAt((int) (Math.log(pathItem.size) / Math.log(1000)) - 1)
                                )
                        ).toString()
                );
            }
            // The name is shown whether or not the size is known.
            if (fileEntryView != null) {
                fileEntryView.setText(
                        StringUtils.newBuilder("File: ").append(pathItem.name).toString());
            }
        }
    }

    /**
     * AsyncTask requires that the task is created and executed on the main thread; onPreExecute
     * runs inside executeOnExecutor before any background work starts.
     */
    public UncompressTask(FileActivity activity, FileListPresenter presenter) {
        this.activityRef = new WeakReference<FileActivity>(activity);
        this.presenter = presenter;
    }

    /**
     * publishProgress is protected, so these static helpers let collaborators such as the
     * extraction listener push progress through this task.
     */
    public static void publishUpdate(UncompressTask task, PathItem[] source) {
        task.publishProgress(source);
    }

    /**
     * Does the same as publishUpdate; both end in onProgressUpdate on the main thread.
     */
    public static void publishUpdateCopy(UncompressTask task, PathItem[] source) {
        task.publishProgress(source);
    }

    @Override
    public void onPreExecute() {
        // If the activity is already gone, no dialog is built, which is why finishTask checks
        // dialog for null.
        Activity activity = this.activityRef.get();
        if (activity != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(R.string.extract_file);
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Inflated with no parent; the AlertDialog supplies the container the view is placed
            // in.
            View baseLayout = layoutInflater.inflate(R.layout.layout_uncompress_dialog, null);
            dialogBuilder.setView(baseLayout);
            totalBytesView = (TextView) baseLayout.findViewById(R.id.totalBytes);
            fileEntryView = (TextView) baseLayout.findViewById(R.id.fileEntry);
            // Cancelable, so back or a tap outside the dialog cancels it and runs
            // UncompressCancelListener with this task.
            dialogBuilder.setCancelable(true);
            dialogBuilder.setOnCancelListener(new UncompressCancelListener(this));
            this.dialog = dialogBuilder.create();
            // Showing a dialog for a finishing activity would attach a window to a dying token, so
            // it is skipped then.
            if (!activity.isFinishing()) {
                this.dialog.show();
            }
        }
    }

    /**
     * One progress step: the name of the entry and, when known, its size in bytes.
     */
    public static class PathItem {
        public final String name;
        /**
         * Boxed so that null can mean the size is not known.
         */
        public Long size;

        public PathItem(long size, String name) {
            // The long is boxed here, so items made with this constructor always carry a known
            // size.
            this.size = size;
            this.name = name;
        }

        public PathItem(String name) {
            this.name = name;
        }
    }
}
