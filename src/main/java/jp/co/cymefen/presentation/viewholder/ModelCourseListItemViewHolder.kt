/*
 * Binds one model course into a card that has two appearances, chosen by isClickable. In clickable
 * mode it is compact: it has a ripple foreground, smaller text and icons, a caller-supplied check
 * icon, and route precautions when the course passes closed or dashed routes. Otherwise it shows
 * the image layout, the map name when a location exists, and the fitness level when it is above
 * zero, with larger text and no ripple or check icon. Each visibility, size and foreground is set
 * in both modes, so a recycled holder doesn't keep the previous item's look.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import gc.dp
import gc.loadImage
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import tb.ListItemModelCourseBinding
import zb.LocationFormatter

class ModelCourseListItemViewHolder(parent: ViewGroup) : BindingHolder<ListItemModelCourseBinding>(parent, R.layout.list_item_model_course) {

    @SuppressLint("SetTextI18n")
    fun render(modelCourse: ModelCourse, isClickable: Boolean, icon: Drawable?, showDivider: Boolean, onClick: () -> Unit) {
        val context = binding.root.context ?: return

        binding.imageLayout.visibility = if (isClickable) View.GONE else View.VISIBLE

        if (isClickable) {
            // Resolves the theme's selectableItemBackground to a drawable so the clickable card
            // shows touch feedback. Setting null in the other branch clears feedback left over
            // from a recycled holder.
            val typedValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            binding.cardView.foreground = AppCompatResources.getDrawable(context, typedValue.resourceId)
        } else {
            binding.cardView.foreground = null
        }

        // Uses the first modelCourseImages entry's mediumUrl. It falls back to firstImageUrl when
        // the list is null or empty or that mediumUrl is null.
        val url = modelCourse.modelCourseImages?.firstOrNull()?.mediumUrl ?: modelCourse.firstImageUrl
        binding.imageView.loadImage(url)

        val locationString = LocationFormatter.format(modelCourse.map?.prefectures)
        // The text is set even when the view is hidden. It is shown only in non-clickable mode
        // with a non-empty location string.
        binding.mapNameTextView.text = "${locationString} / ${modelCourse.map?.name}"
        binding.mapNameTextView.visibility =
                if (!isClickable && !locationString.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Picks one message after the precautions prefix, checking both flags first. For example,
        // closed and dashed both true give the combined message, and neither gives an empty
        // string.
        binding.precautionsTextView.text =
            if (modelCourse.isClosedRoutePassedThrough && modelCourse.isDashedRoutePassedThrough) {
                "${context.getString(R.string.emergency_precautions)}：${context.getString(R.string.prohibited_and_dashed_route_contain)}"
            } else if (modelCourse.isClosedRoutePassedThrough) {
                "${context.getString(R.string.emergency_precautions)}：${context.getString(R.string.prohibited_route_contain)}"
            } else if (modelCourse.isDashedRoutePassedThrough) {
                "${context.getString(R.string.emergency_precautions)}：${context.getString(R.string.dashed_route_contain)}"
            } else "";
        // Precautions appear only in clickable mode, and only when at least one route flag is set.
        binding.precautionsTextView.visibility = if (isClickable && (modelCourse.isClosedRoutePassedThrough || modelCourse.isDashedRoutePassedThrough)) View.VISIBLE else View.GONE

        binding.nameTextView.text = modelCourse.name
        binding.nameTextView.textSize = if (isClickable) 16f else 20f

        // Clickable mode uses 14 icons, a 16f name and 12f stats; otherwise it uses 16, 20f and
        // 16f. Each icon gets new LinearLayout.LayoutParams holding only width and height,
        // replacing its earlier params.
        val iconSizeDp = if (isClickable) 14 else 16
        binding.statsLayout.distanceIcon.layoutParams = LinearLayout.LayoutParams(iconSizeDp.dp(), iconSizeDp.dp())
        binding.statsLayout.distanceText.text = modelCourse.formattedDistance
        binding.statsLayout.distanceText.textSize = if (isClickable) 12f else 16f

        binding.statsLayout.timeIcon.layoutParams = LinearLayout.LayoutParams(iconSizeDp.dp(), iconSizeDp.dp())
        binding.statsLayout.timeText.text = modelCourse.formattedCourseTime
        binding.statsLayout.timeText.textSize = if (isClickable) 12f else 16f

        binding.statsLayout.upIcon.layoutParams = LinearLayout.LayoutParams(iconSizeDp.dp(), iconSizeDp.dp())
        binding.statsLayout.upText.text = modelCourse.formattedCumulativeUp
        binding.statsLayout.upText.textSize = if (isClickable) 12f else 16f

        bindFitnessLevelView(modelCourse, isClickable)

        // icon may be null. It is applied only in clickable mode, and the check icon is hidden
        // otherwise.
        if (isClickable) {
            binding.checkIcon.visibility = View.VISIBLE
            binding.checkIcon.setImageDrawable(icon)
        } else {
            binding.checkIcon.visibility = View.GONE
        }

        binding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE

        // The listener is set in both modes, so tapping the root always invokes onClick.
        binding.root.setOnClickListener { onClick.invoke() }
    }

    /**
     * A null ratings or fitnessLevel counts as 0. The view is shown only for a level above 0 in
     * non-clickable mode, but the level is set and hideAbout is called even while it is hidden.
     */
    private fun bindFitnessLevelView(modelCourse: ModelCourse, isClickable: Boolean) {
        val fitnessLevel = modelCourse.ratings?.fitnessLevel ?: 0
        binding.fitnessLevelView.visibility = if (fitnessLevel > 0 && !isClickable) View.VISIBLE else View.GONE
        binding.fitnessLevelView.setFitnessLevel(fitnessLevel)
        binding.fitnessLevelView.hideAbout()
    }
}
