package app.thumb.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache<T> extends LruCache<String, Bitmap> {
    public BitmapLruCache() {
        // Budget of 524288 KB, that is 512 MB of bitmap bytes.
        super(524288);
    }

    // Entry size in kilobytes
    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
