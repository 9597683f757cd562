/*
 * Carousel item showing one user's avatar and name; tapping the root layout passes that user to
 * onClick.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.UserAvatarBinding
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class UserCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<UserAvatarBinding>(parent, ResourceIdsPrimary.list_item_carousel_item_user, UserAvatarBinding::bind) {

    fun render(user: User, onClick: (User) -> Unit) {
        binding.avatarView.setUser(user)
        binding.nameText.text = user.name
        // The listener is set again on each render, so a recycled item calls back with its current
        // user.
        binding.rootLayout.setOnClickListener {
            onClick(user)
        }
    }
}
