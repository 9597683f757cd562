/*
 * Builds the popup view that a Mapbox map shows for the selected marker. For landmarks it renders
 * a card with an image, the name, the altitude, optional action buttons and the plan's checkpoint
 * rows; for memo markers it renders an empty frame. Each select method first calls reset, then
 * stores the marker and its data and asks the map to select the marker. getInfoWindow then reads
 * that stored state to decide which view to build. Button clicks mostly record the landmark id in
 * LandmarkPrefs before forwarding to the Callback, and deselectMarker removes the stored marker
 * and clears it.
 */
package jp.co.cymefen.presentation.adapter.infowindow

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.squareup.picasso.Picasso
import dd.LandmarkImages
import dd.LandmarkTypeBitmaps
import dd.TimeUtils
import ed.LandmarkPrefs
import java.util.Date
import java.util.Locale
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.Plan
import kotlin.math.ceil
import kotlin.math.floor
import oc.DbLandmark
import oc.DbLandmarkType
import oc.DbMemoMarker
import pc.MapLandmarkBinding
import pc.MapLandmarkPlanBinding
import v7.LandmarkMapper
import vc.DateFormatter
import vc.LayoutUtils
import vc.MapMarkerUtils
import vc.ViewCorners

/**
 * Button clicks inside a rendered card are forwarded to the callback.
 */
