/*
 * Describes a map layer with optional labels, lines and landmarks, builds the database rows for
 * the layer and for its link to a map, and picks an icon resource by layer id.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbLayer
import app.db2.DbLayerMap
import app.res.DrawableIds
import java.io.Serializable

data class Layer(
        val id: Long = 0,
        val name: String = "",
        val level: Int = 0,

        val display: Boolean = false,
        val labels: List<MapLabel>? = null,
        val lines: List<MapLine>? = null,
        val landmarks: List<Landmark>? = null

) : Serializable {

    /**
     * True when all three lists are null or empty, for example labels = [] with lines and
     * landmarks null.
     */
    val isEmptyMeta: Boolean
        get() = labels.isNullOrEmpty() && lines.isNullOrEmpty() && landmarks.isNullOrEmpty()

    fun toDbLayer(): DbLayer {
        return DbLayer(id, name, level, display)
    }

    /**
     * The link stores the display argument, not this layer's own display field, and passes null as
     * its first value.
     */
    fun toDbLayerMap(mapId: Long, display: Boolean): DbLayerMap {
        return DbLayerMap(null, id, mapId, display)
    }

    companion object {

        const val BASE_LAYER_ID = 35L
        const val SIGHTSEEING_LAYER_ID = 2L
        const val OTHER_LAYER_ID = 101L

        /**
         * Only the base and sightseeing ids get their own icons; any other id, OTHER_LAYER_ID
         * included, gets the right-arrow icon.
         */
        fun getIconResId(id: Long): Int {
            if (id == BASE_LAYER_ID) {
                return DrawableIds.icon_layer_terrain
            }
            return if (id == SIGHTSEEING_LAYER_ID) {
                DrawableIds.icon_layer_sightseeing
            } else DrawableIds.icon_arrow_right
        }
    }
}
