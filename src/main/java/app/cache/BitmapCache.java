/*
 * Wraps a string-keyed LruCache of bitmaps whose capacity is one eighth of the maximum heap.
 */
package app.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {

    public LruCache<String, Bitmap> lruCache;

    public BitmapCache() {
        long maxMemory = Runtime.getRuntime().maxMemory() / 8;

        lruCache = new LruCache<String, Bitmap>((int) maxMemory) {
			@Override
			public int sizeOf(String key, Bitmap value) {
                // Sizing entries by byte count makes that capacity a byte budget.
                return value.getByteCount();
            }
        };
    }
}
