/*
 * Shows a list of PrefectureClimb entries, each with its name and count, filled page by page
 * through addAll. Each row's background and the visibility of F depend on whether it is the only,
 * first, last or a middle row. Because of this, every change calls notifyDataSetChanged so that
 * all rows are restyled.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.H_2
import N5.K_2
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.databinding.ListItemClimbedPrefectureBinding
import jp.co.cymefen.domain.entity.PrefectureClimb

class ClimbedPrefectureListAdapter : RecyclerView.Adapter<BindingHolder<ViewDataBinding>>(), IPagingAdapter<Any> {

    var onItemClick: ((PrefectureClimb) -> Unit)? = null
    private val items = mutableListOf<PrefectureClimb>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ViewDataBinding> {
        val binding = BindingHolder<ViewDataBinding>(parent, K_2.W3)
        return binding
    }

    override fun onBindViewHolder(holder: BindingHolder<ViewDataBinding>, position: Int) {
        val summitClimb = items[position]
        val binding = holder.binding as ListItemClimbedPrefectureBinding

        // The single-row case is checked first, since that row is both first and last. With three
        // items, position 0 gets C with F visible, position 1 gets z, and position 2 gets B with F
        // hidden.
        if (itemCount == 1) {
            binding.F.visibility = View.GONE
            binding.B.setBackgroundResource(H_2.A)
        } else if (position == 0) {
            binding.F.visibility = View.VISIBLE
            binding.B.setBackgroundResource(H_2.C)
        } else if (position == items.size - 1) {
            binding.F.visibility = View.GONE
            binding.B.setBackgroundResource(H_2.B)
        } else {
            binding.F.visibility = View.VISIBLE
            binding.B.setBackgroundResource(H_2.z)
        }

        binding.G.text = summitClimb.name
        binding.D.text = summitClimb.count.toString()

        // The listener captures this bind's entry, so a recycled row reports the entry it was last
        // bound to.
        binding.H.setOnClickListener {
            onItemClick?.invoke(summitClimb)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun addAll(list: List<Any>?, isLastPage: Boolean) {
        // When isLastPage is true, the held items are dropped first, leaving only the given page.
        if (isLastPage) items.clear()
        // A null list adds nothing, but cleared items are still refreshed.
        list?.also {
            // The cast is unchecked, so wrong element types only fail when they are read in
            // onBindViewHolder.
            items.addAll(it as List<PrefectureClimb>)
        }
        if (isLastPage || list != null) notifyDataSetChanged()
    }
}
