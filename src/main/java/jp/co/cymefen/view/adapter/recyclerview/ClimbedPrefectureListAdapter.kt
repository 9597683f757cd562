/*
 * Displays prefecture climb counts as a single visually grouped card, with one row per prefecture.
 * addAll fills a private list and refreshes the view. onBindViewHolder picks each row's background
 * and divider from its position, so the rows join into a card with rounded top and bottom edges.
 * Row taps go to the optional onItemClick callback.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemClimbedPrefectureBinding
import jp.co.cymefen.domain.entity.PrefectureClimb

class ClimbedPrefectureListAdapter : RecyclerView.Adapter<ViewBindingHolder<ViewBinding>>(), IPagingAdapter<PrefectureClimb> {
    var onItemClick: ((PrefectureClimb) -> Unit)? = null
    private val items = mutableListOf<PrefectureClimb>()
    override fun onBindViewHolder(holder: ViewBindingHolder<ViewBinding>, position: Int) {
        val item = items[position]
        val itemBinding = holder.binding as ListItemClimbedPrefectureBinding
        // A single row uses the full shadow and no divider. Otherwise the first row gets the top
        // piece, the last row gets the bottom piece with no divider, and the rows between get the
        // middle piece. With three items this gives top, middle, bottom.
        if (itemCount == 1) {
            itemBinding.divider.visibility = View.GONE
            itemBinding.row1.setBackgroundResource(R.drawable.ly_summary_list_itm_shd)
        } else if (position == 0) {
            itemBinding.divider.visibility = View.VISIBLE
            itemBinding.row1.setBackgroundResource(R.drawable.ly_summary_list_itm_shd_t)
        } else if (position == items.size - 1) {
            itemBinding.divider.visibility = View.GONE
            itemBinding.row1.setBackgroundResource(R.drawable.ly_summary_list_itm_shd_b)
        } else {
            itemBinding.divider.visibility = View.VISIBLE
            itemBinding.row1.setBackgroundResource(R.drawable.ly_summary_list_itm_shd_m)
        }
        itemBinding.text3.text = item.name
        itemBinding.text1.text = item.count.toString()
        // The listener is set again on every bind, so a recycled holder reports the item now at
        // its position.
        itemBinding.layoutExtra.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder<ViewBinding> {
        // Inflates the row layout and wraps it in its generated binding.
        return ViewBindingHolder(parent, R.layout.list_item_climbed_prefecture) { ListItemClimbedPrefectureBinding.bind(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<PrefectureClimb>?, isClear: Boolean) {
        if (isClear) {
            items.clear()
        }
        if (list != null) {
            items.addAll(list)
        }
        if (isClear || list != null) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
