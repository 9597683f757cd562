/*
 * Shows a single total by passing the integer through NumberFormatter and setting the result as
 * text. It keeps no state beyond its binding.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.DomoAggregationSumBinding
import W5.NumberFormatter
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class DomoAggregationSumViewHolder(val parent: ViewGroup) : BindingHolder<DomoAggregationSumBinding>(parent, R.layout.j4) {

  fun render(sum: Int) {
    binding.C.text = NumberFormatter.format(sum)
  }
}
