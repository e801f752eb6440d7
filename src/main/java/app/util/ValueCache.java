package app.util;

import animation.CachedItem;
import collection.BoundedCache;

public class ValueCache {
    private static final ValueCache instance = new ValueCache();
    private final BoundedCache cache;
    
    ValueCache() {
        cache = new BoundedCache(20);
    }
    
    public static ValueCache getInstance() {
        return instance;
    }
    
    public CachedItem get(String key) {
        if (key == null) return null;
        return (CachedItem) cache.get(key);
    }
    
    public void put(String key, CachedItem value) {
        if (key == null) return;
        cache.put(key, value);
    }
}
