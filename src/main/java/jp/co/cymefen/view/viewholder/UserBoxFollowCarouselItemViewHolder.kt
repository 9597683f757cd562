/*
 * Carousel card for a user with a follow action: render sets rounded corners, avatar, name,
 * favourite prefecture names and the button state from bindUserState. A tap on the card calls
 * onUserClicked, and a tap on the button calls onUserFollowed.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.RidgeUserBinding2
import app.view.bindUserState
import app.view.setCornerRadius
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class UserBoxFollowCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<RidgeUserBinding2>(parent, ResourceIdsPrimary.list_item_carousel_item_user_box_follow, RidgeUserBinding2::bind) {

    fun render(user: User, onUserClicked: (User) -> Unit, onUserFollowed: (User) -> Unit) {
        (binding.contentLayout).setCornerRadius(8)

        binding.avatarView.setUser(user)
        binding.subtitleText.text = user.name
        binding.nameText.text = user.favoritePrefectureNames
        (binding.actionButton).bindUserState(user)
        // Both listeners are set again on every render, replacing those from the card's previous
        // binding, so a recycled card reports the user it now shows.
        binding.contentLayout.setOnClickListener {
            onUserClicked(user)
        }
        binding.actionButton.setOnClickListener {
            onUserFollowed(user)
        }
    }
}
