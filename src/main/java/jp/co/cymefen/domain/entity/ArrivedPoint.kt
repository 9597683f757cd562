/*
 * Carries one arrival at a location as plain coordinates, a timestamp and optional landmark and
 * route node ids, built from either stored or domain landmark records and turned back into a
 * stored arrival record. Points are compared in two ways: by exact coordinates or a shared
 * non-null route node id, and by calendar day through DateUtils with second-based timestamps. A
 * distance check against a meter radius decides whether a position has left the arrival area.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbArrivedLandmark
import app.db2.DbLandmark
import logging.AppLogger
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.util.CoordinateDistanceUtils
import java.util.Calendar
import java.util.Date

data class ArrivedPoint(
    val latitude: Double,
    val longitude: Double,
    val time: Date,
    val landmarkId: Long?,
    val routeNodeId: Long?,
) {
    companion object {
        /**
         * Missing coordinates become 0.0, and the time is the moment of the call rather than any
         * stored time.
         */
        fun from(dbLandmark: DbLandmark): ArrivedPoint {
            return ArrivedPoint(
                latitude = dbLandmark.latitude ?: 0.0,
                longitude = dbLandmark.longitude ?: 0.0,
                time = Date(),
                landmarkId = dbLandmark.id,
                routeNodeId = dbLandmark.routeNodeId
            )
        }

        fun from(landmark: Landmark): ArrivedPoint {
            return ArrivedPoint(
                latitude = landmark.latitude,
                longitude = landmark.longitude,
                time = Date(),
                landmarkId = landmark.id,
                routeNodeId = landmark.routeNodeId
            )
        }

        /**
         * Keeps the stored arrival time and falls back to the current time only when it is null.
         */
        fun from(dbArrivedLandmark: DbArrivedLandmark): ArrivedPoint {
            return ArrivedPoint(
                latitude = dbArrivedLandmark.latitude ?: 0.0,
                longitude = dbArrivedLandmark.longitude ?: 0.0,
                time = dbArrivedLandmark.time ?: Date(),
                landmarkId = dbArrivedLandmark.landmarkId,
                routeNodeId = dbArrivedLandmark.routeNodeId
            )
        }
    }

    fun toDbArrivedLandmark(): DbArrivedLandmark {
        return DbArrivedLandmark(
            null,
            this.landmarkId,
            this.latitude,
            this.longitude,
            this.time,
            this.routeNodeId
        )
    }

    /**
     * Uses exact Double equality, so two fixes a fraction of a meter apart do not count as the
     * same location.
     */
    fun isSameLocation(arrivedPoint: ArrivedPoint): Boolean {
        return this.latitude == arrivedPoint.latitude && this.longitude == arrivedPoint.longitude
    }

    fun isPointOutsideOfArrivalRange(
        theLatitude: Double,
        theLongitude: Double,
        arrivalRangeMeters: Float
    ): Boolean {
        val distance = CoordinateDistanceUtils.distanceMeters(
            lat1 = this.latitude,
            lon1 = this.longitude,
            lat2 = theLatitude,
            lon2 = theLongitude
        )
        // The boundary counts as outside: with a range of 50 and a distance of exactly 50, this
        // returns true.
        return distance >= arrivalRangeMeters
    }

    fun isSameLocationOrRouteNodeId(arrivedPoint: ArrivedPoint): Boolean {
        // Two points that both have a null routeNodeId never match by id, so only their
        // coordinates can match them.
        return (this.latitude == arrivedPoint.latitude && this.longitude == arrivedPoint.longitude)
                || (this.routeNodeId != null && this.routeNodeId == arrivedPoint.routeNodeId)
    }

    fun isSameLocationOrRouteNodeId(checkpoint: Checkpoint): Boolean {
        return (this.latitude == checkpoint.latitude && this.longitude == checkpoint.longitude)
                || this.routeNodeId != null && this.routeNodeId == checkpoint.landmark?.routeNodeId
    }

    fun hasSameDayWith(timestamp: Long, day: Int): Boolean {
        val planLandmarkDay = Calendar.getInstance()
        // The timestamp is taken to be in seconds and is scaled to milliseconds. The day offset is
        // then added on the calendar, so timestamp 0 with day 2 becomes two days after that
        // instant.
        planLandmarkDay.time = Date(timestamp * 1000)
        planLandmarkDay.add(Calendar.DATE, day)
        AppLogger.logger.log("planLandmarkDay: ${planLandmarkDay.time}, arrivedLandmarkDay: ${this.time}")
        // Both times are divided by 1000 to pass seconds to DateUtils.isSameDay.
        return DateUtils.isSameDay(this.time.time / 1000, planLandmarkDay.time.time / 1000, null)
    }

    fun hasSameDayWith(other: ArrivedPoint): Boolean {
        return DateUtils.isSameDay(this.time.time / 1000, other.time.time / 1000, null)
    }

    fun isSameLocationOrRouteNodeIdAndSameDay(arrivedPoint: ArrivedPoint): Boolean {
        // Short-circuits, so the day comparison runs only after a location or route node match.
        return isSameLocationOrRouteNodeId(arrivedPoint) && hasSameDayWith(arrivedPoint)
    }
}
