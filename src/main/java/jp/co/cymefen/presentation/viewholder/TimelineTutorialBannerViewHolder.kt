/*
 * Shows a tutorial banner in one of two layouts chosen by type, animating the journal layout in
 * from the side. Type 1 shows the domo layout, and type 2 shows the journal layout and slides it
 * in. Any other type leaves both visibilities as the previous bind set them. Whatever the type,
 * both backgrounds fade in and all four click listeners are replaced with the given callbacks.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.View
import android.view.ViewGroup
import fd.dpToPx
import fd.fadeIn
import fd.slideIn
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import mc.R
import qc.TimelineTutorialBannerBinding
import yc.DisplaySize

class TimelineTutorialBannerViewHolder(
    val parent: ViewGroup
) : BindingHolder<TimelineTutorialBannerBinding>(parent, R.layout.timeline_tutorial_banner) {

    fun render(
        type: Int,
        onClickBanner: () -> Unit,
        onClickBannerClose: () -> Unit,
    ) {
        // 1: domo banner, 2: journal banner
        when (type) {
            1 -> {
                binding.layoutJournal.visibility = View.GONE
                binding.layoutDomo.visibility = View.VISIBLE
            }
            2 -> {
                binding.layoutJournal.visibility = View.VISIBLE
                binding.layoutDomo.visibility = View.GONE
                val displaySize = DisplaySize.get(itemView.context)
                // The slide-in offset is the current screen width less 24dp, read on every bind.
                val journalTranslate = displaySize.x - dpToPx(24)
                binding.layoutJournal.slideIn(journalTranslate, 0.35714287f)
            }
        }
        // Both backgrounds animate even when their layout is hidden, so the visible one always
        // fades in.
        binding.backgroundJournalImageView.fadeIn()
        binding.backgroundDomoImageView.fadeIn()
        binding.backgroundDomoImageView.setOnClickListener { onClickBanner() }
        binding.backgroundJournalImageView.setOnClickListener { onClickBanner() }
        binding.closeDomoButton.setOnClickListener { onClickBannerClose() }
        binding.closeJournalButton.setOnClickListener { onClickBannerClose() }
    }

}
