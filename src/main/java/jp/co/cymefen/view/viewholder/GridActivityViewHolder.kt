/*
 * Renders an Activity as a grid cell. Padding comes from GridParams and the map name is shown as a
 * title when present. render(Item) passes its fields to the three-argument render, then sets a
 * UI-test content description if one is given. The cell branches on isUploaded: uploaded
 * activities show image, photo count, visibility label, title and user, while others show a
 * not-uploaded message in the secondary text colour. Both branches set visibility on the image,
 * private label, top label, both containers and subtitle, so a recycled cell drops the other
 * branch's state.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.view.loadImage
import app.view.setCornerRadius
import app.view.setTestContentDescription
import mapping.PublicTypeResources
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemGridActivityBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.GridParams

class GridActivityViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemGridActivityBinding>(
        parent,
        R.layout.list_item_grid_activity,
        ListItemGridActivityBinding::bind,
    ) {
    /**
     * Bundles everything a grid cell needs, so one object can drive render.
     */
    interface Item {
        val activity: Activity
        val gridParams: GridParams
        /**
         * When this is null, no test description is set and a recycled holder keeps any earlier
         * one.
         */
        val contentDescriptionForUiTesting: String?
        val onItemClick: () -> Unit
    }

    @SuppressLint("SetTextI18n")
    fun render(item: Item) {
        render(item.activity, item.gridParams, item.onItemClick)
        item.contentDescriptionForUiTesting?.let {
            itemView.setTestContentDescription(it)
        }
    }

    fun render(
        activity: Activity,
        params: GridParams,
        onItemClick: (() -> Unit)?,
    ) {
        // Padding from params replaces the layout's own padding, so spacing can differ per cell.
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        // With a null callback the listener is still set, but a tap does nothing.
        binding.contentLayout.setOnClickListener { onItemClick?.invoke() }
        binding.imageLayout.setCornerRadius(8)
        if (activity.map != null) {
            binding.titleText.isVisible = true
            // A map whose mapNameAndPrefectures is null leaves the title visible but empty.
            binding.titleText.text = activity.map?.mapNameAndPrefectures ?: ""
        } else {
            binding.titleText.isVisible = false
        }
        if (activity.isUploaded) {
            renderActivity(activity)
        } else {
            renderUnUploadedActivity()
        }
    }

    private fun renderActivity(activity: Activity) {
        binding.imageView.isVisible = true
        // The label is built from publicType and the allow-list name, and string ids are resolved
        // through the item's context.
        val typeStr =
            PublicTypeResources.label(activity.publicType, activity.allowUsersList?.name) {
                itemView.context.getString(it)
            }
        binding.privateView.setIcon(PublicTypeResources.iconRes(activity.publicType))
        binding.privateView.setText(typeStr)
        // The badge shows only when isPrivateOrLimited is true. Icon and text are set either way.
        binding.privateView.isVisible = activity.publicType.isPrivateOrLimited()
        binding.topLabel.isVisible = true
        binding.leftContainer.isVisible = false
        binding.rightContainer.isVisible = true
        binding.imageView.loadImage(activity.image?.mediumUrl)
        // The photo count is shown as a plain number, e.g. 12 becomes "12".
        binding.topLabel.text = activity.photoCount.toString()
        // A null or empty title hides the subtitle. Otherwise the colour is set back to primary,
        // since the not-uploaded branch sets it to secondary.
        if (activity.title.isNullOrEmpty()) {
            binding.subtitleText.isVisible = false
        } else {
            binding.subtitleText.text = activity.title
            binding.subtitleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_primary))
            binding.subtitleText.isVisible = true
        }
        binding.avatarView.setUser(activity.user)
        binding.userNameView.setUserWithBadge(activity.user)
    }

    private fun renderUnUploadedActivity() {
        binding.imageView.isVisible = false
        binding.privateView.isVisible = false
        binding.topLabel.isVisible = false
        binding.leftContainer.isVisible = true
        binding.rightContainer.isVisible = false
        // The fixed not-uploaded message takes the subtitle's place, and the image and user area
        // stay hidden.
        binding.subtitleText.setText(R.string.activity_not_uploaded)
        binding.subtitleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_secondary))
        binding.subtitleText.isVisible = true
    }
}
