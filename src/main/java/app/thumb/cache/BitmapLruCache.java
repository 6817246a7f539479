package app.thumb.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache<T> extends LruCache<String, Bitmap> {
    public BitmapLruCache() {
        // Budget in KB: an eighth of the heap the app may use, so eviction comes before running out.
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    // Entry size in kilobytes
    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
