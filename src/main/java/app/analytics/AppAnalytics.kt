/*
 * Turns app events into Firebase Analytics events. Each public method packs its arguments into a
 * Bundle under fixed parameter keys and passes it to logEvent, together with a fixed or
 * caller-given event name; logEvent is the single call into FirebaseAnalytics. Some methods first
 * filter or derive values: they skip small clock gaps, non-positive reminders and null locations,
 * map enums and indexes to event names, reduce style URLs to short labels, or split an install
 * referrer string into parameters. The only state is the FirebaseAnalytics handle. The companion's
 * getInstance keeps one shared AppAnalytics built on the application context, so callers need no
 * setup beyond that call.
 */
package app.analytics

import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.analytics.FirebaseAnalytics
import app.db2.DbMap
import java.io.Serializable
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.view.model.CameraMode
import jp.co.cymefen.view.model.HomeHomeTab
import jp.co.cymefen.view.model.HomeTab
import jp.co.cymefen.view.model.RecommendTab
import kotlin.math.absoluteValue
import app.ui.listitem.StoreListItem

/**
 * The constructor is private, so getInstance in the companion is the only way to get an instance,
 * and it always passes the application context.
 */
class AppAnalytics private constructor(context: Context) {
    /**
     * Fetched once per AppAnalytics from the given context. Every logging path below ends in a
     * call on this handle through logEvent.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Sends the user's id to Firebase as its string form; an id of 42 becomes "42". No event or
     * Bundle is involved.
     */
    fun setUserId(me: User) {
        firebaseAnalytics.setUserId(me.id.toString())
    }

    // accessibility

    fun logAccessibilitySettings(fontScale: Float, density: Float) {
        // Both values are sent as floats exactly as passed. Nothing is rounded or bucketed here.
        val bundle = Bundle().apply {
            putFloat("font_scale", fontScale)
            putFloat("density", density)
        }
        logEvent("x_android_settings_accessibility", bundle)
    }

    /**
     * The distance is passed through as a double and the count as an int, with no unit conversion
     * in this method.
     */
    fun logDistanceCount(distance: Double, count: Int) {
        val bundle = Bundle().apply {
            putDouble("distance", distance)
            putInt("count", count)
        }
        logEvent("x_cs_791", bundle)
    }

    /**
     * A size of zero is still logged. No value is filtered here.
     */
    fun logUnuploadedSubscription(size: Int) {
        val bundle = Bundle().apply {
            putInt("size", size)
        }
        logEvent("x_android_unuploaded_subscription", bundle)
    }

    fun logSettingStatus(acceptLocation: Boolean, acceptNotificationAll: Boolean, acceptNotificationOther: Boolean, mapDlCount: Int, showTrajectoryHeatmap: Boolean) {
        // All five settings travel in one event, so a caller must supply every flag. No key can be
        // left out.
        val bundle = Bundle().apply {
            putBoolean("accept_location", acceptLocation)
            putBoolean("accept_notification_all", acceptNotificationAll)
            putBoolean("accept_notification_other", acceptNotificationOther)
            putInt("map_dl_count", mapDlCount)
            putBoolean("show_trajectory_heatmap", showTrajectoryHeatmap)
        }
        logEvent("x_setting_status", bundle)
    }

    fun logSettings(item: String?) {
        // item may be null. putString then stores the key with a null value instead of leaving it
        // out.
        val bundle = Bundle().apply {
            putString("item", item)
        }
        logEvent("x_log_settings", bundle)
    }

