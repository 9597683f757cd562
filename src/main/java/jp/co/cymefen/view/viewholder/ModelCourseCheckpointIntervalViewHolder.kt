/*
 * Shows the time between two consecutive checkpoints as hours and minutes, from the difference of
 * their passAt values.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import jp.co.cymefen.databinding.ViewModelCourseCheckpointIntervalBinding
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import java.util.concurrent.TimeUnit
import res.LayoutIds

class ModelCourseCheckpointIntervalViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ViewModelCourseCheckpointIntervalBinding>(
    parent,
    LayoutIds.view_model_course_checkpoint_interval,
    ViewModelCourseCheckpointIntervalBinding::bind
) {

    fun render(prevCheckpoint: Checkpoint, nextCheckpoint: Checkpoint) {
        // Both conversions below treat this difference as a number of seconds.
        val timeInMilliSeconds = nextCheckpoint.passAt - prevCheckpoint.passAt

        // Example: a difference of 5400 gives 1 hour here and 30 minutes below; 1800 gives 0
        // hours, so the hour views are hidden.
        val hours = TimeUnit.SECONDS.toHours(timeInMilliSeconds)
        binding.hourTextView.isVisible = hours > 0
        binding.hourUnitTextView.isVisible = hours > 0
        binding.hourTextView.text = hours.toString()

        // The remainder after full hours, so it is always below 60 for a non-negative difference.
        val minutes = TimeUnit.SECONDS.toMinutes(timeInMilliSeconds) % 60
        binding.thirdValueView.text = minutes.toString()
    }
}
