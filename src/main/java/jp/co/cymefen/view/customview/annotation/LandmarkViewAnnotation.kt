/*
 * Builds a landmark info card, inflates it and pins it to a map point as a view annotation, then
 * hands the binding back so the caller can test or remove it later. Both public add methods run
 * through addViewAnnotation, which tags the root view with the landmark id, runs a render block
 * and attaches the view. The render block runs render, which fills the image, name, altitude and
 * update date. It then decides on each action button, the checkpoint rows and the route-search
 * footer from the landmark, its type, an optional plan and an optional route-search status. Button
 * taps are logged to analytics and passed to the caller's Callback.
 */
package jp.co.cymefen.view.customview.annotation

import app.analytics.AppAnalytics
import app.db2.DbLandmark
import app.db2.DbLandmarkType
import app.res.ResourceIds
import app.imagecache.isCached
import app.imagecache.loadBitmap
import app.ui.binding.DetailBinding2
import app.ui.binding.ItemInfoBinding
import jp.co.cymefen.util.DensityUtils
import app.view.setCornerRadius
import com.google.gson.Gson
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.mapbox.maps.viewannotation.geometry
import com.squareup.picasso.Picasso
import android.view.LayoutInflater
import android.view.View
import java.util.Date
import java.util.Locale
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DateTextFormatter
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Stateless singleton, so nothing is shared between cards except the MapView and Callback the
 * caller passes in.
 */
object LandmarkViewAnnotation {

    /**
     * Full variant with photo, route control and the button header enabled. A null landmark id is
     * tagged and logged as 0, so two id-less landmarks would match each other in
     * isLandmarkMarkerSelected.
     */
    fun addLogLandmarkViewAnnotation(
        mapView: MapView, point: Point,
        callback: Callback, landmark: DbLandmark,
        dbLandmarkType: DbLandmarkType, plan: Plan?,
        hideRoute: Boolean, status: RouteSearchStatus?
    ): DetailBinding2 {
        return addViewAnnotation(mapView, point, landmark.id ?: 0L) {
            render(
                it, callback, landmark, dbLandmarkType, plan, status,
                showPhoto = true, hideRoute = hideRoute, showButtons = true
            )
            // The click is logged once per card, when it is created, not on any button tap.
            AppAnalytics.getInstance(mapView.context).logLandmarkClick(landmark.id ?: 0L)
        }
    }

    /**
     * Light variant: it relies on render's defaults (no photo, no route-search status, showButtons
     * false). The header is therefore always hidden and the open-map button can never be enabled
     * here. The domain landmark is converted with a new Gson instance on each call.
     */
    fun addLandmarkViewAnnotation(
        mapView: MapView, point: Point,
        callback: Callback, landmark: Landmark, dbLandmarkType: DbLandmarkType?,
        plan: Plan?
    ): DetailBinding2 {
        return addViewAnnotation(mapView, point, landmark.id) {
            render(it, callback, landmark.toDbLandmark(Gson()), dbLandmarkType, plan)
            AppAnalytics.getInstance(mapView.context).logLandmarkClick(landmark.id)
        }
    }

    /**
     * The tag is set before block runs, so the render code already sees the id. The view is added
     * to the map only after rendering, so the map measures the finished layout.
     */
    private fun addViewAnnotation(
        mapView: MapView, point: Point,
        id: Long, block: (DetailBinding2) -> Unit
    ): DetailBinding2 {
        val binding = DetailBinding2.inflate(LayoutInflater.from(mapView.context), mapView, false)
        // The tag holds the landmark id checked by isLandmarkMarkerSelected
        binding.root.tag = id

        block.invoke(binding)

        val viewAnnotationManager = mapView.viewAnnotationManager
        val view = binding.root
        // Overlap with other annotations and the location puck is allowed, so cards are never
        // hidden for colliding. The single anchor puts the card's bottom edge on the point, offset
        // vertically by 8 dp converted to pixels.
        val options = ViewAnnotationOptions.Builder().apply {
            geometry(point)
            allowOverlap(true)
            allowOverlapWithPuck(true)
            variableAnchors(listOf(
                ViewAnnotationAnchorConfig.Builder().apply {
                    anchor(ViewAnnotationAnchor.BOTTOM)
                    offsetY(DensityUtils.dpToPx(8).toDouble())
                }.build()
            ))
        }.build()
        viewAnnotationManager.addViewAnnotation(view, options)

        return binding
    }

