/*
 * Sizes drawables for an LRU cache: a bitmap-backed drawable counts as its pixel bytes in
 * kilobytes, and any other drawable counts as one unit through LruCache's default sizing.
 */
package app.thumb.cache;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

public final class DrawableLruCache<T> extends LruCache<String, Drawable> {
    public DrawableLruCache() {
        super(524288);
    }

    // Entry size in kilobytes for bitmap drawables, default size otherwise
    @Override
    public int sizeOf(String key, Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getByteCount() / 1024 : super.sizeOf(key, drawable);
    }
}
