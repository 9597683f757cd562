/*
 * Binds one activity into a carousel card, filling its photo, photo count, map name, title, user
 * row and start date, and passes the activity to the caller on click. Which rows are visible
 * depends on the item's display flags and on isUploaded: an activity that is not uploaded shows
 * the stats row and hides the user row and the date. The last block runs after the title is bound
 * so that its fixed text takes over.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import res.StringIds
import app.ui.binding.RidgeUserBinding
import app.ui.listitem.ActivityRowItem
import app.view.ImageLoader
import app.view.setCornerRadius
import jp.co.cymefen.domain.entity.Activity
import app.format.startDateText
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ActivityCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<RidgeUserBinding>(
    parent, ResourceIdsPrimary.list_item_carousel_item_activity, RidgeUserBinding::bind
) {
    fun render(item: ActivityRowItem.ActivityContentItem, onClick: (Activity) -> Unit) {
        // Photo
        binding.badgeImage.setCornerRadius(8)
        ImageLoader.loadImage(binding.badgeImage, item.activity.image?.mediumUrl)
        binding.secondLabel.setPublicTypeForActivity(item.activity)
        binding.firstLabel.setText(item.activity.photoCount.toString())

        // Labels
        binding.statsRow.setCornerRadius(8)
        // The stats row is the reverse of the user and date rows: it is shown only while the
        // activity is not uploaded.
        binding.statsRow.visibility = if (item.activity.isUploaded.not()) View.VISIBLE else View.GONE

        binding.countText.visibility = if (item.activity.map != null) View.VISIBLE else View.GONE
        binding.countText.text = item.activity.mapNameAndPrefectures
        binding.subtitleText.visibility =
            if (item.activity.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.subtitleText.text = item.activity.title

        // User info
        binding.userRow.visibility =
            if (item.showUserInfo && item.activity.isUploaded) View.VISIBLE else View.GONE
        binding.userAvatar.setUser(item.activity.user)
        binding.userName.setUserWithBadge(item.activity.user)

        // Both conditions must hold, so the date text is still set below but stays hidden when
        // showBottomDateText is false or the activity is not uploaded.
        binding.titleView.visibility = if (item.showBottomDateText && item.activity.isUploaded) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.titleView.text = item.activity.startDateText(binding.root.context)

        // The listener is set again on every render so that a recycled holder reports the activity
        // it is now showing.
        binding.content.setOnClickListener {
            onClick(item.activity)
        }

        // Activities that are not uploaded yet always show a fixed title
        if (item.activity.isUploaded.not()) {
            // This comes after the title binding, so it replaces both the visibility and the text.
            // For example, a not-uploaded activity with an empty title still shows the fixed text.
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.setText(StringIds.not_uploaded_text)
        }
    }
}
