/*
 * Binds one image of a journal detail list. It reports the render with the image and its index,
 * sizes the view to the display width scaled by the image ratio, loads the medium URL, and
 * forwards taps with the same image and index.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.view.loadImage
import app.view.setHeightByRatio
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemJournalDetailImageBinding
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.JournalDetailItem

class JournalImageViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemJournalDetailImageBinding>(parent, R.layout.list_item_journal_detail_image, ListItemJournalDetailImageBinding::bind) {

    fun render(item: JournalDetailItem.ImageItem) {
        item.onRender(item.image, item.index)

        binding.imageView.setHeightByRatio(DisplayHelper.getDisplaySize(binding.root.context).x, item.image.ratio)
        binding.imageView.loadImage(item.image.mediumUrl)
        binding.imageView.setOnClickListener { item.onClick(item.image, item.index) }
    }
}
