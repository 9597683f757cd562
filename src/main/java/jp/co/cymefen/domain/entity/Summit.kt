/*
 * Holds a summit's details as immutable data, with lookups for the first image and for coordinates
 * stored as [longitude, latitude].
 */
package jp.co.cymefen.domain.entity

import jp.co.cymefen.entity.Bookmark

data class Summit(
    val id: Long,
    val name: String,
    val altitude: Float,
    val coord: List<Double>,
    val prefectures: List<Prefecture>,
    val images: List<Image>? = null,
    val summitLabels: List<SummitLabel>,
    val isRouteAvailable: Boolean,
    val primaryMap: Map? = null,
    val mountain: Mountain? = null,
    val lastMonthActivityCount: LastMonthActivityCount? = null,
    val isClimbed: Boolean?,
    val bookmark: Bookmark?,
    val xRequestId: String? = null
) {

    val image: Image? get() = images?.firstOrNull()

    /**
     * Index 1 holds latitude, and index 0 longitude below. A missing entry yields 0.0.
     */
    val latitude: Double get() = coord.getOrNull(1) ?: 0.0

    val longitude: Double get() = coord.getOrNull(0) ?: 0.0

    data class LastMonthActivityCount(val count: Int)

}
