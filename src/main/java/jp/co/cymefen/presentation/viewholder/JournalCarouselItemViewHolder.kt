/*
 * Binds a journal and click callback to a carousel card. A text-only journal gets a top-left to
 * bottom-right gradient built from its gradientColors. Otherwise the card loads the first image's
 * thumbnail, or null when the journal has no images.
 */
package jp.co.cymefen.presentation.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import jp.co.cymefen.presentation.extension.load
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.databinding.JournalCarouselItemBinding

class JournalCarouselItemViewHolder(parent: ViewGroup) : BindingHolder<JournalCarouselItemBinding>(parent, R.layout.journal_carousel_item) {
    fun render(journal: Journal, onClick: (Journal) -> Unit) {
        binding.journal = journal
        binding.onClick = onClick
        if (journal.hasOnlyText) {
            binding.backgroundView.background = GradientDrawable(GradientDrawable.Orientation.TL_BR, journal.gradientColors.toIntArray())
        } else {
            binding.photoImageView.load(journal.images.firstOrNull()?.thumbUrl)
        }
        binding.executePendingBindings()
    }
}
