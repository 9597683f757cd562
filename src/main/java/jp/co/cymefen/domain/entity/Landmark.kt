/*
 * Models a landmark and converts it to and from database rows. fromDbLandmark builds one from a
 * DbLandmark, optionally attaching a LandmarkType built from a DbLandmarkType; toDbLandmark writes
 * it back, and toDbArrivedLandmark records an arrival at it. Coordinates are held as a [longitude,
 * latitude] list that the latitude and longitude getters read, so both directions agree on that
 * order.
 */
package jp.co.cymefen.domain.entity

import app.db2.DbArrivedLandmark
import app.db2.DbLandmark
import app.db2.DbLandmarkType
import com.google.gson.Gson
import java.io.Serializable
import java.util.Date

data class Landmark(
    val id: Long = 0,
    val landmarkTypeId: Long = 0,
    val name: String = "",
    val description: String? = "",
    val url: String? = null,
    val coord: List<Double>? = null,
    val altitude: Float = 0f,
    val user: User? = null,
    var image: Image? = null,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val routeNodeId: Long = 0,
    val prefectures: List<Prefecture> = listOf(),
    val isNoEntry: Boolean = false,
    val memos: List<Memo>? = null,
    val primaryMap: Map? = null,
    var landmarkType: LandmarkType? = null
) : Serializable {
    /**
     * Decided only by landmarkTypeId, so it works even when landmarkType was never attached.
     */
    fun isDangerousLandmarkType(): Boolean {
        return DbLandmark.isRestrictedTypeId(landmarkTypeId)
    }

    /**
     * Index 0 of coord; a null or short list reads as 0.0, so a missing position becomes (0, 0).
     */
    val longitude: Double
        get() = coord?.getOrNull(0) ?: 0.0

    val latitude: Double
        get() = coord?.getOrNull(1) ?: 0.0

    companion object {
        /**
         * landmarkType stays null when skipType is true or no type row is given; null type columns
         * fall back to zero, empty or false.
         */
        fun fromDbLandmark(dbLandmark: DbLandmark, dbLandmarkType: DbLandmarkType?, skipType: Boolean = false): Landmark {
            val landmark = fromDbLandmarkCommon(dbLandmark)
            if (!skipType && dbLandmarkType != null) {
                landmark.landmarkType = LandmarkType(
                    id = dbLandmarkType.id ?: 0L,
                    name = dbLandmarkType.name.orEmpty(),
                    icon = LandmarkType.Icon(dbLandmarkType.iconUrl),
                    false,
                    createdAt = dbLandmarkType.createdAt ?: 0L,
                    updatedAt = dbLandmarkType.updatedAt ?: 0L,
                    arrivalDistance = dbLandmarkType.arrivalDistance ?: 0,
                    arrivalAlert = dbLandmarkType.arrivalAlert ?: false,
                    surroundingDistance = dbLandmarkType.surroundingDistance ?: 0,
                    surroundingAlert = dbLandmarkType.surroundingAlert ?: false,
                    isVisible = dbLandmarkType.visible ?: false
                )
            }
            return landmark
        }

        private fun fromDbLandmarkCommon(dbLandmark: DbLandmark): Landmark {
            // User, prefectures, memos and primaryMap keep their defaults, and an Image is always
            // created, with an empty URL and id 0 when the row has none.
            return Landmark(
                id = dbLandmark.id ?: 0L,
                landmarkTypeId = dbLandmark.landmarkTypeId ?: 0L,
                name = dbLandmark.name.orEmpty(),
                description = dbLandmark.description,
                url = dbLandmark.url,
                coord = listOf(dbLandmark.longitude ?: 0.0, dbLandmark.latitude ?: 0.0),
                altitude = dbLandmark.altitude ?: 0f,
                image = Image(
                    id = dbLandmark.imageId ?: 0,
                    mediumUrl = dbLandmark.imageUrl.orEmpty(),
                    copyrightName = dbLandmark.imageCopyrightName,
                    copyrightUrl = dbLandmark.imageCopyrightUrl,
                ),
                createdAt = dbLandmark.createdAt ?: 0L,
                updatedAt = dbLandmark.updatedAt ?: 0L,
                routeNodeId = try {
                    // Any exception while reading the route node id yields 0 instead of failing
                    // the conversion.
                    dbLandmark.routeNodeId ?: 0
                } catch (ignore: Exception) {
                    0
                },
                isNoEntry = dbLandmark.isNoEntry,
            )
        }
    }

    /**
     * Only landmarkTypeId is written, not landmarkType; user is stored as Gson JSON and imageId is
     * always null. Example: coord [139.7, 35.6] writes longitude 139.7 and latitude 35.6.
     */
    fun toDbLandmark(gson: Gson): DbLandmark {
        return DbLandmark(
            id = id,
            name = name,
            description = description,
            latitude = latitude,
            longitude = longitude,
            altitude = altitude,
            userJson = user?.let { gson.toJson(it, User::class.java) },
            url = url,
            createdAt = createdAt,
            updatedAt = updatedAt,
            routeNodeId = routeNodeId,
            imageUrl = image?.mediumUrl,
            imageCopyrightName = image?.copyrightName,
            imageCopyrightUrl = image?.copyrightUrl,
            imageId = null,
            landmarkTypeId = landmarkTypeId,
            isNoEntry = isNoEntry,
        )
    }

    fun toDbArrivedLandmark(): DbArrivedLandmark {
        // id is null for a new row, and time is the current time when this is called, not
        // createdAt.
        return DbArrivedLandmark(
            id = null,
            landmarkId = id,
            latitude = latitude,
            longitude = longitude,
            time = Date(),
            routeNodeId = routeNodeId,
        )
    }
}
