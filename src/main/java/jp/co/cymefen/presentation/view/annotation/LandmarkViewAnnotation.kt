/*
 * Builds a Mapbox view annotation that pins a landmark popup above a map point and fills it with
 * the landmark's name, image, altitude, update time, action buttons and checkpoint timing from a
 * plan. The constructor adds the layout to the map's view annotation manager and keeps its
 * binding, which every render helper then writes to. Either public add method calls render. Render
 * runs each helper in turn and collects whether any of them made a button visible. Button clicks
 * go to the Callback, and most of them first record the landmark id through LandmarkAnalytics. The
 * remove method detaches the view again.
 */
package jp.co.cymefen.presentation.view.annotation

import N5.R

import Q5.DbLandmark
import Q5.DbLandmarkType

import R5.ItemCheckpointBinding
import R5.ViewAnnotationLandmarkBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.google.gson.Gson
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.squareup.picasso.Picasso

import d6.DisplayUtils
import d6.LandmarkImageCache
import d6.LandmarkTypeImages
import d6.TimeUtils
import d6.ViewUtils

import e6.LandmarkAnalytics

import java.util.Date
import java.util.Locale

import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan

import W5.TimeFormatter

import kotlin.math.ceil
import kotlin.math.floor

/**
 * landmarkId is used only by isLandmarkMarkerSelected; rendering always uses the id of the
 * DbLandmark passed to the add methods.
 */
class LandmarkViewAnnotation(mapView: MapView, point: Point, private val landmarkId: Long, private val callback: Callback) {
    interface Callback {
        fun onClickConfirmPlan()
        fun onClickConfirmRouteSearchResultPlan()
        fun onClickLandmarkDetail(dbLandmark: DbLandmark, dbLandmarkType: DbLandmarkType?)
        fun onClickLandmarkOpenGoogleMap(dbLandmark: DbLandmark)
        fun onClickLandmarkUrl(dbLandmark: DbLandmark)
        fun onClickLandmarkRouteSearch(dbLandmark: DbLandmark)
    }

    /**
     * canSearchRoute shows the route search button; isPremium hides its icon, its badge and the
     * remaining-uses text; remaingUseNumber is shown in that text when the user is not premium.
     */
    data class RouteSearchStatus(val canSearchRoute: Boolean, val isPremium: Boolean, val remaingUseNumber: Int)

    private val binding: ViewAnnotationLandmarkBinding
    private val context: Context = mapView.context

    /**
     * The annotation is added to the map as soon as the object is built, so it appears with the
     * layout's default content until one of the add methods renders it.
     */
    init {
        val viewAnnotationManager = mapView.viewAnnotationManager
        val view = viewAnnotationManager.addViewAnnotation(
            resId = R.layout.view_annotation_landmark,
            options = ViewAnnotationOptions.Builder().apply {
                geometry(point)
                // Overlap is allowed so the popup is drawn even over other annotations, and the
                // bottom anchor with an 8 dp offset places the popup's lower edge just above the
                // point.
                allowOverlap(true)
                anchor(ViewAnnotationAnchor.BOTTOM)
                offsetY(DisplayUtils.dpToPx(8))
            }.build(),
        )

        // Every render helper writes into this one binding, so each later render overwrites the
        // view state that an earlier render left.
        binding = ViewAnnotationLandmarkBinding.bind(view)
    }

