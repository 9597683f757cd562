/*
 * Fills one list cell for a model course theme: a tap on the card hands the theme to the caller's
 * callback, the title shows its name, and its cover thumbnail, if any, loads into the image.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSanpoThemeBinding
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.GridParams

class SanpoThemeViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemSanpoThemeBinding>(parent, R.layout.list_item_sanpo_theme, ListItemSanpoThemeBinding::bind) {

    fun render(theme: ModelCourseTheme, params: GridParams, onClick: (ModelCourseTheme) -> Unit) {
        binding.card.setOnClickListener { onClick(theme) }
        binding.title.text = theme.name

        // The image view is cleared first, so a missing or empty thumbnail, which skips loading,
        // leaves no previous theme's picture on a recycled cell.
        Picasso.get().cancelRequest(binding.image)
        binding.image.setImageDrawable(null)
        // Only a non-null, non-empty thumbUrl starts a load; the placeholder shows until it
        // arrives, and fit with centerCrop scales it to fill the view's measured bounds.
        theme.coverImage?.thumbUrl?.let {
            if(it.isNotEmpty()) {
                Picasso.get()
                    .load(it)
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .centerCrop()
                    .into(binding.image)
            }
        }
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
    }
}
