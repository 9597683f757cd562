/*
 * Records one arrival coordinate with a Date time; unlike DbArrivedLandmark, no field is nullable.
 */
package app.db2

import java.util.Date

data class DbArrivedFreehandPoint(val id: Long, val latitude: Double, val longitude: Double, val time: Date)