    /**
     * The default arguments describe the plain landmark case: no route status, not logged, online,
     * and showButton false, so the button container stays hidden even when helpers turn buttons
     * on.
     */
    private fun render(
        dbLandmark: DbLandmark,
        dbLandmarkType: DbLandmarkType? = null,
        plan: Plan? = null,
        status: RouteSearchStatus? = null,
        isLogged: Boolean = false,
        isOffline: Boolean = false,
        showButton: Boolean = false,
    ) {
        var visible = false
        // The photo is hidden first so that it stays hidden when renderLandmarkImage takes none of
        // its branches; defaultPhotoImageView keeps whatever state it had.
        ViewUtils.setVisibility(binding.photoImageView, View.GONE)
        renderLandmarkImage(dbLandmark, dbLandmarkType, isLogged)
        binding.titleTextView.text = dbLandmark.name
        // A null altitude counts as 0 and hides the row. For example, 1234.7 is floored to 1234
        // and shown as "1234"; Locale.US keeps the digits ASCII with no grouping.
        val altitude = dbLandmark.altitude ?: 0f
        val isAltitudeVisible = altitude > 0
        val altitudeText = if (isAltitudeVisible) String.format(Locale.US, "%.0f", floor(altitude.toDouble())) else ""
        renderAltitudeIfNeeded(isAltitudeVisible, altitudeText)
        renderUpdatedAt(dbLandmark)
        // Each helper appears on the left of ||, so every one runs and sets its own button even
        // after an earlier one returned true; swapping the operands would skip the later helpers.
        visible = renderOpenGoogleMapButtonIfNeeded(dbLandmark, dbLandmarkType, isLogged, isOffline) || visible
        visible = renderDetailButtonForLandmarkIfNeeded(dbLandmark, dbLandmarkType) || visible
        visible = renderPlanButtonIfNeeded(dbLandmark, plan) || visible
        visible = renderRouteSearchButtonIfNeeded(dbLandmark, status) || visible
        visible = renderRouteSearchResultButtonIfNeeded(dbLandmark, plan) || visible
        // The container is shown only when the caller allows buttons and at least one helper
        // reported a visible button.
        binding.buttonContainer.visibility = if (showButton && visible) View.VISIBLE else View.GONE
        // A null landmark id becomes 0 and is then compared with the checkpoint landmark ids.
        renderCheckPointIfNeeded(dbLandmark.id ?: 0, plan, status)
    }

    private fun renderAltitudeIfNeeded(isVisible: Boolean, altitudeText: String) {
        if (isVisible) {
            binding.altitudeLayout.visibility = View.VISIBLE
            binding.altitudeTextView.text = altitudeText
            binding.altitudeUnitTextView.text = "m"
        } else {
            binding.altitudeLayout.visibility = View.GONE
        }
    }

