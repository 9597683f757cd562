/*
 * Shows one total count in a list row as text formatted by DisplayFormatter, inside a view-binding
 * holder built from the domo aggregation sum layout.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemDomoAggregationSumBinding
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary

class DomoAggregationSumViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemDomoAggregationSumBinding>(
        parent,
        ResourceIdsPrimary.domoAggregationSumLayout,
        ListItemDomoAggregationSumBinding::bind
    ) {
    fun render(domoAggregationSum: Int) {
        binding.label.text = DisplayFormatter.formatCount(domoAggregationSum)
    }
}
