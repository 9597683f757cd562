/*
 * Binds one magazine row from a Magazine: render sets the bottom padding, the tap callback, the
 * image and the title. Picasso loads the image when the URL has content; otherwise the placeholder
 * drawable is shown, and withBottomPadding decides whether the row gets extra space below.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import com.squareup.picasso.Picasso
import ec.ListItemHomeMagazineItemBinding
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import sc.dpToPx
import sc.setMarginDp

class HomeMagazineItemViewHolder(val parent: ViewGroup) : BindingHolder<ListItemHomeMagazineItemBinding>(parent, R.layout.list_item_home_magazine_item) {

    fun render(
        magazine: Magazine,
        withBottomPadding: Boolean,
        onItemClick: (() -> Unit)?
    ) {
        // For example, true gives dpToPx(32) pixels and false gives 0; resetting to 0 clears the
        // padding a recycled holder may still carry.
        val bottomPadding = if (withBottomPadding) dpToPx(32) else 0
        binding.container.setPadding(0, 0, 0, bottomPadding)

        // onItemClick may be null; the listener is still set and then does nothing.
        binding.clickArea.setOnClickListener { onItemClick?.invoke() }
        binding.imageView.setMarginDp(8)
        when {
            // Null or blank URLs cancel any pending Picasso load and show the placeholder drawable
            // directly instead of attempting a load.
            magazine.imageUrl.isNullOrBlank() -> {
                // Without this cancel, a load started for this holder's earlier magazine could
                // finish later and overwrite the placeholder.
                Picasso.get().cancelRequest(binding.imageView)
                binding.imageView.setImageResource(R.drawable.placeholder)
            }
            else -> {
                Picasso
                    .get()
                    .load(magazine.imageUrl)
                    .placeholder(R.color.placeholder)
                    .error(R.drawable.placeholder)
                    .resizeDimen(R.dimen.dp_100, R.dimen.dp_100)
                    .centerCrop()
                    .into(binding.imageView)
            }
        }

        binding.titleTextView.text = magazine.title
    }
}
