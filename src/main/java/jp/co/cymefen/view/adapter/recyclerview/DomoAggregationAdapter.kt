/*
 * Lists per-user domo aggregations loaded page by page through addAll. When the viewer owns the
 * content (myUserId equals ownerId), a header row showing sum comes first. update, getItemCount
 * and onBindViewHolder all apply the same one-row isOwner offset. With no aggregations loaded the
 * count is 0, so an owner sees no header either.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.ClapAggregation
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.viewholder.DomoAggregationSumViewHolder
import jp.co.cymefen.view.viewholder.DomoAggregationViewHolder

class DomoAggregationAdapter(private val sum: Int, private val myUserId: Long, ownerId: Long) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    fun update(user: User) {
        for ((index, aggregation) in aggregations.withIndex()) {
            val aggregationUser = aggregation.user
            if (aggregationUser != null) {
                if (aggregationUser.id == user.id) {
                    aggregation.user = user
                    // The index is shifted by one for owners to skip the sum header. Only the
                    // first aggregation with this user id is replaced.
                    notifyItemChanged(index + (if (isOwner) 1 else 0))
                    break
                }
            }
        }
    }

    private val isOwner: Boolean = myUserId == ownerId
    private var aggregations: MutableList<ClapAggregation> = mutableListOf()
    override fun addAll(items: List<Any>?, isRefresh: Boolean) {
        if (isRefresh) {
            aggregations.clear()
        }
        if (items != null) {
            // The paging interface passes List<Any>, and its elements are treated as
            // ClapAggregation.
            aggregations.addAll(items as List<ClapAggregation>)
        }
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    var callback: DomoAggregationViewHolder.Callback? = null

    override fun getItemCount(): Int {
        if (aggregations.size == 0) {
            return 0
        }
        return aggregations.size + (if (isOwner) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && isOwner) {
            return VIEW_TYPE_SUM
        }
        return VIEW_TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_SUM -> (holder as DomoAggregationSumViewHolder).render(sum)
            VIEW_TYPE_CONTENT -> {
                val aggregation = aggregations[position - (if (isOwner) 1 else 0)]
                // ?: binds tighter than ==, so the user's id, or -1 when user is null, is compared
                // with myUserId, and then || isOwner applies. Owners can delete every row, others
                // only their own; for example, myUserId 7 on a row for user 7 gives true.
                val isDeletable = aggregation.user?.id ?: -1L == myUserId || isOwner
                (holder as DomoAggregationViewHolder).render(aggregation.amount, aggregation.user, myUserId, isDeletable, callback)
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SUM -> DomoAggregationSumViewHolder(parent)
            VIEW_TYPE_CONTENT -> DomoAggregationViewHolder(parent)
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    companion object {
        private const val VIEW_TYPE_SUM = 1
        private const val VIEW_TYPE_CONTENT = 2
    }
}
