/*
 * Refers to a mountain by its id, its landmark id (0 when it has no landmark) and a key, where 0
 * means no key.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.Mountain

class MountainReference(val mountainId: Long, val landmarkId: Long, val key: Long) {
    constructor(mountain: Mountain, key: Long) : this(mountain.id, mountain.landmark?.id ?: 0, key)

    val hasKey: Boolean get() = key != 0L
}
