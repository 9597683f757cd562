/*
 * Renders a user grid cell with GridParams padding, a square avatar capped in size, the user name
 * and favourite prefecture names. Taps on the container report the user to the caller.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary
import jp.co.cymefen.util.dpToPx
import app.view.ImageLoader
import app.view.bindUserName
import app.view.setOvalOutline
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemActivityUserBinding
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.GridParams

class ActivityUserViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemActivityUserBinding>(
    parent,
    ResourceIdsPrimary.list_item_activity_user,
    ListItemActivityUserBinding::bind
) {

    fun render(user: User, params: GridParams, onClick: ((User) -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)

        binding.container.setOnClickListener {
            onClick?.invoke(user)
        }

        // The side is the smaller of the content width and 88 dp in pixels; with a width of 200
        // and 88 dp at 264 px, size is 200.
        val size = minOf(params.contentWidth, 88.dpToPx())
        binding.imageView.apply {
            val imageLayoutParams = binding.imageView.layoutParams
            imageLayoutParams.width = size
            imageLayoutParams.height = size
            // Reassigning layoutParams requests a layout, so the new width and height take effect.
            layoutParams = imageLayoutParams
            ImageLoader.loadUserAvatar(this, user)
        }

        binding.userNameTextView.bindUserName(user)

        binding.imageView.setOvalOutline()

        binding.primaryText.text = user.favoritePrefectureNames
    }
}
