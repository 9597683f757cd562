/*
 * Reports user attributes, custom events and coarse location to Braze through one shared instance.
 * Each track method builds a JSONObject of properties and passes it to trackEvent, which logs the
 * custom event and mirrors it to Timber. User-level calls go through braze.currentUser and do
 * nothing when it is null; trackSignup calls changeUser first, so the signup timestamp is stored
 * on the new user. The instance keeps two pieces of mutable state: the last location sent, which
 * throttles location updates, and a flag that lets the first-activity-view event fire once per
 * instance.
 */
package app.analytics

import android.content.Context
import android.location.Location
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Notification
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.GeoHashUtil
import jp.co.cymefen.view.model.HomeTab
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.Date

class BrazeTracker private constructor(context: Context) {
    companion object {
        @Volatile
        private var instance: BrazeTracker? = null

        /**
         * The context is used only by the first call, which builds the Braze client; contexts
         * passed on later calls are ignored.
         */
        fun getInstance(context: Context): BrazeTracker {
            // A second caller may pass the null check, but only the thread holding the lock
            // creates an instance; a racing thread that waits reuses it, since the check is
            // repeated inside.
            return instance ?: synchronized(this) {
                instance ?: BrazeTracker(context).also { instance = it }
            }
        }

        /**
         * Number of characters in the geohash sent with activity_finish.
         */
        private const val GEOHASH_PRECISION = 8
    }

    /**
     * Each value is the event name sent to Braze, so renaming one starts a new event series there.
     */
    enum class Event(val value: String) {
        HOME_TAB_VIEW("home_tab_view"),
        CLIMB_TAB_VIEW("climb_tab_view"),
        MY_PAGE_TAB_VIEW("my_page_tab_view"),
        ACTIVITY_FINISH("activity_finish"),
        MAP_DOWNLOAD_COMPLETE("map_download_complete"),
        PLAN_CREATE("plan_create"),
        NOTIFICATION_CLICK("notification_click"),
        PREMIUM_SIGNUP("premium_signup"),
        ROUTE_SEARCH("route_search"),
        RENTAL_MAP_PURCHASE("rental_map_purchase"),
        RECOMMEND_VIEW("recommend_view"),
        MOUNTAIN_VIEW("mountain_view"),
        FIRST_ACTIVITY_VIEW_IN_SESSION("first_activity_view_in_session"),
        MOUNTAIN_BOOKMARK("mountain_bookmark"),
        FRIEND_REFERRAL_FINISH("friend_referral_finish"),
        FRIEND_REFERRAL_SHARE("friend_referral_share"),
        ACTIVITY_EDIT("activity_edit"),
        JOURNAL_PUBLISH("journal_publish"),
        BADGE_CHALLENGE("badge_challenge"),
    }

    private val braze = Braze.getInstance(context)
    /**
     * Last location actually sent, not the last one seen, so small moves add up against the last
     * reported point.
     */
    private var lastLocation: Location? = null
    /**
     * Set on the first trackFirstActivityView call and never reset, so that event fires at most
     * once per instance.
     */
    private var firstActivityViewed = false

    fun setUserAttributes(nickname: String?, hasExperienceAtSignup: Boolean, hasPlanAtSignup: Boolean) {
        // Null or empty nicknames are skipped, which leaves any value already stored for the user
        // unchanged.
        if (!nickname.isNullOrEmpty()) {
            braze.currentUser?.setCustomUserAttribute("nickname", nickname)
        }
        braze.currentUser?.setCustomUserAttribute("has_experience_at_signup", hasExperienceAtSignup)
        braze.currentUser?.setCustomUserAttribute("has_plan_at_signup", hasPlanAtSignup)
    }

    fun setActivityAreas(prefectures: List<Prefecture>) {
        // An empty list sends an empty array, which replaces the previous areas rather than
        // leaving them.
        val prefectureNames = prefectures.map { it.name }.toTypedArray<String?>()
        braze.currentUser?.setCustomAttributeArray("activity_area", prefectureNames)
    }