    /**
     * The defaults match the light variant. The five button renderers are joined with the
     * non-short-circuit `or`, so every one runs and sets or clears its own view even after an
     * earlier one returned true. With `||` the later buttons would keep their layout defaults.
     */
    private fun render(
        binding: DetailBinding2, callback: Callback,
        landmark: DbLandmark, dbLandmarkType: DbLandmarkType? = null, plan: Plan? = null,
        routeSearchStatus: RouteSearchStatus? = null, showPhoto: Boolean = false,
        hideRoute: Boolean = false, showButtons: Boolean = false
    ) {
        binding.badge.setCornerRadius(8)

        renderLandmarkImage(binding, landmark, dbLandmarkType, showPhoto)
        binding.caption.text = landmark.name

        // Altitude shows only when above zero; a null altitude counts as 0. It is floored before
        // formatting, so 1234.7 becomes "1234" and never rounds up to "1235". Locale.US keeps the
        // digits ASCII.
        val altitude: Float = landmark.altitude ?: 0f
        val isShowAltitude: Boolean = altitude > 0f
        val label: String = if (isShowAltitude) {
            String.format(Locale.US, "%.0f", floor(altitude.toDouble()))
        } else ""

        renderAltitudeIfNeeded(binding, isShowAltitude, label)
        renderUpdatedAt(binding, landmark)

        val hasButtonGroup: Boolean = renderOpenGoogleMapButtonIfNeeded(
            binding, callback, landmark, dbLandmarkType, showPhoto, hideRoute
        ) or renderDetailButtonForLandmarkIfNeeded(
            binding, callback, landmark, dbLandmarkType
        ) or renderPlanButtonIfNeeded(
            binding, callback, landmark, plan
        ) or renderRouteSearchButtonIfNeeded(
            binding, callback, landmark, routeSearchStatus
        ) or renderRouteSearchResultButtonIfNeeded(
            binding, callback, landmark, plan
        )

        // The header stays hidden unless the caller asked for buttons and at least one button
        // renderer returned true.
        binding.header.visibility = if (showButtons && hasButtonGroup) View.VISIBLE else View.GONE
        renderCheckPointIfNeeded(binding, landmark.id ?: 0L, plan, routeSearchStatus)
    }

    private fun renderAltitudeIfNeeded(binding: DetailBinding2, isShowAltitude: Boolean, label: String) {
        if (isShowAltitude) {
            binding.content.visibility = View.VISIBLE
            binding.title.text = label
            binding.label.text = "m"
        } else {
            binding.content.visibility = View.GONE
        }
    }

