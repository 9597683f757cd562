package app.viewmodel

import jp.co.cymefen.domain.entity.Coord

/**
 * One sampled point on the hiker's track.
 */
data class HikerLocation(
  val coordinate: List<Coord>,
  val bearing: Double,
  val altitude: Double,
  val distance: Double,
  val elapse: Long,
  val passAt: Long,
)
