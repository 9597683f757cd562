/*
 * Shows a checkpoint's memos and activities as a two-column grid, each section with a full-width
 * headline above it. `update` turns the two lists into a flat list of `Item` rows and submits it.
 * `ListAdapter` then diffs that list and drives `onCreateViewHolder` and `onBindViewHolder`. Each
 * row's `viewType` ordinal picks its holder, and its `spanSize` tells the caller how many of the
 * `DEFAULT_SPAN_SIZE` columns it fills. Click callbacks from the constructor are wired into the
 * holders when rows are bound.
 */
package jp.co.cymefen.view.adapter.recyclerview

import res.Res

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.view.model.GridParamsProvider
import jp.co.cymefen.view.viewholder.GridActivityViewHolder
import jp.co.cymefen.view.viewholder.GridMemoViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder

class CheckpointDetailBottomAdapter(
    context: Context,
    private val onSeeAllMemoButtonClick: () -> Unit,
    private val onMemoClick: (Memo) -> Unit,
    private val onSeeAllActivityButtonClick: () -> Unit,
    private val onActivityClick: (Activity) -> Unit,
) : ListAdapter<CheckpointDetailBottomAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Item>() {
    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

    /**
     * Items have no separate id, so full equality decides identity. A memo whose content changes
     * is therefore treated as a removal plus an insertion rather than an in-place change.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

}) {

    // Every row carries its own view type and column width, so the adapter never needs a separate
    // lookup table.
    sealed class Item(
        val viewType: ViewType,
        val spanSize: Int = DEFAULT_SPAN_SIZE,
    ) {
        data object MemoHeader : Item(
            viewType = ViewType.MEMO_HEADER,
            spanSize = DEFAULT_SPAN_SIZE
        )

        /**
         * Half of `DEFAULT_SPAN_SIZE` is 1 column out of 2, so two memos share a row.
         */
        data class Memo(
            val memo: jp.co.cymefen.domain.entity.Memo,
        ) : Item(
            viewType = ViewType.MEMO,
            spanSize = DEFAULT_SPAN_SIZE / 2
        )

        data object ActivityHeader : Item(
            viewType = ViewType.ACTIVITY_HEADER,
            spanSize = DEFAULT_SPAN_SIZE
        )

        data class Activity(
            val activity: jp.co.cymefen.domain.entity.Activity,
        ) : Item(
            viewType = ViewType.ACTIVITY,
            spanSize = DEFAULT_SPAN_SIZE / 2
        )
    }

    enum class ViewType {
        MEMO_HEADER,
        MEMO,
        ACTIVITY_HEADER,
        ACTIVITY,
    }

    private val gridParamsProvider = GridParamsProvider(context)

    override fun getItemCount() = currentList.size

    // The enum ordinal is the integer view type, and `onCreateViewHolder` maps it back through
    // `ViewType.entries`. Both sides follow enum order, so reordering the entries stays
    // consistent.
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    // Returns the item's column width, for example 2 for a header and 1 for a memo or activity.
    fun getSpanSize(position: Int): Int {
        return currentList[position].spanSize
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is Item.MemoHeader -> {
                (holder as? HeadlineViewHolder)?.render(
                    titleResId = Res.R_checkpoint_detail_memo,
                    seeMoreResId = Res.R_see_all,
                    onItemClick = onSeeAllMemoButtonClick,
                )
            }
            is Item.Memo -> {
                // The grid position counts memos only. For example, in `[MemoHeader, Memo a, Memo
                // b, ActivityHeader]`, memo b gets index 1, which is the second column.
                val gridParams = gridParamsProvider.getTwoGridParams(
                    currentList.filterIsInstance<Item.Memo>().indexOf(item)
                )
                (holder as? GridMemoViewHolder)?.render(item.memo, gridParams) {
                    onMemoClick(item.memo)
                }
            }
            is Item.ActivityHeader -> {
                (holder as? HeadlineViewHolder)?.render(
                    titleResId = Res.R_checkpoint_detail_activity,
                    seeMoreResId = Res.R_see_all,
                    onItemClick = onSeeAllActivityButtonClick,
                )
            }
            is Item.Activity -> {
                // Activities are indexed among activity rows only, so the first activity gets
                // index 0 no matter how many memo rows come before it.
                val gridParams = gridParamsProvider.getTwoGridParams(
                    currentList.filterIsInstance<Item.Activity>().indexOf(item)
                )
                (holder as? GridActivityViewHolder)?.render(item.activity, gridParams) {
                    onActivityClick(item.activity)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.MEMO_HEADER -> HeadlineViewHolder(parent)
            ViewType.MEMO -> GridMemoViewHolder(parent)
            ViewType.ACTIVITY_HEADER -> HeadlineViewHolder(parent)
            ViewType.ACTIVITY -> GridActivityViewHolder(parent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(
        memos: List<Memo>,
        activities: List<Activity>,
    ) {
        // A section and its header appear only when its list is non-empty, and each section is
        // capped at four entries. For example, 6 memos and no activities give 5 rows: one header
        // plus 4 memos.
        val items = buildList<Item> {
            if (memos.isNotEmpty()) {
                add(Item.MemoHeader)
                addAll(memos.take(4).map { Item.Memo(it) })
            }
            if (activities.isNotEmpty()) {
                add(Item.ActivityHeader)
                addAll(activities.take(4).map { Item.Activity(it) })
            }
        }
        // `submitList` diffs the new list against the current one through the callback above,
        // instead of redrawing every row.
        submitList(items)
    }

    companion object {

        /**
         * The grid width in columns. Headers fill all of it, and grid entries fill half.
         */
        const val DEFAULT_SPAN_SIZE = 2
    }
}
