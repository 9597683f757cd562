/*
 * Binds one course-time row through two render overloads, one for an ActivityCourseTime and one
 * for a PlanCourseTime, both filling the same title, detail, subtitle and icon views. The first
 * shows entry and leave times shifted by a UTC offset and reports taps with the row's landmark.
 * The second chooses between elapsed seconds and a pass time, marks selected rows with a rest
 * icon, and shows its delete and menu buttons only for premium users.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import databinding.ListItemActivityCourseTimeWithRestBinding
import app.db2.DbLandmarkType
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.ActivityCourseTime
import app.ui.listitem.PlanCourseSummaryModels
import res.R
import java.util.concurrent.TimeUnit

class CourseTimeWithRestViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemActivityCourseTimeWithRestBinding>(parent, R.layout.list_item_activity_course_time_with_rest, ListItemActivityCourseTimeWithRestBinding::bind) {

    @SuppressLint("SetTextI18n")
    fun render(
        dbLandmarkTypes: List<DbLandmarkType>,
        courseTime: ActivityCourseTime,
        utcOffset: Float?,
        onClickItem: ((Landmark) -> Unit)?
    ) {
        // The landmark is read when the tap happens, so a row without one ignores the tap; a null
        // onClickItem also does nothing.
        binding.contentLayout.setOnClickListener {
            val landmark = courseTime.landmark?.landmark
            if (landmark != null) {
                onClickItem?.invoke(landmark)
            }
        }
        // A null enteredAt becomes 0, and unlike leftAt it is not wrapped to 24 hours before
        // formatting.
        binding.titleText.text = DateTextFormatter.formatHourMinuteZoned(
            courseTime.enteredAt ?: 0,
            utcOffset
        )
        // Tips：leftAtについては、24Hに収まるような値に変換している
        binding.detailText.text = DateTextFormatter.formatHourMinuteZoned(
            (courseTime.leftAt ?: 0) % TimeUnit.HOURS.toSeconds(24),
            utcOffset
        )

        // A missing landmark leaves the subtitle empty instead of keeping the text of a recycled
        // row.
        binding.subtitleText.text = courseTime.landmark?.landmark?.name ?: ""
        binding.chevronRightButton.visibility = View.VISIBLE
        binding.iconImage.run {
            // Without a landmark, type id 0 is passed to loadBitmapForId.
            val bitmap = DrawableUtils.loadBitmapForId(
                binding.root.context, dbLandmarkTypes, courseTime.landmark?.landmark?.landmarkTypeId ?: 0
            )
            setImageBitmap(bitmap)
        }
    }

    /**
     * An elapsed time takes priority over a clock time. If both elapsedSeconds and startedAt are
     * zero, titleText and detailText are cleared.
     */
    fun render(
        dbLandmarkTypes: List<DbLandmarkType>,
        courseTime: PlanCourseSummaryModels.PlanCourseTime,
        isPremium: Boolean,
        onDeleteClick: ((PlanCourseSummaryModels.PlanCourseTime) -> Unit),
        onMenuClick: ((PlanCourseSummaryModels.PlanCourseTime) -> Unit)
    ) {
        // This color is applied to title and detail after the branches below.
        val textColor = ContextCompat.getColor(parent.context, R.color.black_1a1a1a)
        // startSeconds wins over passAt when both are set. Example: startSeconds 90000 wraps to
        // 3600, and endSeconds is wrapped the same way.
        if (courseTime.startSeconds != 0) {
            // Tips：elapsedSecondsについては、24Hに収まるような値に変換している
            binding.titleText.text = DateTextFormatter.formatElapsedTime(
                courseTime.startSeconds.toLong() % TimeUnit.HOURS.toSeconds(24)
            )
            binding.detailText.text = DateTextFormatter.formatElapsedTime(
                courseTime.endSeconds.toLong() % TimeUnit.HOURS.toSeconds(24)
            )
        } else if (courseTime.passAt != 0L) {
            // Tips：startedAtについては、24Hに収まるような値に変換している
            binding.titleText.text = DateTextFormatter.formatHourMinute(courseTime.passAt % TimeUnit.HOURS.toSeconds(24))
            // The end is passAt plus stayTime, wrapped after the sum: 82800 + 7200 = 90000 becomes
            // 3600.
            binding.detailText.text =
                DateTextFormatter.formatHourMinute((courseTime.passAt + courseTime.stayTime) % TimeUnit.HOURS.toSeconds(24))
        } else {
            // Clearing both texts keeps a recycled row from showing the previous item's times.
            binding.titleText.text = ""
            binding.detailText.text = ""
        }
        binding.topBar.visibility = View.VISIBLE
        // Selected rows hide the bottom bar and take the rest icon below.
        binding.bottomBar.visibility = if (courseTime.selected) View.GONE else View.VISIBLE
        if (courseTime.selected) {
            binding.iconImage.setImageResource(R.drawable.ic_course_time_rest)
        } else {
            // A non-rest row without a landmark clears the icon image.
            val landmark = (courseTime.node as? CheckpointNode.LandmarkNode)?.landmark
            if (landmark != null) {
                val bitmap = DrawableUtils.loadBitmapForId(binding.root.context, dbLandmarkTypes, landmark.landmarkTypeId)
                binding.iconImage.setImageBitmap(bitmap)
            } else {
                binding.iconImage.setImageDrawable(null)
            }
        }
        binding.titleText.setTextColor(textColor)
        binding.detailText.setTextColor(textColor)
        // The name is shown only for a LandmarkNode; any other node leaves the subtitle empty.
        binding.subtitleText.text = (courseTime.node as? CheckpointNode.LandmarkNode)?.landmark?.name ?: ""
        // The delete button needs both premium status and a removable course time.
        binding.centerButton.visibility = if (isPremium && courseTime.removable) View.VISIBLE else View.GONE
        // Listeners are replaced on every render, so each captures only the current courseTime.
        binding.centerButton.setOnClickListener { onDeleteClick.invoke(courseTime) }
        // The menu button is hidden for type 2 even for premium users.
        binding.rightButton.visibility = if (isPremium && courseTime.type != 2) View.VISIBLE else View.GONE
        binding.rightButton.setOnClickListener { onMenuClick.invoke(courseTime) }
    }
}
