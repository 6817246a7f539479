/*
 * Builds one thumbnail on a worker thread and hands it to the main thread. The file extension
 * picks the source: sampled image decode, video frame, or APK icon. Each non-null result goes into
 * the shared bitmap cache under the absolute path. A message is always sent to the handler,
 * carrying null when nothing was produced, and the handler decides whether the view still wants
 * it.
 */
package app.thumb.cache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Message;
import android.provider.MediaStore;

import app.mimetype.MimeTypes;
import app.util.file.FileUtils;

import com.a666z.filemanager.R;

import java.io.File;
import java.util.Objects;

public class ThumbnailLoader implements Runnable {
    public final File file;
    public final ThumbnailCache.ImageLoadHandler handler;
    public final ThumbnailCache thumbnailCache;

    public ThumbnailLoader(ThumbnailCache thumbnailCache, File file, ThumbnailCache.ImageLoadHandler imageLoadHandler) {
        this.thumbnailCache = thumbnailCache;
        this.file = file;
        this.handler = imageLoadHandler;
    }

    @Override
    public void run() {
        Bitmap bitmapDecodeResource = null;
        Message messageObtain = Message.obtain();
        ThumbnailCache thumbnailCache = this.thumbnailCache;
        File file = this.file;
        // Throws before any decoding if no cache instance was supplied; the instance is later
        // needed for the APK fallback icon's resources.
        Objects.requireNonNull(thumbnailCache);
        boolean isImage = MimeTypes.isImage(FileUtils.getFileExtension(file));
        boolean isVideo = MimeTypes.isVideo(FileUtils.getFileExtension(file));
        boolean isApk = file.getName().endsWith(".apk");
        String absolutePath = file.getAbsolutePath();
        if (isImage) {
            // Read the bounds first to scale the image down to the item height
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(absolutePath, options);
            options.inJustDecodeBounds = false;
            if (options.outWidth != -1 && options.outHeight != -1) {
                // The shorter side divided by the thumbnail size, e.g. 4000x3000 with size 150
                // gives 20, which the decoder rounds down to a power of two, 16, giving about
                // 250x187; images smaller than the thumbnail give 0, which the decoder treats as
                // 1.
                options.inSampleSize = Math.min(options.outHeight, options.outWidth) / ThumbnailCache.thumbnailSize;
            }
            bitmapDecodeResource = BitmapFactory.decodeFile(absolutePath, options);
            ThumbnailCache.cacheThumbnail(absolutePath, bitmapDecodeResource);
        } else if (isVideo) {
            // May return null when no frame can be extracted; the null is then neither cached nor
            // shown.
            bitmapDecodeResource = ThumbnailUtils.createVideoThumbnail(absolutePath, MediaStore.Video.Thumbnails.MICRO_KIND);
            ThumbnailCache.cacheThumbnail(absolutePath, bitmapDecodeResource);
        } else if (isApk) {
            PackageInfo packageArchiveInfo = ThumbnailCache.packageManager.getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES);
            // An archive that cannot be parsed gets the generic Android icon, which is cached
            // under this file's path like a real icon.
            if (packageArchiveInfo == null) {
                bitmapDecodeResource = BitmapFactory.decodeResource(thumbnailCache.context.getResources(), R.drawable.ic_android);
            } else if (packageArchiveInfo.applicationInfo != null) {
                // Point the archive's application info at the file so its icon can be loaded
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                applicationInfo.sourceDir = absolutePath;
                applicationInfo.publicSourceDir = absolutePath;
                Drawable drawableLoadIcon = applicationInfo.loadIcon(ThumbnailCache.packageManager);
                // Icons that are not bitmap-backed leave the result null, so nothing is cached for
                // them.
                if (drawableLoadIcon instanceof BitmapDrawable) {
                    bitmapDecodeResource = ((BitmapDrawable) drawableLoadIcon).getBitmap();
                }
            }
            ThumbnailCache.cacheThumbnail(absolutePath, bitmapDecodeResource);
        }
        // Files that are none of the three types reach here with a null bitmap and are not cached.
        messageObtain.obj = bitmapDecodeResource;
        this.handler.sendMessage(messageObtain);
    }
}
