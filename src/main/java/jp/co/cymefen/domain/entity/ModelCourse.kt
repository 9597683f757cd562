/*
 * Holds one course with its map, images, ratings and route data, and converts it to and from a
 * DbModelCourse row. On the way to the row, coords and ratings become JSON strings through the
 * caller's Gson. fromDbModelCourse parses those two strings back, but leaves images, map, map
 * lines, checkpoints, activities and related mountains at their null defaults. The derived getters
 * rebuild display text, image lists and DbMapLine rows from the current fields on every read, and
 * nothing is cached.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbMapLine
import app.db2.DbModelCourse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Every field has a default, so partly filled instances such as those from fromDbModelCourse or
 * the reduced copy are still valid.
 */
data class ModelCourse(
    val id: Long = 0L,
    val name: String? = null,
    val description: String? = null,
    val difficultyLevel: String? = null,
    val fitnessLevel: Int = 0,
    val courseTime: Int = 0,
    val distance: Int = 0,
    val coverImage: Image? = null,
    private val images: List<Image>? = null,
    val cumulativeUp: Int = 0,
    val cumulativeDown: Int = 0,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val coords: List<List<Double>>? = null,
    val map: Map? = null,
    val mapLines: List<MapLine>? = null,
    val checkpoints: ArrayList<Checkpoint>? = null,
    val ratings: Ratings? = null,
    val activities: List<Activity>? = null,
    val relatedMountains: List<Mountain>? = null,
    val isClosedRoutePassedThrough: Boolean = false,
    val isDashedRoutePassedThrough: Boolean = false,
    val ordering: Int = 0,
    val details: ModelCourseDetails? = null,
    val attractionPointWebViewUrl: String? = null,
    val courseConstant: Int? = null,
    var firstImageUrl: String? = null,
) : Serializable {
    val activityId: Long
        get() = activity?.id ?: 0

    val dbMapLines: List<DbMapLine>
        get() {
            val gson = Gson()
            // Each MapLine is converted with the map's id, or 0 when map is null. A null mapLines
            // gives an empty list rather than null.
            return mapLines?.map { it.toDbMapLine(map?.id ?: 0L, null, gson) } ?: emptyList()
        }

    /**
     * Because modelCourseImages puts the cover first, the cover's thumbnail wins when there is
     * one. The result is "" when there are no images.
     */
    val firstThumbSquareUrl: String
        get() = modelCourseImages?.firstOrNull()?.thumbSquareUrl ?: ""

    val mapNameText: String
        get() {
            // A null map counts as having no prefectures. Example: prefectures A and B with map
            // name M give "A, B / M", using joinToString's default ", " separator.
            if (!map?.prefectures.isNullOrEmpty()) {
                val prefecturesName = map?.prefectures?.joinToString { it.name }
                return "$prefecturesName / ${map?.name}"
            }
            return map?.name ?: ""
        }

    // Cover image first, then the other images, without duplicate ids
    val modelCourseImages: List<Image>?
        get() {
            // Without a cover, images is returned unchanged, possibly null and with duplicates
            // kept.
            if (coverImage == null) return images
            val result = images?.toMutableList() ?: mutableListOf()
            result.add(0, coverImage)
            // distinctBy keeps the first occurrence, so an entry in images that shares the cover's
            // id is dropped, not the cover.
            return result.distinctBy { it.id }
        }

    private var activity: Activity? = null

    /**
     * Returns a new copy and leaves this one untouched. It keeps at most the first image and
     * clears coords, lines, checkpoints, activities and mountains. coverImage, map and the scalars
     * stay, so modelCourseImages still yields the cover plus at most one image.
     */
    fun reduceSizeForAvoidingTransactionTooLargeException(): ModelCourse {
        val reducedImages = images?.take(1) ?: emptyList()
        return copy(
            images = reducedImages,
            coords = null,
            mapLines = null,
            checkpoints = null,
            activities = null,
            relatedMountains = null
        )
    }

    companion object {
        /**
         * Null numeric and boolean columns fall back to 0 or false. Gson returns null for a null
         * JSON string, so coords and ratings then stay null.
         */
        fun fromDbModelCourse(dbCourse: DbModelCourse, gson: Gson): ModelCourse {
            return ModelCourse(
                id = dbCourse.id ?: 0L,
                name = dbCourse.name,
                description = dbCourse.description,
                difficultyLevel = dbCourse.difficultyLevel,
                fitnessLevel = dbCourse.fitnessLevel ?: 0,
                courseTime = dbCourse.courseTime ?: 0,
                distance = dbCourse.distance ?: 0,
                cumulativeUp = dbCourse.cumulativeUp ?: 0,
                cumulativeDown = dbCourse.cumulativeDown ?: 0,
                createdAt = dbCourse.createdAt ?: 0L,
                updatedAt = dbCourse.updatedAt ?: 0L,
                firstImageUrl = dbCourse.firstImageUrl,
                coords = gson.fromJson(dbCourse.tracksJson, object : TypeToken<List<List<Double>>>() {}.type),
                ratings = gson.fromJson(dbCourse.ratingsJson, object : TypeToken<Ratings>() {}.type),
                isClosedRoutePassedThrough = dbCourse.isClosedRoutePassedThrough ?: false,
                isDashedRoutePassedThrough = dbCourse.isDashedRoutePassedThrough ?: false,
                ordering = dbCourse.ordering ?: 0,
                courseConstant = dbCourse.courseConstant
            )
        }

        /**
         * Values are passed by position, so their order must match DbModelCourse's constructor.
         * The map id comes from the caller, not from course.map.
         */
        fun toDbModelCourse(mapId: Long, course: ModelCourse, gson: Gson): DbModelCourse {
            return DbModelCourse(
                course.id,
                course.name,
                course.description,
                course.ordering,
                course.difficultyLevel,
                course.fitnessLevel,
                course.courseTime,
                course.distance,
                course.cumulativeUp,
                course.cumulativeDown,
                gson.toJson(course.coords),
                course.createdAt,
                course.updatedAt,
                (course.coverImage?.mediumUrl ?: course.images?.firstOrNull()?.mediumUrl),
                mapId,
                gson.toJson(course.ratings),
                course.isClosedRoutePassedThrough,
                course.isDashedRoutePassedThrough,
                course.courseConstant
            )
        }
    }
}
