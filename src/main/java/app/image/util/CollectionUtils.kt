package app.image.util

import java.util.Collections

object CollectionUtils {

    /** A copy that keeps the order and can't be changed. */
    fun <K, V> toImmutableMap(map: Map<K, V>): Map<K, V> =
        if (map.isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap(map))
}
