/*
 * Describes one drawn map line with its points, altitudes, routings, traffic and climb and descent
 * totals, and turns it into a database row whose list fields are stored as Gson JSON text. The
 * companion does the reverse for routings only, reading the routing JSON from many rows into one
 * list. The id is read from and written to JSON under the key "id".
 */
package jp.co.cymefen.domain.entity

import app.db2.DbMapLine
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class MapLine(
    @SerializedName("id")
    val mapLineId: Long = 0,
    private val color: String? = null,
    private val type: String? = null,
    private val thickness: Int = 0,
    private val coords: List<List<Double>>? = null,
    private val sourceRouteNodeId: Long = 0,
    private val targetRouteNodeId: Long = 0,
    private val altitudes: List<Double>? = null,
    val routings: List<Routing>? = null,
    var layerId: Long? = null,
    val distance: Float = 0f,
    val cumulativeUp: Float = 0f,
    val cumulativeDown: Float = 0f,
    private val traffic: Traffic? = null,
    val isClosed: Boolean? = null, // 折れ線の終点と始点を繋ぐかどうか
) {

    companion object {
        /**
         * Names for the line type string, which toDbMapLine copies unchanged into lineType.
         */
        const val SOLID = "Solid"
        const val DASHED = "Dashed"

        fun toRoutings(mapLines: List<DbMapLine>): List<Routing> {
            // The anonymous TypeToken keeps the generic element type, so Gson builds Routing
            // objects rather than untyped maps.
            val gson = Gson()
            // Routings from all rows are joined in row order; a row whose JSON parses to null adds
            // nothing.
            return mapLines.flatMap { mapLine ->
                gson.fromJson<ArrayList<Routing>>(
                    mapLine.routingsJson,
                    object : TypeToken<ArrayList<Routing>>() {}.type
                ) ?: emptyList()
            }
        }
    }

    /**
     * A null list is written as the JSON text null, and a missing traffic gives an empty
     * trafficVolume.
     */
    fun toDbMapLine(mapId: Long, layerId: Long?, gson: Gson): DbMapLine {
        return DbMapLine(
            id = null,
            mapLineId = mapLineId,
            color = color,
            lineType = type,
            thickness = thickness,
            pointsJson = gson.toJson(coords),
            sourceRouteNodeId = sourceRouteNodeId,
            targetRouteNodeId = targetRouteNodeId,
            mapId = mapId,
            layerId = layerId,
            altitudesJson = gson.toJson(altitudes),
            routingsJson = gson.toJson(routings),
            distance = distance,
            cumulativeUp = cumulativeUp,
            cumulativeDown = cumulativeDown,
            trafficVolume = traffic?.volume ?: "",
            isClosed = isClosed
        )
    }

}