class LandmarkInfoWindowAdapter(
    context: Context,
    private val callback: Callback
) : MapboxInfoWindowAdapter(context) {

    /**
     * When non-null, getInfoWindow renders the landmark card, and this takes precedence over
     * dbMemoMarker.
     */
    private var landmark: DbLandmark? = null
    private var plan: Plan? = null
    /**
     * Non-null means a marker is selected. reset does not clear it: only deselectMarker does, or
     * the next select method replaces it.
     */
    private var marker: Marker? = null
    private var dbMemoMarker: DbMemoMarker? = null
    private var dbLandmarkType: DbLandmarkType? = null
    /**
     * reset does not clear this; both landmark select methods set it. While true, the route button
     * stays hidden.
     */
    private var isSaving: Boolean = false
    /**
     * Only selectLoggingLandmarkMarker sets this to true. It enables photo images and the route
     * button.
     */
    private var isManagedDbLandmark: Boolean = false
    /**
     * reset does not clear this. When false, the whole button row is hidden even if individual
     * buttons would show.
     */
    private var showButtonContainer: Boolean = false
    private var routeSearchStatus: RouteSearchStatus? = null

    /**
     * Measures a detached TextView at 16sp with AT_MOST width and UNSPECIFIED height, so the
     * result is the full height of the text wrapped at that width.
     */
    private fun getTextViewHeight(text: String, width: Int): Int {
        val textView = TextView(context)
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.isSingleLine = false
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return textView.measuredHeight
    }

    /**
     * Shows the altitude row with the given value and unit, or removes it from the layout.
     */
    private fun renderAltitudeIfNeeded(binding: MapLandmarkBinding, shouldShow: Boolean, value: String, unit: String) {
        if (shouldShow) {
            binding.altitudeLayout.visibility = View.VISIBLE
            binding.altitudeTextView.text = value
            binding.altitudeUnitTextView.text = unit
        } else {
            binding.altitudeLayout.visibility = View.GONE
        }
    }

    /**
     * The card has two checkpoint sections: one for route-search result plans and one for ordinary
     * plans. This method fills the section that matches the plan's type.
     */
    private fun renderCheckPointIfNeeded(binding: MapLandmarkBinding, landmarkId: Long, plan: Plan?) {
        // The route-search section is hidden unless the plan is a route-search result, so a null
        // plan hides it.
        if (plan?.isRouteSearchResultPlan != true) {
            binding.routeSearchCheckpointLayout.visibility = View.GONE
        }

        // The ordinary section is hidden unless the plan is known not to be a route-search result,
        // so a null plan hides both sections.
        if (plan?.isRouteSearchResultPlan != false) {
            binding.checkpointLayout.visibility = View.GONE
        }

        val currentPlan = plan ?: return

        var isShowing = false

        // With null checkpoints the section for the plan's type keeps the visibility it was
        // inflated with.
        val checkpoints = currentPlan.checkpoints ?: return
        for (i in checkpoints.indices) {
            // A plan with a multiplier reads the entry at the same index of
            // checkpointWithMultiplier.
            val checkpoint = if (currentPlan.courseTimeMultiplier == 1.0) checkpoints[i] else currentPlan.checkpointWithMultiplier[i]
            // A landmark that occurs several times in the plan gets one row per occurrence.
            if (checkpoint.landmark == null || landmarkId != checkpoint.landmark!!.id) continue

            val checkpointBinding = DataBindingUtil.inflate<MapLandmarkPlanBinding>(
                LayoutInflater.from(context), R.layout.layout_map_landmark_plan, null, false
            )

            // The number is the 1-based position in the list, so index 2 shows "3".
            val number = "${i+1}"
            // Zero means "not set" for passAt, day and arrivalTimeSeconds.
            val hasPassAt = checkpoint.passAt != 0L
            val hasDay = checkpoint.day != 0
            val hasArrivalTimeSeconds = checkpoint.arrivalTimeSeconds != 0L

            // Date precedence: the pass time, then the day offset from the plan start, then a "day
            // N" label, and "-" when none of these is set.
            val date = when {
                hasPassAt -> {
                    DateFormatter.formatDate(checkpoint.passAt)
                }

                hasDay && currentPlan.startAt > 0 -> {
                    // Day 1 yields startAt itself; day 3 with startAt 1000 yields 1000 + 2 × 86400
                    // = 173800.
                    val timeOfDay = (checkpoint.day - 1) * 24 * 60 * 60 + currentPlan.startAt
                    DateFormatter.formatDate(timeOfDay)
                }

                hasDay -> {
                    context.getString(R.string.date_number, checkpoint.day)
                }

                else -> {
                    "-"
                }
            }

            // Time precedence: the pass time, then the arrival time, and otherwise "-".
            val time = when {
                hasPassAt -> {
                    DateFormatter.formatTime(checkpoint.passAt)
                }

                hasArrivalTimeSeconds -> {
                    DateFormatter.formatTime(checkpoint.arrivalTimeSeconds)
                }

                else -> {
                    "-"
                }
            }

            checkpointBinding.numberTextView.text = number
            checkpointBinding.dateTextView.text = date
            checkpointBinding.timeTextView.text = time

            if (currentPlan.isRouteSearchResultPlan) {
                // Minutes until arrival, rounded up. An arrival 150 s from now gives ceil(2.5) =
                // 3, and an arrival already past gives a negative value.
                val remainingTimeMinutes = ceil((checkpoint.arrivalTimeSeconds - TimeUtils.toEpochSeconds(Date())) / 60.0).toInt()
                // 135 minutes splits into 2 hours and 15 minutes; -5 gives hours -1 and minutes
                // -5.
                val hours = floor(remainingTimeMinutes / 60f).toInt()
                val minutes = remainingTimeMinutes % 60

                val shouldShowHour = hours > 0
                val shouldShowMinute = minutes > 0

                // When neither part is positive, for example at or after arrival, the row shows
                // "-" with no units.
                if (shouldShowHour || shouldShowMinute) {
                    checkpointBinding.restHourTextView.text = hours.toString()
                    checkpointBinding.restHourTextView.visibility = if (shouldShowHour) View.VISIBLE else View.GONE
                    checkpointBinding.restHourUnitTextView.visibility = if (shouldShowHour) View.VISIBLE else View.GONE

                    checkpointBinding.restMinuteTextView.text = minutes.toString()
                    checkpointBinding.restMinuteTextView.visibility = if (shouldShowMinute) View.VISIBLE else View.GONE
                    checkpointBinding.restMinuteUnitTextView.visibility = if (shouldShowMinute) View.VISIBLE else View.GONE
                } else {
                    checkpointBinding.restHourTextView.visibility = View.GONE
                    checkpointBinding.restHourUnitTextView.visibility = View.GONE

                    checkpointBinding.restMinuteTextView.text = "-"
                    checkpointBinding.restMinuteTextView.visibility = View.VISIBLE
                    checkpointBinding.restMinuteUnitTextView.visibility = View.GONE
                }

                // A missing status counts as non-premium with 0 uses left, so the count label
                // shows 0.
                val premium = routeSearchStatus?.isPremium ?: false
                val remaingUseNumber = routeSearchStatus?.remaingUseNumber ?: 0

                // This label belongs to the card, not the row, so each matching checkpoint
                // rewrites it with the same value.
                if (!premium) {
                    binding.routeSearchRemainingTextView.text = context.getString(R.string.route_search_summary_remaining_number_format, remaingUseNumber)
                }
                binding.routeSearchRemainingTextView.visibility = if (premium) View.GONE else View.VISIBLE

                // Route-search rows go to their own container; ordinary rows go to
                // checkpointContainer below.
                binding.routeSearchCheckpointContainer.addView(checkpointBinding.root)
            } else {
                // A zero stay time hides the hour parts and shows "0" as the minutes, leaving the
                // minute unit at its inflated visibility.
                if (checkpoint.stayTime == 0) {
                    checkpointBinding.restHourTextView.visibility = View.GONE
                    checkpointBinding.restHourUnitTextView.visibility = View.GONE
                    checkpointBinding.restMinuteTextView.text = "0"
                } else {
                    // stayTimeMinute 90 gives 1 h 30; 120 gives 2 with the minute parts hidden.
                    val hour = floor((checkpoint.stayTimeMinute / 60f).toDouble()).toInt()
                    val minute = checkpoint.stayTimeMinute % 60

                    val shouldShowHour = hour != 0
                    val shouldShowMinute = minute != 0

                    checkpointBinding.restHourTextView.text = hour.toString()
                    checkpointBinding.restHourTextView.visibility = if (shouldShowHour) View.VISIBLE else View.GONE
                    checkpointBinding.restHourUnitTextView.visibility = if (shouldShowHour) View.VISIBLE else View.GONE

                    checkpointBinding.restMinuteTextView.text = minute.toString()
                    checkpointBinding.restMinuteTextView.visibility = if (shouldShowMinute) View.VISIBLE else View.GONE
                    checkpointBinding.restMinuteUnitTextView.visibility = if (shouldShowMinute) View.VISIBLE else View.GONE
                }
                binding.checkpointContainer.addView(checkpointBinding.root)
            }

            // Any matching row makes the plan's section visible after the loop.
            isShowing = true
        }

        if (currentPlan.isRouteSearchResultPlan) {
            binding.routeSearchCheckpointLayout.visibility = if (isShowing) View.VISIBLE else View.GONE
        } else {
            binding.checkpointLayout.visibility = if (isShowing) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns whether the detail button is shown. A website URL takes precedence over a detail
     * URL. Each click stores the landmark id, or 0 when null, before calling back.
     */
    private fun renderDetailButtonForLandmarkIfNeeded(binding: MapLandmarkBinding, landmark: DbLandmark): Boolean {
        val result: Boolean

        if (!landmark.websiteUrl.isNullOrEmpty()) {
            result = true
            binding.detailButton.setText(R.string.view_website)
            binding.detailButton.setOnClickListener {
                LandmarkPrefs.from(context).setDetailLandmarkId(landmark.id ?: 0L)
                callback.onClickLandmarkUrl(landmark)
            }
            binding.detailButton.visibility = View.VISIBLE
        } else
        if (!landmark.detailUrl.isNullOrEmpty()) {
            result = true
            binding.detailButton.setText(R.string.view_map_detail)
            binding.detailButton.setOnClickListener {
                LandmarkPrefs.from(context).setDetailLandmarkId(landmark.id ?: 0L)
                callback.onClickLandmarkDetail(landmark, dbLandmarkType)
            }
            binding.detailButton.visibility = View.VISIBLE
        } else {
            result = false
            // Clears the listener so a hidden button carries no handler.
            binding.detailButton.setOnClickListener(null)
            binding.detailButton.visibility = View.GONE
        }

        return result
    }

    /**
     * Inflates a new binding on every call, so each getInfoWindow call builds fresh views. The
     * image is rendered first because its width narrows the name field.
     */
    private fun renderLandmark(landmark: DbLandmark): View {
        val binding = MapLandmarkBinding.inflate(LayoutInflater.from(context))
        ViewCorners.roundCorners(binding.photoImageView, 5f)

        val imageWidthDp = renderLandmarkImage(binding, landmark)
        renderNameAndImage(binding, landmark.name ?: "", imageWidthDp)
        val altitude = landmark.altitude ?: 0f
        val hasAltitudeText = altitude > 0
        // The altitude is floored and printed without decimals using Locale.US, so 1234.9 shows
        // "1234". A zero, negative or null altitude hides the row.
        val altitudeText = if (hasAltitudeText) "%.0f".format(Locale.US, floor(altitude.toDouble())) else ""
        renderAltitudeIfNeeded(binding, hasAltitudeText, altitudeText, "m")
        // Every button renderer runs and sets its own visibility, even when the row will be
        // hidden.
        val hasGoogleMapButton = renderOpenGoogleMapButtonIfNeeded(binding, landmark)
        val hasDetailButton = renderDetailButtonForLandmarkIfNeeded(binding, landmark)
        val hasPlanButton = renderPlanButtonIfNeeded(binding, landmark)
        val hasRouteSearchButton = renderRouteSearchButtonIfNeeded(binding, landmark)
        val hasRouteSearchResultButton = renderRouteSearchResultButtonIfNeeded(binding, landmark)

        // The row shows only when the selection allows buttons and at least one of the five is
        // visible.
        val isButtonContainerVisible = showButtonContainer && (hasGoogleMapButton || hasDetailButton || hasPlanButton || hasRouteSearchButton || hasRouteSearchResultButton)
        binding.buttonContainer.visibility = if (isButtonContainerVisible) View.VISIBLE else View.GONE

        // A null landmark id is matched against checkpoints as 0.
        renderCheckPointIfNeeded(binding, landmark.id ?: 0, plan)

        return binding.root
    }

    // Returns the width in dp taken by the image shown beside the name, or 0 when no image is shown.
    private fun renderLandmarkImage(binding: MapLandmarkBinding, landmark: DbLandmark): Int {
        // Managed landmarks show a 66 dp photo, either from a local image or from imageUrl.
        // Otherwise the type icon takes 52 dp; for non-managed landmarks the icon is used without
        // the hasBitmap check. With no type, 0 is returned and neither image view is changed.
        return when {
            isManagedDbLandmark && LandmarkImages.hasImage(landmark, context) -> {
                val imageWidthDp = 66
                val bitmap = LandmarkImages.getImage(landmark, context)
                binding.photoImageView.setImageBitmap(bitmap)
                binding.photoImageView.visibility = View.VISIBLE
                binding.placeholderImageView.visibility = View.GONE
                imageWidthDp
            }

            isManagedDbLandmark && !landmark.imageUrl.isNullOrEmpty() -> {
                val imageWidthDp = 66
                // Picasso loads the URL asynchronously into the photo view.
                Picasso.get().load(landmark.imageUrl).into(binding.photoImageView)
                binding.photoImageView.visibility = View.VISIBLE
                binding.placeholderImageView.visibility = View.GONE
                imageWidthDp
            }

            dbLandmarkType != null && (!isManagedDbLandmark || LandmarkTypeBitmaps.hasBitmap(dbLandmarkType!!, context)) -> {
                val imageWidthDp = 52
                val bitmap = dbLandmarkType?.let { LandmarkTypeBitmaps.getBitmap(it, context) }
                binding.placeholderImageView.setImageBitmap(bitmap)
                binding.photoImageView.visibility = View.GONE
                binding.placeholderImageView.visibility = View.VISIBLE
                imageWidthDp
            }

            else -> {
                0
            }
        }
    }

    /**
     * The name width is the inner popup width minus the image width. With 600 px inner width and
     * 66 dp at 3x density (198 px), the name gets 402 px.
     */
    private fun renderNameAndImage(binding: MapLandmarkBinding, name: String, imageWidthDp: Int) {
        val textViewMaxWidthPx = context.resources.getDimension(R.dimen.landmark_popup_inner_width).toInt()

        val textViewWidthPx = textViewMaxWidthPx - LayoutUtils.dpToPx(context, imageWidthDp)

        binding.nameTextView.setWidth(textViewWidthPx)
        // The height is fixed to the height measured by getTextViewHeight at 16sp, so long names
        // take as many lines as that measurement needs.
        binding.nameTextView.setHeight(getTextViewHeight(name, textViewWidthPx))
        binding.nameTextView.text = name
    }

    /**
     * The route button shows only for managed landmarks that are not being saved and whose type
     * enables it; a null type means no button. The listener is attached even when the button is
     * hidden.
     */
    private fun renderOpenGoogleMapButtonIfNeeded(binding: MapLandmarkBinding, landmark: DbLandmark): Boolean {
        val result: Boolean
        if (isSaving || !isManagedDbLandmark) {
            result = false
        } else {
            result = dbLandmarkType?.isRouteButtonEnabled ?: false
        }

        binding.routeButton.visibility = if (result) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.routeButton.setOnClickListener {
            LandmarkPrefs.from(context).setGoogleMapLandmarkId(landmark.id ?: 0L)
            callback.onClickLandmarkOpenGoogleMap(landmark)
        }
        return result
    }

    /**
     * Shown only for ordinary plans whose checkpointWithMultiplier list contains this landmark's
     * id.
     */
    private fun renderPlanButtonIfNeeded(binding: MapLandmarkBinding, landmark: DbLandmark): Boolean {
        val result: Boolean
        if (plan == null || plan?.isRouteSearchResultPlan == true) {
            result = false
        } else {
            result = plan!!.checkpointWithMultiplier.find { it.landmark?.id == landmark.id } != null
        }

        if (result) {
            binding.planButton.visibility = View.VISIBLE
            binding.planButton.setOnClickListener {
                LandmarkPrefs.from(context).setPlanLandmarkId(landmark.id ?: 0L)
                callback.onClickConfirmPlan()
            }
        } else {
            binding.planButton.visibility = View.GONE
        }
        return result
    }

    /**
     * Shown only when a status exists and allows searching. Premium users get no icon and no
     * badge; otherwise both keep their inflated state.
     */
    private fun renderRouteSearchButtonIfNeeded(binding: MapLandmarkBinding, landmark: DbLandmark): Boolean {
        val status = routeSearchStatus
        return if (status == null || !status.canSearchRoute) {
            binding.routeSearchButtonContainer.visibility = View.GONE
            false
        } else {
            binding.routeSearchButtonContainer.visibility = View.VISIBLE
            binding.routeSearchButton.setOnClickListener {
                callback.onClickLandmarkRouteSearch(landmark)
            }

            if (status.isPremium) {
                binding.routeSearchButton.setIcon(null)
                binding.premiumBadgeView.visibility = View.GONE
            }
            true
        }
    }

    /**
     * Counterpart of the plan button: shown only for route-search result plans that contain this
     * landmark.
     */
    private fun renderRouteSearchResultButtonIfNeeded(binding: MapLandmarkBinding, landmark: DbLandmark): Boolean {
        val shouldShow = if (plan?.isRouteSearchResultPlan == true) {
            plan?.checkpointWithMultiplier?.find { it.landmark?.id == landmark.id } != null
        } else {
            false
        }

        if (shouldShow) {
            binding.routeSearchResultButton.visibility = View.VISIBLE
            binding.routeSearchResultButton.setOnClickListener {
                LandmarkPrefs.from(context).setPlanLandmarkId(landmark.id ?: 0L)
                callback.onClickConfirmRouteSearchResultPlan()
            }
        } else {
            binding.routeSearchResultButton.visibility = View.GONE
        }
        return shouldShow
    }

    /**
     * Clears the per-selection data. marker, isSaving and showButtonContainer are not touched
     * here; the select methods set them.
     */
    private fun reset() {
        landmark = null
        plan = null
        dbMemoMarker = null
        dbLandmarkType = null
        isManagedDbLandmark = false
        routeSearchStatus = null
    }

    /**
     * Removes the stored marker from the map and deselects it. The reference is cleared even when
     * it was already null.
     */
    fun deselectMarker(mapboxMap: MapboxMap) {
        marker?.let {
            mapboxMap.removeMarker(it)
            mapboxMap.deselectMarker(it)
        }
        marker = null
    }

    /**
     * A stored landmark wins over a memo marker; with neither, the superclass builds the view.
     */
    override fun getInfoWindow(marker: Marker): View? {
        val result: View?

        val landmark = this.landmark
        if (landmark != null) {
            result = renderLandmark(landmark)
        } else
        if (dbMemoMarker != null) {
            result = renderMemoMarker()
        } else {
            result = super.getInfoWindow(marker)
        }

        return result
    }

    fun getHasSelectedMarker(): Boolean {
        return marker != null
    }

    /**
     * True only while a marker is selected and the stored landmark has the same id.
     */
    fun isLandmarkMarkerSelected(landmark: DbLandmark): Boolean {
        return getHasSelectedMarker() && this.landmark?.id == landmark.id
    }

    /**
     * Converts the domain Landmark with LandmarkMapper. The selection is unmanaged with no route
     * status and no button row, so only the name, altitude, type icon and checkpoint rows can
     * appear.
     */
    fun selectLandmarkMarker(mapboxMap: MapboxMap, marker: Marker, landmark: Landmark, dbLandmarkType: DbLandmarkType?, plan: Plan?) {
        reset()
        this.marker = marker
        this.landmark = landmark.toDbLandmark(LandmarkMapper())
        this.plan = plan
        this.dbLandmarkType = dbLandmarkType
        this.isSaving = false
        this.isManagedDbLandmark = false
        this.showButtonContainer = false
        // The marker is selected before the landmark id is saved to LandmarkPrefs.
        mapboxMap.selectMarker(marker)
        LandmarkPrefs.from(context).setSelectedLandmarkId(landmark.id)
    }

    /**
     * Managed selection: it enables photos, the route button, route search and the button row. A
     * null landmark id is saved as 0.
     */
    fun selectLoggingLandmarkMarker(mapboxMap: MapboxMap, marker: Marker, landmark: DbLandmark, dbLandmarkType: DbLandmarkType, plan: Plan?, isSaving: Boolean, routeSearchStatus: RouteSearchStatus?) {
        reset()
        this.marker = marker
        this.landmark = landmark
        this.plan = plan
        this.isSaving = isSaving
        this.dbLandmarkType = dbLandmarkType
        this.routeSearchStatus = routeSearchStatus
        this.isManagedDbLandmark = true
        this.showButtonContainer = true
        mapboxMap.selectMarker(marker)
        LandmarkPrefs.from(context).setSelectedLandmarkId(landmark.id ?: 0L)
    }

    /**
     * Leaves landmark null after reset, so getInfoWindow renders the memo view. The memo marker is
     * applied to the map before selecting.
     */
    fun selectMemoMarker(mapboxMap: MapboxMap, marker: Marker, dbMemoMarker: DbMemoMarker, memoMarker: MemoMarker) {
        reset()
        this.marker = marker
        this.dbMemoMarker = dbMemoMarker
        MapMarkerUtils.applyMemoMarker(mapboxMap, memoMarker)
        mapboxMap.selectMarker(marker)
    }

    /**
     * The memo popup is an empty frame.
     */
    private fun renderMemoMarker(): View {
        return FrameLayout(context)
    }

    /**
     * Receives the card's button clicks. Every click except route search stores a landmark id in
     * LandmarkPrefs before the callback runs.
     */
    interface Callback {
        fun onClickLandmarkUrl(landmark: DbLandmark)
        fun onClickLandmarkDetail(landmark: DbLandmark, landmarkType: DbLandmarkType?)
        fun onClickLandmarkOpenGoogleMap(landmark: DbLandmark)
        fun onClickLandmarkRouteSearch(landmark: DbLandmark)
        fun onClickConfirmPlan()
        fun onClickConfirmRouteSearchResultPlan()
    }

    /**
     * canSearchRoute gates the route-search button. isPremium hides the premium badge and the
     * remaining-uses label, and non-premium users see remaingUseNumber.
     */
    data class RouteSearchStatus(
        val canSearchRoute: Boolean,
        val isPremium: Boolean,
        val remaingUseNumber: Int,
    )
}
