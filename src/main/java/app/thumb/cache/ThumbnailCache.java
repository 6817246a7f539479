/*
 * Holds process-wide thumbnail state in static fields: a bitmap cache keyed by absolute path, a
 * drawable cache, the package manager, resources and the target thumbnail size. Constructing one
 * instance from an activity fills all of these, so it must happen before any static cache method
 * is called. ImageLoadHandler delivers decoded bitmaps on the main thread and checks a
 * view-to-path map so a recycled view never shows a stale image.
 */
package app.thumb.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import app.mimetype.MimeTypes;
import app.util.file.FileUtils;

import com.a666z.filemanager.R;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailCache {
    public static DrawableLruCache<String> drawableCache;
    public static PackageManager packageManager;
    public static Resources resources;
    public static int thumbnailSize;
    /**
     * Six worker threads are shared by every instance because the field is static.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(6);
    public static final Map<ImageView, String> imageTags = Collections.synchronizedMap(new ConcurrentHashMap());
    /**
     * Stays null until the constructor runs, so getThumbnail or cacheThumbnail called earlier
     * throws a NullPointerException.
     */
    public static BitmapLruCache<String> bitmapCache = null;
    public final Context context;

    public ThumbnailCache(Activity activity) {
        this.context = activity;
        // Target edge length in pixels, taken from the list item height; ThumbnailLoader uses it
        // to compute the decode sample size.
        thumbnailSize = (int) activity.getResources().getDimension(R.dimen.item_height);
        resources = activity.getResources();
        packageManager = activity.getPackageManager();
        drawableCache = new DrawableLruCache<>();
        bitmapCache = new BitmapLruCache<>();
    }

    public static void cacheThumbnail(String path, Bitmap bitmap) {
        // The first bitmap stored for a path wins: a later call for the same path does nothing
        // while the entry is still cached, and a null bitmap is never stored.
        if (bitmap != null && getThumbnail(path) == null) {
            bitmapCache.put(path, bitmap);
        }
    }

    public static Bitmap getThumbnail(String path) {
        return bitmapCache.get(path);
    }

    public static boolean isThumbnailSupported(File file) {
        if (file.isDirectory()) {
            return false;
        }
        boolean isImage = MimeTypes.isImage(FileUtils.getFileExtension(file));
        boolean isVideo = MimeTypes.isVideo(FileUtils.getFileExtension(file));
        // The check is case-sensitive, so a file named "Foo.APK" is not treated as an APK here.
        boolean isApk = file.getName().endsWith(".apk");
        return isImage || isVideo || isApk;
    }

    public static class ImageLoadHandler extends Handler {
        public final Map<ImageView, String> imageTags;
        public final ImageView imageView;
        public final File path;

        public ImageLoadHandler(Map<ImageView, String> map, ImageView imageView, File file) {
            super(Looper.getMainLooper());
            this.imageTags = map;
            this.imageView = imageView;
            this.path = file;
        }

        // Only applies the bitmap if the view is still bound to the same file
        @Override
        public void handleMessage(Message message) {
            String shownPath = this.imageTags.get(this.imageView);
            // Callers must put the view and its file's absolute path into the map before loading;
            // if the view has since been rebound to another path or removed from the map, the
            // result is dropped.
            if (shownPath != null && shownPath.equals(this.path.getAbsolutePath())) {
                // A null bitmap, meaning decoding failed or the type is not supported, leaves the
                // view's current image in place.
                if (message.obj != null) {
                    this.imageView.setImageBitmap((Bitmap) message.obj);
                }
            }
        }
    }
}
