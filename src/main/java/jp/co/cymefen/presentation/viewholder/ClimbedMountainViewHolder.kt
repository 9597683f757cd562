/*
 * Renders one climbed-mountain row. render picks the background, divider visibility and a spacing
 * value from the row's place in the list. It then fills the name, a description line and the
 * summit count, and wires the click.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.ItemClimbedMountainBinding
import W5.y_2
import android.view.View
import android.view.ViewGroup
import d6.V_2
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import kotlin.math.floor

class ClimbedMountainViewHolder(val parent: ViewGroup) : BindingHolder<ItemClimbedMountainBinding>(parent, R.layout.item_climbed_mountain) {

    fun render(summitClimb: SummitClimb, position: Int, itemCount: Int, noPadding: Boolean, onItemClick: (SummitClimb) -> Unit) {
        val padding = 16
        // Branch order matters: with one item, position 0 is both first and last, so the
        // single-item case must be checked first. Only single and first rows pass 16 (or 0 when
        // noPadding) to V_2.G; last and middle rows pass 0.
        when {
            itemCount == 1 -> {
                binding.dividerView.visibility = View.GONE
                V_2.G(binding.backgroundLayout, if (noPadding) 0 else padding)
                binding.backgroundLayout.setBackgroundResource(R.drawable.background_climbed_mountain_only)
            }
            position == 0 -> {
                binding.dividerView.visibility = View.VISIBLE
                V_2.G(binding.backgroundLayout, if (noPadding) 0 else padding)
                binding.backgroundLayout.setBackgroundResource(R.drawable.background_climbed_mountain_first)
            }
            position == itemCount - 1 -> {
                binding.dividerView.visibility = View.GONE
                V_2.G(binding.backgroundLayout, 0)
                binding.backgroundLayout.setBackgroundResource(R.drawable.background_climbed_mountain_last)
            }
            else -> {
                binding.dividerView.visibility = View.VISIBLE
                V_2.G(binding.backgroundLayout, 0)
                binding.backgroundLayout.setBackgroundResource(R.drawable.background_climbed_mountain_middle)
            }
        }
        binding.nameTextView.text = summitClimb.name
        // The prefecture text is added only when it is non-null and non-empty, so a missing value
        // leaves just the altitude. For example, an altitude of 3776.9 is floored and printed as
        // "3776m".
        val infoArray = arrayListOf<CharSequence>()
        y_2.a_6.c(summitClimb.prefectures)?.let {
            if (it.isNotEmpty()) {
                infoArray.add(it)
            }
        }
        infoArray.add(String.format("%.0fm", floor(summitClimb.altitude).toFloat()))
        binding.descriptionTextView.text = infoArray.joinToString(" ")
        binding.countTextView.text = summitClimb.summitCount.toString()
        // The listener is replaced on each bind and captures this call's summitClimb, so a
        // recycled holder reports the item it currently shows.
        binding.rootLayout.setOnClickListener {
            onItemClick.invoke(summitClimb)
        }
    }
}