    /**
     * Ordinary plans use the itemOne section with rows in itemThree. Route-search-result plans use
     * itemTwo with rows in itemFour. The first two checks hide whichever section does not apply,
     * including both when plan is null. The matching section is shown at the end only if some
     * checkpoint refers to this landmark.
     */
    private fun renderCheckPointIfNeeded(
        binding: DetailBinding2, landmarkId: Long, plan: Plan?, routeSearchStatus: RouteSearchStatus?
    ) {
        val context = binding.root.context

        if (plan == null || !plan.isRouteSearchResultPlan()) {
            binding.itemTwo.visibility = View.GONE
        }

        if (plan == null || plan.isRouteSearchResultPlan()) {
            binding.itemOne.visibility = View.GONE
        }

        if (plan?.checkpoints != null) {
            val checkpoints = plan.checkpoints.orEmpty()
            var isCheckpointEnable = false

            for (i in checkpoints.indices) {
                // The multiplied list is used only when the multiplier is not exactly 1.0. It is
                // indexed by the base list's index, so it must hold at least as many entries as
                // checkpoints.
                val checkpoint = if (plan.courseTimeMultiplier == 1.0) checkpoints[i] else plan.checkpointWithMultiplier[i]
                // Every checkpoint that names this landmark gets its own row, so a landmark
                // visited twice shows two rows. Each row is numbered by its 1-based position in
                // the plan.
                if (landmarkId == checkpoint.landmark?.id) {
                    isCheckpointEnable = true

                    val passAt = checkpoint.passAt != 0L
                    val day = checkpoint.day != 0
                    val arrivalTimeSeconds = checkpoint.arrivalTimeSeconds != 0

                    val checkpointItemBinding = ItemInfoBinding.inflate(LayoutInflater.from(context), null, false)
                    val value = Integer.toString(i + 1)

                    // Title precedence: a nonzero passAt is shown as a time. Otherwise, with a
                    // nonzero day and a positive plan start, the time is startAt + (day - 1) ×
                    // 86400, so day 3 adds 172800. A nonzero day without a start shows the day
                    // string, and no day shows "-".
                    val title = if (passAt) { DateTextFormatter.formatHourMinute(checkpoint.passAt) }
                    else if (!day || plan.startAt <= 0L) { if (day) context.getString(ResourceIds.plan_checkpoint_start_day3, checkpoint.day) else "-" }
                    else { DateTextFormatter.formatHourMinute(plan.startAt +(checkpoint.day - 1) * 86400L) }
                    val subtitle = if (passAt) { DateTextFormatter.formatElapsedTime(checkpoint.passAt) }
                    else if (arrivalTimeSeconds) { DateTextFormatter.formatElapsedTime(checkpoint.arrivalTimeSeconds.toLong()) }
                    else { "-" }

                    checkpointItemBinding.valueText.text = value
                    checkpointItemBinding.titleText.text = title
                    checkpointItemBinding.subtitleText.text = subtitle

                    if (plan.isRouteSearchResultPlan()) {
                        // Minutes until arrival, rounded up: 5430 s ahead gives ceil(90.5) = 91,
                        // split into hour 1 and minutes 31. A past arrival of -150 s gives -2
                        // minutes, hour floor(-0.03) = -1, so both parts fail their > 0 test and
                        // "-" is shown. Exactly 60 minutes shows only the hour.
                        val arrivalTimeFromNowMinutes = ceil((checkpoint.arrivalTimeSeconds - Date().time / 1000L) / 60.0).toInt()
                        val hour = floor((arrivalTimeFromNowMinutes / 60.0f).toDouble()).toInt()
                        val minutes = arrivalTimeFromNowMinutes % 60
                        val isShowHour = hour > 0
                        val isShowMinute = minutes > 0

                        if (!isShowHour && !isShowMinute) {
                            checkpointItemBinding.captionText.visibility = View.GONE
                            checkpointItemBinding.detailText.visibility = View.GONE
                            checkpointItemBinding.noteText.text = "-"
                            checkpointItemBinding.noteText.visibility = View.VISIBLE
                            checkpointItemBinding.footerText.visibility = View.GONE
                        } else {
                            checkpointItemBinding.captionText.text = hour.toString()
                            checkpointItemBinding.captionText.visibility = if (isShowHour) View.VISIBLE else View.GONE
                            checkpointItemBinding.detailText.visibility = if (isShowHour) View.VISIBLE else View.GONE
                            checkpointItemBinding.noteText.text = minutes.toString()
                            checkpointItemBinding.noteText.visibility = if (isShowMinute) View.VISIBLE else View.GONE
                            checkpointItemBinding.footerText.visibility = if (isShowMinute) View.VISIBLE else View.GONE
                        }

                        // A missing status counts as not premium with zero uses left, so the
                        // remaining-count text is shown with 0.
                        val isPremium = routeSearchStatus?.isPremium ?: false
                        val remaingUseNumber = routeSearchStatus?.remaingUseNumber ?: 0

                        val description = binding.description

                        // binding.description is only touched when a matching checkpoint is found
                        // in a route-search-result plan. Otherwise it keeps the layout's own
                        // visibility.
                        if (!isPremium) {
                            description.text = context.getString(ResourceIds.plan_checkpoint_location_search_number, remaingUseNumber)
                            description.visibility = View.VISIBLE
                        } else {
                            description.visibility = View.GONE
                        }

                        binding.itemFour.addView(checkpointItemBinding.root)
                    } else {
                        // The zero test reads stayTime, but the split below reads stayTimeMinute.
                        // For example, 135 minutes shows hour 2 and minutes 15, and a whole 120
                        // shows only the hour part.
                        if (checkpoint.stayTime == 0) {
                            checkpointItemBinding.captionText.visibility = View.GONE
                            checkpointItemBinding.detailText.visibility = View.GONE
                            checkpointItemBinding.noteText.text = "0"
                        } else {
                            val hour = floor((checkpoint.stayTimeMinute / 60.0f).toDouble()).toInt()
                            val minutes  = checkpoint.stayTimeMinute % 60
                            val isShowHour = hour != 0
                            val isShowMinute = minutes != 0

                            checkpointItemBinding.captionText.text = hour.toString()
                            checkpointItemBinding.captionText.visibility = if (isShowHour) View.VISIBLE else View.GONE
                            checkpointItemBinding.detailText.visibility = if (isShowHour) View.VISIBLE else View.GONE
                            checkpointItemBinding.noteText.text = minutes.toString()
                            checkpointItemBinding.noteText.visibility = if (isShowMinute) View.VISIBLE else View.GONE
                            checkpointItemBinding.footerText.visibility = if (isShowMinute) View.VISIBLE else View.GONE
                        }

                        binding.itemThree.addView(checkpointItemBinding.root)
                    }
                }
            }

            if (plan.isRouteSearchResultPlan()) {
                binding.itemTwo.visibility = if (isCheckpointEnable) View.VISIBLE else View.GONE
            } else {
                binding.itemOne.visibility = if (isCheckpointEnable) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The detail button appears when the landmark has a description or a url. When hidden, its
     * listener is cleared so a reused view cannot fire a previous landmark's callback.
     */
    private fun renderDetailButtonForLandmarkIfNeeded(
        binding: DetailBinding2, callback: Callback, landmark: DbLandmark, dbLandmarkType: DbLandmarkType?
    ): Boolean {
        val context = binding.root.context

        val isEnable = !(landmark.description.isNullOrEmpty() && landmark.url.isNullOrEmpty())
        if (isEnable) {
            binding.actionButton.setText(ResourceIds.landmark_detail)
            binding.actionButton.setOnClickListener {
                AppAnalytics.getInstance(context).logLandmarkDetailClick(landmark.id ?: 0L)
                callback.onClickLandmarkDetail(landmark, dbLandmarkType)
            }
            binding.actionButton.visibility = View.VISIBLE
        } else {
            binding.actionButton.setOnClickListener(null)
            binding.actionButton.visibility = View.GONE
        }

        return isEnable
    }

    /**
     * Image precedence: a cached landmark photo, then the remote imageUrl loaded asynchronously by
     * Picasso, then the type icon. The type icon is used when photos are off, or when photos are
     * on but only the type's image is cached. If no branch applies, badge and icon keep their
     * layout visibility.
     */
    private fun renderLandmarkImage(
        binding: DetailBinding2, landmark: DbLandmark,
        dbLandmarkType: DbLandmarkType?, showPhoto: Boolean
    ) {
        val context = binding.root.context

        if (showPhoto && landmark.isCached(context)) {
            val bitmap = landmark.loadBitmap(context)
            binding.badge.setImageBitmap(bitmap)
            binding.badge.visibility = View.VISIBLE
            binding.icon.visibility = View.GONE
        } else if (showPhoto && !landmark.imageUrl.isNullOrEmpty()) {
            Picasso.get().load(landmark.imageUrl).into(binding.badge)
            binding.badge.visibility = View.VISIBLE
            binding.icon.visibility = View.GONE
        } else if (dbLandmarkType != null && (!showPhoto || dbLandmarkType.isCached(context))) {
            val bitmap = dbLandmarkType.loadBitmap(context)
            binding.icon.setImageBitmap(bitmap)
            binding.badge.visibility = View.GONE
            binding.icon.visibility = View.VISIBLE
        }
    }

    /**
     * The button is enabled only for cards with photos, not hidden by the caller, and whose type
     * is marked navigatable; a null type disables it. The click listener is attached either way,
     * and visibility alone decides whether it can be tapped.
     */
    private fun renderOpenGoogleMapButtonIfNeeded(
        binding: DetailBinding2, callback: Callback, landmark: DbLandmark,
        dbLandmarkType: DbLandmarkType?, showPhoto: Boolean, hideRoute: Boolean
    ): Boolean {
        val context = binding.root.context

        val isEnable = !hideRoute && showPhoto && dbLandmarkType?.navigatable == true
        binding.secondaryButton.visibility = if (isEnable) View.VISIBLE else View.GONE
        binding.secondaryButton.setOnClickListener {
            AppAnalytics.getInstance(context).logLandmarkRouteClick(landmark.id ?: 0L)
            callback.onClickLandmarkOpenGoogleMap(landmark)
        }

        return isEnable
    }

    /**
     * The plan button is only for ordinary plans. It appears when any multiplied checkpoint refers
     * to this landmark, matched by id, so a landmark whose id is null would match a checkpoint
     * whose landmark id is null.
     */
    private fun renderPlanButtonIfNeeded(
        binding: DetailBinding2, callback: Callback, landmark: DbLandmark, plan: Plan?
    ): Boolean {
        val context = binding.root.context

        return if (plan == null || plan.isRouteSearchResultPlan()) {
            binding.primaryButton.visibility = View.GONE
            false
        } else {
            val isEnable = plan.checkpointWithMultiplier.any {
                it.landmark?.id == landmark.id
            }
            binding.primaryButton.visibility = if (isEnable) View.VISIBLE else View.GONE
            if (isEnable) {
                binding.primaryButton.setOnClickListener {
                    AppAnalytics.getInstance(context).logLandmarkPlanClick(landmark.id ?: 0L)
                    callback.onClickConfirmPlan()
                }
            }
            isEnable
        }
    }

    /**
     * The footer appears whenever the status allows route search. For premium users the button
     * icon is removed and the heading is hidden. For others both are left as the layout set them.
     */
    private fun renderRouteSearchButtonIfNeeded(
        binding: DetailBinding2, callback: Callback, landmark: DbLandmark, status: RouteSearchStatus?
    ): Boolean {
        return if (status == null || !status.canSearchRoute) {
            binding.footer.visibility = View.GONE
            false
        } else {
            binding.footer.visibility = View.VISIBLE
            binding.tertiaryButton.setOnClickListener {
                callback.onClickLandmarkRouteSearch(landmark)
            }
            if (status.isPremium) {
                binding.tertiaryButton.icon = null
                binding.heading.visibility = View.GONE
            }
            true
        }
    }

    /**
     * Counterpart of renderPlanButtonIfNeeded for route-search-result plans. It uses closeButton
     * as the confirm control and logs the same plan-click event.
     */
    private fun renderRouteSearchResultButtonIfNeeded(
        binding: DetailBinding2, callback: Callback, landmark: DbLandmark, plan: Plan?
    ): Boolean {
        val context = binding.root.context

        val isEnable = plan != null && plan.isRouteSearchResultPlan() && plan.checkpointWithMultiplier.any {
            it.landmark?.id == landmark.id
        }
        binding.closeButton.visibility = if (isEnable) View.VISIBLE else View.GONE
        if (isEnable) {
            binding.closeButton.setOnClickListener {
                AppAnalytics.getInstance(context).logLandmarkPlanClick(landmark.id ?: 0L)
                callback.onClickConfirmRouteSearchResultPlan()
            }
        }

        return isEnable
    }

    private fun renderUpdatedAt(binding: DetailBinding2, landmark: DbLandmark) {
        val context = binding.root.context

        // The update date is shown only for landmarks that have an updatedAt and whose type id
        // passes isRestrictedTypeId; a null type id is checked as 0.
        if (landmark.updatedAt == null || !DbLandmark.isRestrictedTypeId(landmark.landmarkTypeId ?: 0L)) {
            binding.footnote.visibility = View.GONE
        } else {
            binding.footnote.text = String.format("%s %s", context.getString(ResourceIds.landmark_updated_at), DateTextFormatter.formatDate(landmark.updatedAt ?: 0))
            binding.footnote.visibility = View.VISIBLE
        }
    }

    /**
     * Compares against the tag set in addViewAnnotation. The safe cast makes a missing binding, a
     * missing tag or a non-Long tag read as not selected, and a null id is never selected.
     */
    fun isLandmarkMarkerSelected(
        binding: DetailBinding2?, id: Long?
    ): Boolean {
        val selectedId = binding?.root?.tag as? Long

        return selectedId != null && id != null && selectedId == id
    }

    /**
     * A null binding does nothing, so callers can pass a card that was never created.
     */
    fun remove(viewAnnotationManager: ViewAnnotationManager, binding: DetailBinding2?) {
        binding?.run {
            viewAnnotationManager.removeViewAnnotation(this.root)
        }
    }

    /**
     * Implemented by the host screen; each method is invoked from a button listener after the
     * matching analytics event, where one exists.
     */
    interface Callback {
        fun onClickLandmarkOpenGoogleMap(landmark: DbLandmark)
        fun onClickLandmarkDetail(landmark: DbLandmark, dbLandmarkType: DbLandmarkType?)
        fun onClickLandmarkRouteSearch(landmark: DbLandmark)
        fun onClickConfirmPlan()
        fun onClickConfirmRouteSearchResultPlan()
    }

    /**
     * canSearchRoute controls the route-search footer, and isPremium hides both the remaining-use
     * text and the footer's icon and heading. remaingUseNumber is formatted into the checkpoint
     * description for non-premium users.
     */
    data class RouteSearchStatus(
        val canSearchRoute: Boolean,
        val isPremium: Boolean,
        val remaingUseNumber: Int
    )
}
