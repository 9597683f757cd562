/*
 * A product grid cell that shows the image, brand, title, a price label, outlet-only views, the
 * discount text and the number of color variations, and can apply grid padding.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.r_2 as Picasso
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams
import mc.e0_2 as colors
import mc.g0_2 as drawables
import mc.j0_2 as layouts
import mc.m0_2 as strings
import qc.oo

class StoreProductViewHolder(parent: ViewGroup) : BindingHolder<oo>(parent, layouts.E6) {
    fun render(product: StoreProduct, params: GridParams? = null, onClick: () -> Unit) = with(binding) {
        // An empty URL still goes through a request, for a null String and without the
        // e(drawables.y3) step, instead of skipping the load.
        if (product.imageUrl.isNotEmpty()) Picasso.i().n(product.imageUrl).m(colors.c0).e(drawables.y3).j(binding.I)
        else Picasso.i().n(null as String?).m(colors.c0).j(binding.I)
        binding.J.visibility = if (product.outlet) View.VISIBLE else View.GONE
        binding.C.text = product.brand
        binding.L.text = product.title
        // Equal prices give a single amount, for example 1200 gives "¥1,200"; a range shows only
        // the minimum with a trailing tilde, so 1200 to 1500 gives "¥1,200 ~".
        binding.K.text = if (product.minPrice == product.maxPrice) "¥%,d".format(product.minPrice) else "¥%,d ~".format(product.minPrice)
        binding.G.visibility = if (product.outlet) View.VISIBLE else View.GONE
        // The discount text is set even for non-outlet products, whose G view is hidden.
        binding.G.text = itemView.context.getString(strings.c4, product.discountRate)
        binding.E.text = itemView.context.getString(strings.h0, product.numberOfColorVariations)
        binding.F.setOnClickListener { onClick() }
        // With null params the padding is left as is, so a recycled holder keeps the padding from
        // its last render.
        params?.let { itemView.setPadding(it.left, it.top, it.right, it.bottom) }
    }
}
