/*
 * Records one network signal sample: operator, coordinates, level, type and measurement time.
 */
package jp.co.cymefen.domain.entity

data class NetworkState(
    val networkOperatorId: Long,
    val coord: List<Double>,
    val level: Int,
    val type: String?,
    val measuredAt: Long
)
