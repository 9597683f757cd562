/*
 * Binds a compact model course row with a fixed 14dp icon size and 12sp text size. render(Item)
 * unpacks an item into the parameter form, and that form hands the holder's binding to the
 * companion render. All binding work is in the companion, so a ListItemModelCourseBinding held
 * outside this holder can be filled the same way. It sets the square thumbnail, an optional map
 * subtitle, the name, the three distance and climb stats, the course constant and the separator's
 * visibility and margins.
 */
package jp.co.cymefen.view.viewholder

import app.format.getCumulativeDownText
import app.format.getCumulativeUpText
import app.format.getDistanceText
import jp.co.cymefen.util.DensityUtils as DensityUtil
import jp.co.cymefen.util.DensityUtils
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemModelCourseBinding
import app.view.ImageLoader
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ModelCourseViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ListItemModelCourseBinding>(parent, ResourceIdsPrimary.listItemModelCourse, ListItemModelCourseBinding::bind) {

    /**
     * Packs render's arguments into one object for list items; hideDivider makes the separator
     * invisible rather than removing it.
     */
    interface Item {
        val modelCourse: ModelCourse
        val hideDivider: Boolean
        val hasDividerMarginHorizontal: Boolean
        val showMapName: Boolean
        val onItemClick: () -> Unit
    }

    fun render(item: Item) {
        render(item.modelCourse, item.hideDivider, item.hasDividerMarginHorizontal, item.showMapName, item.onItemClick)
    }

    /**
     * By default the separator is shown with 16dp side margins and the map name is shown.
     */
    fun render(modelCourse: ModelCourse, hideDivider: Boolean = false, hasDividerMarginHorizontal: Boolean = true, showMapName: Boolean = true, onItemClick: () -> Unit) {
        Companion.render(binding, modelCourse, hideDivider, hasDividerMarginHorizontal, showMapName, onItemClick)
    }

    companion object {
        private const val iconSizeDp = 14f
        private const val textSizeSp = 12f

        @SuppressLint("SetTextI18n")
        fun render(
            binding: ListItemModelCourseBinding,
            modelCourse: ModelCourse,
            hideDivider: Boolean = false,
            hasDividerMarginHorizontal: Boolean = true,
            showMapName: Boolean = true,
            onItemClick: () -> Unit,
        ) {
            // Only the header takes the click, not the whole root view.
            binding.header.setOnClickListener { onItemClick() }

            // The square thumbnail of the first image is used, with no fallback URL; a null or
            // empty image list passes null to the loader.
            val imageUrl = modelCourse.modelCourseImages?.firstOrNull()?.thumbSquareUrl
            ImageLoader.load(binding.imageView, imageUrl)

            if (showMapName) {
                // With prefectures A and B and map name M, the text is "A, B / M", since
                // joinToString separates with ", ". With no prefectures, it is just the map name.
                binding.subtitleText.text = if (!modelCourse.map?.prefectures.isNullOrEmpty()) modelCourse.map?.prefectures?.joinToString() { it.name } + " / " + modelCourse.map?.name else modelCourse.map?.name
                binding.subtitleText.isVisible = true
            } else {
                binding.subtitleText.isVisible = false
            }

            binding.statusText.text = modelCourse.name

            val iconSizePx = DensityUtil.dpToPx(iconSizeDp)

            binding.detailInclude.firstIcon.layoutParams = LinearLayout.LayoutParams(iconSizePx, iconSizePx)
            binding.detailInclude.firstText.text = modelCourse.getDistanceText()
            binding.detailInclude.firstText.textSize = textSizeSp

            binding.detailInclude.secondIcon.layoutParams = LinearLayout.LayoutParams(iconSizePx, iconSizePx)
            binding.detailInclude.secondText.text = modelCourse.getCumulativeUpText()
            binding.detailInclude.secondText.textSize = textSizeSp

            binding.detailInclude.thirdIcon.layoutParams = LinearLayout.LayoutParams(iconSizePx, iconSizePx)
            binding.detailInclude.thirdText.text = modelCourse.getCumulativeDownText()
            binding.detailInclude.thirdText.textSize = textSizeSp

            // A null courseConstant hides its layout and blanks the title, so a reused row shows
            // no old value.
            binding.courseConstantLayout.isVisible = modelCourse.courseConstant != null
            binding.titleText.text = modelCourse.courseConstant?.toString() ?: ""

            // INVISIBLE keeps the separator's space, so rows stay the same height whether or not
            // the divider shows.
            binding.separator.visibility = if (hideDivider) View.INVISIBLE else View.VISIBLE
            // The margin is 16dp on both sides, or 0. The cast throws if the parent does not give
            // MarginLayoutParams, and assigning the params back makes the view lay out again.
            val marginPx = if (hasDividerMarginHorizontal) DensityUtils.dpToPx(16) else 0
            (binding.separator.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = marginPx
                rightMargin = marginPx
            }.let { binding.separator.layoutParams = it }
        }
    }
}
