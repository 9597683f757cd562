/*
 * Binds one model course row that has two looks, chosen by isSelected. Unselected rows show a
 * large image, an area and map line, and bigger text and icons. Selected rows hide the image, add
 * a ripple foreground, a precautions note and the checked icon, and use smaller text and icons.
 * Every view is set in both branches, so a recycled row never keeps state from the item it showed
 * before.
 */
package jp.co.cymefen.view.viewholder

import app.format.getCumulativeDownText
import app.format.getCumulativeUpText
import app.format.getDistanceText
import jp.co.cymefen.util.DensityUtils
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemModelCourseLargeImageBinding
import app.view.ImageLoader
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ModelCourseLargeImageViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ListItemModelCourseLargeImageBinding>(parent, ResourceIdsPrimary.listItemModelCourseLargeImage, ListItemModelCourseLargeImageBinding::bind) {

    @SuppressLint("SetTextI18n")
    fun render(modelCourse: ModelCourse, isSelected: Boolean, checkedIcon: Drawable?, hasDivider: Boolean, onClick: () -> Unit) {
        // If the root has no context, the method returns before anything is bound, and no click
        // listener is set.
        val context = binding.root.context ?: return

        // The large image area shows only in the unselected state.
        binding.imageLayout.isVisible = !isSelected

        if (isSelected) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            // This resolves the theme's selectableItemBackground attribute to a drawable, so only
            // selected rows get the touch ripple; the else branch clears it when the holder is
            // reused.
            binding.container.foreground = AppCompatResources.getDrawable(context, outValue.resourceId)
        } else {
            binding.container.foreground = null
        }

        // The first image's medium URL is used first; if the image list is null or empty, or that
        // URL is null, firstImageUrl is used instead.
        val imageUrl = modelCourse.modelCourseImages?.firstOrNull()?.mediumUrl ?: modelCourse.firstImageUrl
        ImageLoader.load(binding.imageView, imageUrl)

        val areas = DisplayFormatter.joinPrefectureNames(modelCourse.map?.prefectures)
        binding.mapNameTextView.text = "$areas / ${modelCourse.map?.name}"
        // The line is hidden when the row is selected or when the joined area text is null or
        // empty, even though its text is still set.
        binding.mapNameTextView.isVisible = !isSelected && !areas.isNullOrEmpty()

        // The combined case must come first: with both flags true, the text is the label, "：" and
        // the closed-and-dashed note, not the closed-route note alone.
        binding.precautionsTextView.text = when {
            modelCourse.isClosedRoutePassedThrough && modelCourse.isDashedRoutePassedThrough -> context.getString(ResourceIds.precautionsLabel) + "：" + context.getString(ResourceIds.closedAndDashedRouteNote)
            modelCourse.isClosedRoutePassedThrough -> context.getString(ResourceIds.precautionsLabel) + "：" + context.getString(ResourceIds.closedRouteNote)
            modelCourse.isDashedRoutePassedThrough -> context.getString(ResourceIds.precautionsLabel) + "：" + context.getString(ResourceIds.dashedRouteNote)
            else -> ""
        }
        // The note is visible only for selected rows with at least one of the two flags set.
        binding.precautionsTextView.isVisible = isSelected && (modelCourse.isClosedRoutePassedThrough || modelCourse.isDashedRoutePassedThrough)

        binding.subtitleText.text = modelCourse.name
        // Sizes are in sp: selected rows use 16 for the name and 12 for the stats, unselected rows
        // use 20 and 16.
        binding.subtitleText.textSize = if (isSelected) 16f else 20f

        // Icons are 14dp when selected and 16dp otherwise; each icon gets fresh LinearLayout
        // params, so margins or gravity from the layout file are not kept.
        val iconSizePx = DensityUtils.dpToPx(if (isSelected) 14 else 16)

        binding.includedBinding.firstIcon.layoutParams = LinearLayout.LayoutParams(iconSizePx, iconSizePx)
        binding.includedBinding.firstText.text = modelCourse.getDistanceText()
        binding.includedBinding.firstText.textSize = if (isSelected) 12f else 16f

        binding.includedBinding.secondIcon.layoutParams = LinearLayout.LayoutParams(iconSizePx, iconSizePx)
        binding.includedBinding.secondText.text = modelCourse.getCumulativeUpText()
        binding.includedBinding.secondText.textSize = if (isSelected) 12f else 16f

        binding.includedBinding.thirdIcon.layoutParams = LinearLayout.LayoutParams(iconSizePx, iconSizePx)
        binding.includedBinding.thirdText.text = modelCourse.getCumulativeDownText()
        binding.includedBinding.thirdText.textSize = if (isSelected) 12f else 16f

        // A null courseConstant hides its layout and blanks the title, so no old value stays on a
        // reused row.
        binding.courseConstantLayout.isVisible = modelCourse.courseConstant != null
        binding.titleText.text = modelCourse.courseConstant?.toString() ?: ""

        if (isSelected) {
            binding.checkedIconView.isVisible = true
            binding.checkedIconView.setImageDrawable(checkedIcon)
        } else {
            binding.checkedIconView.isVisible = false
        }

        binding.divider.isVisible = hasDivider

        // The listener is replaced on every bind, so a reused view calls the current item's
        // callback.
        binding.root.setOnClickListener() { onClick() }
    }
}
