/*
 * Binds a model course into a recommended-course card with fixed icon and stat text sizes taken
 * from companion constants. The work is in the companion render, which takes the binding as a
 * parameter so a binding can be filled without a holder instance. The instance render only passes
 * its own binding along.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import gc.dp
import gc.loadImage
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import tb.ListItemRecommendedCourseBinding

class RecommendedCourseViewHolder(parent: ViewGroup) : BindingHolder<ListItemRecommendedCourseBinding>(parent, R.layout.list_item_recommended_course) {

    companion object {
        private const val iconSizeDp = 14f
        private const val textSizeSp = 12f

        @SuppressLint("SetTextI18n")
        fun render(binding: ListItemRecommendedCourseBinding, modelCourse: ModelCourse, hideSeparator: Boolean, showPrefecture: Boolean = true, onItemClick: () -> Unit) {
            // The click listener goes on cardView, not on the root.
            binding.cardView.setOnClickListener { onItemClick() }

            // Only thumbSquareUrl of the first image is used, with no fallback. url is therefore
            // null when the list is null or empty.
            val url = modelCourse.modelCourseImages?.firstOrNull()?.thumbSquareUrl
            binding.imageView.loadImage(url)

            if (showPrefecture) {
                // Prefecture names are joined with joinToString's default ", ", followed by " / "
                // and the map name. For example, prefectures A and B with map M give "A, B / M",
                // while null or empty prefectures give just the map name.
                val locationName = if (modelCourse.map?.prefectures.isNullOrEmpty()) modelCourse.map?.name else "${modelCourse.map?.prefectures?.joinToString { it.name }} / ${modelCourse.map?.name}"
                binding.prefectureTextView.text = locationName
                binding.prefectureTextView.visibility = View.VISIBLE
            } else {
                binding.prefectureTextView.visibility = View.GONE
            }

            binding.nameTextView.text = modelCourse.name

            binding.statsLayout.distanceIcon.layoutParams = LinearLayout.LayoutParams(iconSizeDp.dp(), iconSizeDp.dp())
            binding.statsLayout.distanceText.text = modelCourse.formattedDistance
            binding.statsLayout.distanceText.textSize = textSizeSp

            binding.statsLayout.timeIcon.layoutParams = LinearLayout.LayoutParams(iconSizeDp.dp(), iconSizeDp.dp())
            binding.statsLayout.timeText.text = modelCourse.formattedCourseTime
            binding.statsLayout.timeText.textSize = textSizeSp

            binding.statsLayout.upIcon.layoutParams = LinearLayout.LayoutParams(iconSizeDp.dp(), iconSizeDp.dp())
            binding.statsLayout.upText.text = modelCourse.formattedCumulativeUp
            binding.statsLayout.upText.textSize = textSizeSp

            // INVISIBLE keeps the separator's space, so the row height is the same whether the
            // separator is hidden or not.
            binding.separator.visibility = if (hideSeparator) View.INVISIBLE else View.VISIBLE
        }
    }

    fun render(modelCourse: ModelCourse, hideSeparator: Boolean, showPrefecture: Boolean = true, onItemClick: () -> Unit) {
        render(binding, modelCourse, hideSeparator, showPrefecture, onItemClick)
    }
}
