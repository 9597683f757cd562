/*
 * Nudges a coordinate away from points already stored in a grid of 10 m cells, then stores the
 * result, so successive calls spread markers apart. The constructor sizes the grid from the map
 * corners and loads the landmarks. snapToTrack then finds stored points within 10 m and steps
 * about one metre away from their centroid until none remain. Without map bounds nearbyPoints
 * finds nothing, so coordinates come back unchanged.
 */
package jp.co.cymefen.util

import app.db2.DbLandmark
import app.db2.DbMap
import jp.co.cymefen.domain.entity.Coord
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * Spatial hash with roughly 10m cells, measured from the map's north-west corner. It is used to
 * snap coordinates away from the memo markers already placed.
 */
class TrackSnapper(
    private val mapBoundsLine: DbMap?,
    mapLandscapes: List<DbLandmark>?,
) {

    companion object

    /**
     * This maps a cell key to the [lat, lon] pairs stored in that cell.
     */
    private val cells = mutableMapOf<Int, ArrayList<DoubleArray>>()
    private var rowCount = 0
    private var colCount = 0
    private var precisionStep = doubleArrayOf()

    init {
        buildGrid(mapLandscapes)
    }

    private fun addPoint(lat: Double, lon: Double) {
        val (col, row) = toGridCoords(lat, lon)
        if (row > rowCount || col > colCount) {
            return
        }
        val key = toCellKey(row, col)
        if (key in cells) {
            val points = cells[key]!!
            points.add(doubleArrayOf(lat, lon))
        } else {
            cells[key] = arrayListOf(doubleArrayOf(lat, lon))
        }
    }

    /**
     * Indices are 10 m bands from the north-west corner: the first counts north-south distance and
     * the second east-west, and callers destructure them as (col, row); e.g. 25 m south and 47 m
     * east gives (2, 4).
     */
    private fun toGridCoords(lat: Double, lon: Double): Pair<Int, Int> {
        mapBoundsLine ?: return Pair(0, 0)
        val cornerY = mapBoundsLine?.north ?: 0.0
        val cornerX = mapBoundsLine?.west ?: 0.0 // top-left corner
        val dy = CoordinateDistanceUtils.distanceMeters(cornerY, cornerX, lat, cornerX)
        val dx = CoordinateDistanceUtils.distanceMeters(cornerY, cornerX, cornerY, lon)
        val colIndex: Int = floor(dy / 10f).toInt()
        val rowIndex: Int = floor(dx / 10f).toInt()
        return Pair(colIndex, rowIndex)
    }

    /**
     * Flattens a cell to one Int; e.g. with colCount 3, row 2 and col 1 give 2 + 1 * 4 = 6.
     */
    private fun toCellKey(rowIndex: Int, colIndex: Int): Int {
        return rowIndex + colIndex * (colCount + 1)
    }

    private fun buildGrid(mapLandscapes: List<DbLandmark>?) {
        mapBoundsLine?.let {
            val bottomRightCornerY = it.south ?: 0.0
            val bottomRightCornerX = it.east ?: 0.0
            val (col, row) = toGridCoords(bottomRightCornerY, bottomRightCornerX)
            // These are set before any addPoint call, since toCellKey and the bounds check read
            // them.
            colCount = col
            rowCount = row

            val topLeftYach = it.north ?: 0.0
            val topLeftX = it.west ?: 0.0
            val dy = CoordinateDistanceUtils.distanceMeters(topLeftYach, topLeftX, bottomRightCornerY, topLeftX)
            val dx = CoordinateDistanceUtils.distanceMeters(topLeftYach, topLeftX, topLeftYach, bottomRightCornerX)
            // These are degrees per metre on each axis, so one shift step moves about 1 m; e.g.
            // 0.01° of latitude over 1112 m gives about 9e-6 °/m.
            precisionStep = doubleArrayOf((topLeftYach - bottomRightCornerY) / dy, (bottomRightCornerX - topLeftX) / dx)

            mapLandscapes?.forEach {
                addPoint(it.latitude ?: 0.0, it.longitude ?: 0.0)
            }
        }
    }

    private fun nearbyPoints(lat: Double, lon: Double): ArrayList<DoubleArray> {
        val result = ArrayList<DoubleArray>()
        mapBoundsLine ?: return result
        val (col, row) = toGridCoords(lat, lon)
        // This checks the 3×3 block of cells around the point and keeps only the stored points
        // within 10 m.
        for (dr in 0..2) {
            val rr = row + when (dr) {
                0 -> -1
                1 -> 0
                else -> +1
            }
            for (dc in 0..2) {
                val cc = col + when (dc) {
                    0 -> -1
                    1 -> 0
                    else -> +1
                }
                val cell = toCellKey(rr, cc)
                cells[cell]?.forEach {
                    val distance = CoordinateDistanceUtils.distanceMeters(lat, lon, it[0], it[1])
                    if (distance <= 10f) {
                        result.add(it)
                    }
                }
            }
        }
        return result
    }

    private fun shiftTowardCentroid(lat: Double, lon: Double, mapNodePoints: ArrayList<DoubleArray>): Coord {
        val centroidLat = mapNodePoints.map { it[0] }.sum() / mapNodePoints.size
        val centroidLon = mapNodePoints.map { it[1] }.sum() / mapNodePoints.size
        val distance = CoordinateDistanceUtils.distanceMeters(centroidLat, centroidLon, lat, lon)
        // If the point is within 1 cm of the centroid, the direction defaults to atan2(0, 1) = 0,
        // which is a step east.
        val (dL, dM) = if (distance < 1e-2) doubleArrayOf(0.0, 1.0) else doubleArrayOf(lat - centroidLat, lon - centroidLon)
        val angleRadian = atan2(dL, dM)
        // The step goes away from the centroid, along the direction from it to the point; the list
        // must not be empty, as an empty one makes the centroid NaN.
        val shiftedLat = lat + precisionStep[0] * sin(angleRadian)
        val shiftedLon = lon + precisionStep[1] * cos(angleRadian)
        return Coord(shiftedLat, shiftedLon)
    }

    fun snapToTrack(lat: Double, lon: Double): Coord {
        var mapNodePoints = nearbyPoints(lat, lon)
        var finalCoord = Coord(lat, lon)
        var iterationLimit = 10
        // There are at most 10 steps, so the result moves roughly 10 m at most from the input.
        while (mapNodePoints.size > 0 && iterationLimit > 0) {
            finalCoord = shiftTowardCentroid(finalCoord.latitude, finalCoord.longitude, mapNodePoints)
            mapNodePoints = nearbyPoints(finalCoord.latitude, finalCoord.longitude)
            iterationLimit--
        }
        // The final coordinate is stored, so later calls are pushed away from it too.
        addPoint(finalCoord.latitude, finalCoord.longitude)
        return finalCoord
    }

}
