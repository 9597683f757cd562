/*
 * Renders one climbed mountain as a panel inside a vertically stacked group. The item's index and
 * the group count choose the panel background shape, the divider and the top margin. The name, a
 * label joining the prefecture names and the floored altitude, and the summit count are then
 * filled from the SummitClimb. A tap on the footer returns the same SummitClimb to the caller.
 */
package jp.co.cymefen.view.viewholder

import app.res.R
import app.view.setTopMarginDp
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemClimbedMountainBinding
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ClimbedMountainViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemClimbedMountainBinding>(parent, R.layout.detail_panel, ListItemClimbedMountainBinding::bind) {
    fun render(summitClimb: SummitClimb, index: Int, count: Int, horizontalPaddingDp: Boolean, onItemClick: (SummitClimb) -> Unit) {
        // Top margin in dp for the first panel of a group, used only when horizontalPaddingDp is
        // false.
        val verticalPadding = 16

        // A count of 1 is checked first, so a lone item gets the fully rounded panel rather than
        // the top one; with a count of 3, index 0 is top, 1 is middle and 2 is bottom.
        if (count == 1) {
            binding.divider.visibility = View.GONE
            // A true horizontalPaddingDp starts the group flush at 0 dp; otherwise it gets the 16
            // dp margin.
            binding.backgroundLayout.setTopMarginDp(if (horizontalPaddingDp) 0 else verticalPadding)
            binding.backgroundLayout.setBackgroundResource(R.drawable.panel_all)
        } else if (index == 0) {
            binding.divider.visibility = View.VISIBLE
            binding.backgroundLayout.setTopMarginDp(if (horizontalPaddingDp) 0 else verticalPadding)
            binding.backgroundLayout.setBackgroundResource(R.drawable.panel_top)
        } else if (index == count - 1) {
            binding.divider.visibility = View.GONE
            binding.backgroundLayout.setTopMarginDp(0)
            binding.backgroundLayout.setBackgroundResource(R.drawable.panel_bottom)
        } else {
            binding.divider.visibility = View.VISIBLE
            binding.backgroundLayout.setTopMarginDp(0)
            binding.backgroundLayout.setBackgroundResource(R.drawable.panel_middle)
        }

        binding.footerText.text = summitClimb.name
        val labels = mutableListOf<CharSequence>()
        val prefectureText = DisplayFormatter.joinPrefectureNames(summitClimb.prefectures)
        // The prefecture text is added only when present, so the joined label has no leading
        // space.
        if (!prefectureText.isNullOrEmpty()) labels.add(prefectureText)
        // The altitude is floored before "%.0f" so that it truncates instead of rounding: 3775.9
        // becomes "3775m", not "3776m".
        val altitudeText = "%.0fm".format(Math.floor(summitClimb.altitude.toDouble()).toFloat())

        labels.add(altitudeText)
        binding.labelThree.text = labels.joinToString(" ")
        binding.labelOne.text = summitClimb.summitCount.toString()
        binding.footerLayout.setOnClickListener { onItemClick(summitClimb) }
    }
}
