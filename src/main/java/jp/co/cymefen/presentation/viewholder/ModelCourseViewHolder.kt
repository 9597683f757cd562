/*
 * Binds a ModelCourse into a compact row with fixed icon and text sizes. The binding logic lives
 * in the companion render, which takes the binding as a parameter, so any code holding a `ta`
 * binding can reuse it. The instance overloads pass this holder's own binding. Item bundles the
 * same arguments for the third overload. By default the divider is shown with 16 horizontal
 * margins and the map name is shown.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.ta
import android.annotation.SuppressLint
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import d6.dp
import d6.loadUrl
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ModelCourseViewHolder(parent: ViewGroup) :
    BindingHolder<ta>(parent, R.layout.view_model_course) {

    /**
     * The properties match the render parameters one to one. render(item) passes all of them, so
     * the parameter defaults never apply on that path.
     */
    interface Item {
        val modelCourse: ModelCourse
        val hideDivider: Boolean
        val hasDividerMarginHorizontal: Boolean
        val showMapName: Boolean
        val onItemClick: () -> Unit
    }

    fun render(
        modelCourse: ModelCourse,
        hideDivider: Boolean = false,
        hasDividerMarginHorizontal: Boolean = true,
        showMapName: Boolean = true,
        onItemClick: () -> Unit
    ) {
        render(binding, modelCourse, hideDivider, hasDividerMarginHorizontal, showMapName, onItemClick)
    }

    fun render(item: Item) {
        render(item.modelCourse, item.hideDivider, item.hasDividerMarginHorizontal, item.showMapName, item.onItemClick)
    }

    companion object {
        private const val iconSizeDp = 14f
        private const val textSizeSp = 12f

        @SuppressLint("SetTextI18n")
        fun render(
            binding: ta,
            modelCourse: ModelCourse,
            hideDivider: Boolean = false,
            hasDividerMarginHorizontal: Boolean = true,
            showMapName: Boolean = true,
            onItemClick: () -> Unit
        ) {
            // The click is attached to B rather than to the root view.
            binding.B.setOnClickListener { onItemClick.invoke() }

            val currentImage = modelCourse.modelCourseImages?.firstOrNull()
            val thumbSquareUrl = currentImage?.thumbSquareUrl
            // Unlike the large-image row there is no fallback URL; when there are no images, null
            // is passed through.
            binding.E.loadUrl(thumbSquareUrl)

            if (showMapName) {
                // With prefectures [A, B] and map name "M", this gives "A, B / M", since
                // joinToString separates with ", ". With no prefectures it is just the map name,
                // which may be null and then shows as empty text.
                val areaName = if (!modelCourse.map?.prefectures.isNullOrEmpty()) {
                    val areaName = modelCourse.map?.prefectures?.joinToString { it.name }
                    "$areaName / ${modelCourse.map?.name}"
                } else {
                    modelCourse.map?.name
                }
                binding.F.text = areaName
                binding.F.setVisibility(View.VISIBLE)
            } else {
                binding.F.setVisibility(View.GONE)
            }

            binding.G.text = modelCourse.name

            val iconSize = iconSizeDp.dp
            binding.I.B.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            binding.I.D.text = modelCourse.formattedDistance
            binding.I.D.textSize = textSizeSp
            binding.I.F.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            binding.I.E.text = modelCourse.formattedCourseTime
            binding.I.E.textSize = textSizeSp
            binding.I.G.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            binding.I.C.text = modelCourse.formattedCumulativeUp
            binding.I.C.textSize = textSizeSp

            binding.C.setVisibility(if (modelCourse.courseConstant != null) VISIBLE else GONE)
            binding.D.text = "${modelCourse.courseConstant ?: ""}"

            // INVISIBLE keeps the divider's space, so the row height does not change with
            // hideDivider.
            binding.H.visibility = if (hideDivider) View.INVISIBLE else View.VISIBLE
            // The margins are set on every bind, in both cases, so a recycled row never keeps a
            // previous item's margins. Reassigning layoutParams requests a new layout.
            binding.H.layoutParams = (binding.H.layoutParams as MarginLayoutParams).apply {
                val marginHorizontal = if (hasDividerMarginHorizontal) 16.dp else 0
                leftMargin = marginHorizontal
                rightMargin = marginHorizontal
            }
        }
    }
}
