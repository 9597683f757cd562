/*
 * Copies an activity's id, owner id, comment setting, map, type and content lists, turning null
 * lists into empty ones. Non-null lists are shared with the activity rather than copied, so edits
 * here also change it. A hash taken right after construction is kept for equals, which also
 * compares fields one by one. createRequestBody nests the current values but leaves out userId.
 */
package jp.co.cymefen.domain.entity.request

import annotation.SerializeNull

import java.io.Serializable
import java.util.ArrayList

import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.ble.NearbyUser

class ActivityOtherContentsPut(activity: jp.co.cymefen.domain.entity.Activity) : Serializable {
    private val id: Long = activity.id
    var userId: Long
    var allowComment: Boolean
    var map: Map?
    var activityType: ActivityType?
    var movies: ArrayList<Movie>
    var tags: ArrayList<Tag>
    var members: ArrayList<User>
    var haves: ArrayList<Have>
    var nearbyUsers: ArrayList<NearbyUser>

    init {
        // Falls back to 0 when the activity has no user.
        this.userId = activity.user?.id ?: 0L
        this.allowComment = activity.allowComment
        this.map = activity.map
        this.activityType = activity.activityType
        // Empty lists here mean hashCode and equals never see a null list, though the body's
        // Activity still types them as nullable.
        this.movies = activity.movies ?: ArrayList<Movie>()
        this.tags = activity.tags ?: ArrayList<Tag>()
        this.members = activity.members ?: ArrayList<User>()
        this.haves = activity.haves ?: ArrayList<Have>()
        this.nearbyUsers = activity.nearbyUsers ?: ArrayList<NearbyUser>()
    }

    /**
     * Must stay below the init block: initializers run in order, and hashCode reads the lists
     * assigned there.
     */
    val preHashCode: Int = hashCode()

    fun createRequestBody(): Body =
        Body(ActivityOtherContentsPut.Activity(id, allowComment, map, activityType, movies, tags, members, haves, nearbyUsers))

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        val that = other as ActivityOtherContentsPut?
        if (id != that!!.id) {
            return false
        } else if (userId != that.userId) {
            return false
        } else if (allowComment != that.allowComment) {
            return false
        } else if (map != that.map) {
            return false
        } else if (movies != that.movies) {
            return false
        } else if (tags != that.tags) {
            return false
        } else if (members != that.members) {
            return false
        } else if (haves != that.haves) {
            return false
        } else if (nearbyUsers != that.nearbyUsers) {
            return false
        }
        return preHashCode == that.preHashCode
    }

    /**
     * userId and activityType are left out, so objects differing only in those share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode() * 31 + allowComment.hashCode()
        result = result * 31 + (map?.hashCode() ?: 0)
        result = result * 31 + movies.hashCode()
        result = result * 31 + tags.hashCode()
        result = result * 31 + members.hashCode()
        result = result * 31 + haves.hashCode()
        result = result * 31 + nearbyUsers.hashCode()
        return result
    }

    class Activity(
        val id: Long,
        var allowComment: Boolean,
        @field:SerializeNull
        var map: Map?,
        var activityType: ActivityType?,
        var movies: ArrayList<Movie>?,
        var tags: ArrayList<Tag>?,
        var members: ArrayList<User>?,
        var haves: ArrayList<Have>?,
        var nearbyUsers: ArrayList<NearbyUser>?
    )

    class Body(val activity: Activity)
}
