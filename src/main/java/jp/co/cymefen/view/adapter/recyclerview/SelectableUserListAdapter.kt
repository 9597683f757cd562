/*
 * Binds a list of selectable users submitted to ListAdapter, which diffs each new list with the
 * item callback below and updates only the rows that changed. Each item's SelectableType picks the
 * row kind through its ordinal. Clicks go from the holders straight to the shared callback.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.viewholder.MultiSelectableUserViewHolder
import jp.co.cymefen.view.viewholder.SingleSelectableUserViewHolder
import app.ui.listitem.SelectableUserItem
import app.ui.listitem.SelectableUserItem.MultiSelectableItem
import app.ui.listitem.SelectableUserItem.SelectableType
import app.ui.listitem.SelectableUserItem.SingleSelectableItem

/**
 * 選択可能なユーザーリストを表示するAdapter
 *
 * 単数・複数選択両方に対応している。
 * ユーザーの選択状態は、このクラスでは保持せず、[ListAdapter] の submitList に渡すリストで表現する。
 *
 * @property callback ユーザー項目クリック時のリスナー
 */
class SelectableUserListAdapter(
    private val callback: SelectableUserItem.UserClickListener,
) : ListAdapter<SelectableUserItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<SelectableUserItem>() {
        /**
         * Rows are matched by user id, so a user whose selection flips is updated in place rather
         * than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: SelectableUserItem, newItem: SelectableUserItem): Boolean = (oldItem.user.id == newItem.user.id)

        override fun areContentsTheSame(oldItem: SelectableUserItem, newItem: SelectableUserItem): Boolean = (oldItem == newItem)
    },
) {
    // The ordinal is turned back into the enum through entries in onCreateViewHolder.
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (SelectableType.entries[viewType]) {
            SelectableType.SingleSelectable -> SingleSelectableUserViewHolder(parent, callback)
            SelectableType.MultiSelectable -> MultiSelectableUserViewHolder(parent, callback)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts mean a holder of the wrong kind is left unrendered instead of crashing.
        when (val item = currentList[position]) {
            is SingleSelectableItem -> (holder as? SingleSelectableUserViewHolder)?.render(item)
            is MultiSelectableItem -> (holder as? MultiSelectableUserViewHolder)?.render(item)
        }
    }
}
