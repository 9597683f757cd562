/*
 * Shows PrefectureClimb entries as data-bound rows with a name and a count, and reports taps
 * through onItemClick. The rows are styled to look like one rounded card: each row's background
 * and divider depend on whether it is the only, first, last or a middle row.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemClimbedPrefectureBinding
import jp.co.cymefen.domain.entity.PrefectureClimb

class ClimbedPrefectureAdapter: RecyclerView.Adapter<BindingHolder<ViewDataBinding>>(), IPagingAdapter<PrefectureClimb> {
    private val items = ArrayList<PrefectureClimb>()
    var onItemClick: ((climb: PrefectureClimb) -> Unit)? = null

    /**
     * The clear is applied first; only a non-null list is then appended and announced with
     * notifyDataSetChanged.
     */
    override fun addAll(list: List<PrefectureClimb>?, clear: Boolean) {
        if (clear) { this.items.clear() }
        list ?: return
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int) {
        val climb = this.items[position]
        val binding = holder.binding as ListItemClimbedPrefectureBinding

        // A single row gets all corners rounded and no divider. Otherwise the first row is rounded
        // on top and the last at the bottom, and only the last row hides its divider, so three
        // items come out as top, plain, bottom.
        if (itemCount == 1) {
            binding.divider.visibility = View.GONE
            binding.container.setBackgroundResource(R.drawable.background_secondary_radius_8)
        } else {
            if (position == 0) {
                binding.divider.visibility = View.VISIBLE
                binding.container.setBackgroundResource(R.drawable.background_secondary_radius_top_8)
            } else if (position == items.size - 1) {
                binding.divider.visibility = View.GONE
                binding.container.setBackgroundResource(R.drawable.background_secondary_radius_bottom_8)
            } else {
                binding.divider.visibility = View.VISIBLE
                binding.container.setBackgroundResource(R.drawable.background_secondary)
            }
        }

        binding.nameText.text = climb.name
        binding.countText.text = climb.count.toString()
        binding.rootLayout.setOnClickListener {
            onItemClick?.invoke(climb)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewDataBinding> {
        return BindingHolder(parent,  R.layout.list_item_climbed_prefecture)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }
}
