/*
 * Stores values with their insertion time in a HashMap and drops each one lazily, on the first get
 * after it is older than the time-to-live.
 */
package jp.co.cymefen.util;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class ExpiringCache {
    private final HashMap entries;
    private final long ttlMillis;

    public ExpiringCache(long ttlMillis) {
        this.ttlMillis = ttlMillis;
        this.entries = new HashMap();
    }

    public final Object get(Object key) {
        Pair entry = (Pair) this.entries.get(key);
        if (entry == null) {
            return null;
        }
        // An entry is still valid at exactly ttlMillis old; with a ttl of 1000, an entry put at
        // t=0 is returned at t=1000 and removed at t=1001.
        if (System.currentTimeMillis() - ((Number) entry.getFirst()).longValue() <= this.ttlMillis) {
            return entry.getSecond();
        }
        this.entries.remove(key);
        return null;
    }

    public final void put(Object key, Object value) {
        // Overwrites any entry for the key and restarts its age; a stored null value looks the
        // same as a miss in get.
        this.entries.put(key, TuplesKt.to(System.currentTimeMillis(), value));
    }
}
