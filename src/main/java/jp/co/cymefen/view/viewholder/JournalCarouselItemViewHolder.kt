/*
 * Fills one journal card in a carousel: an optional header with the user's avatar, name and time
 * ago, plus either a photo or the journal text on a gradient. A journal with only text gets the
 * gradient background and no image load. Otherwise the first image's thumbnail is loaded and the
 * photo count and description are shown.
 */
package jp.co.cymefen.view.viewholder

import app.view.loadUserIcon
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemCarouselItemJournalBinding
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary
import app.view.ImageLoader
import app.view.setCornerRadius

class JournalCarouselItemViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemCarouselItemJournalBinding>(parent, ResourceIdsPrimary.listItemCarouselItemJournal, ListItemCarouselItemJournalBinding::bind) {

    fun render(
        journal: Journal,
        showHeader: Boolean,
        showBottomDate: Boolean,
        onClick: ((journal: Journal) -> Unit)
    ) {
        binding.cardLayout.setCornerRadius(8)
        binding.container.setOnClickListener { onClick(journal) }
        binding.headerLayout.visibility = if (showHeader) View.VISIBLE else View.GONE

        binding.avatarImageView.loadUserIcon(journal.user)
        binding.userNameView.setUserWithBadge(journal.user)
        binding.distanceText.text = DateTextFormatter.getTimeAgo(binding.root.context, journal.publicAt)

        // When the header is shown, the card is made invisible rather than gone, so it still takes
        // up its space in the layout.
        binding.cardLayout.visibility = if (showHeader) View.INVISIBLE else View.VISIBLE

        binding.photoImageView.visibility = if (journal.hasOnlyText) View.GONE else View.VISIBLE
        binding.gradationTextView.visibility = if (journal.hasOnlyText) View.VISIBLE else View.GONE
        binding.gradationTextView.text = journal.text
        binding.lowerLabelView.setPublicTypeForJournal(journal)
        binding.photoCountView.visibility = if (journal.hasOnlyText) View.GONE else View.VISIBLE
        binding.photoCountView.text = journal.images.size.toString()
        // The description only appears for journals that have photos and also have text. Text-only
        // journals show their text in the gradient view instead.
        binding.descriptionTextView.visibility = if (!journal.hasOnlyText && journal.hasText) View.VISIBLE else View.GONE
        binding.descriptionTextView.text = journal.text

        binding.bottomDateTextView.visibility = if (showBottomDate) View.VISIBLE else View.GONE
        binding.bottomDateTextView.text = DateTextFormatter.getTimeAgo(binding.root.context, journal.publicAt)

        // The gradient runs from the top left to the bottom right through journal.gradientColors.
        // The return skips the image load, so the hidden photo view is never requested.
        if (journal.hasOnlyText) {
            binding.cardLayout.background =
                GradientDrawable(GradientDrawable.Orientation.TL_BR, journal.gradientColors.toIntArray())
            return
        }
        // A journal with no images gives null here, and that null URL is passed straight to
        // ImageLoader.
        val image = journal.images.firstOrNull()
        ImageLoader.loadImage(binding.photoImageView, image?.thumbUrl)
    }
}
