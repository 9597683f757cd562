/*
 * Displays users in one list that can mix single-select and multi-select rows. Each item's
 * `viewType` ordinal acts as the RecyclerView view type and is mapped back to the enum when a
 * holder is created. Rows are matched across list updates by user id, and their contents are
 * compared with `==`. Clicks go straight from the holders to the shared listener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.h_2
import androidx.recyclerview.widget.p_2
import jp.co.cymefen.presentation.model.item.UserListItem
import jp.co.cymefen.presentation.viewholder.MultiSelectableUserViewHolder
import jp.co.cymefen.presentation.viewholder.SingleSelectableUserViewHolder

class SelectableUserListAdapter(
    private val callback: UserListItem.OnUserClickListener
) : p_2<UserListItem, RecyclerView.D_2>(object : h_2.f_2<UserListItem>() {
    /**
     * Same user id means the same row, even if other fields changed.
     */
    override fun areItemsTheSame(oldItem: UserListItem, newItem: UserListItem): Boolean {
        return oldItem.user.id == newItem.user.id
    }

    override fun areContentsTheSame(oldItem: UserListItem, newItem: UserListItem): Boolean {
        return oldItem == newItem
    }

}) {

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is used so that `entries[viewType]` in `onCreateViewHolder` recovers
        // the same constant.
        return getItem(position).viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.D_2 {
        return when (UserListItem.ViewType.entries[viewType]) {
            UserListItem.ViewType.SingleSelectable -> SingleSelectableUserViewHolder(parent, callback)
            UserListItem.ViewType.MultiSelectable -> MultiSelectableUserViewHolder(parent, callback)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        val item = getItem(position)
        // The safe casts mean a holder of the wrong kind is left unrendered rather than crashing.
        if (item is UserListItem.SingleSelectable) {
            (holder as? SingleSelectableUserViewHolder)?.render(item)
        } else if (item is UserListItem.MultiSelectable) {
            (holder as? MultiSelectableUserViewHolder)?.render(item)
        }
    }
}
