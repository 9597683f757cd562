/*
 * Persists the app's local user, settings and in-progress activity state in one private
 * SharedPreferences file, and reads each value from that file on every access instead of holding
 * it in fields. Primitive values go through small setters that commit synchronously. Objects and
 * lists are stored as Gson JSON strings and rebuilt on every read, so a caller that changes a
 * returned list must write it back through the matching setter. Several methods combine stored
 * values: setUser seeds the pace setting from the stored user's premium state, clearValues removes
 * a fixed set of keys and may restore a recoverable copy of the user, and the time-based helpers
 * both check and update their own stored timestamps.
 */
package jp.co.cymefen.data.repository

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Pair
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mapbox.geojson.Point
import app.cymefen.core.CourseDepartureMode
import java.util.concurrent.TimeUnit
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.FunctionCapacity
import jp.co.cymefen.domain.entity.MemoReviewSectionHideActivity
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.editor.PlanPostSaveInstance
import jp.co.cymefen.domain.entity.request.MyAttributePost
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.response.FuturePlansResponse
import jp.co.cymefen.domain.entity.response.TermsVersionInfo

/**
 * Open so that subclasses can override currentWeight and getPlanSaveInstance, the only two open
 * members; every other member reads or writes the preferences file directly.
 */
open class LocalUserDataRepository(app: Application) {

    companion object {
        /**
         * Names the single preferences file opened below; changing it would leave every previously
         * stored value unreachable.
         */
        private const val PROJECT_TAG = "CYMEFEN"
        /**
         * Public values stored under KEY_WALKING_PACE_MODE; PERCENT is also the value returned
         * when nothing is stored.
         */
        const val WALKING_PACE_MODE_PERCENT = 0
        const val WALKING_PACE_MODE_RATIO = 1

        /**
         * These strings are the keys actually written to disk, and several differ from their
         * constant names (KEY_IS_USE_HELLO_COMM writes "is_use_street_pass", KEY_CURRENT_PLAN
         * writes "future_plan_using_log"). A constant can be renamed freely, but changing its
         * string orphans the value already saved under the old key.
         */
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_LAST_MAP_UPDATED_AT = "last_map_updated_at"
        private const val KEY_IS_FIRST_CONFIRM_GOOGLE_SERVICE_AVAILABLE = "is_first_confirm_google_service_available"
        private const val KEY_IS_MAP_DATA_SENDING = "is_map_data_sending"
        private const val KEY_NOTIFICATION_ID = "notification_id"
        private const val KEY_SELECTED_HOME_TAB = "selected_home_tab"
        private const val KEY_SELECTED_RELATION_TAB = "selected_relation_tab"
        private const val KEY_SELECTED_CLIMB_TAB = "selected_climb_tab"
        private const val KEY_SELECTED_TIMELINE_TAB = "selected_timeline_tab"
        private const val KEY_LATEST_FEED_ID = "latest_feed_id"
        private const val KEY_IS_USE_HELLO_COMM = "is_use_street_pass"
        private const val KEY_LAST_CUMULATIVE_UP = "last_cumulative_up"
        private const val KEY_LAST_CUMULATIVE_DOWN = "last_cumulative_down"
        private const val KEY_LAST_START_TAB_CAMERA_POINT = "last_point"
        private const val KEY_MT_BOOKMARK_LIST = "mt_book_mark_list"
        private const val KEY_LAST_METERS = "last_meters"
        private const val KEY_LAST_CALORIE = "last_calorie"
        private const val KEY_IS_PAUSE = "is_pause"
        private const val KEY_PAUSE_TIME = "pause_time"
        private const val KEY_LAST_REAL_ACTIVITY_TIME_MILLIS = "last_real_activity_time_millis"
        private const val KEY_LAST_SAVE_ACTIVITY = "last_save_activity"
        private const val KEY_LAST_ACTIVITY_TIME = "last_activity_time"
        private const val KEY_TOTAL_PAUSE_RESTART_TIME = "total_pause_restart_time"
        private const val KEY_IS_SAVING = "is_saving"
        private const val KEY_SAVE_START_TIME_IN_MILLS = "save_start_time_in_mills"
        private const val KEY_SHOWN_MAP_ID = "shown_map_id"
        private const val KEY_CURRENT_PLAN = "future_plan_using_log"
        private const val KEY_SEARCH_TAB_HISTORIES = "key_search_tab_histories_v3"
        private const val KEY_SEARCH_CROSS_HISTORIES = "key_search_histories"
        private const val KEY_USER = "key_user"
        private const val KEY_TEMP_USERS = "key_temp_users"
        private const val KEY_CACHED_COMMENT = "BASE_COMMENT_ACTIVITY_COMMENT_KEY"
        private const val KEY_OTHER_TRACK_ID = "other_track_id"
        private const val KEY_USERS_TO_FOLLOW = "key_users_to_follow"
        private const val KEY_FCM_TOKEN_RECEIVED_BY_SERVER = "fcm_token_received_by_server"
        private const val KEY_APP_TOKEN = "key_app_token"
        private const val KEY_HOME_LAST_LOADED_TIME = "key_home_last_loaded_time"
        private const val KEY_LAST_UPLOAD_ACTIVITIES_TIME = "key_last_upload_activities_time"
        private const val KEY_MINIMIZE_LOG_ACTIVITY_DIALOG_SHOWN = "key_minimize_log_activity_dialog_shown"
        private const val KEY_SAFE_WATCH_POP_UP_SHOWN = "key_yamamimamori_pop_up_shown"
        private const val KEY_LAST_LOCATIONS_SHARED_COUNT = "key_last_locations_shared_count"
        private const val KEY_REVIEW_DIALOG_SHOWN = "key_review_dialog_shown"
        private const val KEY_REVIEW_DIALOG_CLOSE_MILLIS = "key_review_dialog_close_millis"
        private const val KEY_FIRST_TIME_TO_START_ACTIVITY = "key_first_time_to_start_activity"
        private const val KEY_ACTIVITIES_SINCE_ENABLE_SAFE_WATCH_DIALOG_SHOWN = "key_activities_sine_enable_safe_watch_dialog_shown"
        private const val KEY_AVAILABLE_DOMO_AMOUNT = "key_available_domo_amount"
        private const val KEY_QUEUEING_DOMO_AMOUNT = "key_queueing_domo_amount"
        private const val KEY_LAST_ACTIVITY_TYPE_ID = "key_last_activity_type_id"
        private const val KEY_CURRENT_ACTIVITY_TYPE_ID = "key_current_activity_type_id"
        private const val KEY_TERMS_VERSION_INFO = "terms_current_version"
        private const val KEY_IS_TREKKING_BEGINNER = "is_trekking_beginner"
        private const val KEY_IS_HELLO_COMM_LOCAL_PUSH_ENABLED = "is_hello_comm_local_push_enabled"
        private const val KEY_CURRENT_DOWNLOADING_MAP_IDS = "key_current_downloading_map_ids"
        private const val KEY_HEALTH_POST = "health_post"
        private const val KEY_LAST_UPLOADED_ACTIVITY = "key_last_uploaded_activity"
        private const val KEY_FUTURE_PLANS_RESPONSE = "future_plans_response"
        private const val KEY_FUNCTION_CAPACITY = "key_function_capacity"
        private const val KEY_COURSE_ID = "key_course_id"
        private const val KEY_COURSE_DEPARTURE_METER = "key_course_departure_premium_meter"
        private const val KEY_PLAN_POST_SAVE_INSTANCE = "plan_post_save_instance"
        private const val KEY_COURSE_DEPARTURE_ENABLE = "key_course_departure_premium_enable"
        private const val KEY_COURSE_DEPARTURE_MODE = "key_course_departure_premium_mode"
        private const val KEY_ACCOUNT = "key_account"
        private const val KEY_IS_PACE_ENABLE = "key_is_pace_enable"
        private const val KEY_ARRIVAL_TIME_PREDICTION_ENABLE = "key_arrival_time_prediction_enable"
        private const val KEY_CALENDAR_ENABLE = "key_calendar_enable"
        private const val KEY_CALENDAR_IDENTIFIER = "key_calendar_identifier"
        private const val KEY_CALENDAR_PLAN_CONFIMATION = "key_plan_calendar_confirmation"
        private const val KEY_CALENDAR_PLAN_MAPPING = "key_plan_calendar_identifiers"
        private const val KEY_SANPO_AREA_USER = "is_sanpo_area_user"
        private const val KEY_IS_OPENED_PHONE_AUTH_INTRO = "key_is_opened_phone_auth_intro"
        private const val KEY_IS_RECEIVED_PHONE_AUTH_REWARD = "key_is_received_phone_auth_reward"
        private const val KEY_ROUTE_SEARCH_RESULT_PLAN = "route_search_result_plan"
        private const val KEY_MEMO_VISIBILITY = "key_memo_visibility"
        private const val KEY_LAST_NO_CACHE_MEMO_UPDATE_TIME = "key_last_no_cache_memo_update_time"
        private const val KEY_ROUTE_SEARCH_REMAINING_FREE_USE_NUMBER = "route_search_remaining_free_use_number"
        private const val KEY_ROUTE_SEARCH_USE_NUMBER_WHILE_LOGGING = "route_search_use_number_while_logging"
        private const val KEY_HAS_SENT_DOMO_EVER = "key_has_send_domo_ever"
        private const val KEY_WALKING_PACE_MODE = "key_walking_pace_mode"
        private const val KEY_MIGHT_ROUTE_SEARCH_RESULT_PLAN_BE_CLOSED = "might_route_search_result_plan_be_closed"
        private const val KEY_DOMO_SE_ENABLED = "is_domo_se_enabled"
        private const val KEY_IS_DEFAULT_PACE_SETTING_DONE = "is_default_pace_setting_done"
        private const val KEY_SEND_LOCATION_AT_FIRST_TIME = "send_location_at_first_time"
        private const val KEY_IS_SAVED_MAP_DELETED_ON_UPDATE = "key_is_map_deleted_on_update"
        private const val KEY_ORIGINAL_BLUETOOTH_DEVICE_NAME = "key_original_device_name"
        private const val KEY_MEMO_REVIEW_SECTION_HIDE_ACTIVITIES_JSON = "memo_review_section_hide_activities_json"
        private const val KEY_LAST_ACTIVITY_TYPE_HASH = "key_last_activity_type_hash"
        private const val KEY_LAST_LANDMARK_TYPE_HASH = "key_last_landmark_type_hash"

        /**
         * Close time written by migrateReviewDialogShownFlagToMillis when only the old boolean
         * flag exists; shouldShowReviewDialog adds one of the two intervals below to it.
         */
        private const val REVIEW_DIALOG_CLOSE_MILLIS_FOR_MIGRATION = 1631458800000L
        /**
         * Days before the review dialog may be shown again after it was closed. An answered dialog
         * waits 180 days (15,552,000,000 ms) and an unanswered one waits 14 days (1,209,600,000
         * ms).
         */
        private const val DAYS_AFTER_ANSWERED = 180
        private const val DAYS_AFTER_UNANSWERED = 14
    }

