/*
 * Binds one timeline row of a course, either for a recorded activity or for a planned course,
 * through two render overloads on the same layout. Each overload picks the artwork and the
 * connector bars above and below from a numeric type: 2 is start, 5 is rest and 6 is goal. Normal
 * stops are 3 in the activity form and any other value in the planned form. The activity form also
 * decides whether the info panel opens a landmark, and it formats the entered time in the given
 * zone. The planned form wires delete and menu buttons and picks the time text from seconds or
 * milliseconds.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.db2.DbLandmarkType
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.ui.listitem.PlanCourseSummaryModels
import databinding.ListItemActivityCourseTimeBinding
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.ActivityCourseTime

class CourseTimeViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemActivityCourseTimeBinding>(parent, ResourceIdsPrimary.courseTimeItem, ListItemActivityCourseTimeBinding::bind) {

    /**
     * Binds an activity row; types other than 2, 3, 5 and 6 set no artwork, texts or bars, so
     * those keep the previous binding.
     */
    @SuppressLint("SetTextI18n")
    fun render(
        dbLandmarkTypes: List<DbLandmarkType>,
        courseTime: ActivityCourseTime,
        timeZoneId: Float?,
        landmarkClickListener: ((Landmark) -> Unit?)?
    ) {

        val landmark = courseTime.landmark?.landmark

        // Only normal and rest stops that carry a landmark can be tapped; a start or goal with a
        // landmark cannot.
        val clickable = landmark != null && (courseTime.type == 3 || courseTime.type == 5)

        if (clickable) {
            binding.infoPanel.setOnClickListener {
                if (landmark != null) {
                    landmarkClickListener?.invoke(landmark)
                }
            }
        } else {
            // Clearing the listener stops a recycled row from opening the landmark of an earlier
            // binding.
            binding.infoPanel.setOnClickListener(null)
        }
        // Set after setOnClickListener, because setting a listener makes a view clickable; this
        // line decides the final state.
        binding.infoPanel.isClickable = clickable
        binding.chevronNextButton.visibility = if (clickable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when (courseTime.type) {
            2 -> {  // START

                binding.artwork.setImageResource(DrawableIds.startIcon)
                // A missing entered time is formatted as 0, not left blank.
                val ssEnterTime = courseTime.enteredAt ?: 0L
                binding.subtitleText.text = DateTextFormatter.formatHourMinuteZoned(ssEnterTime, timeZoneId)
                binding.titleText.text = courseTime.landmark?.landmark?.name ?: ""
                binding.topBar.visibility = View.GONE
                binding.bottomBar.visibility = View.VISIBLE
            }
            3 -> {  // NORMAL
                // A missing landmark type id falls back to 0 for the bitmap lookup.
                val bitmap = DrawableUtils.loadBitmapForId(binding.root.context, dbLandmarkTypes, courseTime.landmark?.landmark?.landmarkTypeId ?: 0)
                binding.artwork.setImageBitmap(bitmap)
                val ssEnterTime = courseTime.enteredAt ?: 0L
                binding.subtitleText.text = DateTextFormatter.formatHourMinuteZoned(ssEnterTime, timeZoneId)
                binding.titleText.text = courseTime.landmark?.landmark?.name ?: ""
                binding.topBar.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
            }
            5 -> {  // REST
                binding.artwork.setImageResource(DrawableIds.restIcon)
                val ssEnterTime = courseTime.enteredAt ?: 0L
                binding.subtitleText.text = DateTextFormatter.formatHourMinuteZoned(ssEnterTime, timeZoneId)
                binding.titleText.text = courseTime.landmark?.landmark?.name ?: ""
                // The flag flips both bars: true hides the line above and shows the one below, and
                // false does the reverse.
                binding.topBar.visibility = if (courseTime.removeLandmarkWithRestTopLine) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.bottomBar.visibility = if (courseTime.removeLandmarkWithRestTopLine) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            6 -> {  // GOAL
                binding.artwork.setImageResource(DrawableIds.endIcon)
                val ssEnterTime = courseTime.enteredAt ?: 0L
                binding.subtitleText.text = DateTextFormatter.formatHourMinuteZoned(ssEnterTime, timeZoneId)
                binding.titleText.text = courseTime.landmark?.landmark?.name ?: ""
                binding.topBar.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.GONE
            }
        }

    }

    /**
     * Binds a planned-course row; the caller decides which connector lines to drop and whether the
     * row can be edited.
     */
    fun render(
        dbLandmarkTypes: List<DbLandmarkType>,
        courseTime: PlanCourseSummaryModels.PlanCourseTime,
        removeLandmarkWithTopLine: Boolean,
        removeLandmarkWithBottomLine: Boolean,
        canFix: Boolean,
        onDeleteClick: (PlanCourseSummaryModels.PlanCourseTime) -> Unit,
        onMenuClick: (PlanCourseSummaryModels.PlanCourseTime) -> Unit
    ) {

        when (courseTime.type) {
            2 -> {  // START

                binding.artwork.setImageResource(DrawableIds.startIcon)
                binding.topBar.visibility = View.GONE
                binding.bottomBar.visibility = if (removeLandmarkWithBottomLine) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            5 -> {  // REST

                binding.artwork.setImageResource(DrawableIds.restIcon)
                binding.topBar.visibility = if (removeLandmarkWithTopLine) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.bottomBar.visibility = if (removeLandmarkWithBottomLine) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            6 -> {  // GOAL

                // On a goal whose top line is dropped, the rest icon is shown in place of the end
                // icon.
                if (removeLandmarkWithTopLine) {
                    binding.artwork.setImageResource(DrawableIds.restIcon)
                } else {
                    binding.artwork.setImageResource(DrawableIds.endIcon)
                }
                binding.topBar.visibility = if (removeLandmarkWithTopLine) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.bottomBar.visibility = View.GONE
            }
            else -> {  // NORMAL

                binding.topBar.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE

                val landmarkTypeId = (courseTime.node as? CheckpointNode.LandmarkNode)?.landmark?.landmarkTypeId

                // With no landmark type id the artwork is cleared, so a recycled row does not keep
                // the previous image.
                if (landmarkTypeId != null) {
                    val bitmap = DrawableUtils.loadBitmapForId(binding.root.context, dbLandmarkTypes, landmarkTypeId)
                    binding.artwork.setImageBitmap(bitmap)
                } else {
                    binding.artwork.setImageDrawable(null)
                }
            }
        }

        // The title is empty unless the node is a LandmarkNode with a landmark.
        val landmark = (courseTime.node as? CheckpointNode.LandmarkNode)?.landmark
        val landmarkName = landmark?.name ?: ""

        binding.titleText.text = landmarkName
        // Delete needs both the editable flag and the item's own removable mark.
        binding.nextButton.visibility = if (canFix && courseTime.removable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The listener is attached even when the button is hidden; a gone view receives no taps.
        binding.nextButton.setOnClickListener {
            onDeleteClick.invoke(
                courseTime
            )
        }
        // The menu button appears on every editable row except the start.
        binding.previousButton.visibility = if (canFix && courseTime.type != 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.previousButton.setOnClickListener {
            onMenuClick.invoke(
                courseTime
            )
        }

        // startSeconds takes precedence over passAt, and when both are zero the subtitle is empty.
        // The seconds value is formatted with a zone argument of 0f.
        if (courseTime.startSeconds != 0) {   // 秒
            binding.subtitleText.text = DateTextFormatter.formatHourMinuteZoned(courseTime.startSeconds.toLong(), 0f)
        } else if (courseTime.passAt != 0L) {    // ミリ秒
            binding.subtitleText.text = DateTextFormatter.formatHourMinutePadded(courseTime.passAt)
        } else {
            binding.subtitleText.text = ""
        }
        // The text colour is set on every bind, whichever branch ran.
        binding.subtitleText.setTextColor(ContextCompat.getColor(parent.context, ColorRes.courseTimeText))
    }
}
