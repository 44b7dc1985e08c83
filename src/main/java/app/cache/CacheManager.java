/*
 * Lazily creates one shared manager that clears its bitmap cache once a stored time string is at
 * least two whole days older than the current time. Both times go through SimpleDateFormat with
 * patterns from StringDecoder. A parse failure, or a missing stored value, leaves the day count at
 * zero, so nothing is evicted.
 */
package app.cache;

import app.oaid.impl.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.display.PrefsUtil;

public class CacheManager {

    public static volatile CacheManager instance;

    public BitmapCache bitmapCache;

    public static CacheManager getInstance() {
        // Double-checked locking. The volatile field stops other threads from seeing a partly
        // built instance.
        if (instance == null) {

            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void evictOldCache() {

        String getTimeStr = PrefsUtil.getStringOrEmpty(StringDecoder.decode(new byte[]{}, ""));

        String nowTime;
        long day = 0;
        SimpleDateFormat sf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, ""));
        nowTime = sf.format(new Date(System.currentTimeMillis()));
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, ""));

            Date d1 = simpleDateFormat.parse(getTimeStr);

            Date d2 = simpleDateFormat.parse(nowTime);

			long diff = d2.getTime() - d1.getTime();
            // Integer division floors the result. A 47-hour gap gives 1 day and no eviction, while
            // 48 hours gives 2.
            day = diff / (24 * 60 * 60 * 1000);
        } catch (Exception ignore) {

        }

        if (bitmapCache != null) {
            if (day >= 2) {
                bitmapCache.lruCache.evictAll();
            }
        } else {
            if (day >= 2) {
                bitmapCache = new BitmapCache();
                bitmapCache.lruCache.evictAll();
            }
        }
    }
}
