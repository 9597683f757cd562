/*
 * Loads a store brand's logo with Picasso and wires the brand button to onClick.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StoreBrandBinding
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.StoreBrand
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class StoreBrandViewHolder(parent: ViewGroup): BindingHolder<StoreBrandBinding>(parent, R.layout.store_brand) {
    fun render(brand: StoreBrand, onClick: () -> Unit) {

        if (brand.imageUrl.isNotEmpty()) {
            Picasso
                .get()
                .load(brand.imageUrl)
                .placeholder(R.color.placeholder_brand)
                .error(R.drawable.error_brand)
                .into(binding.brandImage)
        } else {
            // Cancels any pending load into this ImageView before clearing it, so a recycled
            // holder with an empty URL does not get a late logo from the previous brand.
            Picasso.get().cancelRequest(binding.brandImage)
            binding.brandImage.setImageDrawable(null)
        }

        binding.brandButton.setOnClickListener { onClick() }
    }
}
