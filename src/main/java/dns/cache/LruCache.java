/*
 * Bounded map that evicts the least recently accessed entry once more than maxSize entries are
 * held.
 */
package dns.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU 缓存类
 */
public final class LruCache<K, V> extends LinkedHashMap<K, V>
{

    public int maxSize;

    public LruCache()
    {
        this(256);
    }

    public LruCache(int maxSize)
    {
        // Access order makes reads move entries last; with maxSize 2, putting a and b, reading a,
        // then putting c evicts b.
        super(maxSize, 1.0f, true);
        this.maxSize = maxSize;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest)
    {
        return this.size() > maxSize;
    }

}
