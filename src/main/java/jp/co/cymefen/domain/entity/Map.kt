/*
 * Models a map record that is serialized with Gson and converted to and from the DbMap database
 * row. The edge getters read the bound list, and the latitude and longitude getters read coord.
 * isInsideMap and toDbMap depend on those getters, so both lists must be set before calling them.
 * fromDbMap rebuilds only some fields, and the rest take the constructor defaults.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.annotations.SerializedName
import app.db2.DbMap
import jp.co.cymefen.util.DisplayFormatter
import java.io.Serializable
import java.util.Date

data class Map(
    val id: Long = 0,
    val name: String = "",
    val description: String? = null,
    val updatedAt: Long = 0,
    val image: Image? = null,
    val containArea: String? = null,
    val activityCount: Int = 0,
    val version: String? = null,
    val prefectures: List<Prefecture>? = null,
    val metaUpdatedAt: Long = 0,
    val normalStyleUrl: String? = null,
    val normalStyleWithHeatmapUrl: String? = null,
    val vectorStyleUrl: String? = null,
    val vectorStyleWithHeatmapUrl: String? = null,
    val premiumStyleUrl: String? = null,
    val premiumStyleWithHeatmapUrl: String? = null,
    val r2gStyleUrl: String? = null,
    val r2gStyleWithHeatmapUrl: String? = null,
    val modelCourseCount: Int = 0,
    val bound: List<List<Double>>? = null,
    val coord: List<Double>? = null,
    val timeZone: Float = 9.0f,
    @SerializedName("in_japan")
    val isInJapan: Boolean = false,
    val isClimbingMap: Boolean = true,
    val isStructured: Boolean = false,
    val isPlanAvailable: Boolean = false,
    val isDeprecated: Boolean = false,
    val wikipediaUrl: String? = null,
    val tourismDetail: TourismDetail? = null,
    var defaultLayers: List<Layer>? = null,
    val mountainCautions: List<MountainCaution>? = null,
    var isDownloaded: Boolean = false,
    var isDownloading: Boolean = false,
    var downloadedAt: Long = 0,
    var rentalExpireAt: Long? = null,
    var downloadedStyleUrl: String? = null,
    var isSelected: Boolean = false,
    val xRequestId: String? = null,
) : Serializable {
    // bound holds [[west, north], [east, south]]
    val west: Double get() = bound!![0][0]
    // Like west, this uses !! on bound, so it throws a NullPointerException when bound is null.
    val east: Double get() = bound!![1][0]
    val south: Double get() = bound!![1][1]
    val north: Double get() = bound!![0][1]

    // coord holds [longitude, latitude]
    val latitude: Double get() = coord!![1]
    // Throws when coord is null, which also makes toDbMap throw.
    val longitude: Double get() = coord!![0]

    val imageUrl: String? get() = image?.mediumUrl
    val mapNameAndPrefectures: String
        get() {
            // When the joined prefecture text is "X", the result is "name(X)". A null or empty
            // result gives just the name.
            val prefectureName = DisplayFormatter.joinPrefectureNames(prefectures)
            return if (prefectureName.isNullOrEmpty()) {
                name
            } else {
                "$name($prefectureName)"
            }
        }

    // A map whose id still has the default 0 is treated as empty.
    val isEmpty: Boolean get() = id == 0L

    fun isInsideMap(lat: Double, lng: Double): Boolean {
        // All comparisons are strict, so a point lying exactly on an edge counts as outside.
        return (west < lng && lng < east) && (south < lat && lat < north)
    }

    fun shouldUpdateMapMeta(mapUpdatedAt: Long): Boolean {
        // Returns true only when the given timestamp is strictly older than metaUpdatedAt. Equal
        // values give false.
        return mapUpdatedAt < metaUpdatedAt
    }

    fun toDbMap(): DbMap {
        // The downloaded style wins unless it is null or blank, in which case the normal style is
        // stored.
        val styleUrl = if (downloadedStyleUrl.isNullOrBlank()) {
            normalStyleUrl
        } else {
            downloadedStyleUrl
        }

        // Arguments are positional, so their order must match the DbMap constructor. updatedAt is
        // multiplied from seconds to milliseconds, so 1500 becomes Date(1500000).
        return DbMap(
            id,
            false,
            false,
            null,
            null,
            null,
            east,
            latitude,
            longitude,
            north,
            south,
            Date(updatedAt * 1000),
            version,
            west,
            null,
            "",
            description,
            "",
            imageUrl,
            name,
            "",
            false,
            null,
            styleUrl,
            metaUpdatedAt,
            isStructured,
            isPlanAvailable
        )
    }

    val isMapboxStyle: Boolean
        get() {
            // Only the downloaded style URL is checked, and a null URL gives false.
            return downloadedStyleUrl?.startsWith("mapbox:") ?: false
        }

    companion object {
        fun fromDbMap(dbMap: DbMap?): Map? {
            if (dbMap == null) return null
            // updatedAt is divided back from milliseconds to seconds. Fields that are not read
            // from dbMap keep their defaults, for example isClimbingMap is true and bound is null.
            return Map(
                id = dbMap.id ?: 0,
                name = dbMap.name ?: "",
                isDownloaded = dbMap.isDownloaded ?: false,
                isStructured = false,
                isPlanAvailable = false,
                coord = listOf(dbMap.longitude ?: 0.0, dbMap.latitude ?: 0.0),
                updatedAt = dbMap.updatedAt?.time?.div(1000) ?: 0L,
                version = dbMap.version,
                description = dbMap.detail,
                wikipediaUrl = dbMap.wikiUrl,
                downloadedStyleUrl = dbMap.downloadedStyleUrl,
                metaUpdatedAt = dbMap.metaUpdatedAt ?: 0,
            )
        }

        fun isVectorMap(styleUrl: String?): Boolean {
            if (styleUrl == null) return false
            // A plain substring test, so "-bvmap" anywhere in the URL counts as a match.
            return styleUrl.contains("-bvmap")
        }
    }
}
