/*
 * A top article card that binds the image link, the formatted publish date and the title, and
 * forwards clicks on binding.C to the caller's lambda.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import com.squareup.picasso.r_2 as Picasso
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import mc.e0_2 as colors
import mc.g0_2 as drawables
import mc.j0_2 as layouts
import qc.go
import xc.t_2 as DateFormatter

class StoreArticleTopViewHolder(
    val parent: ViewGroup
) : BindingHolder<go>(parent, layouts.A6) {

    fun render(
        storeArticle: StoreArticle,
        onClick: () -> Unit
    ) = with(binding) {
        // imageLink is nullable, so both null and "" skip the request and leave binding.F as it
        // was.
        storeArticle.imageLink?.takeIf { it.isNotEmpty() }?.let {
            Picasso.i().n(it).m(colors.c0).e(drawables.y3).j(binding.F)
        }
        binding.D.setText(DateFormatter.n(storeArticle.publishedAt))
        binding.E.text = storeArticle.title
        binding.C.setOnClickListener { onClick() }
    }
}