    /**
     * Opened once per repository instance. The getters below read from it directly, so two
     * instances over the same Application see the same values.
     */
    private val preference: SharedPreferences = app.getSharedPreferences(PROJECT_TAG, Context.MODE_PRIVATE)

    /**
     * commit() writes synchronously, so the value is on disk when the call returns; the lint
     * warning that prefers apply() is suppressed on purpose. Per the Editor contract, passing a
     * null value removes the key, which is how clearLastNoCacheMemoUpdatedTimeList empties its
     * entry.
     */
    @SuppressLint("ApplySharedPref")
    private fun setStringValue(key: String, value: String?) {
        val editor = preference.edit()
        editor.putString(key, value)
        editor.commit()
    }

    @SuppressLint("ApplySharedPref")
    private fun setBooleanValue(key: String, value: Boolean) {
        val editor = preference.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    @SuppressLint("ApplySharedPref")
    private fun setFloatValue(key: String, value: Float) {
        val editor = preference.edit()
        editor.putFloat(key, value)
        editor.commit()
    }

    @SuppressLint("ApplySharedPref")
    private fun setLongValue(key: String, value: Long) {
        val editor = preference.edit()
        editor.putLong(key, value)
        editor.commit()
    }

    @SuppressLint("ApplySharedPref")
    private fun setIntValue(key: String, value: Int) {
        val editor = preference.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    /**
     * After removal, every getter for the key falls back to its hard-coded default, such as ROUTE
     * for the course departure mode.
     */
    @SuppressLint("ApplySharedPref")
    private fun clearValue(key: String) {
        val editor = preference.edit()
        editor.remove(key)
        editor.commit()
    }

    @SuppressLint("ApplySharedPref")
    fun clearValues(isClearAll: Boolean) {
        val editor = preference.edit()

        // Application data
        editor.remove(KEY_DEVICE_ID)
        editor.remove(KEY_LAST_MAP_UPDATED_AT)
        editor.remove(KEY_IS_FIRST_CONFIRM_GOOGLE_SERVICE_AVAILABLE)
        editor.remove(KEY_IS_MAP_DATA_SENDING)
        editor.remove(KEY_NOTIFICATION_ID)
        editor.remove(KEY_SELECTED_HOME_TAB)
        editor.remove(KEY_SELECTED_RELATION_TAB)
        editor.remove(KEY_SELECTED_CLIMB_TAB)
        editor.remove(KEY_SELECTED_TIMELINE_TAB)
        editor.remove(KEY_LATEST_FEED_ID)
        editor.remove(KEY_IS_USE_HELLO_COMM)
        editor.remove(KEY_LAST_START_TAB_CAMERA_POINT)
        editor.remove(KEY_HEALTH_POST)
        editor.remove(KEY_FUTURE_PLANS_RESPONSE)
        editor.remove(KEY_MT_BOOKMARK_LIST)
        editor.remove(KEY_FCM_TOKEN_RECEIVED_BY_SERVER)
        editor.remove(KEY_HOME_LAST_LOADED_TIME)
        editor.remove(KEY_LAST_UPLOAD_ACTIVITIES_TIME)
        editor.remove(KEY_SAFE_WATCH_POP_UP_SHOWN)
        editor.remove(KEY_LAST_LOCATIONS_SHARED_COUNT)
        editor.remove(KEY_ACTIVITIES_SINCE_ENABLE_SAFE_WATCH_DIALOG_SHOWN)
        editor.remove(KEY_SEARCH_CROSS_HISTORIES)
        editor.remove(KEY_SEARCH_TAB_HISTORIES)
        editor.remove(KEY_CURRENT_DOWNLOADING_MAP_IDS)
        editor.remove(KEY_FUNCTION_CAPACITY)
        editor.remove(KEY_APP_TOKEN)
        editor.remove(KEY_ACCOUNT)
        editor.remove(KEY_CALENDAR_ENABLE)
        editor.remove(KEY_CALENDAR_IDENTIFIER)
        editor.remove(KEY_CALENDAR_PLAN_CONFIMATION)
        editor.remove(KEY_CALENDAR_PLAN_MAPPING)
        editor.remove(KEY_MEMO_VISIBILITY)
        editor.remove(KEY_LAST_NO_CACHE_MEMO_UPDATE_TIME)
        editor.remove(KEY_IS_OPENED_PHONE_AUTH_INTRO)
        editor.remove(KEY_IS_RECEIVED_PHONE_AUTH_REWARD)
        editor.remove(KEY_HAS_SENT_DOMO_EVER)
        editor.remove(KEY_WALKING_PACE_MODE)
        editor.remove(KEY_AVAILABLE_DOMO_AMOUNT)
        editor.remove(KEY_QUEUEING_DOMO_AMOUNT)
        editor.remove(KEY_LAST_ACTIVITY_TYPE_HASH)
        editor.remove(KEY_LAST_LANDMARK_TYPE_HASH)
        // Removing this flag makes the next setUser call reset the pace flag, including the call
        // at the end of this method.
        editor.remove(KEY_IS_DEFAULT_PACE_SETTING_DONE)
        editor.remove(KEY_IS_HELLO_COMM_LOCAL_PUSH_ENABLED)
        editor.remove(KEY_DOMO_SE_ENABLED)
        editor.remove(KEY_IS_SAVED_MAP_DELETED_ON_UPDATE)
        editor.remove(KEY_ROUTE_SEARCH_RESULT_PLAN)
        editor.remove(KEY_MIGHT_ROUTE_SEARCH_RESULT_PLAN_BE_CLOSED)

        // User data
        val currentUser: User?
        if (isClearAll) {
            // Only a full clear drops the in-progress recording state: the save marker, distance,
            // calories, pause times, shown map and selected course or plan.
            editor.remove(KEY_LAST_SAVE_ACTIVITY)
            editor.remove(KEY_IS_SAVING)
            editor.remove(KEY_SAVE_START_TIME_IN_MILLS)
            editor.remove(KEY_LAST_METERS)
            editor.remove(KEY_LAST_CALORIE)
            editor.remove(KEY_LAST_REAL_ACTIVITY_TIME_MILLIS)
            editor.remove(KEY_PAUSE_TIME)
            editor.remove(KEY_IS_PAUSE)
            editor.remove(KEY_LAST_ACTIVITY_TIME)
            editor.remove(KEY_TOTAL_PAUSE_RESTART_TIME)
            editor.remove(KEY_SHOWN_MAP_ID)
            editor.remove(KEY_CURRENT_PLAN)
            editor.remove(KEY_COURSE_ID)
            editor.remove(KEY_COURSE_DEPARTURE_ENABLE)
            editor.remove(KEY_COURSE_DEPARTURE_MODE)
            editor.remove(KEY_COURSE_DEPARTURE_METER)
            editor.remove(KEY_LAST_ACTIVITY_TYPE_ID)
            editor.remove(KEY_CURRENT_ACTIVITY_TYPE_ID)
            editor.remove(KEY_USER)
            currentUser = null
        } else {
            // Read before the commit below, so it still sees the stored user even though its
            // removal is already queued on the editor.
            currentUser = getUser()
            editor.remove(KEY_USER)
        }
        // One commit applies every queued removal together, so no reader sees a half-cleared file.
        editor.commit()

        // Keep a recoverable copy of the user unless everything is cleared.
        if (currentUser != null) {
            // Runs after the commit and writes the copy returned by User.createRecoverableUser
            // into the now-empty KEY_USER. Because the default-pace flag was just removed, setUser
            // also sets the pace flag from this copy's premium state.
            setUser(User.createRecoverableUser(currentUser))
        }
    }

    /**
     * Returns 0 until a count is stored.
     */
    var lastLocationSharedCount: Int
        get() = preference.getInt(KEY_LAST_LOCATIONS_SHARED_COUNT, 0)
        set(value) = setIntValue(KEY_LAST_LOCATIONS_SHARED_COUNT, value)

    /**
     * Null when unset. setAppToken(null) removes the key rather than storing a null string.
     */
    val appToken get() = preference.getString(KEY_APP_TOKEN, null)
    fun setAppToken(appToken: String?) = setStringValue(KEY_APP_TOKEN, appToken)

    /**
     * Falls back to 40 when nothing is stored.
     */
    var courseDepartureMeter: Int
        get() = preference.getInt(KEY_COURSE_DEPARTURE_METER, 40)
        set(value) = setIntValue(KEY_COURSE_DEPARTURE_METER, value)

    /**
     * Stored as the enum's index. After clearCourseDepartureMode the getter returns ROUTE again.
     */
    var courseDepartureMode: CourseDepartureMode
        get() = CourseDepartureMode.fromInt(preference.getInt(KEY_COURSE_DEPARTURE_MODE, CourseDepartureMode.ROUTE.getIndex()))
        set(value) = setIntValue(KEY_COURSE_DEPARTURE_MODE, value.getIndex())

    /**
     * Defaults to false. becomeCourseDepartureUserPremiumToFree removes this key for users without
     * paymentFuncAvailable.
     */
    val isCourseDepartureEnable get() = preference.getBoolean(KEY_COURSE_DEPARTURE_ENABLE, false)
    fun setCourseDepartureEnable(value: Boolean) = setBooleanValue(KEY_COURSE_DEPARTURE_ENABLE, value)

    /**
     * Defaults to true, so prediction is on until it is explicitly disabled.
     */
    val isArrivalTimePredictionEnable get() = preference.getBoolean(KEY_ARRIVAL_TIME_PREDICTION_ENABLE, true)
    fun setArrivalTimePredictionEnable(value: Boolean) = setBooleanValue(KEY_ARRIVAL_TIME_PREDICTION_ENABLE, value)
    fun clearCourseDepartureMode() = clearValue(KEY_COURSE_DEPARTURE_MODE)

    /**
     * 0 means no course is selected; clearCourseDepartureModeIfRouteIsUnselected relies on this.
     */
    var courseId: Long
        get() = preference.getLong(KEY_COURSE_ID, 0L)
        set(value) = setLongValue(KEY_COURSE_ID, value)
    fun clearCourseId() = clearValue(KEY_COURSE_ID)

    /**
     * Stored as Gson JSON and deserialized into a new Plan on every read.
     */
    var routeSearchResultPlan: Plan?
        get() {
            val json = preference.getString(KEY_ROUTE_SEARCH_RESULT_PLAN, null) ?: return null
            return gson.fromJson(json, Plan::class.java)
        }
        set(value) {
            // Assigning null leaves the stored plan in place; clearRouteSearchResultPlan is the
            // only way to remove it.
            value ?: return
            val json = gson.toJson(value)
            setStringValue(KEY_ROUTE_SEARCH_RESULT_PLAN, json)
        }

    fun clearRouteSearchResultPlan() = clearValue(KEY_ROUTE_SEARCH_RESULT_PLAN)

    /**
     * Defaults to false. Both the full and the partial clearValues remove it.
     */
    var mightRouteSearchResultPlanBeClosed: Boolean
        get() = preference.getBoolean(KEY_MIGHT_ROUTE_SEARCH_RESULT_PLAN_BE_CLOSED, false)
        set(value) = setBooleanValue(KEY_MIGHT_ROUTE_SEARCH_RESULT_PLAN_BE_CLOSED, value)

    fun clearMightRouteSearchResultPlanBeClosed() = clearValue(KEY_MIGHT_ROUTE_SEARCH_RESULT_PLAN_BE_CLOSED)

    /**
     * Each access parses the JSON into a new list of (id, time in millis) pairs. Changes to that
     * list persist only when passed to setLastNoCacheMemoUpdatedTimeList.
     */
    private val lastNoCacheMemoUpdatedTimeList: ArrayList<Pair<Long, Long>>
        get() {
            val json = preference.getString(KEY_LAST_NO_CACHE_MEMO_UPDATE_TIME, null)
            return json?.let {
                // The TypeToken keeps the generic element type so that Gson rebuilds Pair<Long,
                // Long> entries instead of untyped maps.
                Gson().fromJson(it, object : TypeToken<ArrayList<Pair<Long, Long>>>() {}.type)
            } ?: arrayListOf()
        }

    /**
     * Linear search over a freshly parsed list. Returns -1 when no pair has this id, which callers
     * treat as "no entry".
     */
    private fun indexOfLastNoCacheMemoUpdatedTimeList(id: Long): Int {
        val list = lastNoCacheMemoUpdatedTimeList
        for (i in list.indices) {
            if (list[i].first != null && list[i].first == id) return i
        }
        return -1
    }

    /**
     * Older versions stored only a boolean flag for the review dialog. If the flag is set but no
     * close time is stored yet, a fixed close time is stored instead.
     */
    private fun migrateReviewDialogShownFlagToMillis() {
        if (preference.getBoolean(KEY_REVIEW_DIALOG_SHOWN, false) && preference.getLong(KEY_REVIEW_DIALOG_CLOSE_MILLIS, 0L) == 0L) {
            setLongValue(KEY_REVIEW_DIALOG_CLOSE_MILLIS, REVIEW_DIALOG_CLOSE_MILLIS_FOR_MIGRATION)
        }
    }

    /**
     * 0 until a map update time is stored.
     */
    val lastMapUpdatedAt get() = preference.getLong(KEY_LAST_MAP_UPDATED_AT, 0)
    fun setLastMapUpdatedAt(value: Long) = setLongValue(KEY_LAST_MAP_UPDATED_AT, value)

    /**
     * Defaults to true until setFirstConfirmGoogleServiceAvailable stores a value.
     */
    val isFirstConfirmGoogleServiceAvailable get() = preference.getBoolean(KEY_IS_FIRST_CONFIRM_GOOGLE_SERVICE_AVAILABLE, true)
    fun setFirstConfirmGoogleServiceAvailable(value: Boolean) = setBooleanValue(KEY_IS_FIRST_CONFIRM_GOOGLE_SERVICE_AVAILABLE, value)

    fun setDeviceId(deviceId: String?) = setStringValue(KEY_DEVICE_ID, deviceId)
    fun getDeviceId(): String? = preference.getString(KEY_DEVICE_ID, null)

    fun setNotificationId(notificationId: Long) = setLongValue(KEY_NOTIFICATION_ID, notificationId)
    fun getNotificationId(): Long = preference.getLong(KEY_NOTIFICATION_ID, 0)

    /**
     * A null tab is ignored, so this method cannot clear the stored tab.
     */
    fun setSelectedHomeTab(tab: Int?) {
        if (tab != null) {
            setIntValue(KEY_SELECTED_HOME_TAB, tab)
        }
    }

    /**
     * The contains check separates "never set" (null) from a stored tab 0.
     */
    fun getSelectedHomeTab(): Int? = if (preference.contains(KEY_SELECTED_HOME_TAB)) preference.getInt(KEY_SELECTED_HOME_TAB, 0) else null


    fun setSelectedRelationPageTab(tab: Int) = setIntValue(KEY_SELECTED_RELATION_TAB, tab)
    /**
     * The relation tab defaults to 1, while the climb and timeline tabs default to 0.
     */
    fun getSelectedRelationPageTab(): Int = preference.getInt(KEY_SELECTED_RELATION_TAB, 1)

    fun setSelectedClimbPageTab(tab: Int) = setIntValue(KEY_SELECTED_CLIMB_TAB, tab)
    fun getSelectedClimbPageTab(): Int = preference.getInt(KEY_SELECTED_CLIMB_TAB, 0)

    fun getSelectedTimelinePageTab(): Int = preference.getInt(KEY_SELECTED_TIMELINE_TAB, 0)
    fun setSelectedTimelinePageTab(tab: Int) = setIntValue(KEY_SELECTED_TIMELINE_TAB, tab)

    /**
     * 0 until a feed id is stored.
     */
    var latestFeedId: Long
        get() = preference.getLong(KEY_LATEST_FEED_ID, 0)
        set(value) = setLongValue(KEY_LATEST_FEED_ID, value)

    /**
     * Both flags default to true until explicitly set.
     */
    val isHelloCommSwitchedOn get() = preference.getBoolean(KEY_IS_USE_HELLO_COMM, true)
    fun isHelloCommLocalPushEnabled(): Boolean = preference.getBoolean(KEY_IS_HELLO_COMM_LOCAL_PUSH_ENABLED, true)
    fun setHelloCommSwitchedOn(value: Boolean) = setBooleanValue(KEY_IS_USE_HELLO_COMM, value)
    fun setHelloCommLocalPushEnabled(value: Boolean) = setBooleanValue(KEY_IS_HELLO_COMM_LOCAL_PUSH_ENABLED, value)
    /**
     * Each call deserializes the stored user. It returns 0 when no user is stored, and
     * getLoginStatus likewise returns 0.
     */
    fun getUserId(): Long = getUser()?.id ?: 0L
    fun getLoginStatus(): Int = getUser()?.loginStatus() ?: 0

    /**
     * A non-zero value marks a save in progress. isSaving only checks for non-zero, so clearing
     * the key or storing 0 ends that state.
     */
    fun setLastSaveActivity(value: Long) = setLongValue(KEY_LAST_SAVE_ACTIVITY, value)
    fun getLastSaveActivity(): Long = preference.getLong(KEY_LAST_SAVE_ACTIVITY, 0)

    fun isSaving(): Boolean = getLastSaveActivity() != 0L

    /**
     * A null point is ignored, so the previous camera point stays.
     */
    fun setLastStartTabCameraPoint(point: Point?) {
        if (point == null) {
            return
        }
        // The Mapbox Point is written through Gson reflection and read back the same way in
        // getLastStartTabCameraPoint.
        setStringValue(KEY_LAST_START_TAB_CAMERA_POINT,  Gson().toJson(point))
    }

    fun getLastStartTabCameraPoint(): Point? {
        val pointJson = preference.getString(KEY_LAST_START_TAB_CAMERA_POINT, null)
        return pointJson?.let {
            Gson().fromJson(pointJson, Point::class.java)
        }
    }

    /**
     * Null is ignored; clearCurrentPlan removes the plan. currentPlan being null drives the PLAN
     * check in clearCourseDepartureModeIfRouteIsUnselected.
     */
    fun setCurrentPlan(plan: Plan?) {
        plan ?: return
        val json = gson.toJson(plan)
        setStringValue(KEY_CURRENT_PLAN, json)
    }

    val currentPlan: Plan? get() {
        val json = preference.getString(KEY_CURRENT_PLAN, null) ?: return null
        return gson.fromJson(json, Plan::class.java)
    }

    fun clearCurrentPlan() = clearValue(KEY_CURRENT_PLAN)

    /**
     * When a health post is stored, its weight wins even if it is zero. Otherwise the user's
     * weight is used only when positive. For example, a user weight of 0.0 or no user at all
     * yields 0.0.
     */
    open val currentWeight: Double get() {
        val lastHealth = getHealthPost()
        return when {
            lastHealth == null -> getUser()?.weight?.takeIf { it > 0.0 } ?: 0.0
            else -> lastHealth.attributes.weight.toDouble()
        }
    }

    /**
     * Empty string when unset.
     */
    val originalBluetoothDeviceName: String get() = preference.getString(KEY_ORIGINAL_BLUETOOTH_DEVICE_NAME, "") ?: ""

    fun setOriginalBluetoothDeviceName(deviceName: String) {
        setStringValue(KEY_ORIGINAL_BLUETOOTH_DEVICE_NAME, deviceName)
    }

    /**
     * Kept until clearLastCumulativeUp or clearLastCumulativeDown is called, because clearValues
     * removes neither key.
     */
    var lastCumulativeUp: Float
        get() = preference.getFloat(KEY_LAST_CUMULATIVE_UP, 0f)
        set(value) = setFloatValue(KEY_LAST_CUMULATIVE_UP, value)

    fun clearLastCumulativeUp() = clearValue(KEY_LAST_CUMULATIVE_UP)

    var lastCumulativeDown: Float
        get() = preference.getFloat(KEY_LAST_CUMULATIVE_DOWN, 0f)
        set(value) = setFloatValue(KEY_LAST_CUMULATIVE_DOWN, value)

    fun clearLastCumulativeDown() = clearValue(KEY_LAST_CUMULATIVE_DOWN)

    /**
     * Distance and calories are removed by clearValues only on a full clear, so a partial clear
     * keeps an in-progress recording's totals.
     */
    var lastMeters: Float
        get() = preference.getFloat(KEY_LAST_METERS, 0f)
        set(value) = setFloatValue(KEY_LAST_METERS, value)

    fun clearLastMeters() = clearValue(KEY_LAST_METERS)

    var lastCalorie: Int
        get() = preference.getInt(KEY_LAST_CALORIE, 0)
        set(value) = setIntValue(KEY_LAST_CALORIE, value)

    fun clearLastCalorie() = clearValue(KEY_LAST_CALORIE)

    var lastRealActivityTimeMillis: Long
        get() = preference.getLong(KEY_LAST_REAL_ACTIVITY_TIME_MILLIS, 0)
        set(value) = setLongValue(KEY_LAST_REAL_ACTIVITY_TIME_MILLIS, value)

    fun clearLastRealActivityTimeMillis() = clearValue(KEY_LAST_REAL_ACTIVITY_TIME_MILLIS)

    /**
     * The pause flag and pause time have separate keys and separate clear methods; callers clear
     * them together to keep them consistent.
     */
    var isPause: Boolean
        get() = preference.getBoolean(KEY_IS_PAUSE, false)
        set(value) = setBooleanValue(KEY_IS_PAUSE, value)

    fun clearIsPause() = clearValue(KEY_IS_PAUSE)

    var pauseTime: Long
        get() = preference.getLong(KEY_PAUSE_TIME, 0)
        set(value) = setLongValue(KEY_PAUSE_TIME, value)

    fun clearPauseTime() = clearValue(KEY_PAUSE_TIME)

    /**
     * Defaults to 0; removed by clearTotalPauseRestartTime or a full clearValues.
     */
    fun setTotalPauseRestartTime(value: Long) = setLongValue(KEY_TOTAL_PAUSE_RESTART_TIME, value)
    fun getTotalPauseRestartTime(): Long = preference.getLong(KEY_TOTAL_PAUSE_RESTART_TIME, 0)

    fun clearTotalPauseRestartTime() = clearValue(KEY_TOTAL_PAUSE_RESTART_TIME)

    /**
     * The save start time and the shown map id both default to 0 and are removed only on a full
     * clear.
     */
    fun setSaveStartTimeInMills(startTimeInMills: Long) = setLongValue(KEY_SAVE_START_TIME_IN_MILLS, startTimeInMills)
    fun getSaveStartTimeInMills(): Long = preference.getLong(KEY_SAVE_START_TIME_IN_MILLS, 0)
    fun setShownMapId(value: Long) = setLongValue(KEY_SHOWN_MAP_ID, value)
    fun getShownMapId(): Long = preference.getLong(KEY_SHOWN_MAP_ID, 0)

    /**
     * Keeps a most-recent-first list of at most MAX_CROSS_HISTORIES_SIZE entries. Parameters that
     * report isEmpty() are never recorded.
     */
    fun putSearchCrossHistory(parameter: SearchParameter) {
        if (parameter.isEmpty()) {
            return
        }
        // searchCrossHistories returns a fresh copy, so the edits below reach storage only through
        // the setStringValue at the end.
        val list = searchCrossHistories
        if (list.isNotEmpty()) {
            // Duplicates are found with hasSameParameter, not equals. The break stops iterating
            // right after the removal, because the iterator must not be used on the modified list.
            for (history in list) {
                if (history.hasSameParameter(parameter)) {
                    list.remove(history)
                    break
                }
            }
            // Example: five stored entries plus a new, non-duplicate one give six after the insert
            // at the front, so the oldest at the end is dropped. A duplicate is first removed, so
            // the size stays at five.
            list.add(0, parameter)
            if (list.size > MAX_CROSS_HISTORIES_SIZE) {
                list.removeAt(list.size - 1)
            }
        } else {
            list.add(parameter)
        }
        val histories = gson.toJson(list)
        setStringValue(KEY_SEARCH_CROSS_HISTORIES, histories)
    }

    /**
     * Null or missing JSON gives an empty list, which callers may edit and write back.
     */
    val searchCrossHistories: ArrayList<SearchParameter> get() {
        val json = preference.getString(KEY_SEARCH_CROSS_HISTORIES, null)
        return json?.let {
            Gson().fromJson(json, object : TypeToken<ArrayList<SearchParameter>>() {}.type)
        } ?: ArrayList()
    }

    fun clearSearchCrossHistories() = clearValue(KEY_SEARCH_CROSS_HISTORIES)

    /**
     * Same most-recent-first scheme as putSearchCrossHistory, but duplicates are matched with
     * Suggestion.equals and every suggestion is recorded.
     */
    fun putSearchTabHistory(history: Suggestion) {
        val list = searchTabHistories
        if (list.isNotEmpty()) {
            for (h in list) {
                if (h == history) {
                    list.remove(h)
                    break
                }
            }
            list.add(0, history)
            if (list.size > MAX_SEARCH_HISTORIES_SIZE) {
                list.removeAt(list.size - 1)
            }
        } else {
            list.add(history)
        }
        val histories = gson.toJson(list)
        setStringValue(KEY_SEARCH_TAB_HISTORIES, histories)
    }

    val searchTabHistories: ArrayList<Suggestion> get() {
        val json = preference.getString(KEY_SEARCH_TAB_HISTORIES, null)
        return json?.let {
            Gson().fromJson(json, object : TypeToken<ArrayList<Suggestion>>() {}.type)
        } ?: ArrayList()
    }

    fun clearSearchTabHistories() = clearValue(KEY_SEARCH_TAB_HISTORIES)

    /**
     * Gson reads the stored string "null" (written by setUser(null)) back as null, so both an
     * unset key and a null write return null.
     */
    fun getUser(): User? {
        val userJson = preference.getString(KEY_USER, null) ?: return null
        return gson.fromJson(userJson, User::class.java)
    }

    fun setUser(value: User?) {
        // The token is not stored.
        value?.token = null

        // Serialized after the token is nulled, so the stored JSON never carries it.
        setStringValue(KEY_USER, gson.toJson(value))
        // Runs only until the default-pace flag is set, which happens on the first setUser after
        // install or after clearValues.
        if (!getIsDefaultPaceSettingDone()) {
            setDefaultPaceSettingDone(true)
            // isPremium reads the user written just above, so the pace flag follows the new user's
            // premium state.
            setPaceEnable(isPremium = isPremium)
        }
    }

    /**
     * Stored as one JSON array, independent of KEY_USER; clearValues leaves it untouched.
     */
    fun getTempUsers(): ArrayList<User> {
        val json = preference.getString(KEY_TEMP_USERS, null)
        return json?.let {
            Gson().fromJson(json, object : TypeToken<ArrayList<User>>() {}.type)
        } ?: ArrayList()
    }

    fun setTempUsers(users: ArrayList<User>) {
        setStringValue(KEY_TEMP_USERS, Gson().toJson(users))
    }

    /**
     * Empty string when no comment is cached.
     */
    fun getCachedCommentBody(): String {
        return preference.getString(KEY_CACHED_COMMENT, "") ?: ""
    }

    fun setCachedCommentBody(text: String) {
        setStringValue(KEY_CACHED_COMMENT, text)
    }

    fun setOtherTrack(id: Long) = setLongValue(KEY_OTHER_TRACK_ID, id)
    /**
     * 0 is returned when no track id has been stored.
     */
    fun getOtherTrack(): Long = preference.getLong(KEY_OTHER_TRACK_ID, 0)
    fun clearOtherTrack() = clearValue(KEY_OTHER_TRACK_ID)
    fun clearLastUploadedActivity() = clearValue(KEY_LAST_UPLOADED_ACTIVITY)

    /**
     * Ids are stored as one comma-separated string. TextUtils.split returns an empty array for an
     * empty string, so the unset default "" yields an empty list.
     */
    fun getUsersToFollow(): ArrayList<Long> {
        val inFollow = preference.getString(KEY_USERS_TO_FOLLOW, "") ?: ""
        return ArrayList(TextUtils.split(inFollow, ",").map { it.toLong() })
    }

    /**
     * The contains check keeps ids unique. Example: stored "3,7" and id 7 are written back
     * unchanged as "3,7".
     */
    fun addUserToFollow(id: Long) {
        val users = getUsersToFollow()
        if (!users.contains(id)) {
            users.add(id)
        }
        val value = TextUtils.join(",", users)
        setStringValue(KEY_USERS_TO_FOLLOW, value)
    }

    /**
     * Removes the first occurrence of the id, if any, and always rewrites the joined string.
     */
    fun removeUserToFollow(id: Long) {
        val users = getUsersToFollow()
        users.remove(id)
        val value = TextUtils.join(",", users)
        setStringValue(KEY_USERS_TO_FOLLOW, value)
    }

    /**
     * Defaults to false until the server confirms the token.
     */
    var isFcmTokenReceivedByServer: Boolean
        get() = preference.getBoolean(KEY_FCM_TOKEN_RECEIVED_BY_SERVER, false)
        set(value) = setBooleanValue(KEY_FCM_TOKEN_RECEIVED_BY_SERVER, value)

    /**
     * Checks and records in one call: when more than an hour has passed since the stored load
     * time, it saves the current time and returns true. An unset time (0) always reloads.
     */
    fun shouldReloadHome(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastLoadTime = preference.getLong(KEY_HOME_LAST_LOADED_TIME, 0)
        // Example: last load at t and now at t + 3,600,001 ms gives true, while now at exactly t +
        // 3,600,000 gives false.
        val shouldReload = (lastLoadTime + DateUtils.HOUR_IN_MILLIS < currentTime)
        if (shouldReload) {
            saveHomeLoadedTime()
        }
        return shouldReload
    }

    /**
     * Returns false only while the given id's last no-cache update is less than an hour old. An id
     * without an entry may always use the cache.
     */
    fun canUpdateMemosUsingCache(id: Long): Boolean {
        val l = lastNoCacheMemoUpdatedTimeList
        for (longPair in l) {
            if (longPair.first != null && longPair.first == id) {
                val time = longPair.second
                // Example: saved at t, queried at t + 1,800,000 ms gives false; at t + 3,600,001
                // ms gives true.
                return !(time + DateUtils.HOUR_IN_MILLIS >= System.currentTimeMillis())
            }
        }
        return true
    }

    /**
     * The index lookup and this list come from two parses of the same stored JSON, so the index is
     * valid for this list.
     */
    fun saveLastNoCacheMemoUpdatedTime(id: Long) {
        val index = indexOfLastNoCacheMemoUpdatedTimeList(id)
        val list = lastNoCacheMemoUpdatedTimeList
        if (index == -1) {
            list.add(Pair(id, System.currentTimeMillis()))
        } else {
            list[index] = Pair(id, System.currentTimeMillis())
        }
        // Writes the whole list back, replacing the old JSON.
        setLastNoCacheMemoUpdatedTimeList(list)
    }

    private fun setLastNoCacheMemoUpdatedTimeList(list: ArrayList<Pair<Long, Long>>) {
        setStringValue(KEY_LAST_NO_CACHE_MEMO_UPDATE_TIME, Gson().toJson(list))
    }

    /**
     * Passing null removes the key, so the next read yields an empty list.
     */
    fun clearLastNoCacheMemoUpdatedTimeList() {
        setStringValue(KEY_LAST_NO_CACHE_MEMO_UPDATE_TIME, null)
    }

    /**
     * Does nothing and skips the write when the id has no entry.
     */
    fun clearLastNoCacheMemoUpdatedTime(id: Long) {
        val index = indexOfLastNoCacheMemoUpdatedTimeList(id)
        if (index == -1) {
            return
        }
        val list = lastNoCacheMemoUpdatedTimeList
        list.removeAt(index)
        setLastNoCacheMemoUpdatedTimeList(list)
    }

    /**
     * Also called by shouldReloadHome whenever it decides to reload.
     */
    fun saveHomeLoadedTime() {
        setLongValue(KEY_HOME_LAST_LOADED_TIME, System.currentTimeMillis())
    }

    /**
     * Throttles uploads to one per 60 seconds from the last allowed call. Skipped calls do not
     * move the timestamp.
     */
    fun shouldSkipUploadActivities(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastUploadTime = preference.getLong(KEY_LAST_UPLOAD_ACTIVITIES_TIME, 0)

        // The first call after install or clearSkipUploadActivities records the time and allows
        // the upload.
        if (lastUploadTime == 0L) {
            setLongValue(KEY_LAST_UPLOAD_ACTIVITIES_TIME, currentTime)
            return false
        }

        // Example: last allowed upload at t, call at t + 59,999 ms is skipped, and a call at t +
        // 60,000 ms is allowed and stored.
        if (lastUploadTime + 60000 > currentTime) {
            return true
        }

        setLongValue(KEY_LAST_UPLOAD_ACTIVITIES_TIME, currentTime)
        return false
    }

    fun clearSkipUploadActivities() {
        clearValue(KEY_LAST_UPLOAD_ACTIVITIES_TIME)
    }

    fun setMinimizeLogActivityDialogShown(shown: Boolean) {
        setBooleanValue(KEY_MINIMIZE_LOG_ACTIVITY_DIALOG_SHOWN, shown)
    }

    /**
     * The migration runs first, so an old-style "shown" flag without a close time is treated as
     * closed at REVIEW_DIALOG_CLOSE_MILLIS_FOR_MIGRATION.
     */
    fun shouldShowReviewDialog(): Boolean {
        migrateReviewDialogShownFlagToMillis()
        val closeMillis = preference.getLong(KEY_REVIEW_DIALOG_CLOSE_MILLIS, 0L)

        // No close time recorded means the dialog has never been closed, so it may be shown.
        if (closeMillis == 0L) {
            return true
        }

        // If it's not answered, 14 days. If it's answered, 180 days.
        val isAnswered = preference.getBoolean(KEY_REVIEW_DIALOG_SHOWN, false)
        // KEY_REVIEW_DIALOG_SHOWN now acts as the "answered" flag written by
        // setReviewDialogAnswered.
        val intervalDays = if (isAnswered) {
            DAYS_AFTER_ANSWERED.toLong()
        } else {
            DAYS_AFTER_UNANSWERED.toLong()
        }
        val intervalMillis = TimeUnit.DAYS.toMillis(intervalDays)
        val nextShownMillis = closeMillis + intervalMillis

        // Strictly later than the close time plus the interval. clearValues never removes these
        // keys, so the schedule survives logout.
        return nextShownMillis < System.currentTimeMillis()
    }

    fun saveReviewDialogCloseMillis() {
        setLongValue(KEY_REVIEW_DIALOG_CLOSE_MILLIS, System.currentTimeMillis())
    }

    /**
     * Stores an arbitrary close time, letting callers move the schedule in shouldShowReviewDialog.
     */
    fun saveReviewDialogCloseMillisForTesting(millis: Long) {
        setLongValue(KEY_REVIEW_DIALOG_CLOSE_MILLIS, millis)
    }

    /**
     * Writes the same key the migration checks, so answering also counts as "shown" for migration.
     */
    fun setReviewDialogAnswered(answered: Boolean) {
        setBooleanValue(KEY_REVIEW_DIALOG_SHOWN, answered)
    }

    /**
     * isFirstTimeToStartActivity defaults to true; this stores false permanently, and clearValues
     * does not reset it.
     */
    fun doneFirstTimeToStartActivity() {
        setBooleanValue(KEY_FIRST_TIME_TO_START_ACTIVITY, false)
    }

    /**
     * Both domo amounts default to 0 and are removed by either clearValues mode.
     */
    fun setAvailableDomoAmount(amount: Int) {
        setIntValue(KEY_AVAILABLE_DOMO_AMOUNT, amount)
    }

    val availableDomoAmount: Int get() = preference.getInt(KEY_AVAILABLE_DOMO_AMOUNT, 0)

    fun setQueueingDomoAmount(amount: Int) {
        setIntValue(KEY_QUEUEING_DOMO_AMOUNT, amount)
    }

    val queueingDomoAmount: Int get() = preference.getInt(KEY_QUEUEING_DOMO_AMOUNT, 0)

    fun setLastActivityTypeId(typeId: Long) {
        setLongValue(KEY_LAST_ACTIVITY_TYPE_ID, typeId)
    }

    /**
     * Both the last and current activity type ids fall back to 20 when unset and are removed only
     * on a full clear.
     */
    val lastActivityTypeId: Long get() = preference.getLong(KEY_LAST_ACTIVITY_TYPE_ID, 20L)

    fun setCurrentActivityTypeId(typeId: Long) {
        setLongValue(KEY_CURRENT_ACTIVITY_TYPE_ID, typeId)
    }

    val currentActivityTypeId: Long get() = preference.getLong(KEY_CURRENT_ACTIVITY_TYPE_ID, 20L)

    /**
     * Null is written as the JSON string "null", which getTermsVersionInfo reads back as null.
     */
    fun setTermsVersionInfo(versionInfo: TermsVersionInfo?) {
        setStringValue(KEY_TERMS_VERSION_INFO, Gson().toJson(versionInfo))
    }

    fun getTermsVersionInfo(): TermsVersionInfo? {
        val json = preference.getString(KEY_TERMS_VERSION_INFO, null) ?: return null
        return gson.fromJson(json, TermsVersionInfo::class.java)
    }

    fun setTrekkingBeginner(isBeginner: Boolean) {
        setBooleanValue(KEY_IS_TREKKING_BEGINNER, isBeginner)
    }

    fun isTrekkingBeginner(): Boolean {
        return preference.getBoolean(KEY_IS_TREKKING_BEGINNER, false)
    }

    /**
     * Null removes the key. An empty list is stored as "", which the getter turns back into an
     * empty list.
     */
    fun setCurrentDownloadingMapIds(downloadingMapIds: List<Long>?) {
        if (downloadingMapIds != null) {
            setStringValue(KEY_CURRENT_DOWNLOADING_MAP_IDS, TextUtils.join(",", downloadingMapIds))
        } else {
            clearValue(KEY_CURRENT_DOWNLOADING_MAP_IDS)
        }
    }

    /**
     * Split on commas and parsed as longs; the "" default gives an empty list.
     */
    fun getCurrentDownloadingMapIds() = TextUtils.split(preference.getString(KEY_CURRENT_DOWNLOADING_MAP_IDS, ""), ",").map { it.toLong() }

    /**
     * No stored user gives login status 0, so that case is not a guest.
     */
    fun isGuest(): Boolean {
        return getLoginStatus() == 7
    }

    /**
     * A stored health post decides the result. Otherwise the user decides, and with neither stored
     * the result is false.
     */
    fun canShowCalorie(): Boolean {
        val health = getHealthPost()
        return if (health != null) {
            health.canShowCalorie()
        } else {
            val user = getUser()
            user?.canShowCalorie() ?: false
        }
    }

    /**
     * Null is written as "null", which Gson reads back as null in getHealthPost.
     */
    fun setHealthPost(healthPost: MyAttributePost?) {
        val json = Gson().toJson(healthPost)
        setStringValue(KEY_HEALTH_POST, json)
    }

    /**
     * Missing and empty strings both count as no health post.
     */
    fun getHealthPost(): MyAttributePost? {
        val jsonHealth = preference.getString(KEY_HEALTH_POST, null)
        if (jsonHealth == null || jsonHealth.isEmpty()) {
            return null
        } else {
            return Gson().fromJson(jsonHealth, MyAttributePost::class.java)
        }
    }

    /**
     * Cleared by clearLastUploadedActivity; clearValues does not remove it.
     */
    fun setLastUploadedActivity(value: Activity?) {
        setStringValue(KEY_LAST_UPLOADED_ACTIVITY, gson.toJson(value))
    }

    fun getLastUploadedActivity(): Activity? {
        val activityJson = preference.getString(KEY_LAST_UPLOADED_ACTIVITY, null) ?: return null
        return gson.fromJson(activityJson, Activity::class.java)
    }

    /**
     * Null is ignored and keeps the previously stored response.
     */
    fun setFuturePlansResponse(plans: FuturePlansResponse?) {
        plans ?: return
        val json = gson.toJson(plans)
        setStringValue(KEY_FUTURE_PLANS_RESPONSE, json)
    }

    fun getFuturePlansResponse(): FuturePlansResponse? {
        val json = preference.getString(KEY_FUTURE_PLANS_RESPONSE, null) ?: return null
        return gson.fromJson(json, FuturePlansResponse::class.java)
    }

    /**
     * Null is stored as the string "null", which reads back as null.
     */
    fun setFunctionCapacity(functionCapacity: FunctionCapacity?) {
        setStringValue(KEY_FUNCTION_CAPACITY, gson.toJson(functionCapacity))
    }

    fun getFunctionCapacity(): FunctionCapacity? {
        val json = preference.getString(KEY_FUNCTION_CAPACITY, null) ?: return null
        return gson.fromJson(json, FunctionCapacity::class.java)
    }

    /**
     * Both flags deserialize the stored user and are false when none is stored.
     */
    val isPremiumWithoutBonus get() = getUser()?.isPremiumWithoutBonus ?: false
    val isPremium get(): Boolean {
        return getUser()?.isPremium() ?: false
    }
    fun setAccount(account: Account?) {
        setStringValue(KEY_ACCOUNT, gson.toJson(account))
    }

    /**
     * Uses apply(), unlike the other writers: memory is updated at once and the disk write happens
     * later.
     */
    fun clearPlanSaveInstance() {
        val editor = preference.edit()
        editor.remove(KEY_PLAN_POST_SAVE_INSTANCE)
        editor.apply()
    }

    fun setPlanSaveInstance(instance: PlanPostSaveInstance) {
        setStringValue(KEY_PLAN_POST_SAVE_INSTANCE, PlanPostSaveInstance.toJson(instance))
    }

    /**
     * Missing or empty JSON returns null without parsing.
     */
    open fun getPlanSaveInstance(): PlanPostSaveInstance? {
        val json = preference.getString(KEY_PLAN_POST_SAVE_INSTANCE, "")
        if (json.isNullOrEmpty()) return null
        // Any parse failure is swallowed, and the method then returns null.
        try {
            return PlanPostSaveInstance.fromJson(json)
        } catch (ignore: Exception) { }
        return null
    }

    fun getAccount(): Account? {
        val json = preference.getString(KEY_ACCOUNT, null) ?: return null
        return gson.fromJson(json, Account::class.java)
    }

    /**
     * Defaults to true until setUser or setPaceEnable stores a value. The isPremium argument is
     * stored as the flag itself.
     */
    val isPaceEnable get() = preference.getBoolean(KEY_IS_PACE_ENABLE, true)
    fun setPaceEnable(isPremium: Boolean) {
        setBooleanValue(KEY_IS_PACE_ENABLE, isPremium)
    }

    /**
     * Reads and then writes in two steps. Example: unset (true) becomes false.
     */
    fun toggleIsPaceEnable() {
        setBooleanValue(KEY_IS_PACE_ENABLE, !isPaceEnable)
    }

    fun setCalendarEnabled(enabled: Boolean) {
        setBooleanValue(KEY_CALENDAR_ENABLE, enabled)
    }

    val isCalendarEnabled get() = preference.getBoolean(KEY_CALENDAR_ENABLE, false)

    fun setCalendarIdentifier(identifier: Long) {
        setLongValue(KEY_CALENDAR_IDENTIFIER, identifier)
    }

    /**
     * Long.MIN_VALUE is returned when no calendar id has been stored.
     */
    fun getCalendarIdentifier() = preference.getLong(KEY_CALENDAR_IDENTIFIER, Long.MIN_VALUE)

    fun setCalendarPlanConfirmationEnabled(enabled: Boolean) {
        setBooleanValue(KEY_CALENDAR_PLAN_CONFIMATION, enabled)
    }

    val isCalendarPlanConfirmationEnabled get() = preference.getBoolean(KEY_CALENDAR_PLAN_CONFIMATION, false)

    /**
     * Replaces the whole stored mapping with this one.
     */
    fun putCalendarPlanEventMapping(mapping: HashMap<Long, Long>) {
        setStringValue(KEY_CALENDAR_PLAN_MAPPING, Gson().toJson(mapping))
    }

    /**
     * Keys come back as Long because the TypeToken keeps the generic types. Missing JSON gives an
     * empty map.
     */
    fun getCalendarPlanEventMapping(): HashMap<Long, Long> {
        val json = preference.getString(KEY_CALENDAR_PLAN_MAPPING, null)
        return json?.let {
            Gson().fromJson(it, object : TypeToken<HashMap<Long, Long>>() {}.type)
        } ?: hashMapOf()
    }
    fun setSanpoAreaUser(isSanpoAreaUser: Boolean) {
        setBooleanValue(KEY_SANPO_AREA_USER, isSanpoAreaUser)
    }
    /**
     * Defaults to false; clearValues does not remove it.
     */
    val isSanpoAreaUser get() = preference.getBoolean(KEY_SANPO_AREA_USER, false)
    /**
     * Shared Gson instance. It is declared this late but used only inside getters and methods,
     * which run after construction. Some members create a new Gson instead; both produce the same
     * plain reflection-based JSON.
     */
    private val gson = Gson()

    fun setOpenedPhoneAuthIntro(opened: Boolean) {
        setBooleanValue(KEY_IS_OPENED_PHONE_AUTH_INTRO, opened)
    }

    fun setReceivedPhoneAuthReward(received: Boolean) {
        setBooleanValue(KEY_IS_RECEIVED_PHONE_AUTH_REWARD, received)
    }

    fun isOpenedPhoneAuthIntro(): Boolean {
        return preference.getBoolean(KEY_IS_OPENED_PHONE_AUTH_INTRO, false)
    }

    fun isReceivedPhoneAuthReward(): Boolean {
        return preference.getBoolean(KEY_IS_RECEIVED_PHONE_AUTH_REWARD, false)
    }

    /**
     * Upper bounds used by putSearchTabHistory and putSearchCrossHistory; a sixth entry evicts the
     * oldest.
     */
    private val MAX_SEARCH_HISTORIES_SIZE = 5
    private val MAX_CROSS_HISTORIES_SIZE = 5

    fun setMemoVisibility(memoVisibility: MemoVisibility) {
        setStringValue(KEY_MEMO_VISIBILITY, gson.toJson(memoVisibility))
    }

    fun getMemoVisibility(): MemoVisibility {
        val json = preference.getString(KEY_MEMO_VISIBILITY, null) ?: return MemoVisibility()
        return gson.fromJson(json, MemoVisibility::class.java)
    }

    /**
     * Packs the memo flags into one number: caution adds 1 and discovery adds 2. Example: both on
     * gives 3, only discovery gives 2, and a disabled setting gives 0 whatever the flags are.
     */
    val memoVisibilityLogParameter: Int
        get() {
            val memoVisibility = getMemoVisibility()
            if (!memoVisibility.enabled) {
                return 0
            }

            var permission = 0
            if (memoVisibility.caution) {
                permission += 1
            }
            if (memoVisibility.discovery) {
                permission += 2
            }
            return permission
        }

    val isMinimizeLogActivityDialogShown: Boolean
        get() = preference.getBoolean(KEY_MINIMIZE_LOG_ACTIVITY_DIALOG_SHOWN, false)

    fun setHasSentDomoEver(isSent: Boolean) {
        setBooleanValue(KEY_HAS_SENT_DOMO_EVER, isSent)
    }

    fun hasSentDomoEver(): Boolean {
        return preference.getBoolean(KEY_HAS_SENT_DOMO_EVER, false)
    }

    val walkingPaceMode: Int
        get() = preference.getInt(KEY_WALKING_PACE_MODE, WALKING_PACE_MODE_PERCENT)

    /**
     * Any stored value other than PERCENT, including unknown ones, switches to PERCENT.
     */
    fun toggleWalkingPaceMode() {
        setIntValue(KEY_WALKING_PACE_MODE, if (walkingPaceMode == WALKING_PACE_MODE_PERCENT) WALKING_PACE_MODE_RATIO else WALKING_PACE_MODE_PERCENT)
    }

    fun setDomoSeEnabled(value: Boolean) {
        setBooleanValue(KEY_DOMO_SE_ENABLED, value)
    }

    val isDomoSeEnabled: Boolean
        get() = preference.getBoolean(KEY_DOMO_SE_ENABLED, true)

    /**
     * Reads the current count and writes it plus one. Example: unset (0) becomes 1.
     */
    fun incrementRouteSearchUseNumberWhileLogging() {
        setIntValue(KEY_ROUTE_SEARCH_USE_NUMBER_WHILE_LOGGING, routeSearchUseNumberWhileLogging + 1)
    }

    fun clearRouteSearchUseNumberWhileLogging() = clearValue(KEY_ROUTE_SEARCH_USE_NUMBER_WHILE_LOGGING)

    val routeSearchUseNumberWhileLogging get() = preference.getInt(KEY_ROUTE_SEARCH_USE_NUMBER_WHILE_LOGGING, 0)

    fun setRouteSearchRemainingFreeUseNumber(number: Int) = setIntValue(KEY_ROUTE_SEARCH_REMAINING_FREE_USE_NUMBER, number)

    /**
     * Falls back to 5 when no remaining count is stored; clearValues does not remove it.
     */
    val routeSearchRemainingFreeUseNumber get() = preference.getInt(KEY_ROUTE_SEARCH_REMAINING_FREE_USE_NUMBER, 5)

    private fun setDefaultPaceSettingDone(isDone: Boolean) = setBooleanValue(KEY_IS_DEFAULT_PACE_SETTING_DONE, isDone)

    private fun getIsDefaultPaceSettingDone(): Boolean {
        return preference.getBoolean(KEY_IS_DEFAULT_PACE_SETTING_DONE, false)
    }

    /**
     * Returns true only once: the first call stores false, and later calls return false.
     * clearValues leaves this key untouched.
     */
    fun shouldSendLocationAtFirstTimeAndConsumeFlag(): Boolean {
        val shouldSend = preference.getBoolean(KEY_SEND_LOCATION_AT_FIRST_TIME, true)
        if (shouldSend) {
            setBooleanValue(KEY_SEND_LOCATION_AT_FIRST_TIME, false)
        }
        return shouldSend
    }

    fun setSavedMapDeletedOnUpdated(value: Boolean) {
        setBooleanValue(KEY_IS_SAVED_MAP_DELETED_ON_UPDATE, value)
    }

    val isSavedMapDeletedOnUpdated: Boolean
        get() = preference.getBoolean(KEY_IS_SAVED_MAP_DELETED_ON_UPDATE, false)

    /**
     * Both type hashes default to 0 and are removed by either clearValues mode.
     */
    fun updateLastLandmarkTypeHash(hash: Int) = setIntValue(KEY_LAST_LANDMARK_TYPE_HASH, hash)

    val lastLandmarkTypeHash get() = preference.getInt(KEY_LAST_LANDMARK_TYPE_HASH, 0)

    fun updateLastActivityTypeHash(hash: Int) {
        setIntValue(KEY_LAST_ACTIVITY_TYPE_HASH, hash)
    }

    val lastActivityTypeHash get() = preference.getInt(KEY_LAST_ACTIVITY_TYPE_HASH, 0)

    /**
     * Returns true only when course departure was enabled and the stored user lacks
     * paymentFuncAvailable, in which case the enable key is removed and isCourseDepartureEnable
     * falls back to false. With no user stored, nothing changes.
     */
    fun becomeCourseDepartureUserPremiumToFree(): Boolean {
        if (!isCourseDepartureEnable) {
            return false
        }

        val user = getUser() ?: return false

        if (!user.paymentFuncAvailable) {
            clearValue(KEY_COURSE_DEPARTURE_ENABLE)
            return true
        } else {
            return false
        }
    }

    /**
     * Clears the mode when its target is missing, so the getter returns ROUTE. Example: mode PLAN
     * with no current plan, MODEL_COURSE with courseId 0, or OTHER_TRACK with track 0 all reset;
     * ROUTE is never cleared here.
     */
    fun clearCourseDepartureModeIfRouteIsUnselected() {
        val isModelCourseHasUnselected = courseDepartureMode == CourseDepartureMode.MODEL_COURSE && courseId == 0L
        val isPlanCourseHasUnselected = courseDepartureMode == CourseDepartureMode.PLAN && currentPlan == null
        val isOtherTrackHasUnselected = courseDepartureMode == CourseDepartureMode.OTHER_TRACK && getOtherTrack() == 0L

        if (isModelCourseHasUnselected || isPlanCourseHasUnselected || isOtherTrackHasUnselected) {
            clearCourseDepartureMode()
        }
    }

    val isFirstTimeToStartActivity: Boolean
        get() = preference.getBoolean(KEY_FIRST_TIME_TO_START_ACTIVITY, true)

    fun clearSavedMapDeletedOnUpdated() {
        clearValue(KEY_IS_SAVED_MAP_DELETED_ON_UPDATE)
    }

    /**
     * With the key unset, the "" default is parsed by Gson as null, so the trailing elvis returns
     * an empty list.
     */
    fun getHideMemoReviewSectionActivities(): ArrayList<MemoReviewSectionHideActivity> {
        val json = preference.getString(KEY_MEMO_REVIEW_SECTION_HIDE_ACTIVITIES_JSON, "") ?: return arrayListOf()
        return gson.fromJson(json, object : TypeToken<ArrayList<MemoReviewSectionHideActivity>>() {}.type) ?: arrayListOf()
    }

    /**
     * Replaces the whole stored list; callers add to the list from the getter and pass it back
     * here.
     */
    fun setHideMemoReviewSectionActivities(hideActivities: ArrayList<MemoReviewSectionHideActivity>) {
        setStringValue(KEY_MEMO_REVIEW_SECTION_HIDE_ACTIVITIES_JSON, gson.toJson(hideActivities))
    }
}
