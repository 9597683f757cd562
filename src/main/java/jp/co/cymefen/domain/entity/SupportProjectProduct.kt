/*
 * Links a point amount and a close time, in epoch seconds, to its support project. From that close
 * time it derives whether the offer has closed and how many whole days remain.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable
import java.time.Instant
import java.time.LocalDateTime
import jp.co.cymefen.util.DateTextFormatter
import kotlin.math.floor

data class SupportProjectProduct(
  val id: Long,
  val pointAmount: Int,
  val isOfferable: Boolean,
  var closeAt: Long,
  var supportProject: SupportProject
) : Serializable {

  val isClosed: Boolean
    get() {
      val zoneId = DateTextFormatter.getTokyoZoneId()
      val now = LocalDateTime.now(zoneId)
      // Both sides are read in the Tokyo zone, so the comparison uses one local clock.
      val closeDateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(closeAt), zoneId)
      return now.isAfter(closeDateTime)
    }

  val daysLeft: Int
    get() {
      val currentUnixTimeSeconds = System.currentTimeMillis() / 1000
      // A close time equal to the current second is not earlier, so it yields 0 rather than -1.
      if (closeAt < currentUnixTimeSeconds) {
        return -1
      }
      val secondsLeft = closeAt - currentUnixTimeSeconds
      // Partial days are dropped: 129600 seconds left is 1.5 days and gives 1.
      return floor((secondsLeft / 60f / 60f / 24f).toDouble()).toFloat().toInt()
    }
}
