/*
 * Binds one ModelCourse into a row with two display modes chosen by `selected`. A selected row has
 * a smaller title, smaller stats and icons, a route label, the checked drawable, and the theme's
 * selectable background as C's foreground. An unselected row has larger text and icons, the area
 * line and G. The image is the first course image's medium URL, falling back to getFirstImageUrl.
 * Each visibility is set in both branches, so a recycled row does not keep state from an earlier
 * item.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.xa
import W5.PrefectureUtil
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import d6.dp
import d6.loadUrl
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ModelCourseLargeImageViewHolder(parent: ViewGroup) :
    BindingHolder<xa>(parent, R.layout.view_model_course_large_image) {
    @SuppressLint("SetTextI18n")
    fun render(modelCourse: ModelCourse, selected: Boolean, checkedDrawable: Drawable?, showDivider: Boolean, onClick: () -> Unit) {
        // If this yields null, nothing is rebound and the row keeps whatever it showed before.
        val context = binding.v().context ?: return

        binding.G.setVisibility(if (!selected) VISIBLE else GONE)
        if (selected) {
            val outValue = TypedValue()
            // Passing true resolves references, so outValue.resourceId holds the drawable resource
            // that getDrawable loads on the next line.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            binding.C.foreground = AppCompatResources.getDrawable(context, outValue.resourceId)
        } else {
            // Cleared so a row that was bound as selected does not keep the selectable foreground
            // after recycling.
            binding.C.foreground = null
        }

        val currentImage = modelCourse.modelCourseImages?.firstOrNull()
        // The fallback runs when there is no image list, the list is empty, or the first image has
        // no mediumUrl.
        val imageUrl = currentImage?.mediumUrl ?: modelCourse.getFirstImageUrl()

        binding.H.loadUrl(imageUrl)
        val areaName = PrefectureUtil.getPrefecturesText(modelCourse.map?.prefectures)
        binding.I.text = "$areaName / ${modelCourse.map?.name}"
        // Hidden when selected, and also when the prefecture text is null or empty, even if a map
        // name exists.
        binding.I.setVisibility(if (!selected && !areaName.isNullOrEmpty()) VISIBLE else GONE)

        // Both flags produce the "all" label, closed alone the closed-route label, dashed alone
        // the dashed-route label; neither leaves empty text that the next line then hides.
        binding.K.text = if (modelCourse.isClosedRoutePassedThrough && modelCourse.isDashedRoutePassedThrough) {
            "${context.getString(R.string.route)}\uff1a${context.getString(R.string.model_course_area_route_category_all)}"
        } else if (modelCourse.isClosedRoutePassedThrough) {
            "${context.getString(R.string.route)}\uff1a${context.getString(R.string.model_course_area_route_category_closed)}"
        } else if (modelCourse.isDashedRoutePassedThrough) {
            "${context.getString(R.string.route)}\uff1a${context.getString(R.string.model_course_area_route_category_dashed)}"
        } else {
            ""
        }
        // This condition is true exactly when the label text above is non-empty.
        binding.K.setVisibility(if (selected && (modelCourse.isClosedRoutePassedThrough || modelCourse.isDashedRoutePassedThrough)) VISIBLE else GONE)

        binding.J.text = modelCourse.name
        // setTextSize(float) takes sp: 16 when selected, 20 otherwise.
        binding.J.setTextSize(if (selected) 16f else 20f)

        val iconSize = (if (selected) 14 else 16).dp
        // New LinearLayout.LayoutParams replace the layout's own, so margins or gravity set there
        // for these icons are dropped.
        binding.L.B.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        binding.L.D.text = modelCourse.formattedDistance
        binding.L.D.textSize = if (selected) 12f else 16f
        binding.L.F.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        binding.L.E.text = modelCourse.formattedCourseTime
        binding.L.E.textSize = if (selected) 12f else 16f
        binding.L.G.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        binding.L.C.text = modelCourse.formattedCumulativeUp
        binding.L.C.textSize = if (selected) 12f else 16f

        binding.D.setVisibility(if (modelCourse.courseConstant != null) VISIBLE else GONE)
        // A null courseConstant gives empty text, and D above is already hidden in that case.
        binding.E.text = "${modelCourse.courseConstant ?: ""}"

        if (selected) {
            binding.B.setVisibility(VISIBLE)
            // A null checkedDrawable leaves B visible but empty.
            binding.B.setImageDrawable(checkedDrawable)
        } else {
            binding.B.setVisibility(GONE)
        }

        binding.F.setVisibility(if (showDivider) VISIBLE else GONE)

        // The listener is replaced on each bind, so only the latest onClick runs.
        binding.v().setOnClickListener { onClick() }
    }
}
