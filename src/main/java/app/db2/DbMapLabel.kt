/*
 * Holds one map label record with all properties nullable and read-only, so changes go through
 * copy().
 */
package app.db2

data class DbMapLabel(
    val id: Long?,
    val name: String?,
    val latitude: Double?,
    val longitude: Double?,
    val color: String?,
    val rotation: Float?,
    val size: Float?,
    val hideScale: Double?,
    val createdAt: Long?,
    val updatedAt: Long?,
    val mapId: Long?,
    val layerId: Long?
)
