/*
 * Binds one plan row: map image, start time, name and owner. It then switches the tap targets by
 * mode. In select mode the whole background is clickable, and the downloaded label and action
 * buttons are hidden. Otherwise the background does nothing on tap, and the detail and climb
 * buttons carry the actions.
 */
package jp.co.cymefen.presentation.viewholder

import R5.Ra

import android.view.ViewGroup

import androidx.core.view.isGone

import d6.ImageUtils
import d6.ViewUtils

import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class PlanViewHolder(
    val parent: ViewGroup,
) : BindingHolder<Ra>(parent, R.layout.L5) {
    fun render(
        plan: Plan,
        isSelectMode: Boolean,
        isDownloaded: Boolean,
        onClickPlan: () -> Unit,
        onClickClimb: () -> Unit,
        onLongClick: () -> Unit,
    ) {

        // Returning true marks the long press as consumed, so it is not also handled as a click.
        binding.root.setOnLongClickListener { onLongClick.let { it.invoke(); true } }

        ImageUtils.loadImage(binding.imageView, plan.map?.imageUrl)

        val formattedStartAt = plan.formattedStartAt
        // A null or blank formatted start time falls back to a string resource rather than leaving
        // the field empty.
        binding.startAtTextView.text = if (formattedStartAt.isNullOrBlank()) itemView.context.getString(
            R.string.Vg
        ) else formattedStartAt
        binding.nameTextView.text = plan.name

        binding.userIconView.setUser(plan.user)
        binding.userNameView.setUser(plan.user)

        if (isSelectMode) {
            binding.bgView.setOnClickListener { onClickPlan.invoke() }
            ViewUtils.setSelectableBackground(binding.bgView, true)
            binding.downloadedLabelView.isGone = true
            binding.actionLayout.isGone = true
        } else {
            binding.bgView.setOnClickListener(null)
            ViewUtils.setSelectableBackground(binding.bgView, false)

            binding.downloadedLabelView.isGone = !isDownloaded
            binding.actionLayout.isGone = false
            binding.detailButton.setOnClickListener { onClickPlan.invoke() }
            binding.climbButton.setOnClickListener { onClickClimb.invoke() }
        }
    }
}
