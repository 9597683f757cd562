/*
 * A half-width article card that shows the thumbnail, the formatted publish date and the title,
 * and forwards card clicks to the caller's lambda.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import com.squareup.picasso.r_2 as Picasso
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import mc.e0_2 as colors
import mc.g0_2 as drawables
import mc.j0_2 as layouts
import qc.eo
import xc.t_2 as DateFormatter

class StoreArticleHalfViewHolder(
    val parent: ViewGroup
) : BindingHolder<eo>(parent, layouts.z6) {

    fun render(
        storeArticle: StoreArticle,
        onClick: () -> Unit
    ) = with(binding) {
        // An empty link makes no request, so binding.F keeps the image it already has, which on a
        // recycled holder can be a previous article's.
        if (storeArticle.thumbnailLink.isNotEmpty()) Picasso.i().n(storeArticle.thumbnailLink).m(colors.c0).e(drawables.y3).j(binding.F)
        binding.D.setText(DateFormatter.n(storeArticle.publishedAt))
        binding.E.text = storeArticle.title
        binding.C.setOnClickListener { onClick() }
    }
}
