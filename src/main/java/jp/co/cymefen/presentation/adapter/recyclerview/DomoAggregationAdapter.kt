package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import jp.co.cymefen.domain.entity.ClapAggregation
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.viewholder.DomoAggregationSumViewHolder
import jp.co.cymefen.presentation.viewholder.DomoAggregationViewHolder

/**
 * Pages in clap aggregations through addAll. For the owner, one sum row is placed before them,
 * which shifts every aggregation position by 1. Binding chooses the holder from the view type, and
 * update refreshes a single row after a user changes. callback is read at bind time, so it only
 * reaches rows bound after it is set.
 */
class DomoAggregationAdapter(
    private val sum: Int,
    private val myUserId: Long,
    ownerId: Long
) : RecyclerView.h_2<RecyclerView.D_2>(), IPagingAdapter<Any> {
    companion object {
        private const val VIEW_TYPE_SUM = 1
        private const val VIEW_TYPE_CONTENT = 2
    }

    private val aggregations = ArrayList<ClapAggregation>()
    private val isOwner = myUserId == ownerId

    /**
     * A refresh clears the old rows first, and a null list just redraws. Elements are cast to
     * ClapAggregation without being checked.
     */
    override fun addAll(list: List<*>?, isRefreshing: Boolean) {
        if (isRefreshing) {
            aggregations.clear()
        }

        list?.run {
            @Suppress("UNCHECKED_CAST")
            aggregations.addAll(this as Collection<ClapAggregation>)
        }

        notifyDataSetChanged()
    }

    /**
     * The sum row appears only when there is at least one aggregation. Example: the owner with 5
     * aggregations gets 6 rows, and the owner with 0 gets 0 rows.
     */
    override fun getItemCount(): Int {
        return if (aggregations.size == 0) 0 else aggregations.size + (if (isOwner) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && isOwner) VIEW_TYPE_SUM else VIEW_TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_SUM -> {
                val viewHolder = holder as DomoAggregationSumViewHolder
                viewHolder.render(sum)
            }
            VIEW_TYPE_CONTENT -> {
                // The index subtracts the sum row when it is shown. For the owner, position 3 maps
                // to aggregation 2.
                val aggregation =
                    aggregations[position - (if (isOwner) 1 else 0)]
                // For the owner, every row is treated as mine. A row without a user compares -1
                // with myUserId.
                val isMine = (aggregation.user?.id ?: -1L) == myUserId || isOwner

                val viewHolder = holder as DomoAggregationViewHolder
                viewHolder.render(
                    totalAmount = aggregation.amount,
                    user = aggregation.user,
                    myUserId = myUserId,
                    isMine = isMine,
                    callback = callback
                )
            }
        }
    }

    /**
     * The second parameter is the view type, and unknown types throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.D_2 {
        return when (position) {
            VIEW_TYPE_SUM -> DomoAggregationSumViewHolder(parent)
            VIEW_TYPE_CONTENT -> DomoAggregationViewHolder(parent)
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    var callback: DomoAggregationViewHolder.Callback? = null

    /**
     * Only the first aggregation with that user id is replaced. Its row position includes the
     * owner offset.
     */
    fun update(user: User) {
        aggregations.forEachIndexed { index, aggregation ->
            if (aggregation.user?.id == user.id) {
                val itemPosition = index + (if (isOwner) 1 else 0)
                aggregation.user = user
                notifyItemChanged(itemPosition)
                return
            }
        }
    }
}
