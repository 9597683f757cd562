/*
 * Groups a route's checkpoints and map lines with its time values and a triple of distance
 * figures.
 */
package jp.co.cymefen.view.model

import app.db2.DbMapLine
import jp.co.cymefen.domain.entity.Checkpoint

data class FoundRoute constructor(
    val totalEstimateTime: Int,
    val checkpoints: MutableList<Checkpoint>,
    val lines: MutableList<DbMapLine>,
    val timeFromLast: Int,
    val distanceUpDown: Triple<Float, Float, Float>
)
