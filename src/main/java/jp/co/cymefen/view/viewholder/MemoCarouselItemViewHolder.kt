/*
 * Binds one memo card in a horizontal carousel, picking a layout from whether the memo has images
 * and text. A text-only memo shows a fixed icon resource and puts its text in the caption.
 * Otherwise the first image's thumbnail loads into the icon view and the text goes in the
 * description. Each bind resets the click listener, corner radius, sub-category label and
 * posted-at title.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import jp.co.cymefen.databinding.ListItemCarouselItemMemoBinding
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.format.getMemoIcon
import app.format.getPostedAtText
import app.format.getSubCategoryIcon
import app.format.getSubCategoryTitle
import res.ColorIds
import res.LayoutIds
import app.view.setCornerRadius

class MemoCarouselItemViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemCarouselItemMemoBinding>(
    parent,
    LayoutIds.list_item_carousel_item_memo,
    ListItemCarouselItemMemoBinding::bind
) {

    fun render(
        memo: Memo,
        onClick: (Memo) -> Unit
    ) {
        // The listener captures this call's memo, so rebinding a recycled holder replaces the
        // previous target.
        binding.container.setOnClickListener { onClick(memo) }

        val cornerRadius = 8
        binding.cardLayout.setCornerRadius(cornerRadius)

        binding.labelOverlay.setIconResource(memo.getSubCategoryIcon())
        binding.labelOverlay.setText(memo.getSubCategoryTitle())

        binding.titleText.text = memo.getPostedAtText(binding.root.context)

        // Text-only memo: show the placeholder icon and the memo text in the caption
        if (memo.memo.isNotEmpty() && memo.images.isEmpty()) {
            binding.icon.isVisible = true
            binding.descriptionTextView.isVisible = false
            binding.captionText.isVisible = true

            // Cancels any thumbnail load still pending from an earlier bind, which would otherwise
            // overwrite the icon resource set next.
            Picasso.get().cancelRequest(binding.icon)
            binding.icon.setImageResource(memo.getMemoIcon())

            binding.captionText.text = memo.memo
            return
        }

        // Reached when the memo has images or has no text at all; in the latter case both text
        // views end up hidden.
        binding.icon.isVisible = true
        binding.descriptionTextView.isVisible = memo.memo.isNotEmpty()
        binding.captionText.isVisible = false

        // Null when there are no images, which makes Picasso skip the request and show just the
        // placeholder colour.
        val imageUrl = memo.images.firstOrNull()?.thumbUrl

        Picasso
            .get()
            .load(imageUrl)
            .placeholder(ColorIds.image_placeholder)
            .into(binding.icon)

        binding.descriptionTextView.text = memo.memo
    }
}
