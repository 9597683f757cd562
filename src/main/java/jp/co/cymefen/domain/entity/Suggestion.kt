/*
 * Models one search suggestion whose type string decides its sort rank, icon, display text and
 * description. Landmark, summit, prefecture, map and keyword suggestions share one class. Extra
 * fields such as coordinates, altitude and prefectures are set after construction, usually by the
 * `from` factories. `toMap` and `toSummit` turn a suggestion back into the other entity types.
 * `SuggestionComparator` sorts suggestions by the `order` rank.
 */
package jp.co.cymefen.domain.entity

import android.content.Context
import android.location.Location
import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.util.CoordinateDistanceUtils
import java.io.Serializable
import java.util.Comparator

data class Suggestion(val id: Long, val name: String, @param:Type var type: String = TYPE_NONE) : Serializable {
    var coord: List<Double>? = null
    var altitude: Float? = null
    var prefectures: List<Prefecture>? = null
    var bound: List<List<Double>>? = null
    var isRouteAvailable: Boolean? = null
    var isClimbingMap: Boolean? = null

    /**
     * Rank used by `SuggestionComparator`. Landmark and summit share the top rank, 4. Any type not
     * listed falls to 1, the same as `TYPE_NONE`.
     */
    val order: Int
        get() = when (type) {
            TYPE_LANDMARK -> 4
            TYPE_SUMMIT -> 4
            TYPE_PREFECTURE -> 3
            TYPE_MAP -> 2
            TYPE_NONE -> 1
            else -> 1
        }

    val icon: Int
        get() = when (type) {
            TYPE_LANDMARK -> DrawableIds.ic_world
            TYPE_SUMMIT -> DrawableIds.ic_world
            TYPE_MAP -> DrawableIds.map
            TYPE_PREFECTURE -> DrawableIds.ic_map
            else -> DrawableIds.map
        }

    /**
     * For landmarks and summits, prefecture names are joined with "," inside full-width
     * parentheses, so name "A" with prefectures X and Y gives "A（X,Y）". Other types, or a null or
     * empty list, give the bare name.
     */
    val text: String
        get() = if (type == TYPE_LANDMARK || type == TYPE_SUMMIT) {
            if (prefectures.isNullOrEmpty()) {
                name
            } else String.format("%s（%s）", name, prefectures!!.joinToString(",") { it.name })
        } else name

    fun getDescription(context: Context, currentLocation: Location?): String {
        return when (type) {
            TYPE_LANDMARK, TYPE_SUMMIT -> {
                val strings = ArrayList<String>()
                if (altitude != null) {
                    val altitude = context.getString(ResourceIds.altitude_label) + " " + this.altitude!!.toInt() + "m"
                    strings.add(altitude)
                }
                // `coord` holds longitude at index 0 and latitude at index 1, so index 1 is passed
                // as the latitude. The size check keeps both index reads in range.
                if (currentLocation != null && coord != null && coord?.size == 2) {
                    val distance = CoordinateDistanceUtils.distanceMeters(
                        currentLocation.latitude, currentLocation.longitude,
                        coord!![1], coord!![0]
                    )
                    val distanceText = context.getString(ResourceIds.distance_km_format, distance / 1000)
                    strings.add(distanceText)
                }
                // If neither altitude nor distance is available, this returns an empty string.
                strings.joinToString(" / ")
            }
            // Map descriptions join prefecture names with ", ", while `text` joins them with ",".
            TYPE_MAP -> if (prefectures.isNullOrEmpty())
                ""
            else
                prefectures!!.joinToString(", ") { it.name }
            else -> ""
        }
    }

    /**
     * A null `isClimbingMap` becomes false.
     */
    fun toMap(): Map {
        return Map(
            id = id,
            name = name,
            prefectures = prefectures,
            coord = coord,
            bound = bound,
            isClimbingMap = isClimbingMap == true
        )
    }

    /**
     * Missing values get defaults: altitude 0, coord [0.0, 0.0] and empty lists. `isClimbed` and
     * `bookmark` are left null.
     */
    fun toSummit(): Summit {
        return Summit(
            id = id,
            name = name,
            altitude = altitude ?: 0f,
            coord = coord ?: listOf(0.0, 0.0),
            prefectures = prefectures ?: emptyList(),
            summitLabels = emptyList(),
            images = emptyList(),
            isRouteAvailable = isRouteAvailable == true,
            isClimbed = null,
            bookmark = null
        )
    }

    /**
     * With the flag true, `compare` returns `rhs.order - lhs.order`, so a higher rank sorts first.
     * For summit (4) against map (2) that gives (2-4)*1 = -2, and the summit comes first. With the
     * flag false the sign flips.
     */
    class SuggestionComparator constructor(private val shouldSortLandmarkToMap: Boolean) :
        Comparator<Suggestion> {

        override fun compare(lhs: Suggestion, rhs: Suggestion): Int {
            val modifier = if (shouldSortLandmarkToMap) 1 else -1
            return (rhs.order - lhs.order) * modifier
        }
    }

    companion object {
        const val TYPE_LANDMARK = "landmark"
        const val TYPE_SUMMIT = "summit"
        const val TYPE_MAP = "map"
        const val TYPE_PREFECTURE = "prefecture"
        const val TYPE_NONE = ""

        fun from(map: Map): Suggestion {
            val suggestion = Suggestion(map.id, map.name, TYPE_MAP)
            suggestion.prefectures = map.prefectures
            suggestion.coord = map.coord
            suggestion.bound = map.bound
            suggestion.isClimbingMap = map.isClimbingMap
            return suggestion
        }

        fun from(summit: Summit): Suggestion {
            val suggestion = Suggestion(summit.id, summit.name, TYPE_SUMMIT)
            suggestion.prefectures = summit.prefectures
            suggestion.altitude = summit.altitude
            suggestion.coord = summit.coord
            suggestion.isRouteAvailable = summit.isRouteAvailable
            return suggestion
        }

        /**
         * A free-text keyword suggestion has id 0 and rank 1.
         */
        fun from(keyword: String): Suggestion {
            return Suggestion(0, keyword, TYPE_NONE)
        }

        /**
         * Source-only retention means the marker is not enforced at runtime. Any string can be
         * stored in `type`, and an unknown value takes the `else` branches.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }
}
