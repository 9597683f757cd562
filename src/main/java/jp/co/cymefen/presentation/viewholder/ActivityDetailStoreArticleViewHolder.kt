/*
 * Row showing one store article: a clickable area, a thumbnail and the title. Each render resets
 * one view's padding, rebinds the click listener and loads the thumbnail link into the image view.
 * Both the present-link and missing-link cases apply the same two resource settings.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.H_2
import N5.K_2
import R5.h7_2
import android.view.ViewGroup
import com.squareup.picasso.r_2
import d6.V_2
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ActivityDetailStoreArticleViewHolder(parent: ViewGroup) : BindingHolder<h7_2>(parent, K_2.k3) {

    val parent: ViewGroup = parent

    fun render(article: StoreArticle, onClick: (() -> Unit)?) {
        binding.B.setPadding(0, 0, 0, 0)

        // The callback is nullable, so with no callback a click does nothing.
        binding.D.setOnClickListener { onClick?.invoke() }
        V_2.r(binding.C, 8)
        val thumbnailLink = article.thumbnailLink
        // With no thumbnail link, a null load cancels any pending request and resets the image
        // view.
        if (!thumbnailLink.isNullOrEmpty()) {
            r_2.i()
                .n(thumbnailLink)
                .m(F_2.c0)
                .e(H_2.H3)
                .j(binding.C)
        } else {
            r_2.i()
                .n(null as String?)
                .m(F_2.c0)
                .e(H_2.H3)
                .j(binding.C)
        }
        binding.E.text = article.title
    }

}