    fun trackSignup(me: User) {
        // Must run before the attribute is set, otherwise signup_at would go to whichever user was
        // current before.
        changeUser(me)
        braze.currentUser?.setCustomUserAttributeToNow("signup_at")
    }

    fun changeUser(me: User) {
        braze.changeUser(me.id.toString())
    }

    fun trackEvent(event: Event, properties: JSONObject? = null) {
        if (properties != null) {
            braze.logCustomEvent(event.value, BrazeProperties(properties))
            Timber.tag("BrazeTracker_DEBUG").d("${event.value}: $properties")
        } else {
            braze.logCustomEvent(event.value)
            Timber.tag("BrazeTracker_DEBUG").d(event.value)
        }
    }

    /**
     * HomeTab.entries[index] throws for an index outside the enum, and tabs other than the three
     * listed send nothing.
     */
    fun trackHomeTab(index: Int) {
        when (HomeTab.entries[index]) {
            HomeTab.Home -> trackEvent(Event.HOME_TAB_VIEW)
            HomeTab.Climb -> trackEvent(Event.CLIMB_TAB_VIEW)
            HomeTab.Mypage -> trackEvent(Event.MY_PAGE_TAB_VIEW)
            else -> {}
        }
    }

    fun trackRecommendView(eventValue: String) {
        trackEvent(Event.RECOMMEND_VIEW, JSONObject().put("inner_tab", eventValue))
    }

    fun trackNotificationClick(notification: Notification) {
        // A notification without iname logs no click event at all.
        val iname = notification.iname ?: return
        trackEvent(Event.NOTIFICATION_CLICK, JSONObject().put("iname", iname))
    }

    fun trackMapDownloadComplete(mapId: Long) {
        trackEvent(Event.MAP_DOWNLOAD_COMPLETE, JSONObject().put("map_id", mapId))
    }

    fun trackPlanCreate(plan: Plan) {
        // startAt is in seconds and Date takes milliseconds, so 60 becomes 60_000; zero means no
        // start, and putting null drops the start_date key.
        val startDate = if (plan.startAt != 0L) Date(plan.startAt * 1_000) else null
        trackEvent(Event.PLAN_CREATE, JSONObject()
            .put("map_id", plan.mapId)
            .put("start_date", startDate),
        )
    }

    /**
     * A null prefecture list leaves the prefectures key out, because org.json removes a key when
     * it is given null.
     */
    fun trackMountainBookmark(mountain: Mountain, prefectures: List<Prefecture>?) {
        trackEvent(Event.MOUNTAIN_BOOKMARK, JSONObject()
            .put("mountain_id", mountain.id)
            .put("prefectures", prefectures?.map { it.name }?.let { JSONArray(it) })
        )
    }

    fun trackActivityFinish(
        activityId: Long,
        mapId: Long?,
        latitude: Double?,
        longitude: Double?,
        distance: Int,
        cumulativeUp: Int,
        isPowerSaveMode: Boolean,
    ) {
        // The geohash is sent only when both coordinates are present; one missing coordinate
        // leaves the key out.
        val geohash = if (latitude != null && longitude != null) {
            GeoHashUtil.encodeGeoHash(latitude, longitude, GEOHASH_PRECISION)
        } else {
            null
        }

        // A mapId of 0 is treated as no map and, like a null mapId, leaves map_id out.
        trackEvent(Event.ACTIVITY_FINISH, JSONObject()
            .put("activity_id", activityId)
            .put("map_id", if (mapId == 0L) null else mapId)
            .put("geohash", geohash)
            .put("distance", distance)
            .put("cumulative_up", cumulativeUp)
            .put("is_power_save_mode", isPowerSaveMode)
        )
    }

