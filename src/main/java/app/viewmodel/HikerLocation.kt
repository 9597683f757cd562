package app.viewmodel

/**
 * One sampled point on the hiker's track: [coordinates] is [longitude, latitude].
 */
data class HikerLocation(
  val coordinates: List<Double>,
  val bearing: Double,
  val elevation: Double,
  val traveledDistance: Double,
  val elapsedTime: Long,
  val transitAt: Long,
)
