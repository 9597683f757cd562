/*
 * Binds a journal into a grid card in one of two modes. A journal with text and no images gets a
 * gradient card showing its text. Any other journal gets the first image's thumbnail, an image
 * count and, when there is text, a subtitle. The MapSponsorItem overload only unpacks the list
 * item and calls the main render. Both branches set the same four views' visibility, so a recycled
 * card does not keep the other mode's layout.
 */
package jp.co.cymefen.view.viewholder

import app.view.loadUserIcon
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import databinding.ListItemGridJournalBinding
import app.view.ImageLoader
import app.view.setCornerRadius
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.GridParams
import app.ui.listitem.ListItem
import res.R

class GridJournalViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemGridJournalBinding>(parent, R.layout.grid_journal_item, ListItemGridJournalBinding::bind) {
    /**
     * Passes the item's journal, grid params and click callback on unchanged.
     */
    fun render(item: ListItem.MapSponsorItem) {
        render(item.journal, item.gridParams, item.onItemClick)
    }

    fun render(journal: Journal, params: GridParams, onItemClick: (() -> Unit)?) {
        // The padding comes from params on every render, so a cell's spacing depends on the
        // GridParams it is given.
        itemView.setPadding(params.left, params.top, params.right, params.bottom)

        // Only badgeImage responds to taps; when onItemClick is null, a tap does nothing.
        binding.badgeImage.setOnClickListener {
            onItemClick?.invoke()
        }
        binding.cardLayout.setCornerRadius(8)
        binding.avatarImageView.loadUserIcon(journal.user)
        binding.userNameView.setUserWithBadge(journal.user)
        binding.nameText.text = DateTextFormatter.getTimeAgo(itemView.context, journal.publicAt)
        // Only LIMITED shows the label; PUBLIC and PRIVATE hide it.
        when (journal.publicType) {
            PublicType.PUBLIC -> {
                binding.secondLabelView.visibility = View.GONE
            }
            PublicType.LIMITED -> {
                // A null allowUsersList, or a null name inside it, falls back to the generic
                // limited-public string.
                binding.secondLabelView.setText(journal.allowUsersList?.name ?: itemView.context.getString(R.string.limited_public))
                binding.secondLabelView.visibility = View.VISIBLE
            }
            PublicType.PRIVATE -> {
                binding.secondLabelView.visibility = View.GONE
            }
        }

        // For example, text "hi" with 0 images takes this branch, while "hi" with 2 images shows
        // the thumbnail, a count of "2" and the subtitle. Empty text with no images goes to the
        // image branch, which shows a count of "0".
        if (journal.text.isNotEmpty() && journal.images.isEmpty()) {
            binding.footerLayout.visibility = View.GONE
            binding.firstLabelView.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.countText.visibility = View.VISIBLE
            // A new top-left to bottom-right gradient built from the journal's own colors replaces
            // the card background on each text-only render.
            binding.cardLayout.background = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                journal.gradientColors.toIntArray()
            )
            binding.countText.text = journal.text
        } else {
            binding.footerLayout.visibility = View.VISIBLE
            binding.firstLabelView.visibility = View.VISIBLE
            binding.subtitleText.visibility = if (journal.text.isNotEmpty()) View.VISIBLE else View.GONE
            binding.countText.visibility = View.GONE
            // With an empty image list the URL passed to Picasso is null.
            Picasso.get()
                .load(journal.images.firstOrNull()?.thumbUrl)
                .placeholder(R.color.image_placeholder)
                .into(binding.footerLayout)
            binding.firstLabelView.text = journal.images.size.toString()
            binding.subtitleText.text = journal.text
        }
    }
}
