/*
 * Holds one rest point; arrivedTime is a java.util.Date, which is mutable.
 */
package app.db2

import java.util.Date

data class DbRestPoint(
    val id: Long?,
    val latitude: Double?,
    val longitude: Double?,
    val restTimeSec: Long?,
    val arrivedTime: Date?
)
