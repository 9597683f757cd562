/*
 * Pairs a track id with a mutable list of points.
 */
package jp.co.cymefen.domain.entity

import java.util.ArrayList

data class ActivityRegularizedTrack(
    val id: Long,
    val points: ArrayList<Point>
)