    /**
     * Shows the rows of the checkpoints that refer to this landmark, in either the route-search
     * layout or the ordinary checkpoint layout, and hides the other layout.
     */
    private fun renderCheckPointIfNeeded(landmarkId: Long, plan: Plan?, status: RouteSearchStatus?) {
        var visible = false

        // With a null plan both conditions hold, so both layouts are hidden. A route-search result
        // plan hides only checkpointLayout, and any other plan hides only
        // routeSearchCheckpointLayout.
        if (plan?.isRouteSearchResultPlan != true) {
            binding.routeSearchCheckpointLayout.visibility = View.GONE
        }
        if (plan?.isRouteSearchResultPlan != false) {
            binding.checkpointLayout.visibility = View.GONE
        }

        if (plan == null) return
        val checkpoints = plan.checkpoints ?: return

        checkpoints.forEachIndexed { index, _ ->
            val checkpoint = if (plan.courseTimeMultiplier == 1.0) checkpoints[index] else plan.getCheckpointWithMultiplier()[index]
            val checkpointLandmark = checkpoint.landmark
            // A landmark that appears at several checkpoints gets one row for each occurrence, and
            // a checkpoint with no landmark never matches.
            if (landmarkId == checkpointLandmark?.id) {
                val checkpointBinding = DataBindingUtil.inflate<ItemCheckpointBinding>(LayoutInflater.from(context), R.layout.item_checkpoint, null, false)
                // The order is the 1-based position in the plan, so the third checkpoint shows
                // "3".
                val order = (index + 1).toString()

                // Date precedence is the actual pass time, then the plan start plus (day − 1) ×
                // 86400, then a "day N" label, then "-". Day 3 with a start S gives S + 172800, so
                // startAt is treated as seconds.
                val date = when {
                    checkpoint.passAt != 0L -> {
                        TimeFormatter.formatDate(checkpoint.passAt)
                    }

                    checkpoint.day != 0 && plan.startAt > 0 -> {
                        TimeFormatter.formatDate(plan.startAt + 86400 * (checkpoint.day - 1))
                    }

                    checkpoint.day != 0 -> {
                        context.getString(R.string.plan_checkpoint_day, checkpoint.day)
                    }

                    else -> "-"
                }
                // Time precedence is the actual pass time, then the planned arrival seconds, then
                // "-".
                val time = when {
                    checkpoint.passAt != 0L -> TimeFormatter.formatTime(checkpoint.passAt)
                    checkpoint.arrivalTimeSeconds != 0 -> TimeFormatter.formatTime(checkpoint.arrivalTimeSeconds.toLong())
                    else -> "-"
                }

                checkpointBinding.orderTextView.text = order
                checkpointBinding.dateTextView.text = date
                checkpointBinding.timeTextView.text = time

                if (plan.isRouteSearchResultPlan) {
                    // Minutes remaining until the expected arrival at this checkpoint
                    val restMinute = ceil((checkpoint.arrivalTimeSeconds - TimeUtils.toSeconds(Date())) / 60.0).toInt()
                    // For an arrival 5400 s away, restMinute is 90, giving 1 h 30 min. An arrival
                    // 150 s ago gives ceil(−2.5) = −2, so restHour is floor(−0.033) = −1 and
                    // restMinutes is −2, and the row shows "-".
                    val restHour = floor((restMinute / 60f).toDouble()).toInt()
                    val restMinutes = restMinute % 60

                    // A dash appears only when neither part is positive; exactly 60 minutes shows
                    // "1" hour with the minute views hidden.
                    if (restHour <= 0 && restMinutes <= 0) {
                        checkpointBinding.restHourTextView.visibility = View.GONE
                        checkpointBinding.restHourUnitTextView.visibility = View.GONE
                        checkpointBinding.restMinuteTextView.text = "-"
                        checkpointBinding.restMinuteTextView.visibility = View.VISIBLE
                        checkpointBinding.restMinuteUnitTextView.visibility = View.GONE
                    } else {
                        checkpointBinding.restHourTextView.text = restHour.toString()
                        checkpointBinding.restHourTextView.visibility = if (restHour > 0) View.VISIBLE else View.GONE
                        checkpointBinding.restHourUnitTextView.visibility = if (restHour > 0) View.VISIBLE else View.GONE
                        checkpointBinding.restMinuteTextView.text = restMinutes.toString()
                        checkpointBinding.restMinuteTextView.visibility = if (restMinutes > 0) View.VISIBLE else View.GONE
                        checkpointBinding.restMinuteUnitTextView.visibility = if (restMinutes > 0) View.VISIBLE else View.GONE
                    }

                    // A null status counts as not premium with 0 uses left. The text sits on the
                    // popup binding, not the row, so each matching checkpoint rewrites it.
                    val isPremium = status?.isPremium ?: false
                    val remaingUseNumber = status?.remaingUseNumber ?: 0
                    binding.routeSearchRemainingTextView.apply {
                        if (!isPremium) {
                            text = context.getString(R.string.route_search_remaining, remaingUseNumber)
                        }
                        visibility = if (isPremium) View.GONE else View.VISIBLE
                    }

                    binding.routeSearchCheckpointContainer.addView(checkpointBinding.root)
                } else {
                    // A zero stay time writes "0" in the minute field and hides the hour views;
                    // the minute views keep their inflated visibility.
                    if (checkpoint.stayTime == 0) {
                        checkpointBinding.restHourTextView.visibility = View.GONE
                        checkpointBinding.restHourUnitTextView.visibility = View.GONE
                        checkpointBinding.restMinuteTextView.text = "0"
                    } else {
                        // For example, a stayTimeMinute of 125 shows 2 h 5 min, and 120 shows 2 h
                        // with the minute views hidden.
                        val restHour = floor((checkpoint.stayTimeMinute / 60f).toDouble()).toInt()
                        val restMinute = checkpoint.stayTimeMinute % 60
                        checkpointBinding.restHourTextView.text = restHour.toString()
                        checkpointBinding.restHourTextView.visibility = if (restHour == 0) View.GONE else View.VISIBLE
                        checkpointBinding.restHourUnitTextView.visibility = if (restHour == 0) View.GONE else View.VISIBLE
                        checkpointBinding.restMinuteTextView.text = restMinute.toString()
                        checkpointBinding.restMinuteTextView.visibility = if (restMinute == 0) View.GONE else View.VISIBLE
                        checkpointBinding.restMinuteUnitTextView.visibility = if (restMinute == 0) View.GONE else View.VISIBLE
                    }

                    binding.checkpointContainer.addView(checkpointBinding.root)
                }

                // visible records that at least one row was added, which decides below whether the
                // matching layout is shown.
                visible = true
            }
        }

        if (plan?.isRouteSearchResultPlan == true) {
            binding.routeSearchCheckpointLayout.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            binding.checkpointLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * A URL takes precedence over a description. Both cases record the landmark id before calling
     * back. With neither, the listener is cleared, the button is hidden and false is returned.
     */
    private fun renderDetailButtonForLandmarkIfNeeded(dbLandmark: DbLandmark, dbLandmarkType: DbLandmarkType?): Boolean {
        return if (!dbLandmark.url.isNullOrEmpty()) {
            binding.detailButton.apply {
                setText(R.string.landmark_url)
                setOnClickListener {
                    LandmarkAnalytics.get(context).saveDetailLandmarkId(dbLandmark.id ?: 0)
                    callback.onClickLandmarkUrl(dbLandmark)
                }
                visibility = View.VISIBLE
            }
            true
        } else if (!dbLandmark.description.isNullOrEmpty()) {
            binding.detailButton.apply {
                setText(R.string.landmark_detail)
                setOnClickListener {
                    LandmarkAnalytics.get(context).saveDetailLandmarkId(dbLandmark.id ?: 0)
                    callback.onClickLandmarkDetail(dbLandmark, dbLandmarkType)
                }
                visibility = View.VISIBLE
            }
            true
        } else {
            binding.detailButton.apply {
                setOnClickListener(null)
                visibility = View.GONE
            }
            false
        }
    }

    /**
     * A logged-in user gets the cached bitmap first and then the remote image. A user who is not
     * logged in gets the type image without an existence check, and a logged-in user gets it only
     * if it exists.
     */
    private fun renderLandmarkImage(dbLandmark: DbLandmark, dbLandmarkType: DbLandmarkType?, isLogged: Boolean) {
        if (isLogged && LandmarkImageCache.exists(dbLandmark, context)) {
            val bitmap = LandmarkImageCache.load(dbLandmark, context)
            binding.photoImageView.setImageBitmap(bitmap)
            binding.photoImageView.visibility = View.VISIBLE
            binding.defaultPhotoImageView.visibility = View.GONE
        } else if (isLogged && !dbLandmark.imageUrl.isNullOrEmpty()) {
            // Picasso loads the image asynchronously, while the visibility switch happens at once,
            // so the photo view can be empty until the download finishes.
            Picasso.get().load(dbLandmark.imageUrl.toString()).into(binding.photoImageView)
            binding.photoImageView.visibility = View.VISIBLE
            binding.defaultPhotoImageView.visibility = View.GONE
        } else if (dbLandmarkType != null && (!isLogged || LandmarkTypeImages.exists(dbLandmarkType, context))) {
            val bitmap = LandmarkTypeImages.load(dbLandmarkType, context)
            binding.defaultPhotoImageView.setImageBitmap(bitmap)
            binding.photoImageView.visibility = View.GONE
            binding.defaultPhotoImageView.visibility = View.VISIBLE
        }
    }

    /**
     * The button is shown only when online, logged in and the type is routable. The listener is
     * set even when the button is hidden.
     */
    private fun renderOpenGoogleMapButtonIfNeeded(dbLandmark: DbLandmark, dbLandmarkType: DbLandmarkType?, isLogged: Boolean, isOffline: Boolean): Boolean {
        val isVisible = !isOffline && isLogged && dbLandmarkType?.isRoutable == true

        binding.routeButton.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
            setOnClickListener {
                LandmarkAnalytics.get(context).saveGoogleMapLandmarkId(dbLandmark.id ?: 0)
                callback.onClickLandmarkOpenGoogleMap(dbLandmark)
            }
        }

        return isVisible
    }

    /**
     * This applies only to ordinary plans. A null plan or a route-search result plan leaves the
     * button hidden, and the first matching checkpoint shows it.
     */
    private fun renderPlanButtonIfNeeded(dbLandmark: DbLandmark, plan: Plan?): Boolean {
        var visible = false

        if (plan?.isRouteSearchResultPlan == false) {
            for (checkpoint in plan.getCheckpointWithMultiplier()) {
                if (checkpoint.landmark?.id == dbLandmark.id) {
                    binding.planButton.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            LandmarkAnalytics.get(context).savePlanLandmarkId(dbLandmark.id ?: 0)
                            callback.onClickConfirmPlan()
                        }
                    }
                    visible = true
                    break
                }
            }
        }