    fun logViewModelCourse(itemId: Long, from: String) {
        // item_id is sent as a decimal string here, while several other methods in this class put
        // item_id as a long. The same key can therefore carry either type, depending on the event.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
            putString("from", from)
        }
        logEvent("x_view_model_course", bundle)
    }

    fun logLocationTimeOverwritten(deviceTime: Long, location: Location) {
        // 時計間の誤差が吸収できない量だと判明したらログを仕込む
        if ((deviceTime - location.time).absoluteValue < 10000) return

        // The guard above returns when the device time and the fix time differ by less than 10000
        // ms in either direction. For example, a deviceTime of 50000 and a location.time of 35000
        // differ by 15000, so the event is sent; a gap of 9999 is not. bundleOf writes each value
        // with the put method matching its type, including a null provider.
        logEvent("x_location_time_overwritten", bundleOf(
            "device_time" to deviceTime,
            "location_time" to location.time,
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "location_provider" to location.provider,
        ))
    }

    fun logPauseWithReminder(minutes: Int) {
        // Zero or negative minutes return before any Bundle is built, so only positive values
        // produce an event.
        if (minutes <= 0) return

        val bundle = Bundle().apply {
            putInt("minutes", minutes)
        }
        logEvent("x_log_pause_with_reminder", bundle)
    }

    fun logBadLocation(location: Location, altitude: Double) {
        // The altitude argument goes under altitude and the Location's own altitude under
        // altitude_dem, so both figures arrive side by side. accuracy stays a float.
        val bundle = Bundle().apply {
            putDouble("latitude", location.latitude)
            putDouble("longitude", location.longitude)
            putDouble("altitude", altitude)
            putDouble("altitude_dem", location.altitude)
            putFloat("accuracy", location.accuracy)
        }
        logEvent("x_cs_bad_location", bundle)
    }

    fun logFusedLocationTimeDiff(currentTimeMillis: Long, locationTimeMillis: Long) {
        // Both timestamps are logged raw. Their difference is not computed here.
        val bundle = Bundle().apply {
            putLong("current_time_millis", currentTimeMillis)
            putLong("location_time_millis", locationTimeMillis)
        }
        logEvent("x_cs_fused_location_time_diff", bundle)
    }

    fun logViewMapPreview(itemId: Long, from: String?) {
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            // from is added only when non-null, so the key is absent rather than null. Methods
            // that call putString with a nullable value directly behave differently.
            if (from != null) putString("from", from)
        }
        logEvent("x_view_map_preview", bundle)
    }

    fun logViewMapPreviewAction(itemId: Long, action: String) {
        // itemId goes in as a long and action as the caller's string, with no mapping.
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("action", action)
        }
        logEvent("x_view_map_preview_action", bundle)
    }

    /** An action on a detail screen, logged under that screen's view-action event. */
    fun logViewAction(eventName: String, itemId: Long, action: String) {
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("action", action)
        }
        // The event name comes from the caller and is not checked, so the same item_id/action pair
        // can land under any event.
        logEvent(eventName, bundle)
    }

    fun logHomeTlModelCourseClick(itemId: Long) {
        // The course id is sent as a decimal string under item_id.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_view_home_tl_model_course_click", bundle)
    }

    fun logHomeTlModelCourseTitle(strategy: String) {
        // strategy is logged exactly as passed.
        val bundle = Bundle().apply {
            putString("strategy", strategy)
        }
        logEvent("x_view_home_tl_model_course_title", bundle)
    }

    fun logDomoTenKeyCancel(itemId: Long, category: String?, from: String?, amount: Int) {
        // The ten-key and one-tap cancel/send methods write the same four keys and differ only in
        // event name. A null category or from is stored as a null value.
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
            putInt("amount", amount)
        }
        logEvent("x_domo_ten_key_cancel", bundle)
    }

    fun logImage(from: String, itemId: Long, imageNumber: Int, imageCount: Int, viewStart: Boolean) {
        val bundle = Bundle().apply {
            putString("from", from)
            putString("item_id", itemId.toString())
            putInt("image_number", imageNumber)
            putInt("image_count", imageCount)
            // viewStart is sent as the int 1 or 0, not as a boolean.
            putInt("view_start", if (viewStart) 1 else 0)
        }
        logEvent("x_view_image", bundle)
    }

    fun logPremiumLimitPopupOpen(from: String?) {
        // A null from is stored as a null value, not omitted.
        val bundle = Bundle().apply {
            putString("from", from)
        }
        logEvent("x_premium_limit_popup_open", bundle)
    }

    fun logBadgeCollection(type: String) {
        // bundleOf picks the put call from the value's type, here a String.
        logEvent("x_view_badge_collection", bundleOf(
            "type" to type,
        ))
    }

    fun logBadgeCampaignClick(badge: Badge) {
        // bundleOf chooses each put method at run time from the value's type, so the badge's id
        // and status value keep whatever types they carry. A value of a type Bundle cannot hold
        // makes bundleOf throw.
        logEvent("x_view_badge_campaign_click", bundleOf(
            "item_id" to badge.id,
            "status" to badge.status.value,
        ))
    }

    fun logDomoTenKeySend(itemId: Long, category: String?, from: String?, amount: Int) {
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
            putInt("amount", amount)
        }
        logEvent("x_domo_ten_key_send", bundle)
    }

    fun logWalkThrough(step: Int) {
        // step is zero-based in the name: step 0 logs x_walk_through_1 and step 2 logs
        // x_walk_through_3. The event has no parameters.
        logEvent("x_walk_through_${step + 1}")
    }

    fun logDomoTenKeyOpen(itemId: Long, category: String?, from: String?) {
        // The open event has the same keys as the ten-key send and cancel events, minus amount.
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
        }
        logEvent("x_domo_ten_key_open", bundle)
    }

    fun logMinimizeClick(isLogging: Boolean) {
        val bundle = Bundle().apply {
            // status is the string logging when isLogging is true and pause otherwise.
            // logMinimizeExpansion uses the same mapping.
            putString("status", if (isLogging) "logging" else "pause")
        }
        logEvent("x_log_minimize_click", bundle)
    }

    fun logLog(dbMap: DbMap?, from: String?, memoVisibility: Int, hasTrafficVolume: Boolean) {
        val bundle = Bundle().apply {
            // With a null dbMap, neither item_id nor map_style is added. from, memo_visibility and
            // has_traffic_volume are always written.
            dbMap?.let {
                putString("item_id", it.id.toString())
                // map_style is the short label from mapStyleName, not the stored URL.
                putString("map_style", mapStyleName(it.downloadedStyleUrl))
            }
            putString("from", from)
            putInt("memo_visibility", memoVisibility)
            putBoolean("has_traffic_volume", hasTrafficVolume)
        }
        logEvent("x_view_log", bundle)
    }

    // Style file name without its extension, or "mapbox" for mapbox:// styles
    private fun mapStyleName(styleUrl: String?): String {
        // Any exception raised while parsing, for example from a null URL, is caught below and
        // reported as unknown.
        try {
            val uri = Uri.parse(styleUrl)
            if (uri.scheme == "mapbox") return "mapbox"
            // The last path segment is cut at its first dot: basic.json gives basic, a.b.json
            // gives a, and a segment with no dot is kept whole. A URI with no path segment yields
            // unknown.
            return uri.lastPathSegment?.let { if (it.indexOf('.') >= 0) it.substring(0, it.indexOf('.')) else it } ?: "unknown"
        } catch (e: Exception) {
            return "unknown"
        }
    }

    fun logMinimizeExpansion(isLogging: Boolean) {
        val bundle = Bundle().apply {
            // Same logging/pause mapping as logMinimizeClick, under the expansion event.
            putString("status", if (isLogging) "logging" else "pause")
        }
        logEvent("x_log_minimize_expansion", bundle)
    }

    fun logViewMap(itemId: Long) {
        val bundle = Bundle().apply {
            // The map id is sent as a decimal string.
            putString("item_id", itemId.toString())
        }
        logEvent("x_view_map", bundle)
    }

    fun logViewMapTourismDetail(itemId: Long) {
        val bundle = Bundle().apply {
            // The map id is sent as a decimal string, the same as logViewMap.
            putString("item_id", itemId.toString())
        }
        logEvent("x_view_map_tourism_detail", bundle)
    }

    fun logMapDownload(itemId: Long, from: String?, style: String) {
        // style is the caller's label as given, whereas logMapDownloadComplete derives it from the
        // URL through styleType.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
            putString("from", from)
            putString("style", style)
        }
        logEvent("x_map_dl", bundle)
    }

    fun logMapDownloadComplete(itemId: Long, styleUrl: String) {
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
            // The full style URL is reduced to one of the styleType labels before logging.
            putString("style", styleType(styleUrl))
        }
        logEvent("x_map_dl_complete", bundle)
    }

    private fun styleType(styleUrl: String): String {
        // Checks run top to bottom and the first matching substring wins, so a URL containing both
        // -free and -premium is labelled basic. A URL with none of the four markers gives an empty
        // string, which is still logged.
        return when {
            styleUrl.contains("-free") -> "basic"
            styleUrl.contains("-bvmap") -> "vector"
            styleUrl.contains("-premium") -> "premium"
            styleUrl.contains("-r2g") -> "r2g"
            else -> ""
        }
    }

    fun logMapTileDownloadComplete(styleUrl: String, fileCount: Long, fileSize: Long) {
        val bundle = Bundle().apply {
            putString("style", styleType(styleUrl))
            // fileCount is narrowed from Long to Int before logging.
            putInt("file_count", fileCount.toInt())
            // Bytes become mebibytes as a float: 5,242,880 bytes gives 5.0 and 1,572,864 gives
            // 1.5.
            putFloat("file_size", (fileSize / 1024f / 1024f))
        }
        logEvent("x_map_tile_dl_complete", bundle)
    }

    fun logMapModeClick(isLogging: Boolean, cameraMode: CameraMode) {
        val bundle = Bundle().apply {
            putBoolean("is_logging", isLogging)
            // This when is used as a value and has no else branch, so it must name every
            // CameraMode the compiler knows. A new camera mode needs its label added here.
            putString("mode", when (cameraMode) {
                CameraMode.NO_FOLLOW -> "none"
                CameraMode.FOLLOW_LOCATION -> "follow"
                CameraMode.FOLLOW_LOCATION_HEADING -> "follow_with_heading"
            })
        }
        logEvent("x_log_map_mode_click", bundle)
    }

    fun logFunctionSetting(function: String, from: String, isLogging: Boolean?) {
        val bundle = Bundle().apply {
            putString("function", function)
            putString("from", from)
            // A null isLogging leaves is_logging out instead of defaulting to false.
            if (isLogging != null) putBoolean("is_logging", isLogging)
        }
        logEvent("x_view_function_setting", bundle)
    }

    fun logLogSheetIconClick(isLogging: Boolean, icon: String) {
        // Both values are logged as passed, with is_logging as a boolean.
        val bundle = Bundle().apply {
            putBoolean("is_logging", isLogging)
            putString("icon", icon)
        }
        logEvent("x_view_log_sheet_icon_click", bundle)
    }

    fun logViewLogStart(isHelloComEnabled: Boolean, isSafeWatchEnabled: Boolean, isCourseDepartureEnabled: Boolean,
                        isGroupLocationSharingEnabled: Boolean, memoVisibility: Int,
                        downloadedTrajectoryActivityId: Long, mapId: Long, layerIds: String?,
                        modelCourseId: Long,
    ) {
        val bundle = Bundle().apply {
            // Three flags are sent as the strings true or false through toString, while group
            // location sharing goes through putBoolean. logViewLogEnd keeps the same split for the
            // keys they share.
            putString("is_hello_com_enabled", isHelloComEnabled.toString())
            putString("is_safe_watch_enabled", isSafeWatchEnabled.toString())
            putString("is_course_departure_enabled", isCourseDepartureEnabled.toString())
            putBoolean("is_group_location_sharing_enabled", isGroupLocationSharingEnabled)
            putInt("memo_visibility", memoVisibility)
            putLong("downloaded_trajectory_activity_id", downloadedTrajectoryActivityId)
            putLong("map_id", mapId)
            // A null layerIds is logged as none, so layer_ids is always present. Both
            // setting-close events do the same.
            putString("layer_ids", layerIds ?: "none")
            putLong("model_course_id", modelCourseId)
        }
        logEvent("x_view_log_start", bundle)
    }

    fun logViewLogSettingClose(mapId: Long, layerIds: String?, modelCourseId: Long) {
        // Same three keys as logViewLogLayerSettingClose; only the event name differs.
        val bundle = Bundle().apply {
            putLong("map_id", mapId)
            putString("layer_ids", layerIds ?: "none")
            putLong("model_course_id", modelCourseId)
        }
        logEvent("x_view_log_setting_close", bundle)
    }

    fun logViewLogLayerSettingClose(mapId: Long, layerIds: String?, modelCourseId: Long) {
        // Same keys and null handling as logViewLogSettingClose, under the layer-setting event.
        val bundle = Bundle().apply {
            putLong("map_id", mapId)
            putString("layer_ids", layerIds ?: "none")
            putLong("model_course_id", modelCourseId)
        }
        logEvent("x_view_log_layer_setting_close", bundle)
    }

    fun logViewLogEnd(
        isHelloComEnabled: Boolean, isBluetoothEnabled: Boolean, isSafeWatchEnabled: Boolean,
        isCourseDepartureEnabled: Boolean, isGroupLocationSharingEnabled: Boolean,
        downloadedTrajectoryActivityId: Long, isArrivalTimePredictionEnabled: Boolean,
        isPlanSelected: Boolean, mapId: Long, layerIds: String?,
        modelCourseId: Long,
        isBackgroundRestricted: Boolean, isPowerSaveMode: Boolean, isIgnoringBatteryOptimizations: Boolean,
        routeSearchCount: Int, routeSearchRemainingCount: Int?,
    ) {
        val bundle = Bundle().apply {
            // The keys shared with logViewLogStart use the same string-or-boolean choice.
            // Bluetooth, arrival prediction and plan selection also go as strings, while the
            // battery and power-save flags use putBoolean.
            putString("is_hello_com_enabled", isHelloComEnabled.toString())
            putString("is_bluetooth_enabled", isBluetoothEnabled.toString())
            putString("is_safe_watch_enabled", isSafeWatchEnabled.toString())
            putString("is_course_departure_enabled", isCourseDepartureEnabled.toString())
            putBoolean("is_group_location_sharing_enabled", isGroupLocationSharingEnabled)
            putLong("downloaded_trajectory_activity_id", downloadedTrajectoryActivityId)
            putString("is_arrival_time_prediction_enabled", isArrivalTimePredictionEnabled.toString())
            putString("is_plan_selected", isPlanSelected.toString())
            putLong("map_id", mapId)
            putString("layer_ids", layerIds ?: "none")
            putLong("model_course_id", modelCourseId)
            putBoolean("is_background_restricted", isBackgroundRestricted)
            putBoolean("is_power_save_mode", isPowerSaveMode)
            putBoolean("is_ignoring_battery_optimizations", isIgnoringBatteryOptimizations)
            putInt("route_search_count", routeSearchCount)
            // The remaining route-search count is added only when non-null, so a missing value
            // leaves the key out rather than logging zero.
            if (routeSearchRemainingCount != null) putInt("route_search_remaining_count", routeSearchRemainingCount)
        }
        logEvent("x_view_log_end", bundle)
    }

    fun logFollow(itemId: Long, from: String) {
        // itemId goes in as a long and from as a string through bundleOf.
        logEvent("x_follow", bundleOf(
            "item_id" to itemId,
            "from" to from
        ))
    }

    fun logRouteResult(duration: Long, distance: Double, cumulativeUp: Int) {
        val bundle = Bundle().apply {
            putLong("duration", duration)
            // distance is truncated toward zero into an Int, so 1234.9 is logged as 1234. duration
            // stays a long.
            putInt("distance", distance.toInt())
            putInt("cumulative_up", cumulativeUp)
        }
        logEvent("x_view_log_result", bundle)
    }

    fun logLogin(method: String?) {
        val bundle = Bundle().apply {
            putString("method", method)
        }
        // login is the name of Firebase's predefined login event, so this goes under that standard
        // event rather than an x_ custom one.
        logEvent("login", bundle)
    }

    fun logHomeTab(homeHomeTab: HomeHomeTab) {
        // Each HomeHomeTab value maps to its own event with no parameters.
        when (homeHomeTab) {
            HomeHomeTab.Timeline -> logEvent("x_view_home_timeline")
            HomeHomeTab.Discovery -> logEvent("x_view_home_discovery")
        }
    }

    fun logHomeTabIndex(index: Int) {
        // index is an ordinal into HomeTab.entries. A value outside the list throws
        // IndexOutOfBoundsException before any event is sent. Each tab then gets its own event
        // with no parameters.
        when (HomeTab.entries[index]) {
            HomeTab.Home -> logEvent("x_view_home")
            HomeTab.Search -> logEvent("x_view_search")
            HomeTab.Climb -> logEvent("x_view_climb")
            HomeTab.Recommend -> logEvent("x_view_recommend")
            HomeTab.Mypage -> logEvent("x_view_account")
        }
    }

    fun logItemEvent(eventName: String, itemId: Long, from: String) {
        // A generic item event: the caller names the event, and item_id is written as a long.
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("from", from)
        }
        logEvent(eventName, bundle)
    }

    fun logLocationEvent(key: String, location: Location?) {
        // A null location drops the event entirely. key is the event name, not a parameter key.
        if (location == null) return

        val bundle = Bundle().apply {
            putDouble("location_latitude", location.latitude)
            putDouble("location_longitude", location.longitude)
        }
        logEvent(key, bundle)
    }

    fun logReviewDialogSendButtonClick(star: Int) {
        // star is logged as the given int with no range check.
        val bundle = Bundle().apply {
            putInt("star", star)
        }
        logEvent("x_review_dialog_send_button_click", bundle)
    }

    // 他のアプリへの遷移

    fun logExternalService(fromType: String, fromId: Long) {
        val bundle = Bundle().apply {
            putString("from_type", fromType)
            putLong("from_id", fromId)
            // service is fixed to google_map whatever the caller passes.
            putString("service", "google_map")
        }
        logEvent("x_external_service", bundle)
    }

    // auth

    fun logPhoneNumberAuthInputOpen(from: String?) {
        // A null from is stored as a null value.
        val bundle = Bundle().apply {
            putString("from", from)
        }
        logEvent("x_phone_number_auth_input_open", bundle)
    }

    // authentication

    fun logSignUp(method: String?) {
        val bundle = Bundle().apply {
            putString("method", method)
        }
        // sign_up is Firebase's predefined sign-up event name. method may be null and is stored as
        // such.
        logEvent("sign_up", bundle)
    }

    fun logSignupEmailClick(method: String?) {
        // Same single method key as the other signup events, under its own name.
        val bundle = Bundle().apply {
            putString("method", method)
        }
        logEvent("x_signup_email_click", bundle)
    }

    fun logSignupMethodClick(method: String?) {
        // method is logged as passed, null included.
        val bundle = Bundle().apply {
            putString("method", method)
        }
        logEvent("x_signup_method_click", bundle)
    }

    fun logSignupMethodAuthSuccess(method: String?) {
        // Same shape as logSignupMethodClick, for the successful auth step.
        val bundle = Bundle().apply {
            putString("method", method)
        }
        logEvent("x_signup_method_auth_success", bundle)
    }

    // bookmark

    fun logBookmark(contentType: String) {
        val bundle = Bundle().apply {
            // content_type is the caller's string, logged as is.
            putString("content_type", contentType)
        }
        logEvent("x_view_bookmark", bundle)
    }

    // campaign

    fun logBadgePopupOpen(itemId: Long) {
        // The four badge-popup events all send the badge id as a decimal string under item_id.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_badge_popup_open", bundle)
    }

    fun logBadgePopupTwitterClick(itemId: Long) {
        // Same item_id string as logBadgePopupOpen, under the share-target event.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_badge_popup_twitter_click", bundle)
    }

    fun logBadgePopupFacebookClick(itemId: Long) {
        // Same shape as logBadgePopupTwitterClick.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_badge_popup_facebook_click", bundle)
    }

    fun logBadgePopupOtherClick(itemId: Long) {
        // Same shape as the other badge-popup clicks.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_badge_popup_other_click", bundle)
    }

    // content_list

    fun logContentListImpression(contentType: String, itemId: Long, from: String) {
        // item_id is a long here. content_type and from are the caller's strings.
        val bundle = Bundle().apply {
            putString("content_type", contentType)
            putLong("item_id", itemId)
            putString("from", from)
        }
        logEvent("x_view_content_list_imp", bundle)
    }

    fun logContentListAction(action: String, contentType: String, itemId: Long, from: String) {
        // Adds action to the impression keys, under its own event.
        val bundle = Bundle().apply {
            putString("action", action)
            putString("content_type", contentType)
            putLong("item_id", itemId)
            putString("from", from)
        }
        logEvent("x_view_content_list_action", bundle)
    }

    fun logClimbView(index: Int) {
        // Only 0, 1 and 2 map to events. Any other index logs nothing and does not throw.
        when (index) {
            0 -> logEvent("x_view_climb_map")
            1 -> logEvent("x_view_climb_plan")
            2 -> logEvent("x_view_climb_no_map")
        }
    }

    // domo

    fun logDomoCountOpen(itemId: Long, category: String?, from: String?) {
        // item_id is always written here, unlike the onboarding events.
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
        }
        logEvent("x_domo_count_open", bundle)
    }

    fun logDomoOnboardingClickCancel(itemId: Long, progress: Int, phoneAuthorized: Boolean, category: String?, from: String?) {
        val bundle = Bundle().apply {
            // An itemId of 0 leaves item_id out; any other value, negative included, is logged.
            // The four onboarding events share this rule.
            if (itemId != 0L) putLong("item_id", itemId)
            putInt("progress", progress)
            putBoolean("phone_authorized", phoneAuthorized)
            putString("category", category)
            putString("from", from)
        }
        logEvent("x_domo_onboarding_click_cancel", bundle)
    }

    fun logDomoOnboardingClickNotNow(itemId: Long, category: String?, from: String?) {
        val bundle = Bundle().apply {
            // Same zero-means-absent rule for item_id, without progress or phone_authorized.
            if (itemId != 0L) putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
        }
        logEvent("x_domo_onboarding_click_not_now", bundle)
    }

    fun logDomoOnboardingHasTelAuthedOpen(itemId: Long, category: String?, from: String?) {
        val bundle = Bundle().apply {
            // Same keys and zero rule as logDomoOnboardingClickNotNow.
            if (itemId != 0L) putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
        }
        logEvent("x_domo_onboarding_has_tel_authed_open", bundle)
    }

    fun logDomoOnboardingOpen(itemId: Long, progress: Int, phoneAuthorized: Boolean, category: String?, from: String?) {
        val bundle = Bundle().apply {
            // Same zero rule, with progress and phone_authorized as in the cancel event.
            if (itemId != 0L) putLong("item_id", itemId)
            putInt("progress", progress)
            putBoolean("phone_authorized", phoneAuthorized)
            putString("category", category)
            putString("from", from)
        }
        logEvent("x_domo_onboarding_open", bundle)
    }

    fun logDomoOneTapCancel(itemId: Long, category: String?, from: String?, amount: Int) {
        // The one-tap events always write item_id, even when it is 0.
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
            putInt("amount", amount)
        }
        logEvent("x_domo_one_tap_cancel", bundle)
    }

    fun logDomoOneTapOpen(itemId: Long, category: String?, from: String?) {
        // Same keys as logDomoTenKeyOpen, under the one-tap event.
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
        }
        logEvent("x_domo_one_tap_open", bundle)
    }

    fun logDomoOneTapSend(itemId: Long, category: String?, from: String?, amount: Int) {
        // Same four keys as logDomoOneTapCancel.
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            putString("category", category)
            putString("from", from)
            putInt("amount", amount)
        }
        logEvent("x_domo_one_tap_send", bundle)
    }

    // download map

    fun logMapDelete(mapId: Long) {
        val bundle = Bundle().apply {
            // map_id is a long.
            putLong("map_id", mapId)
        }
        logEvent("x_map_delete", bundle)
    }

    fun logMemoCategoryClick(itemId: String?) {
        // itemId is a nullable String here, not a long, and a null is stored as a null value.
        val bundle = Bundle().apply {
            putString("item_id", itemId)
        }
        logEvent("x_memo_category_click", bundle)
    }

    fun logMemoCreateClick(from: String, subCategory: String) {
        val bundle = Bundle().apply {
            putString("from", from)
            // subCategory is stored under the key category.
            putString("category", subCategory)
        }
        logEvent("x_memo_create_click", bundle)
    }

    fun logMemoSubCategoryClick(itemId: String?) {
        // Same nullable-string item_id as logMemoCategoryClick.
        val bundle = Bundle().apply {
            putString("item_id", itemId)
        }
        logEvent("x_memo_sub_category_click", bundle)
    }

    // journal

    fun logJournal(itemId: Long, isMine: Boolean, from: String) {
        val bundle = Bundle().apply {
            putLong("item_id", itemId)
            // is_mine is a boolean and item_id a long.
            putBoolean("is_mine", isMine)
            putString("from", from)
        }
        logEvent("x_view_journal", bundle)
    }

    fun logJournalShareClick(itemId: Long, from: String?) {
        val bundle = Bundle().apply {
            // item_id is a string here, unlike logJournal.
            putString("item_id", itemId.toString())
            putString("from", from)
        }
        logEvent("x_journal_share_click", bundle)
    }

    fun logJournalLinkClick(itemId: Long, url: String?) {
        val bundle = Bundle().apply {
            // url may be null and is then stored as a null value.
            putLong("item_id", itemId)
            putString("url", url)
        }
        logEvent("x_view_journal_link_click", bundle)
    }

    fun logJournalCommentActive(itemId: Long) {
        val bundle = Bundle().apply {
            // item_id is a decimal string.
            putString("item_id", itemId.toString())
        }
        logEvent("x_journal_comment_active", bundle)
    }

    fun logJournalImageImpression(itemId: Long, imageId: Long, imageNumber: Int, imageCount: Int) {
        val bundle = Bundle().apply {
            // item_id and image_id are both longs. The image number and count are ints as given.
            putLong("item_id", itemId)
            putLong("image_id", imageId)
            putInt("image_number", imageNumber)
            putInt("image_count", imageCount)
        }
        logEvent("x_view_journal_image_imp", bundle)
    }

    // landmark

    fun logLandmark(itemId: Long, from: String) {
        val bundle = Bundle().apply {
            // The landmark events all send item_id as a decimal string.
            putString("item_id", itemId.toString())
            putString("from", from)
        }
        logEvent("x_view_landmark", bundle)
    }

    fun logLandmarkClick(itemId: Long) {
        // Same single item_id string as the other landmark events.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_log_landmark_click", bundle)
    }

    fun logLandmarkPlanClick(itemId: Long) {
        // Same shape as logLandmarkClick.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_log_landmark_plan_click", bundle)
    }

    fun logLandmarkActivityAll(itemId: Long) {
        // Same shape as the other landmark events.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_view_landmark_activity_all", bundle)
    }

    fun logLandmarkMemoAll(itemId: Long) {
        // Same shape as logLandmarkActivityAll.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_view_landmark_memo_all", bundle)
    }

    fun logLandmarkDetailClick(itemId: Long) {
        // Same single item_id key.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_log_landmark_detail_click", bundle)
    }

    fun logLandmarkRouteClick(itemId: Long) {
        // Same single item_id key.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_log_landmark_route_click", bundle)
    }

    // log

    fun logViewMemo(from: String) {
        val bundle = Bundle().apply {
            // from is the only parameter.
            putString("from", from)
        }
        logEvent("x_view_memo", bundle)
    }

    fun logViewMapDlProgressDialog(mapId: Long, sponsorId: Long?) {
        val bundle = Bundle().apply {
            putLong("map_id", mapId)
            // sponsor_id is added only when non-null. map_id is always present.
            if (sponsorId != null) putLong("sponsor_id", sponsorId)
        }
        logEvent("x_view_map_dl_progress_dialog", bundle)
    }

    fun logViewMapDlProgressDialogClose(mapId: Long, sponsorId: Long?, isFollow: Boolean?) {
        val bundle = Bundle().apply {
            putLong("map_id", mapId)
            if (sponsorId != null) putLong("sponsor_id", sponsorId)
            // sponsor_id and is_follow are each left out when null.
            if (isFollow != null) putBoolean("is_follow", isFollow)
        }
        logEvent("x_view_map_dl_progress_dialog_close", bundle)
    }

    // cross_search

    fun logCrossSearch(searchParameter: SearchParameter) {
        val bundle = Bundle().apply {
            // This is reported under Firebase's standard search event, with content_type fixed to
            // cross_search.
            putString("content_type", "cross_search")
            // An empty keyword, map list or prefecture list each leave their key out, so a search
            // with no filters sends only content_type.
            if (searchParameter.keyword.isNotEmpty()) putString("search_term", searchParameter.keyword)
            val mapNames = searchParameter.getCommaSeparatedString("map")
            if (mapNames.isNotEmpty()) putString("map_names", mapNames)
            val prefectureNames = searchParameter.getCommaSeparatedString("prefecture")
            if (prefectureNames.isNotEmpty()) putString("prefecture_names", prefectureNames)
        }
        logEvent("search", bundle)
    }

    fun logCrossSearchActivityClick(itemId: Long) {
        val bundle = Bundle().apply {
            // item_id is a decimal string.
            putString("item_id", itemId.toString())
        }
        logEvent("x_view_cross_search_activity_click", bundle)
    }

    // mountain

    fun logMountain(itemId: Long, from: String?) {
        val bundle = Bundle().apply {
            // item_id is a long for all mountain events, and a null from is stored as null.
            putLong("item_id", itemId)
            putString("from", from)
        }
        logEvent("x_view_mountain", bundle)
    }

    fun logMountainActivityAllClick(itemId: Long) {
        val bundle = Bundle().apply {
            // Only the mountain's id is sent.
            putLong("item_id", itemId)
        }
        logEvent("x_view_mountain_activity_all_click", bundle)
    }

    fun logMountainActivityClick(itemId: Long, targetId: Long) {
        val bundle = Bundle().apply {
            // Both ids go as longs. Every mountain click below that takes a targetId uses these
            // two keys and differs only in event name.
            putLong("item_id", itemId)
            putLong("target_id", targetId)
        }
        logEvent("x_view_mountain_activity_click", bundle)
    }

    fun logMountainAreaClick(itemId: Long, targetId: Long) {
        val bundle = Bundle().apply {
            // Same item_id/target_id pair as logMountainActivityClick.
            putLong("item_id", itemId)
            putLong("target_id", targetId)
        }
        logEvent("x_view_mountain_area_click", bundle)
    }

    fun logMountainBookmarkClick(itemId: Long) {
        val bundle = Bundle().apply {
            // Only item_id, as a long.
            putLong("item_id", itemId)
        }
        logEvent("x_view_mountain_bookmark_click", bundle)
    }

    fun logMountainImageClick(itemId: Long, targetId: Long) {
        val bundle = Bundle().apply {
            // Same two long ids.
            putLong("item_id", itemId)
            putLong("target_id", targetId)
        }
        logEvent("x_view_mountain_image_click", bundle)
    }

    fun logMountainMapPreviewClick(itemId: Long, targetId: Long) {
        val bundle = Bundle().apply {
            // Same two long ids.
            putLong("item_id", itemId)
            putLong("target_id", targetId)
        }
        logEvent("x_view_mountain_map_preview_click", bundle)
    }

    fun logMountainModelCourseAllClick(itemId: Long) {
        val bundle = Bundle().apply {
            // Only item_id, as a long.
            putLong("item_id", itemId)
        }
        logEvent("x_view_mountain_model_course_all_click", bundle)
    }

    fun logMountainModelCourseClick(itemId: Long, targetId: Long) {
        val bundle = Bundle().apply {
            // Same two long ids.
            putLong("item_id", itemId)
            putLong("target_id", targetId)
        }
        logEvent("x_view_mountain_model_course_click", bundle)
    }

    fun logMountainNearClick(itemId: Long, targetId: Long) {
        val bundle = Bundle().apply {
            // Same two long ids.
            putLong("item_id", itemId)
            putLong("target_id", targetId)
        }
        logEvent("x_view_mountain_near_click", bundle)
    }

    fun logMountainPlanClick(itemId: Long) {
        val bundle = Bundle().apply {
            // Only item_id, as a long.
            putLong("item_id", itemId)
        }
        logEvent("x_view_mountain_plan_click", bundle)
    }

    fun logMountainPrefClick(itemId: Long, targetId: Long) {
        val bundle = Bundle().apply {
            // Same two long ids.
            putLong("item_id", itemId)
            putLong("target_id", targetId)
        }
        logEvent("x_view_mountain_pref_click", bundle)
    }

    fun logMountainTagClick(itemId: Long, targetId: Long) {
        val bundle = Bundle().apply {
            // Same two long ids.
            putLong("item_id", itemId)
            putLong("target_id", targetId)
        }
        logEvent("x_view_mountain_tag_click", bundle)
    }

    // notification

    fun logNotificationWebViewOpen(iname: String) {
        val bundle = Bundle().apply {
            // iname is logged exactly as given.
            putString("iname", iname)
        }
        logEvent("x_notification_web_view_open", bundle)
    }

    fun logNotificationWebViewClose(iname: String) {
        val bundle = Bundle().apply {
            // Same key as the open event, so the two can be paired by iname.
            putString("iname", iname)
        }
        logEvent("x_notification_web_view_close", bundle)
    }

    fun logNotificationPermAction(permission: Boolean) {
        val bundle = Bundle().apply {
            // The permission result is sent as a boolean.
            putBoolean("permission", permission)
        }
        logEvent("x_view_notification_perm_action", bundle)
    }

    // model_course

    fun logViewModelCourseList(from: String, strategy: String?) {
        val bundle = Bundle().apply {
            putString("from", from)
            // strategy is added only when non-null.
            if (strategy != null) putString("strategy", strategy)
        }
        logEvent("x_view_model_course_list", bundle)
    }

    fun logViewModelCourseMapDetailAction(itemId: Long, action: String, targetId: Long? = null, nextTargetId: Long? = null) {
        val bundle = Bundle().apply {
            // item_id is a string and the optional ids are longs, each omitted when null.
            // logModelCourseAction has the same shape under another event.
            putString("item_id", itemId.toString())
            putString("action", action)
            if (targetId != null) putLong("target_id", targetId)
            if (nextTargetId != null) putLong("next_target_id", nextTargetId)
        }
        logEvent("x_view_model_course_map_detail_action", bundle)
    }

    // modelcourse

    fun logModelCourseAction(itemId: Long, action: String, targetId: Long? = null, nextTargetId: Long? = null) {
        val bundle = Bundle().apply {
            // Same keys and null handling as logViewModelCourseMapDetailAction.
            putString("item_id", itemId.toString())
            putString("action", action)
            if (targetId != null) putLong("target_id", targetId)
            if (nextTargetId != null) putLong("next_target_id", nextTargetId)
        }
        logEvent("x_view_model_course_action", bundle)
    }

    // plan

    fun logPlanAction(itemId: Long, action: String) {
        val bundle = Bundle().apply {
            // item_id is a long here.
            putLong("item_id", itemId)
            putString("action", action)
        }
        logEvent("x_view_plan_action", bundle)
    }

    fun logPlanStart(editor: PlanPostEditor) {
        // editor.isNewPlan picks between two events with no parameters: true logs
        // x_view_plan_start_create and false logs x_view_plan_start_update.
        logEvent(if (editor.isNewPlan) "x_view_plan_start_create" else "x_view_plan_start_update")
    }

    fun logPlanCreateOpen(from: String) {
        val bundle = Bundle().apply {
            // from is the only parameter.
            putString("from", from)
        }
        logEvent("x_plan_create_open", bundle)
    }

    fun logPlanCalendarSync(plan: Plan) {
        val bundle = Bundle().apply {
            // The plan's id goes in as a long.
            putLong("item_id", plan.id)
        }
        logEvent("x_plan_calendar_sync", bundle)
    }

    // premium_lp

    fun logPremiumLpAction(from: String?, utmParams: UtmParams?, action: String) {
        // This starts from the shared UTM bundle and adds action. The keys are distinct, so
        // nothing from buildUtmBundle is overwritten.
        val bundle = buildUtmBundle(from, utmParams).apply {
            putString("action", action)
        }
        logEvent("x_view_premium_lp_action", bundle)
    }

    fun logPremiumLpPlanAction(from: String?, utmParams: UtmParams?, action: String, plan: String) {
        // Adds both action and plan on top of the UTM keys.
        val bundle = buildUtmBundle(from, utmParams).apply {
            putString("action", action)
            putString("plan", plan)
        }
        logEvent("x_view_premium_lp_plan_action", bundle)
    }

    fun logPremiumLp(from: String?, utmParams: UtmParams?) {
        // Only the from and UTM keys built by buildUtmBundle are sent.
        val bundle = buildUtmBundle(from, utmParams)
        logEvent("x_view_premium_lp", bundle)
    }

    fun logPremiumLpPlan(from: String?, utmParams: UtmParams?) {
        // Same bundle as logPremiumLp, under the plan-page event.
        val bundle = buildUtmBundle(from, utmParams)
        logEvent("x_view_premium_lp_plan", bundle)
    }

    private fun buildUtmBundle(from: String?, utmParams: UtmParams?) = Bundle().apply {
        // from is always written, as a null value when absent.
        putString("from", from)
        // With no utmParams only from is present. Each non-empty field adds its utm_ key and an
        // empty string leaves it out, so a campaign of spring with the other fields empty gives
        // from plus utm_campaign only.
        utmParams?.let {
            if (it.utmCampaign.isNotEmpty()) { putString("utm_campaign", it.utmCampaign) }
            if (it.utmSource.isNotEmpty()) { putString("utm_source", it.utmSource) }
            if (it.utmMedium.isNotEmpty()) { putString("utm_medium", it.utmMedium) }
            if (it.utmContent.isNotEmpty()) { putString("utm_content", it.utmContent) }
        }
    }

    /**
     * Serializable, so it can be stored whole in a Bundle or Intent extra. All four fields are
     * non-null, and buildUtmBundle treats an empty string as unset.
     */
    data class UtmParams(
        val utmCampaign: String,
        val utmSource: String,
        val utmMedium: String,
        val utmContent: String,
    ) : Serializable

    // rental_map

    fun logDialogShow(from: String) {
        // from is the only parameter.
        val bundle = Bundle().apply {
            putString("from", from)
        }
        logEvent("x_dialog_show", bundle)
    }

    fun logRentalMapClick(itemId: Long) {
        // The rental-map events all send item_id as a decimal string.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_rental_map_click", bundle)
    }

    fun logRentalMapPurchaseClick(itemId: Long) {
        // Same item_id string as logRentalMapClick.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_rental_map_purchase_click", bundle)
    }

    fun logRentalMapPurchaseSuccess(itemId: Long) {
        // Same shape, for a completed purchase.
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
        }
        logEvent("x_rental_map_purchase_success", bundle)
    }

    // recommend

    fun logRecommendTab(recommendTab: RecommendTab) {
        // Each RecommendTab value maps to its own event with no parameters.
        when (recommendTab) {
            RecommendTab.Top       -> logEvent("x_view_recommend_top")
            RecommendTab.Store     -> logEvent("x_view_recommend_store")
            RecommendTab.Insurance -> logEvent("x_view_recommend_insurance")
            RecommendTab.Premium   -> logEvent("x_view_recommend_premium")
            RecommendTab.Furusato  -> logEvent("x_view_recommend_furusato")
        }
    }

    // relation

    fun logRelationTab(index: Int) {
        // Only 0 and 1 map to events. Any other index logs nothing.
        when (index) {
            0 -> logEvent("x_view_relation_notice")
            1 -> logEvent("x_view_relation_news")
        }
    }

    fun logStoreTabItemClick(item: StoreListItem.TypedItem, pos: Int, gender: StoreListItem.RankingGenderButtonItem.Gender? = null) {
        val bundle = Bundle().apply {
            // type is the raw value of the item's type and section_index comes from the item
            // itself, while item_index is the caller's pos. gender is added as its label only when
            // given.
            putString("type", item.type.rawValue)
            putInt("section_index", item.sectionIndex)
            putInt("item_index", pos)
            gender?.let {
                putString("gender", it.label)
            }
        }
        logEvent("x_view_store_tab_item_click", bundle)
    }

    fun logStoreTabAllClick(item: StoreListItem.TypedItem) {
        val bundle = Bundle().apply {
            // The section index goes under index here, not section_index as in
            // logStoreTabItemClick.
            putInt("index", item.sectionIndex)
            putString("type", item.type.rawValue)
        }
        logEvent("x_view_store_tab_all_click", bundle)
    }

    fun logStoreTabSection(item: StoreListItem.TypedItem) {
        val bundle = Bundle().apply {
            // Same index and type keys as logStoreTabAllClick.
            putInt("index", item.sectionIndex)
            putString("type", item.type.rawValue)
        }
        logEvent("x_view_store_tab_section", bundle)
    }

    fun logStoreTabGenderTabClick(gender: StoreListItem.RankingGenderButtonItem.Gender) {
        val bundle = Bundle().apply {
            // The gender's label is logged, not the enum constant.
            putString("gender", gender.label)
        }
        logEvent("x_view_store_tab_gender_tab_click", bundle)
    }

    // search

    fun logSearchClick(place: String, itemType: String, itemId: Long, requestId: String?) {
        // The search and suisen click and impression events share these four keys. item_id is a
        // string, and a null requestId is stored as null.
        val bundle = Bundle().apply {
            putString("place", place)
            putString("item_type", itemType)
            putString("item_id", itemId.toString())
            putString("request_id", requestId)
        }
        logEvent("x_search_click", bundle)
    }

    fun logSearchImpression(place: String, itemType: String, itemId: Long, requestId: String?) {
        // Same keys as logSearchClick.
        val bundle = Bundle().apply {
            putString("place", place)
            putString("item_type", itemType)
            putString("item_id", itemId.toString())
            putString("request_id", requestId)
        }
        logEvent("x_search_imp", bundle)
    }

    // suisen

    fun logSuisenClick(place: String, itemType: String, itemId: Long, requestId: String?) {
        // Same four keys as the search events.
        val bundle = Bundle().apply {
            putString("place", place)
            putString("item_type", itemType)
            putString("item_id", itemId.toString())
            putString("request_id", requestId)
        }
        logEvent("x_suisen_click", bundle)
    }

    fun logSuisenImpression(place: String, itemType: String, itemId: Long, requestId: String?) {
        // Same keys as logSuisenClick.
        val bundle = Bundle().apply {
            putString("place", place)
            putString("item_type", itemType)
            putString("item_id", itemId.toString())
            putString("request_id", requestId)
        }
        logEvent("x_suisen_imp", bundle)
    }

    // tab search

    fun logViewSearchTabAction(action: String, type: String? = null, itemId: Long? = null) {
        val bundle = Bundle().apply {
            // type and item_id are each left out when null. action is always written.
            putString("action", action)
            type?.let { putString("type", it) }
            itemId?.let { putLong("item_id", it) }
        }
        logEvent("x_view_search_tab_action", bundle)
    }

    fun logViewSearchTabItem(type: String, itemId: Long?) {
        val bundle = Bundle().apply {
            // type is required, and item_id is omitted when null.
            putString("type", type)
            itemId?.let { putLong("item_id", it) }
        }
        logEvent("x_view_search_tab_item", bundle)
    }

    fun logViewSearchTabItemAction(action: String, type: String, itemId: Long?) {
        val bundle = Bundle().apply {
            // action and type are required, and item_id is optional.
            putString("action", action)
            putString("type", type)
            itemId?.let { putLong("item_id", it) }
        }
        logEvent("x_view_search_tab_item_action", bundle)
    }

    fun logViewSearchTabSearchAction(action: String, type: String? = null, itemId: Long? = null) {
        val bundle = Bundle().apply {
            // Same optional-key handling as logViewSearchTabAction.
            putString("action", action)
            type?.let { putString("type", it) }
            itemId?.let { putLong("item_id", it) }
        }
        logEvent("x_view_search_tab_search_action", bundle)
    }

    // trajectory

    fun logActivityMap(itemId: Long) {
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
            // from is fixed to activity.
            putString("from", "activity")
        }
        logEvent("x_view_activity_map", bundle)
    }

    fun logActivityRouteDownload(itemId: Long) {
        val bundle = Bundle().apply {
            // item_id is a long.
            putLong("item_id", itemId)
        }
        logEvent("x_activity_route_dl", bundle)
    }

    fun logDownloadedTrajectorySetting(mapId: Long, activityId: Long) {
        val bundle = Bundle().apply {
            // Both ids are longs.
            putLong("map_id", mapId)
            putLong("activity_id", activityId)
        }
        logEvent("x_log_downloaded_trajectory_setting", bundle)
    }

    fun logGraphView(graph: Int) {
        val bundle = Bundle().apply {
            // 0 selects elevation. Every other value, not only 1, is reported as walking_pace.
            putString("graph", if(graph == 0) "elevation" else "walking_pace")
        }
        logEvent("x_log_graph_view", bundle)
    }

    fun logCourseDepartureAlert(mode: Int, threshold: Int, location: Location) {
        val bundle = Bundle().apply {
            // mode and threshold are the caller's ints, with the alert position added.
            putInt("mode", mode)
            putInt("threshold", threshold)
            putDouble("location_latitude", location.latitude)
            putDouble("location_longitude", location.longitude)
        }
        logEvent("x_alert_course_departure", bundle)
    }

    fun logCourseDepartureSetting(enable: Boolean, mode: Int, threshold: Int) {
        val bundle = Bundle().apply {
            // enable is sent as 1 or 0.
            putInt("enable", if (enable) 1 else 0)
            putInt("mode", mode)
            putInt("threshold", threshold)
        }
        logEvent("x_log_course_departure_setting", bundle)
    }

    fun logFriendReferral(from: String) {
        val bundle = Bundle().apply {
            // from is the only parameter.
            putString("from", from)
        }
        logEvent("x_view_friend_referral", bundle)
    }

    fun logInstallReferrer(referrerDetails: ReferrerDetails) {
        val bundle = Bundle()
        // The referrer is split on & into pairs and each pair on =. Only pieces with exactly one =
        // become parameters, so utm_source=a&utm_medium=b adds two keys, while x=1=2 or a bare
        // flag is skipped. Keys and values go in as they appear, with no URL decoding.
        val referrer = referrerDetails.installReferrer
        if (!referrer.isNullOrEmpty()) {
            referrer.split("&").forEach { pair ->
                val kv = pair.split("=")
                if (kv.size == 2) {
                    bundle.putString(kv[0], kv[1])
                }
            }
        }
        // Both timestamps are added after the referrer pairs, so a referrer key of the same name
        // is overwritten by them. They are in seconds, as the API reports them.
        bundle.putLong("install_begin_timestamp", referrerDetails.installBeginTimestampSeconds)
        bundle.putLong("referrer_click_timestamp", referrerDetails.referrerClickTimestampSeconds)
        logEvent("x_android_install_referrer", bundle)
    }

    fun logReviewUseful(itemId: Long) {
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
            // This shares the x_view_memo_action event with logReviewUseless; only the fixed
            // action string tells them apart.
            putString("action", "review_useful")
        }
        logEvent("x_view_memo_action", bundle)
    }

    fun logReviewUseless(itemId: Long) {
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
            // Same event as logReviewUseful, with action review_useless.
            putString("action", "review_useless")
        }
        logEvent("x_view_memo_action", bundle)
    }

    fun logRouteSearchFailed(reason: String) {
        val bundle = Bundle().apply {
            // reason is logged as given.
            putString("reason", reason)
        }
        logEvent("x_log_route_search_failed", bundle)
    }

    fun logRouteSearchSucceeded(time: Int, landmarkCount: Int) {
        val bundle = Bundle().apply {
            // Logged under x_log_route_search_succeed. time and landmark_count are ints.
            putInt("time", time)
            putInt("landmark_count", landmarkCount)
        }
        logEvent("x_log_route_search_succeed", bundle)
    }

    fun logShare(contentType: String, from: String, method: String? = null, itemId: Long? = null, isMine: Boolean? = null) {
        val bundle = Bundle().apply {
            putString("content_type", contentType)
            putString("from", from)
            method?.let { putString("method", it) }
            // item_id is added only for a positive id; null, 0 or a negative value leave it out.
            // method and is_mine are also each omitted when null.
            if (itemId != null && itemId > 0) putLong("item_id", itemId)
            if (isMine != null) putBoolean("is_mine", isMine)
        }
        logEvent("share", bundle)
    }

    fun logActivity(itemId: Long, from: String?, isMine: Boolean, isPaceGraph: Boolean) {
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
            if (from != null) putString("from", from)
            putBoolean("is_mine", isMine)
            putString("graph_mode", if (isPaceGraph) "pace" else "normal")
        }
        logEvent("x_view_activity", bundle)

        // Besides x_view_activity, a from value of exactly timeline logs a second event with no
        // parameters, so one call can produce two events.
        if (from == "timeline") {
            logEvent("x_view_activity_from_timeline")
        }
    }

    fun logActivityPaceGraphChange(on: Boolean) {
        val bundle = Bundle().apply {
            // to is on or off.
            putString("to", if (on) "on" else "off")
        }
        logEvent("x_activity_pace_graph_change", bundle)
    }

    fun logActivityCommentActive(itemId: Long) {
        val bundle = Bundle().apply {
            // item_id is a decimal string.
            putString("item_id", itemId.toString())
        }
        logEvent("x_activity_comment_active", bundle)
    }

    fun logActivitySharePopup3dReplayClick(itemId: Long) {
        val bundle = Bundle().apply {
            // item_id is a long here.
            putLong("item_id", itemId)
        }
        logEvent("x_activity_share_popup_3d_replay_click", bundle)
    }

    fun logActivitySharePopupOpen(itemId: Long) {
        val bundle = Bundle().apply {
            // item_id is a string, in the same event that logActivityShare uses.
            putString("item_id", itemId.toString())
        }
        logEvent("x_activity_share_popup_open", bundle)
    }

    /** The share popup of an activity that has no id yet (just finished): its totals stand for it. */
    fun logActivityShare(duration: Int, distance: Double, cumulativeUp: Int) {
        val bundle = Bundle().apply {
            putInt("duration", duration)
            putDouble("distance", distance)
            putInt("cumulative_up", cumulativeUp)
        }
        // This uses the same event name as logActivitySharePopupOpen but sends totals instead of
        // item_id. distance stays a double here, unlike logRouteResult.
        logEvent("x_activity_share_popup_open", bundle)
    }

    fun logUser(itemId: Long, myPage: Boolean) {
        val bundle = Bundle().apply {
            putString("item_id", itemId.toString())
            // my_page is the string true or false, not a boolean.
            putString("my_page", myPage.toString())
        }
        logEvent("x_view_user", bundle)
    }

    /**
     * Each constant keeps its string in a private value, exposed read-only through value2, and
     * logUserListItemClick sends that string.
     */
    enum class UserListAction(private val value: String) {
        ADD("add"),
        REMOVE("remove");

        val value2: String
            get() = value
    }

    fun logUserListItemClick(targetId: Long, action: UserListAction) {
        val bundle = Bundle().apply {
            putLong("target_id", targetId)
            // action is the enum's string, add or remove.
            putString("action", action.value2)
        }
        logEvent("x_cs_user_list_item_click", bundle)
    }

    fun logTargetAction(eventName: String, itemId: Long, action: String, targetId: Long? = null, nextTargetId: Long? = null) {
        val bundle = Bundle().apply {
            // item_id is a string and the optional ids are longs, each omitted when null. The
            // caller supplies the event name.
            putString("item_id", itemId.toString())
            putString("action", action)
            if (targetId != null) putLong("target_id", targetId)
            if (nextTargetId != null) putLong("next_target_id", nextTargetId)
        }
        logEvent(eventName, bundle)
    }

    fun logProceedOrCancel(eventName: String, proceed: Boolean) {
        val bundle = Bundle().apply {
            // action is proceed_click when proceed is true and cancel_click otherwise.
            putString("action", if (proceed) {
                "proceed_click"
            } else {
                "cancel_click"
            })
        }
        logEvent(eventName, bundle)
    }

    fun logScreenView(screenName: String) {
        // Logs Firebase's standard screen_view event, with the same string as both screen name and
        // screen class.
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to screenName,
            FirebaseAnalytics.Param.SCREEN_CLASS to screenName,
        ))
    }

    /** An event about one item, such as the tapped course, theme or area, given by its id. */
    fun logEventWithId(eventName: String, itemId: Int) {
        val bundle = Bundle().apply {
            // The Int id is logged as a decimal string.
            putString("item_id", itemId.toString())
        }
        logEvent(eventName, bundle)
    }

    fun logEvent(eventName: String, bundle: Bundle = Bundle()) {
        // Every method above ends here. The default empty Bundle lets events with no parameters,
        // such as the tab views, pass only a name. Nothing is checked before the call to
        // FirebaseAnalytics.
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /** An action on the map or mountain detail screen, under that screen's view-action event, with the kind shown. */
    fun logMapDetailEvent(type: String, screen: String, method: String) {
        // The event name is built from screen, so a screen of mountain gives
        // x_view_mountain_action. type and method become parameters.
        logEvent("x_view_${screen}_action", Bundle().apply {
            putString("type", type)
            putString("method", method)
        })
    }

    /** A banner of the notification list, opened. */
    fun trackBannerOpen(bannerId: Long) {
        // The banner id goes under item_id as a long.
        logEvent("x_notification_banner_open", Bundle().apply { putLong("item_id", bannerId) })
    }

    companion object {
        /**
         * Holds the shared instance after the first getInstance call and stays null until then.
         */
        private var instance: AppAnalytics? = null

        fun getInstance(context: Context): AppAnalytics {
            var analytics = instance
            if (analytics == null) {
                // Built on the application context, so the instance holds no Activity. A later
                // call with a different context returns the existing instance unchanged.
                analytics = AppAnalytics(context.applicationContext)
                instance = analytics
            }
            return analytics
        }
    }
}
