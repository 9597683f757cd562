/*
 * Carries a map label's name, colour, position, rotation, size and timestamps, and turns it into a
 * database row for a given map and optional layer.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbMapLabel

data class MapLabel (
    val id: Long = 0,
    val name: String? = null,
    val color: String? = null,
    val coord: List<Double>? = null, // 長さ２、[longitude, latitude]の配列が入る(非常にややこしい)
    val rotation: Float = 0f,
    val size: Float = 0f,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
) {

    /**
     * A null coord, or one with fewer than two values, gives 0.0: coord = [139.7] yields longitude
     * 139.7 and latitude 0.0.
     */
    fun getLatitude(): Double = coord?.getOrNull(1) ?: 0.0
    fun getLongitude(): Double = coord?.getOrNull(0) ?: 0.0

    /**
     * id is null so the database assigns its own key; hideScale is always stored as 0.0.
     */
    fun toDbMapLabel(mapId: Long, layerId: Long?): DbMapLabel {
        // The row stores latitude and longitude as two separate numbers taken from coord, not the
        // list itself.
        return DbMapLabel(
            id = null,
            name = name,
            latitude = getLatitude(),
            longitude = getLongitude(),
            color = color,
            rotation = rotation,
            size = size,
            hideScale = 0.0,
            createdAt = createdAt,
            updatedAt = updatedAt,
            mapId = mapId,
            layerId = layerId
        )
    }

}