        if (!visible) {
            binding.planButton.visibility = View.GONE
        }

        return visible
    }

    /**
     * Premium clears the button icon and hides the badge. Non-premium leaves both as they are, and
     * a null status or canSearchRoute false hides the whole container.
     */
    private fun renderRouteSearchButtonIfNeeded(dbLandmark: DbLandmark, status: RouteSearchStatus?): Boolean {
        if (status != null && status.canSearchRoute) {
            binding.routeSearchContainer.visibility = View.VISIBLE
            binding.routeSearchButton.setOnClickListener {
                callback.onClickLandmarkRouteSearch(dbLandmark)
            }
            if (status.isPremium) {
                binding.routeSearchButton.icon = null
                binding.routeSearchBadge.visibility = View.GONE
            }
            return true
        } else {
            binding.routeSearchContainer.visibility = View.GONE
            return false
        }
    }

    /**
     * This mirrors renderPlanButtonIfNeeded for route-search result plans and records the id with
     * the same savePlanLandmarkId call.
     */
    private fun renderRouteSearchResultButtonIfNeeded(dbLandmark: DbLandmark, plan: Plan?): Boolean {
        var visible = false

        if (plan?.isRouteSearchResultPlan == true) {
            for (checkpoint in plan.getCheckpointWithMultiplier()) {
                if (checkpoint.landmark?.id == dbLandmark.id) {
                    binding.routeSearchResultButton.apply {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            LandmarkAnalytics.get(context).savePlanLandmarkId(dbLandmark.id ?: 0)
                            callback.onClickConfirmRouteSearchResultPlan()
                        }
                    }
                    visible = true
                    break
                }
            }
        }

        if (!visible) {
            binding.routeSearchResultButton.visibility = View.GONE
        }

        return visible
    }

    /**
     * The line is shown only when an update time exists and the landmark allows it. The label and
     * the formatted date are joined by one space.
     */
    private fun renderUpdatedAt(dbLandmark: DbLandmark) {
        val updatedAt = dbLandmark.updatedAt

        if (updatedAt != null && dbLandmark.isUpdatedAtVisible) {
            val text = context.getString(R.string.updated_at_label)
            val date = TimeFormatter.formatDateTime(updatedAt)
            binding.updatedAtTextView.text = String.format("%s %s", text, date)
            binding.updatedAtTextView.visibility = View.VISIBLE
        } else {
            binding.updatedAtTextView.visibility = View.GONE
        }
    }

    /**
     * A fresh Gson converts the domain landmark. The render uses no route status and treats the
     * user as not logged, so only type images appear and the button container stays hidden.
     */
    fun addLandmarkViewAnnotation(landmark: Landmark, dbLandmarkType: DbLandmarkType?, plan: Plan?) {
        render(landmark.toDbLandmark(Gson()), dbLandmarkType, plan)
        LandmarkAnalytics.get(context).saveViewLandmarkId(landmark.id)
    }

    /**
     * This variant renders as logged in and allows buttons. Route search and the external map
     * button depend on the status and the offline flag passed in.
     */
    fun addLogLandmarkViewAnnotation(
        dbLandmark: DbLandmark,
        dbLandmarkType: DbLandmarkType,
        plan: Plan?,
        isOffline: Boolean,
        routeSearchStatus: RouteSearchStatus?,
    ) {
        render(dbLandmark, dbLandmarkType, plan, routeSearchStatus, true, isOffline, true)
        LandmarkAnalytics.get(context).saveViewLandmarkId(dbLandmark.id ?: 0)
    }

    /**
     * A null id is never selected. Otherwise the id given at construction is compared with the id
     * passed in.
     */
    fun isLandmarkMarkerSelected(id: Long?): Boolean {
        return id != null && this.landmarkId == id
    }

    /**
     * The manager passed here should be the one whose view annotations this view was added to in
     * init, since removal looks the view up by binding.root.
     */
    fun remove(viewAnnotationManager: ViewAnnotationManager) {
        viewAnnotationManager.removeViewAnnotation(binding.root)
    }
}
