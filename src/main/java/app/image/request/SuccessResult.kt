package app.image.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache
import coil.request.ImageRequest

/** The result of a successful image request. */
class SuccessResult(
    /** The output image. */
    override val drawable: Drawable,

    /** The request that created this result. */
    override val request: ImageRequest,

    /** How the [drawable] was loaded. */
    val dataSource: DataSource,

    /** The key identifying a [drawable] in the memory cache. */
    private val memoryCacheKey: MemoryCache.Key? = null,

    /** The key identifying the image in the disk cache. */
    private val diskCacheKey: String? = null,

    /** True if [drawable] is sampled. */
    private val isSampled: Boolean = false,

    /** True if [drawable] is shared. */
    val isShared: Boolean = false,

    ) : ImageResult() {

    /**
     * Compares every field, including the private cache keys and the sampling flag. Results that
     * differ only in cache keys are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SuccessResult) {
            if (drawable == other.drawable
                && request == other.request
                && dataSource == other.dataSource
                && memoryCacheKey == other.memoryCacheKey
                && diskCacheKey == other.diskCacheKey
                && isSampled == other.isSampled
                && isShared == other.isShared
            ) return true
        }
        return false
    }

    /**
     * Combines the same fields as equals, in the same order, with multiplier 31. Null keys count
     * as 0, so equal results always hash alike.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isShared.hashCode()
        return result
    }
}
