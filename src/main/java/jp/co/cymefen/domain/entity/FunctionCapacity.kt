package jp.co.cymefen.domain.entity

import java.io.Serializable
import jp.co.cymefen.domain.entity.response.MapDownloadPurchase

/**
 * What the user's plan allows: how many maps may be saved and images uploaded to an activity,
 * whether routes may be saved, and the maps bought for a period (which the count leaves aside
 * until they expire).
 */
data class FunctionCapacity(
    val maxCountOfMapSave: Int = 0,
    val maxCountOfActivityImageUpload: Int = 0,
    val isRouteSaveAvailable: Boolean = false,
    val mapDownloadPurchases: List<MapDownloadPurchase>? = null,
) : Serializable {
    fun canSaveRoute(): Boolean = isRouteSaveAvailable

    /**
     * A map already saved or downloading may always be saved again; a bought map while its period
     * lasts; any other map while the count of saved and downloading maps is under the limit.
     */
    fun canSaveMap(savedMapIds: List<Long>, mapId: Long, downloadingMapIds: List<Long>?, isPremium: Boolean): Boolean {
        val mapIds = (savedMapIds + downloadingMapIds.orEmpty()).distinct()
        if (mapId in mapIds || isPurchased(mapId)) return true
        return getRemainingMapSaveCount(mapIds, isPremium) > 0
    }

    /**
     * Bought maps count against the limit only for premium users, whose plan covers every map.
     */
    fun getRemainingMapSaveCount(mapIds: List<Long>, isPremium: Boolean): Int {
        val counted = mapIds.distinct().count { isPremium || !isPurchased(it) }
        return (maxCountOfMapSave - counted).coerceAtLeast(0)
    }

    /**
     * The saved maps to delete: those bought for a period that has ended, then, in the given order,
     * those beyond the limit.
     */
    fun getExpiredOrExceededMapIds(maps: List<Map>, isPremium: Boolean): List<Long> {
        val now = System.currentTimeMillis() / 1000
        val expired = maps.filter { map -> map.rentalExpireAt?.let { it < now } == true }.map { it.id }
        val counted = maps.map { it.id }.filter { it !in expired && (isPremium || !isPurchased(it)) }
        return expired + counted.drop(maxCountOfMapSave)
    }

    private fun isPurchased(mapId: Long): Boolean {
        val now = System.currentTimeMillis() / 1000
        return mapDownloadPurchases.orEmpty().any { it.map.id == mapId && it.expireAt > now }
    }
}
