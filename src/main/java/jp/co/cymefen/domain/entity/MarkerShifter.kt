/*
 * Tries to keep each newly placed point at least INTERVAL_DISTANCE metres from points already
 * placed on a map by nudging it away from its neighbours. The constructor measures the map's
 * bounds, works out how many degrees make a metre, and files every landmark into square grid cells
 * counted from the north-west corner. Each shiftIfNeeded call searches the 3x3 cells around a
 * point for stored points within range. It steps the point away from their mean until none remain
 * or ten steps pass, then files the result into the grid so later calls avoid it too. With no map,
 * points come back unchanged.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbLandmark
import app.db2.DbMap
import jp.co.cymefen.util.CoordinateDistanceUtils
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * Spreads points that would overlap by nudging each new one away from stored points within
 * INTERVAL_DISTANCE, bucketing stored points into a grid of INTERVAL_DISTANCE-sized cells measured
 * from the north-west corner of dbMap.
 */
class MarkerShifter(private val dbMap: DbMap?, res: List<DbLandmark>?) {

    companion object {
        /**
         * Search radius and grid cell size in metres; a point closer than this to a stored point
         * gets shifted.
         */
        const val INTERVAL_DISTANCE: Float = 10.0f
    }

    /**
     * Maps a getIndex cell index to the lat/lng pairs filed there: the constructor's landmarks
     * plus every point that shiftIfNeeded returns.
     */
    private val blockAddress = mutableMapOf<Int, ArrayList<DoubleArray>>()
    /**
     * Largest cell column and row, taken from the map's south-east corner in init; points beyond
     * them are not filed.
     */
    private var xLength = 0
    private var yLength = 0
    /**
     * Degrees of latitude and longitude per metre. It is set only when dbMap is non-null, and that
     * is also the only case in which shift can run, since getNearByList returns empty otherwise.
     */
    private lateinit var distancePerLatLng: DoubleArray

    init {
        init(res)
    }

    private fun addLatLngIntoBlockAddress(lat: Double, lng: Double) {
        val (y, x) = calcBlockAddress(lat, lng)
        // Cells past the south or east edge are dropped, so getNearByList never finds such points.
        if (x <= xLength && y <= yLength) {
            val index = getIndex(x, y)
            if (blockAddress.containsKey(index)) {
                blockAddress.getValue(index).add(doubleArrayOf(lat, lng))
            } else {
                blockAddress[index] = arrayListOf(doubleArrayOf(lat, lng))
            }
        }
    }

    private fun calcBlockAddress(lat: Double, lng: Double): Pair<Int, Int> {
        var y = 0
        var x = 0
        dbMap?.let {
            // The row comes from the north-south distance along the west edge, and the column from
            // the east-west distance along the north edge; e.g. 25 m south and 7 m east gives row
            // 2, column 0.
            val _y = CoordinateDistanceUtils.distanceMeters(it.north ?: 0.0, it.west ?: 0.0, lat, it.west ?: 0.0)
            val _x = CoordinateDistanceUtils.distanceMeters(it.north ?: 0.0, it.west ?: 0.0, it.north ?: 0.0, lng)
            y = floor((_y / INTERVAL_DISTANCE).toDouble()).toFloat().toInt()
            x = floor((_x / INTERVAL_DISTANCE).toDouble()).toFloat().toInt()
        }
        return Pair(y, x)
    }

    private fun getNearByList(lat: Double, lng: Double): ArrayList<DoubleArray> {
        val nearByList = ArrayList<DoubleArray>()
        if (dbMap == null) {
            return nearByList
        }
        val (y, x) = calcBlockAddress(lat, lng)
        // Cells are INTERVAL_DISTANCE wide, so any stored point within that distance lies in this
        // 3x3 block, and the exact distance check below filters out the rest.
        for (i in 0..2) {
            val _x = when (i) {
                0 -> x - 1
                1 -> x
                else -> x + 1
            }
            for (j in 0..2) {
                val _y = when (j) {
                    0 -> y - 1
                    1 -> y
                    else -> y + 1
                }
                val index = getIndex(_x, _y)
                val latLngList = blockAddress[index] ?: continue
                for (latLng in latLngList) {
                    val distance = CoordinateDistanceUtils.distanceMeters(lat, lng, latLng[0], latLng[1])
                    if (distance <= INTERVAL_DISTANCE) {
                        nearByList.add(latLng)
                    }
                }
            }
        }
        return nearByList
    }

