/*
 * Feeds a two-section grid of memos and activities. update flattens the two lists into headers and
 * entries and hands them to ListAdapter for diffing. Each item's viewType picks the holder to
 * create, and its spanSize is read back through getSpanSize. Binding casts each holder to the
 * matching type and wires it to one of the four constructor callbacks. Memo and activity cells get
 * their grid params from GridParamsProvider by their index within their own section, not by
 * adapter position.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.N_2
import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder
import jp.co.cymefen.presentation.viewholder.GridMemoViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder

class CheckpointDetailBottomAdapter(
    context: Context,
    private val onSeeAllMemoButtonClick: () -> Unit,
    private val onMemoClick: (Memo) -> Unit,
    private val onSeeAllActivityButtonClick: () -> Unit,
    private val onActivityClick: (Activity) -> Unit,
) : ListAdapter<CheckpointDetailBottomAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Items match only on full equality. A memo or activity whose data changes is therefore
         * diffed as a removal plus an insertion, while the header objects are singletons and
         * always match.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }
) {
    companion object {
        const val DEFAULT_SPAN_SIZE = 2
    }

    private val gridParamsProvider = GridParamsProvider(context)

    // Each item carries its own view type and span. Headers take DEFAULT_SPAN_SIZE (2) and entries
    // take 1, so one header spans the width of two entries.
    sealed class Item(val viewType: ViewType, val spanSize: Int) {
        data object MemoHeader : Item(ViewType.MEMO_HEADER, DEFAULT_SPAN_SIZE)
        data class Memo(val memo: jp.co.cymefen.domain.entity.Memo) : Item(ViewType.MEMO, 1)
        data object ActivityHeader : Item(ViewType.ACTIVITY_HEADER, DEFAULT_SPAN_SIZE)
        data class Activity(val activity: jp.co.cymefen.domain.entity.Activity) : Item(ViewType.ACTIVITY, 1)
    }

    enum class ViewType {
        MEMO_HEADER,
        MEMO,
        ACTIVITY_HEADER,
        ACTIVITY,
    }

    // The enum ordinal serves as the view type id, and onCreateViewHolder maps it back through
    // ViewType.entries, so both sides stay in step if the enum is reordered.
    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun getItemCount() = currentList.size

    // Reads the committed currentList, and a position outside it throws.
    fun getSpanSize(position: Int): Int = currentList[position].spanSize

    @SuppressLint("NotifyDataSetChanged")
    fun update(memos: List<Memo>, activities: List<Activity>) {
        val items = mutableListOf<Item>()

        // An empty list drops its whole section, header included, and each section keeps at most
        // four entries. For example, six memos and no activities give [MemoHeader, Memo, Memo,
        // Memo, Memo].
        if (memos.isNotEmpty()) {
            items.apply {
                add(Item.MemoHeader)
                addAll(memos.take(4).map { Item.Memo(it) })
            }
        }
        if (activities.isNotEmpty()) {
            items.apply {
                add(Item.ActivityHeader)
                addAll(activities.take(4).map { Item.Activity(it) })
            }
        }

        // ListAdapter diffs the new list against the previous one off the main thread, so the new
        // items appear only after that diff finishes.
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.MEMO_HEADER -> HeadlineViewHolder(parent)
            ViewType.MEMO -> GridMemoViewHolder(parent)
            ViewType.ACTIVITY_HEADER -> HeadlineViewHolder(parent)
            ViewType.ACTIVITY -> GridActivityViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The as? casts leave a holder unbound if its type does not match the item.
        when (val item = getItem(position)) {
            is Item.MemoHeader -> {
                (holder as? HeadlineViewHolder)?.apply {
                    render(
                        text = N_2.h7,
                        buttonText = N_2.kk,
                    ) {
                        onSeeAllMemoButtonClick.invoke()
                    }
                }
            }
            is Item.Memo -> {
                // The index counts memos only. With 2 memos and 3 activities the list is
                // [MemoHeader, Memo, Memo, ActivityHeader, Activity, Activity, Activity], so
                // adapter position 2 gets index 1. Equal memos share the first one's index.
                val memos = currentList.filterIsInstance<Item.Memo>()
                val index = memos.indexOf(item)
                val params = gridParamsProvider.getTwoGridParams(index)

                (holder as? GridMemoViewHolder)?.apply {
                    render(
                        memo = item.memo,
                        params = params,
                    ) {
                        onMemoClick.invoke(item.memo)
                    }
                }
            }
            is Item.ActivityHeader -> {
                (holder as? HeadlineViewHolder)?.apply {
                    render(
                        text = N_2.ni,
                        buttonText = N_2.kk,
                    ) {
                        onSeeAllActivityButtonClick.invoke()
                    }
                }
            }
            is Item.Activity -> {
                // Activities use the same section-local index, so adapter position 5 in the list
                // above gives activity index 1.
                val activities = currentList.filterIsInstance<Item.Activity>()
                val index = activities.indexOf(item)
                val params = gridParamsProvider.getTwoGridParams(index)

                (holder as? GridActivityViewHolder)?.apply {
                    render(
                        activity = item.activity,
                        params = params,
                    ) {
                        onActivityClick.invoke(item.activity)
                    }
                }
            }
        }
    }
}
