/*
 * Shows a horizontal carousel of user cards and spacer items, using the item type's ordinal as the
 * view type and mapping it back in onCreateViewHolder. The optional impression and click logging
 * hooks run around the required onClick. Passing null for either hook skips that logging.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.SpaceOrUserItem
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.UserCarouselItemViewHolder

class UserCarouselAdapter(
    private val logImp: ((user: User) -> Unit)?,
    private val logClick: ((user: User) -> Unit)?,
    private val onClick: (user: User) -> Unit,
) : ListAdapter<SpaceOrUserItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SpaceOrUserItem>() {
    /**
     * Identity is full equality, so a user whose fields change counts as a removed and an inserted
     * item, not an in-place change.
     */
    override fun areItemsTheSame(oldItem: SpaceOrUserItem, newItem: SpaceOrUserItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SpaceOrUserItem, newItem: SpaceOrUserItem): Boolean {
        return oldItem == newItem
    }
}) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SpaceOrUserItem.SpaceItem -> {
                (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            }

            is SpaceOrUserItem.UserItem -> {
                // Runs on every bind, including rebinds after scrolling, so one user can be logged
                // more than once.
                logImp?.invoke(item.user)
                (holder as UserCarouselItemViewHolder).render(item.user) {
                    // The click is logged before onClick runs.
                    logClick?.invoke(it)
                    onClick.invoke(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This mirrors getItemViewType; an ordinal outside the enum throws.
        return when (SpaceOrUserItem.ItemType.entries[viewType]) {
            SpaceOrUserItem.ItemType.Space -> HorizontalSpaceViewHolder(parent)
            SpaceOrUserItem.ItemType.User -> UserCarouselItemViewHolder(parent)
        }
    }

}
