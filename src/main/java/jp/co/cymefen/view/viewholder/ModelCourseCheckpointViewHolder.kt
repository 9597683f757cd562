/*
 * Binds one checkpoint row: the pass time, the landmark name, an icon looked up by landmark type
 * id among the supplied types, and the top and bottom connector bars. The bars are hidden
 * separately by the last-checkpoint and last-row flags, and tapping the card reports the
 * checkpoint.
 */
package jp.co.cymefen.view.viewholder

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.db2.DbLandmarkType
import jp.co.cymefen.databinding.ViewModelCourseCheckpointBinding
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import res.LayoutIds

class ModelCourseCheckpointViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ViewModelCourseCheckpointBinding>(
    parent,
    LayoutIds.view_model_course_checkpoint,
    ViewModelCourseCheckpointBinding::bind
) {

    fun render(
        context: Context,
        checkpoint: Checkpoint,
        dbLandmarkTypes: List<DbLandmarkType>,
        isLastCheckpoint: Boolean,
        isLastRow: Boolean,
        onClick: (Checkpoint) -> Unit
    ) {
        // The pass time is formatted as hour and minute, with null passed as the zone argument.
        binding.secondaryText.text = DateTextFormatter.formatHourMinuteZoned(checkpoint.passAt, null)
        // A checkpoint without a landmark leaves the title empty.
        binding.primaryText.text = checkpoint.landmark?.name

        // Without a landmark type id the icon is cleared, so a recycled row does not keep an old
        // image.
        checkpoint.landmark?.landmarkTypeId?.let { landmarkTypeId ->
            val bitmap = DrawableUtils.loadBitmapForId(context, dbLandmarkTypes, landmarkTypeId)
            // The bitmap comes from the given landmark type list, so the row shows whatever that
            // list maps the id to.
            binding.rightIcon.setImageBitmap(bitmap)
        } ?: binding.rightIcon.setImageBitmap(null)

        // The two bars follow separate flags, so a last checkpoint that is not the last row still
        // keeps its bottom bar.
        binding.topBar.isVisible = !isLastCheckpoint
        binding.bottomBar.isVisible = !isLastRow

        // Reset on each bind, so a recycled row reports the checkpoint it currently shows.
        binding.cardLayout.setOnClickListener {
            onClick(checkpoint)
        }
    }
}