    @Throws(JSONException::class)
    fun trackRentalMapPurchase(mapId: Long) {
        trackEvent(Event.RENTAL_MAP_PURCHASE, JSONObject().put("map_id", mapId))
    }

    fun trackMountainView(mountainId: Long, isBookmarked: Boolean) {
        trackEvent(Event.MOUNTAIN_VIEW, JSONObject()
            .put("mountain_id", mountainId)
            .put("is_bookmarked", isBookmarked)
        )
    }

    @Throws(JSONException::class)
    fun trackPremiumSignup(productId: String, utmSource: String?, utmMedium: String?, utmCampaign: String?) {
        val props = JSONObject().put("product_id", productId)
        // Empty UTM values are left out rather than sent as empty strings.
        if (!utmSource.isNullOrEmpty()) props.put("utm_source", utmSource)
        if (!utmMedium.isNullOrEmpty()) props.put("utm_medium", utmMedium)
        if (!utmCampaign.isNullOrEmpty()) props.put("utm_campaign", utmCampaign)
        trackEvent(Event.PREMIUM_SIGNUP, props)
    }

    fun trackFirstActivityView(hasTrajectory: Boolean) {
        if (firstActivityViewed) return
        firstActivityViewed = true
        trackEvent(Event.FIRST_ACTIVITY_VIEW_IN_SESSION, JSONObject().put("has_trajectory", hasTrajectory))
    }

    /**
     * public_type is the lowercased enum name, tags are added only when non-empty, and map_id only
     * when the activity has a map.
     */
    fun trackActivityEdit(activity: Activity) {
        val properties = JSONObject()
            .put("activity_id", activity.id)
            .put("public_type", activity.publicType.name.lowercase())

        activity.tags?.takeIf { it.isNotEmpty() }?.let { tags ->
            properties.put("tags", tags.map { it.name })
        }

        activity.map?.let { map -> properties.put("map_id", map.id) }

        trackEvent(Event.ACTIVITY_EDIT, properties)
    }

    /**
     * The pattern matches a # followed by word characters or letters in any script, so "#a#b"
     * yields two tags, "a" and "b", because # is not in the character class.
     */
    fun trackJournalPublish(journal: Journal) {
        // ハッシュタグを抽出し、先頭の#を除去
        val hashtags = Regex("#[\\w\\p{L}]+")
            .findAll(journal.text)
            .map { stripHashPrefix(it) }
            .toList()

        val properties = JSONObject()
            .put("journal_id", journal.id)
            .put("public_type", journal.publicType.name.lowercase())

        // hashtagsが存在する場合のみ追加
        if (hashtags.isNotEmpty()) {
            properties.put("hashtags", hashtags)
        }

        trackEvent(Event.JOURNAL_PUBLISH, properties)
    }

    fun trackBadgeChallenge(badgeId: Long) {
        trackEvent(Event.BADGE_CHALLENGE, JSONObject().put("badge_id", badgeId))
    }

    /**
     * A null location is ignored and leaves lastLocation unchanged.
     */
    fun updateLocation(location: Location?) {
        val location = location ?: return

        // 前回と十分近かったら更新しない
        lastLocation?.let { lastLocation ->
            if (CoordinateDistanceUtils.distanceBetweenLocations(location, lastLocation) < 1_000) {
                // A point closer than 1_000 to the last sent point is dropped and not stored, so a
                // slow drift is still measured from that point.
                return
            }
        }

        // 前回から十分離れたので更新する
        lastLocation = location
        // Accuracy is a Float on Location and is widened to Double for Braze.
        braze.currentUser?.setLastKnownLocation(
            location.latitude, location.longitude, location.altitude, location.accuracy.toDouble(),
        )
    }

    /**
     * The pattern allows # only at the start of a match, so removing every # strips only that
     * leading one.
     */
    private fun stripHashPrefix(hashtag: MatchResult): String {
        // ハッシュタグの先頭の#を除去
        return hashtag.value.replace("#", "")
    }
}
