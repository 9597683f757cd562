/*
 * Keeps a local database copy of another user's activity and its points, and holds one remote id
 * in preferences as the current other track. saveOtherActivity builds activity and track rows on
 * the IO dispatcher, replaces any rows already stored under the same remote id, and then stores
 * the activity's map. The preference setters, the lookups and deleteOtherTracks all key on that
 * remote id.
 */
package jp.co.cymefen.domain.usecase

import app.db2.DbOtherActivity
import app.db2.DbOtherTrack
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OtherActivityUseCase(
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository
) {
    /**
     * Returns the stored remote id; updateOtherTrackFromLatest writes 0 when a map has no
     * activity.
     */
    fun getOtherTrack(): Long {
        return preferenceRepo.getOtherTrack()
    }

    fun fetchOtherActivities(): List<DbOtherActivity> {
        return localDbRepo.getDbOtherActivityListIdDesc()
    }

    /**
     * Several rows may share a remote id; the one with the lowest local id is returned, or null
     * when none match.
     */
    fun findFirstOtherActivity(remoteId: Long): DbOtherActivity? {
        return localDbRepo.getDbOtherActivityListByRemoteIdOrderIdAsc(remoteId).getOrNull(0)
    }

    suspend fun saveOtherActivity(
        activity: Activity,
        points: List<Point>
    ) : List<DbOtherTrack> {
        // Runs the row building and database writes on Dispatchers.IO, so the caller's thread does
        // not block on them.
        return withContext(Dispatchers.IO) {
            val track: MutableList<DbOtherTrack> = java.util.ArrayList()
            // Positional: id, remoteId, isPublic, startAt, finishAt, isLive, mapId, typeId, calorie,
            // cameraPosition, description, distance, photoCount, duration, title, displayAt,
            // userId, userIconUrl, userName, trailing counter
            val otherActivity = DbOtherActivity(
                null,
                activity.id,
                activity.publicType.isPublic(),
                activity.startAt,
                activity.finishAt,
                false,
                activity.map?.id ?: 0L,
                activity.activityType?.id?.toInt() ?: 0,
                activity.calorie,
                activity.startAt,
                activity.description,
                activity.distance,
                activity.photoCount,
                activity.duration.toDouble(),
                activity.title,
                activity.startAt,
                (activity.user?.id ?: 0L).toInt(),
                activity.images?.firstOrNull()?.thumbSquareUrl,
                activity.user?.name ?: "",
                0
            )

            // Builds one track row per point, in list order. Elevation, coordinates and pass time
            // come from the point, the other columns get fixed zero or empty values, and remoteId
            // ties each row to the activity.
            for (i in points.indices) {
                val point = points[i]
                track.add(
                    DbOtherTrack(
                        null,
                        point.getElevation(),
                        0L,
                        "",
                        0.0,
                        0L,
                        point.latitude,
                        point.longitude,
                        point.passAt,
                        0.0,
                        otherActivity.remoteId
                    )
                )
            }

            // With no points nothing is written, not even the activity row, yet the empty list is
            // still returned.
            if (track.isNotEmpty()) {
                // Activityを上書きする場合は、古いActivityをDBから削除する
                val remoteId = otherActivity.remoteId ?: 0
                // Old rows for this remote id are removed first, so points from an earlier save do
                // not mix with the new track.
                if (localDbRepo.getDbOtherActivityListByRemoteIdOrderIdAsc(remoteId).isNotEmpty()) {
                    localDbRepo.deleteDbOtherActivityById(remoteId)
                    localDbRepo.deleteDbOtherTrackListByRemoteId(remoteId)
                }

                // 新しいActivityを保存する
                localDbRepo.insertDbOtherActivity(otherActivity)
                localDbRepo.insertDbOtherTrackList(track)
                // Uses the map's existing local row when there is one, otherwise one converted
                // from the activity's map.
                activity.map?.let {
                    localDbRepo.insertDbMapWithoutIsDownloadedOrReplaceDbMapWithOldStyleUrl(
                        localDbRepo.getDbMap(it.id) ?: it.toDbMap()
                    )
                }
            }

            track
        }
    }

    fun updateOtherTrackFromLatest(mapId: Long) {
        // Takes the newest activity on the map by descending local id; with none, the preference
        // is reset to 0.
        val activity = localDbRepo.getDbOtherActivityListByMapIdOrderIdDescLimit(mapId, 1).firstOrNull()
        preferenceRepo.setOtherTrack(activity?.remoteId ?: 0L)
    }

    fun setOtherTrack(remoteId: Long) {
        preferenceRepo.setOtherTrack(remoteId)
    }

    fun deleteOtherTracks(remoteId: Long) {
        localDbRepo.getDbOtherActivityListByRemoteIdOrderIdAsc(remoteId).forEach {
            localDbRepo.deleteDbOtherActivity(it)
        }
        localDbRepo.deleteDbOtherTrackListByRemoteId(remoteId)
    }
}
