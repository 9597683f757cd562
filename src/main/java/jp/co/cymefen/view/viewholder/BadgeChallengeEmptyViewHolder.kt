/*
 * Shows a fixed empty-state row for badge challenges; it has no render method, and its image is
 * cleared only once, when the holder is created.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.view.resetImage
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeChallengeEmptyBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class BadgeChallengeEmptyViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemBadgeChallengeEmptyBinding>(
    parent = parent,
    layoutId = R.layout.list_item_badge_challenge_empty,
    bind = ListItemBadgeChallengeEmptyBinding::bind
) {

    init {
        binding.imageView.resetImage()
    }
}
