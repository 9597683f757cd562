/*
 * Holds an id and three nullable strings, all compared by equals.
 */
package app.db2

data class DbPlanTrack(
    val id: Long?,
    val coordsJson: String?,
    val altitudesJson: String?,
    val cumulativeDistancesJson: String?
)
