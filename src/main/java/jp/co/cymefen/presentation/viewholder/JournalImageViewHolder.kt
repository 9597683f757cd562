/*
 * Sizes an image view from the display width and the image's ratio, loads the medium URL into it,
 * and reports taps with the image and its index.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup

import jp.co.cymefen.R
import jp.co.cymefen.databinding.JournalImageBinding
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.JournalDetailItem

import jp.co.cymefen.util.ScreenSize
import jp.co.cymefen.util.loadUrl
import jp.co.cymefen.util.setSizeByRatio

class JournalImageViewHolder(parent: ViewGroup) : BindingHolder<JournalImageBinding>(parent, R.layout.journal_image) {
    fun render(item: JournalDetailItem.Image) {
        binding.imageView.setSizeByRatio(ScreenSize.getDisplaySize(binding.root.context).x, item.image.ratio)
        binding.imageView.loadUrl(item.image.mediumUrl)
        // Each render replaces the previous click listener, so a recycled holder reports the item
        // it was last bound to.
        binding.imageView.setOnClickListener { item.onClick(item.image, item.index) }
    }
}
