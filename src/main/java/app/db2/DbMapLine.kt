/*
 * Holds one map line record as a read-only data class with every property nullable.
 */
package app.db2

/**
 * pointsJson, altitudesJson and routingsJson are kept as raw strings, and nothing here parses
 * them.
 */
data class DbMapLine(
    val id: Long?,
    val mapLineId: Long?,
    val color: String?,
    val lineType: String?,
    val thickness: Int?,
    val pointsJson: String?,
    val sourceRouteNodeId: Long?,
    val targetRouteNodeId: Long?,
    val mapId: Long?,
    val layerId: Long?,
    val altitudesJson: String?,
    val routingsJson: String?,
    val distance: Float?,
    val cumulativeUp: Float?,
    val cumulativeDown: Float?,
    val trafficVolume: String?,
    val isClosed: Boolean?
)
