/*
 * Process-wide LRU cache of LottieComposition objects keyed by string, reached through
 * getInstance.
 */
package app.util;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public class ValueCache {
    private static final ValueCache instance = new ValueCache();
    private final LruCache cache;
    
    ValueCache() {
        // LruCache's default sizeOf counts each entry as 1, so 20 is an entry count.
        cache = new LruCache(20);
    }
    
    public static ValueCache getInstance() {
        return instance;
    }
    
    public LottieComposition get(String key) {
        // Null keys are skipped by both get and put, since LruCache rejects null keys.
        if (key == null) return null;
        return (LottieComposition) cache.get(key);
    }
    
    public void put(String key, LottieComposition value) {
        if (key == null) return;
        cache.put(key, value);
    }
}
