/*
 * Binds one model-course point to a list row by choosing a start, goal or landmark icon, showing
 * the name, and rendering the description with tappable links. The click callbacks are passed in
 * on every render call, so each rebind replaces the listeners from the previous item.
 */
package jp.co.cymefen.presentation.viewholder

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import hc.ListItemNewModelCourseAccessInfoLandmarkBinding
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ModelCourseDetailPoint
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import nc.LinkTextFormatter

class NewModelCourseAccessInfoLandmarkViewHolder(parent: ViewGroup) : BindingHolder<ListItemNewModelCourseAccessInfoLandmarkBinding>(parent, R.layout.list_item_new_model_course_access_info_landmark) {
    fun render(
        detailPoint: ModelCourseDetailPoint,
        isStart: Boolean,
        isGoal: Boolean,
        onClickOpenByMap: (ModelCourseDetailPoint) -> Unit,
        onClickUrl: (url: String) -> Unit
    ) {
        // Cancels any pending image load on this recycled view, so a slow download from an earlier
        // item cannot overwrite the icon set below.
        Picasso.get().cancelRequest(binding.iconImageView)
        // Start is checked first, so a point flagged as both start and goal shows the start icon.
        when {
            isStart -> {
                binding.iconImageView.setImageResource(R.drawable.ic_vc_start_border)
            }
            isGoal -> {
                binding.iconImageView.setImageResource(R.drawable.ic_vc_goal_border)
            }
            else -> {
                // The icon is loaded from the network only when both landmarkType and its iconUrl
                // are non-null; otherwise the icon is left empty.
                binding.iconImageView.setImageDrawable(null)
                detailPoint.landmarkType?.let { landmarkType ->
                    landmarkType.iconUrl?.let {
                        Picasso.get().load(it).into(binding.iconImageView)
                    }
                }
            }
        }

        binding.nameTextView.text = detailPoint.name
        binding.openByMapButton.setOnClickListener { onClickOpenByMap(detailPoint) }

        binding.descriptionTextView.text = LinkTextFormatter.format(binding.descriptionTextView.context, detailPoint.description ?: "", { onClickUrl(it) })
        // The description row is hidden when the description is null or empty.
        binding.descriptionTextView.visibility = if (detailPoint.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Clickable link spans only respond to taps when the TextView has this movement method.
        binding.descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
