/*
 * Binds one landmark row in a model course's access information. The icon is chosen in priority
 * order: summit icon, goal icon, then the landmark type's remote icon. The row also shows the
 * point's name, a map button and a description whose links are clickable and reported through a
 * callback.
 */
package jp.co.cymefen.view.viewholder

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import jp.co.cymefen.databinding.ListItemModelCourseAccessInfoLandmarkBinding
import jp.co.cymefen.domain.entity.ModelCourseDetailPoint
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.DrawableIds
import res.LayoutIds

class ModelCourseAccessInfoLandmarkViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ListItemModelCourseAccessInfoLandmarkBinding>(
    parent,
    LayoutIds.list_item_model_course_access_info_landmark,
    ListItemModelCourseAccessInfoLandmarkBinding::bind
) {

    fun render(
        detailPoint: ModelCourseDetailPoint,
        useSummitPointIcon: Boolean,
        useGoalPointIcon: Boolean,
        onClickOpenByMap: (ModelCourseDetailPoint) -> Unit,
        onClickUrl: (String) -> Unit,
    ) {
        // Cancelled before every branch, so a slow remote load from an earlier bind cannot replace
        // a resource icon set below.
        Picasso.get().cancelRequest(binding.iconImage)
        // The summit flag wins when both flags are true.
        when {
            useSummitPointIcon -> {
                binding.iconImage.setImageResource(DrawableIds.ic_summit_point)
            }

            useGoalPointIcon -> {
                binding.iconImage.setImageResource(DrawableIds.ic_goal_point)
            }

            else -> {
                // With no landmark type or icon URL the icon is left empty, so a recycled holder
                // does not show the previous icon.
                binding.iconImage.setImageDrawable(null)
                detailPoint.landmarkType?.iconUrl?.let {
                    Picasso.get().load(it).into(binding.iconImage)
                }
            }
        }

        binding.descriptionText.text = detailPoint.name

        binding.actionButton.setOnClickListener {
            onClickOpenByMap(detailPoint)
        }

        val description = detailPoint.description

        // A null description is bound as an empty string and then hidden by the visibility check
        // below.
        binding.descriptionTextView.text = ClickableLinkHelper.setAutoLinkText(
            binding.descriptionTextView.context,
            description ?: "",
            onClick = { url ->
                onClickUrl(url)
            }
        )


        binding.descriptionTextView.isVisible = !description.isNullOrEmpty()
        // Without this movement method, the clickable link spans would not receive taps.
        binding.descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
    }

}