    private fun init(res: List<DbLandmark>?) {
        if (dbMap == null) {
            return
        }
        val neLat = dbMap.south ?: 0.0
        val neLng = dbMap.east ?: 0.0
        // The south-east corner yields the largest row and column, which bound what gets filed and
        // set the index stride.
        val (y, x) = calcBlockAddress(neLat, neLng)
        yLength = y
        xLength = x

        // Span in degrees divided by span in metres gives degrees per metre, so shift's unit
        // vector moves a point about one metre per step.
        val widthMeter = CoordinateDistanceUtils.distanceMeters(
            dbMap.north ?: 0.0,
            dbMap.west ?: 0.0,
            dbMap.south ?: 0.0,
            dbMap.west ?: 0.0,
        )
        val heightMeter = CoordinateDistanceUtils.distanceMeters(
            dbMap.north ?: 0.0,
            dbMap.west ?: 0.0,
            dbMap.north ?: 0.0,
            dbMap.east ?: 0.0,
        )

        // latitude,longitude
        distancePerLatLng = doubleArrayOf(
            ((dbMap.north ?: 0.0) - (dbMap.south ?: 0.0)) / widthMeter,
            ((dbMap.east ?: 0.0) - (dbMap.west ?: 0.0)) / heightMeter,
        )

        // Missing landmark coordinates are filed as 0.0.
        res?.forEach { map ->
            addLatLngIntoBlockAddress(map.latitude ?: 0.0, map.longitude ?: 0.0)
        }
    }

    private fun shift(lat: Double, lng: Double, nearByList: ArrayList<DoubleArray>): Coord {
        // nearByList is never empty here, because shiftIfNeeded calls shift only while it has
        // entries, so the mean never divides by zero.
        val meanLat = nearByList.map { it[0] }.sum() / nearByList.size
        val meanLng = nearByList.map { it[1] }.sum() / nearByList.size

        // A point sitting on the mean (under 0.01 m away) has no direction to move away in, so it
        // is pushed along +longitude.
        var vector = if (CoordinateDistanceUtils.distanceMeters(meanLat, meanLng, lat, lng) < 0.01) {
            doubleArrayOf(0.0, 1.0)
        } else {
            doubleArrayOf(lat - meanLat, lng - meanLng)
        }
        // atan2 followed by sin/cos rescales the vector to length one; e.g. (3, 4) becomes (0.6,
        // 0.8).
        val d = atan2(vector[0], vector[1])
        vector = doubleArrayOf(sin(d), cos(d))

        return Coord(
            lat + vector[0] * distancePerLatLng[0],
            lng + vector[1] * distancePerLatLng[1],
        )
    }

    fun shiftIfNeeded(lat: Double, lng: Double): Coord {
        var nearByList = getNearByList(lat, lng)
        var coord = Coord(lat, lng)
        // Capping the steps at ten means a crowded area may return a point still within range.
        var limit = 10 // maximum loop count
        while (nearByList.size > 0 && limit > 0) {
            coord = shift(coord.latitude, coord.longitude, nearByList)
            nearByList = getNearByList(coord.latitude, coord.longitude)
            limit--
        }
        // Filing the final position lets later calls steer around it too.
        addLatLngIntoBlockAddress(coord.latitude, coord.longitude)
        return coord
    }

    /**
     * Row-major index with stride yLength + 1; e.g. yLength 4, x 2, y 3 gives 2 + 3*5 = 17.
     */
    private fun getIndex(x: Int, y: Int): Int = x + y * (yLength + 1)
}
