package app.image.request

import app.image.util.CollectionUtils

/** A collection of arbitrary tagged values. */
class Tags private constructor(val tags: Map<String, Any>) {

    /**
     * Equality and hash follow the map contents only.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tags && tags == other.tags
    }

    override fun hashCode(): Int = tags.hashCode()

    override fun toString(): String = "Tags(tags=$tags)"

    companion object {

        /** A tags object that does not contain any tags. */
        @JvmField
        val EMPTY = Tags(emptyMap())

        /** Creates a [Tags] object from an immutable copy of [from]. */
        fun fromMap(from: Map<String, Any>) = Tags(CollectionUtils.toImmutableMap(from))
    }
}
