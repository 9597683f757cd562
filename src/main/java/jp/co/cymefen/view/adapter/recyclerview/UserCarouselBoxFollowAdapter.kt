/*
 * Shows a horizontal carousel of user cards separated by spacer items, using ListAdapter so each
 * submitted list is diffed before rows change. An item's ItemType ordinal is its view type, which
 * onCreateViewHolder maps back to a space or user holder, and onBindViewHolder renders the item,
 * handing user holders the click and follow lambdas.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.SpaceOrUserItem
import app.ui.listitem.SpaceOrUserItem.ItemType
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.UserBoxFollowCarouselItemViewHolder

class UserCarouselBoxFollowAdapter(
    private val onUserClicked: (User) -> Unit,
    private val onUserFollowed: (User) -> Unit,
) : ListAdapter<SpaceOrUserItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<SpaceOrUserItem>() {
        override fun areItemsTheSame(oldItem: SpaceOrUserItem, newItem: SpaceOrUserItem): Boolean {
            // User items count as the same row when their user ids match, so an edited user
            // updates in place; spacers and mixed pairs fall back to full equality.
            return if (oldItem is SpaceOrUserItem.UserItem && newItem is SpaceOrUserItem.UserItem) {
                oldItem.user.id == newItem.user.id
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: SpaceOrUserItem, newItem: SpaceOrUserItem): Boolean {
            return oldItem == newItem
        }
    }
) {

    override fun getItemViewType(position: Int): Int {
        return currentList[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is SpaceOrUserItem.SpaceItem -> {
                (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            }
            is SpaceOrUserItem.UserItem -> {
                (holder as UserBoxFollowCarouselItemViewHolder).render(item.user, onUserClicked, onUserFollowed)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // The position parameter actually receives the view type, an ItemType ordinal, so entries
        // recovers the type.
        return when (ItemType.entries[position]) {
            ItemType.Space -> HorizontalSpaceViewHolder(parent)
            ItemType.User -> UserBoxFollowCarouselItemViewHolder(parent)
        }
    }
}
