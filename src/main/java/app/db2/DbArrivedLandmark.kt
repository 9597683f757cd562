/*
 * Records arrival at a landmark, linking landmarkId and routeNodeId; every field is nullable.
 */
package app.db2

import java.util.Date

data class DbArrivedLandmark(val id: Long?, val landmarkId: Long?, val latitude: Double?, val longitude: Double?, val time: Date?, val routeNodeId: Long?)
