/*
 * Binds one plan row with its map image, start date or placeholder, name and owner. In local mode
 * the whole background opens the plan, and the downloaded label and body are hidden. Otherwise the
 * background click is cleared, the body is shown, and the more and follow buttons carry the plan
 * and climb callbacks. A long press on the row calls onLongClick in both modes.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemPlanBinding
import app.view.ImageLoader
import app.view.setSelectableForeground
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class PlanViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemPlanBinding>(parent, ResourceIdsPrimary.list_item_plan, { ListItemPlanBinding.bind(it) }) {
    fun render(plan: Plan, isLocalMode: Boolean, downloaded: Boolean, onClickPlan: () -> Unit, onClickClimb: () -> Unit, onLongClick: () -> Unit) {
        // Returning true consumes the long press, so no normal click fires after it.
        binding.root.setOnLongClickListener {
            onLongClick()
            true
        }
        ImageLoader.loadImage(binding.imageView, plan.map?.imageUrl)
        var formattedDate = plan.formattedStartAt;
        // A blank date, including an empty one, falls back to the placeholder string resource.
        binding.nameLabel.text = if (formattedDate.isBlank()) itemView.context.getString(ResourceIds.start_date_placeholder) else formattedDate
        binding.captionView.text = plan.name
        binding.userAvatarView.setUser(plan.user)
        binding.userNameView.setUser(plan.user)
        if (isLocalMode) {
            binding.bgView.setOnClickListener { onClickPlan() }
            binding.bgView.setSelectableForeground(true)
            binding.downloadedLabelView.isVisible = false
            binding.bodyLayout.isVisible = false
        } else {
            // Cleared and reset explicitly because holders are reused, so a row first bound in
            // local mode does not keep its background click and ripple.
            binding.bgView.setOnClickListener(null)
            binding.bgView.setSelectableForeground(false)
            binding.downloadedLabelView.isVisible = downloaded
            binding.bodyLayout.isVisible = true
            binding.moreButton.setOnClickListener { onClickPlan() }
            binding.followButton.setOnClickListener { onClickClimb() }
        }
    }
}
